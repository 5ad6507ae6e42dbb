package com.tianhong.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import org.apache.http.NameValuePair;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URL;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Stand-in for the pay vendor's helper library (com.tianhong.common.CommHelper), written from the
 * sample's calls: sizes, order numbers, md5, input checks, result codes, HTTP, and handing a pay
 * result back to the caller (setResult 1510 with result, payType, showMsg, price, logCode).
 */
public class CommHelper {
	/** Words that mark a card number or password as an attempt at SQL. */
	private static final String[] SQL_WORDS = { "select", "insert", "update", "delete", "drop", "truncate", "exec", "union",
			"declare" };

	public static int dip2px(Context context, float dpValue) {
		return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	/** The platform's order number: time to the second and four random digits. */
	public static String Get_OrderNo() {
		return "TH" + new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + (1000 + new Random().nextInt(9000));
	}

	/** Ends a pay screen with code 1510 and the result extras; safe from a worker thread. */
	public static void backout(final Activity act, String result, String payType, String showMsg, String price, String logCode) {
		final Intent data = new Intent();
		data.putExtra("result", result);
		data.putExtra("payType", payType);
		data.putExtra("showMsg", showMsg);
		data.putExtra("price", price);
		data.putExtra("logCode", logCode);
		act.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				act.setResult(1510, data);
				act.finish();
			}
		});
	}

	/** Ends a pay screen with code 1010: no network. */
	public static void backoutNoInter(Activity act) {
		act.setResult(1010);
		act.finish();
	}

	public static boolean is_can_internet(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void dispToast(Context context, String msg) {
		Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
	}

	/** The end of a pay flow: giveup, fail or success. The sample registers no listener, so it is logged. */
	public static void PayCallBack(String code) {
		Log.i("CommHelper", "PayCallBack: " + code);
	}

	/** Letters and digits only. */
	public static boolean isLetter(String s) {
		return s.matches("[A-Za-z0-9]+");
	}

	/** True when the text holds an SQL word or character. */
	public static boolean ProcessSqlStr(String s) {
		String lower = s.toLowerCase(Locale.US);
		if (lower.matches(".*['\";%*]|.*--.*")) {
			return true;
		}
		for (String word : SQL_WORDS) {
			if (lower.contains(word)) {
				return true;
			}
		}
		return false;
	}

	/** The message for a pay result code. */
	public static String GetCodeInfo(int code) {
		switch (code) {
		case 200:
			return "支付成功";
		case 301:
			return "卡号或密码错误";
		case 302:
			return "卡已被使用";
		case 303:
			return "签名错误";
		case 304:
			return "参数错误";
		default:
			return "支付失败(" + code + ")";
		}
	}

	/** Loads a picture on a worker thread and shows it in the view. */
	public static void getThreadBitmap(final String url, final ImageView view, Context context) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(url).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					new Handler(Looper.getMainLooper()).post(new Runnable() {
						@Override
						public void run() {
							view.setImageBitmap(bitmap);
						}
					});
				} catch (Exception e) {
					Log.e("CommHelper", "getThreadBitmap " + url, e);
				}
			}
		}).start();
	}

	/** The device's IPv4 address, or 127.0.0.1. */
	public static String getLocalIpAddress() {
		try {
			for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
				for (InetAddress address : Collections.list(ni.getInetAddresses())) {
					if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
						return address.getHostAddress();
					}
				}
			}
		} catch (Exception e) {
			Log.e("CommHelper", "getLocalIpAddress", e);
		}
		return "127.0.0.1";
	}

	/** MD5 as upper-case hex. */
	public static String encodeByMD5(String s) {
		try {
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))) {
				sb.append(String.format("%02X", b));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	/** A form POST; the reply's body, or "" when the request fails. */
	public static String doPost(String url, List<NameValuePair> params) {
		try {
			StringBuilder body = new StringBuilder();
			for (NameValuePair p : params) {
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(p.getName(), "UTF-8")).append('=').append(URLEncoder.encode(p.getValue(), "UTF-8"));
			}
			HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
			conn.setConnectTimeout(20000);
			conn.setReadTimeout(20000);
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
			conn.getOutputStream().write(body.toString().getBytes("UTF-8"));
			return WebBasePay.read(conn);
		} catch (Exception e) {
			Log.e("CommHelper", "doPost " + url, e);
			return "";
		}
	}

	/** Digits only. */
	public static boolean isNumeric(String s) {
		return s.matches("\\d+");
	}
}
