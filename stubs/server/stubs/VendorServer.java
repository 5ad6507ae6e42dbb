package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Stand-in for the pay vendor's servers (zf.payserver.example and pay.example): the merchant's
 * channels and card kinds, and the H5 WeChat, UnionPay and prepaid-card submissions. It is a
 * billing stand-in: it checks what it is sent and never takes a payment. Submissions come over HTTPS
 * only.
 */
final class VendorServer implements HttpHandler {
	/** The one merchant it knows: its id and its secret. */
	static final String CORP_ID = "YOUR_CORP_ID";
	static final String SECRET = "YOUR_SECRET";
	/** Channel codes of the merchant; "false" is a closed channel. */
	static final String CHANNELS = "{\"wycode\":{\"alipaycode\":\"Alipay\",\"upmpcode\":\"UpmpPay\",\"wxcode\":\"WxPay\","
			+ "\"h5wxcode\":\"H5WX\",\"thcode\":\"ThPay\",\"gamecode\":\"false\"}}";
	/** Card kinds: names, per-kind amounts, and the kinds' codes last. */
	static final String CARDS = "[{\"GameName\":[\"骏网一卡通\",\"盛大游戏卡\"]},{\"1\":[\"10\",\"30\"]},{\"2\":[\"10\",\"50\"]},"
			+ "{\"GameCode\":[\"JW\",\"SD\"]}]";

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		Map<String, String> p = StubServer.params(ex);
		String reply;
		if (path.startsWith("/DoSubmit/") && !(ex instanceof HttpsExchange)) {
			StubServer.send(ex, 403, "text/plain", "HTTPS only: " + path);
			return;
		}
		switch (path) {
		case "/images/logo.png":
			StubServer.send(ex, 200, "image/png", ShopServer.png("f06e17"));
			return;
		case "/GetProducts_Android.aspx":
			reply = !CORP_ID.equals(p.get("corpid")) ? "" : "2".equals(p.get("typeid")) ? CARDS : CHANNELS;
			break;
		case "/DoSubmit/Pay_WeiXinForH5Wap_ForSDK.aspx":
			// signed over corpID, orderID, userFlag, userName, userIP and the secret; money is not signed
			reply = signed(p, p.get("corpID") + p.get("orderID") + p.get("userFlag") + p.get("userName") + p.get("userIP")) ? "102" : "101";
			break;
		case "/DoSubmit/Pay_Upmp_ForSDK.aspx":
			reply = signed(p, p.get("corpID") + p.get("orderID") + p.get("money")) ? "500#银联支付暂不可用" : "303#签名错误";
			break;
		case "/DoSubmit/Pay_Card_ForSDK.aspx":
			if (!signed(p, p.get("corpID") + p.get("orderID") + p.get("cardNo") + p.get("cardPwd") + p.get("money"))) {
				reply = "303#签名错误";
			} else if (p.get("typeID") == null || p.get("cardNo").isEmpty() || p.get("cardPwd").isEmpty()) {
				reply = "304#参数错误";
			} else {
				reply = "301#卡号或密码错误";
			}
			break;
		default:
			StubServer.send(ex, 404, "text/plain", "no page " + path);
			return;
		}
		StubServer.send(ex, 200, "text/plain; charset=utf-8", reply);
	}

	/** True when signMD5 is the lower-case md5 of the fields and the merchant's secret. */
	private static boolean signed(Map<String, String> p, String fields) {
		return CORP_ID.equals(p.get("corpID")) && md5(fields + SECRET).equals(p.get("signMD5"));
	}

	static String md5(String s) {
		try {
			return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
