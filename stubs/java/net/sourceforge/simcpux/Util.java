package net.sourceforge.simcpux;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Stand-in for the WeChat demo's HTTP helper: POSTs the body and gives the reply's bytes, or null. */
public class Util {

	public static byte[] httpPost(String url, String entity) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			try (OutputStream out = conn.getOutputStream()) {
				out.write(entity.getBytes("UTF-8"));
			}
			if (conn.getResponseCode() != 200) {
				return null;
			}
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[4096];
				int n;
				while ((n = in.read(buf)) > 0) {
					bytes.write(buf, 0, n);
				}
			}
			return bytes.toByteArray();
		} catch (Exception e) {
			return null;
		}
	}
}
