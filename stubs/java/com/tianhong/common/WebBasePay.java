package com.tianhong.common;

import android.util.Log;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the pay vendor's HTTP calls (com.tianhong.common.WebBasePay): GET, and the prepaid
 * card payment, signed with the merchant's secret and sent to the vendor's card endpoint.
 */
public class WebBasePay {
	static final String CARD_URL = "https://pay.example/DoSubmit/Pay_Card_ForSDK.aspx";

	/** The reply's body, or "" when the request fails. */
	public static String doGet(String url) {
		try {
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			return read(conn);
		} catch (Exception e) {
			Log.e("WebBasePay", "doGet " + url, e);
			return "";
		}
	}

	/**
	 * Pays with a prepaid card. args: the sample's 15 cardinfo fields (14 = the card kind's code),
	 * then card number and password. Returns "code#message"; 410 when the server can't be reached.
	 */
	public static String payCard(String orderid, String[] args) {
		List<NameValuePair> p = new ArrayList<NameValuePair>();
		p.add(new BasicNameValuePair("corpID", args[0]));
		p.add(new BasicNameValuePair("orderID", args[7]));
		p.add(new BasicNameValuePair("platOrderID", orderid));
		p.add(new BasicNameValuePair("money", args[8]));
		p.add(new BasicNameValuePair("typeID", args[14]));
		p.add(new BasicNameValuePair("cardNo", args[15]));
		p.add(new BasicNameValuePair("cardPwd", args[16]));
		p.add(new BasicNameValuePair("notifyURL", args[3]));
		p.add(new BasicNameValuePair("signMD5",
				CommHelper.encodeByMD5(args[0] + args[7] + args[15] + args[16] + args[8] + args[6]).toLowerCase()));
		String ret = CommHelper.doPost(CARD_URL, p);
		return ret.length() == 0 ? "410#网络异常" : ret;
	}

	static String read(HttpURLConnection conn) throws Exception {
		try (InputStream in = conn.getInputStream()) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) > 0) {
				out.write(buf, 0, n);
			}
			return out.toString("UTF-8");
		}
	}
}
