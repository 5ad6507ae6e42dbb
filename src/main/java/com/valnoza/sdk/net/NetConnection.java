/*
 * Wraps one Apache HttpClient for the payment server. The constructor sets the timeouts and
 * registers http on port 80 and https on port 443, and each public method builds a form map and
 * passes it to post. Most methods start from order, which puts the merchant id and order id. The
 * card-based calls extend that through card with card, identity, phone and bank fields before
 * adding their own keys, and orderVerifi sends the caller's table unchanged. post sends the map as
 * a UTF-8 form and hands NetAnalytic either the reply text or a marker string on failure.
 */
package com.valnoza.sdk.net;

import android.content.Context;

import com.valnoza.sdk.entities.Netable;
import com.valnoza.sdk.util.Constants;
import com.valnoza.sdk.util.L;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

import java.security.KeyStore;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/***
 * 与支付服务器的通讯：每个方法 POST 一个表单到 SERVER + 方法名，应答由 NetAnalytic 解析为 Netable；
 * 请求失败时返回 null
 */
public class NetConnection {
	public static final String SERVER = "http://api.valnoza.example/";
	private static final String TAG = "NetConnection";
	private final HttpClient client;

	/**
	 * Both timeouts are in milliseconds, so 10000 means ten seconds.
	 */
	public NetConnection(Context context, int connTimeout, int soTimeout) {
		HttpParams params = new BasicHttpParams();
		HttpConnectionParams.setConnectionTimeout(params, connTimeout);
		HttpConnectionParams.setSoTimeout(params, soTimeout);
		SchemeRegistry registry = new SchemeRegistry();
		registry.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
		try {
			KeyStore trustStore = KeyStore.getInstance(KeyStore.getDefaultType());
			// The key store is loaded empty; if building the https scheme throws, the exception is
			// only printed and the client is created with http alone.
			trustStore.load(null, null);
			registry.register(new Scheme("https", new MySSLSocketFactory(trustStore), 443));
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The thread-safe connection manager lets a single instance serve requests from several
		// threads.
		client = new DefaultHttpClient(new ThreadSafeClientConnManager(params, registry), params);
	}

	/** 订单验证：商户的订单表（含 md5 签名），应答为订单及其可用的支付渠道 */
	public Netable orderVerifi(HashMap<String, String> table) {
		return post("orderVerifi", table);
	}

	/** 快捷支付下单，cardtype "2" 储蓄卡 / "1" 信用卡；应答含银行列表 */
	public Netable quickPayment(Netable verifi, String cardtype) {
		// The form holds merid and orderid from order, plus cardtype.
		HashMap<String, String> p = order(verifi, verifi.getOrderid());
		p.put(Constants.CARDTYPE, cardtype);
		return post("quickPayment", p);
	}

	/** 储蓄卡：发送短信验证码 */
	public Netable debitPhonecode(Netable verifi, String orderid, String cardno, String certno, String owner,
			String phone, String bankno, String bankname) {
		HashMap<String, String> p = card(verifi, orderid, cardno, certno, owner, phone, bankno, bankname);
		return post("debitPhonecode", p);
	}

	/** 信用卡：发送短信验证码 */
	public Netable creditPhonecode(Netable verifi, String orderid, String cardno, String certno, String owner,
			String phone, String validthru, String cvv2, String bankno, String bankname) {
		HashMap<String, String> p = card(verifi, orderid, cardno, certno, owner, phone, bankno, bankname);
		// Adds the validity and CVV2 to the eight keys from card, ten in all.
		p.put(Constants.VALIDTHRU, validthru);
		p.put(Constants.CVV2, cvv2);
		return post("creditPhonecode", p);
	}

	/** 银行卡支付：短信验证码与卡信息，cardtype 为卡类型 */
	public Netable bankPayment(Netable verifi, String orderid, String checkcode, String bankno, String bankname,
			String phone, String cardno, String owner, String certno, String cardtype) {
		HashMap<String, String> p = card(verifi, orderid, cardno, certno, owner, phone, bankno, bankname);
		// The eight card keys plus check code and card type, ten in all.
		p.put(Constants.CHECKCODE, checkcode);
		p.put(Constants.CARDTYPE, cardtype);
		return post("bankPayment", p);
	}

	/** 充值卡可选面额；token 为 md5("merid=..&paymoney=.."+md5key) */
	public Netable rechargeNumber(Netable verifi, String token) {
		HashMap<String, String> p = order(verifi, verifi.getOrderid());
		p.put(Constants.MD5, token);
		return post("rechargeNumber", p);
	}

	/** 游戏点卡的卡种与面额；token 同上 */
	public Netable playNumber(Netable verifi, String token) {
		HashMap<String, String> p = order(verifi, verifi.getOrderid());
		p.put(Constants.MD5, token);
		return post("playNumber", p);
	}

	/** 卡类支付：cardTable 含 card、cardclass、cardid、cardpassword（DES 加密）、cardmoney */
	public Netable payment(Netable verifi, HashMap<String, String> cardTable) {
		HashMap<String, String> p = order(verifi, verifi.getOrderid());
		// putAll runs after order, so a cardTable key equal to the merchant or order id key
		// replaces that value.
		p.putAll(cardTable);
		return post("payment", p);
	}

	/** 微信（"5"）或支付宝（"6"）下单 */
	public Netable thirdPartyPayOrders(Netable verifi, String paytype, String ostype) {
		HashMap<String, String> p = order(verifi, verifi.getOrderid());
		p.put("paytype", paytype);
		p.put(Constants.OSTYPE, ostype);
		return post("thirdPartyPayOrders", p);
	}

	/** 扫码支付：支付宝（"6"）或微信（"5"）二维码，message 为图片地址 */
	public Netable scanCodePayment(Netable verifi, String paytype) {
		HashMap<String, String> p = order(verifi, verifi.getOrderid());
		p.put("paytype", paytype);
		return post("scanCodePayment", p);
	}

	/** 订单支付结果：state "4" 已支付，"0" 未支付 */
	public Netable getWxOrAliResult(Netable verifi) {
		return post("getWxOrAliResult", order(verifi, verifi.getOrderid()));
	}

	/** 支付协议页：protocol "1" 表单内的协议，"2" 标题栏的帮助 */
	public Netable serviceProtocol(Netable verifi, String paychannel, String protocol) {
		HashMap<String, String> p = order(verifi, verifi.getOrderid());
		p.put("paychannel", paychannel);
		p.put("protocol", protocol);
		return post("serviceProtocol", p);
	}

	private HashMap<String, String> order(Netable verifi, String orderid) {
		// Reads the merchant id through verifi.getMerinfo(), so verifi needs its merchant info set
		// or this throws NullPointerException.
		HashMap<String, String> p = new HashMap<String, String>();
		p.put(Constants.MERID, verifi.getMerinfo().getMerid());
		p.put(Constants.ORDERID, orderid);
		return p;
	}

	private HashMap<String, String> card(Netable verifi, String orderid, String cardno, String certno, String owner,
			String phone, String bankno, String bankname) {
		// Starts from order, then adds six card fields; bankno goes under the BANKCODE key.
		HashMap<String, String> p = order(verifi, orderid);
		p.put(Constants.CARDNO, cardno);
		p.put(Constants.CERTNO, certno);
		p.put(Constants.OWNER, owner);
		p.put(Constants.PHONE, phone);
		p.put(Constants.BANKCODE, bankno);
		p.put(Constants.BANKNAME, bankname);
		return p;
	}

	private Netable post(String method, Map<String, String> params) {
		String body;
		try {
			List<NameValuePair> pairs = new ArrayList<NameValuePair>();
			for (Map.Entry<String, String> e : params.entrySet()) {
				pairs.add(new BasicNameValuePair(e.getKey(), e.getValue()));
			}
			// The address is SERVER followed by the method name, for example SERVER + "payment"
			// for card payments.
			HttpPost post = new HttpPost(SERVER + method);
			post.setEntity(new UrlEncodedFormEntity(pairs, "UTF-8"));
			HttpResponse response = client.execute(post);
			// The body is read before the status check, so the entity is consumed in every case,
			// which returns the connection to the pool.
			body = EntityUtils.toString(response.getEntity(), "UTF-8");
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
				// Any status other than 200 replaces the body with "requestfailed", and any
				// exception with "netwrong", so NetAnalytic always receives a string.
				body = "requestfailed";
			}
		} catch (Exception e) {
			L.D(TAG, method + ": " + e);
			body = "netwrong";
		}
		return new NetAnalytic().jsonObj(body);
	}
}
