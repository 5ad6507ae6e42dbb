package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the payment SDK's server (api.valnoza.example), which NetConnection posts forms to
 * as "/method". It keeps its merchants (stubs/data/sdk.json: merid, md5key, deskey, pay channels)
 * and the orders it has verified in memory, and answers in the SDK's form {code, message, ...}:
 * "0000" for success. A billing stand-in: an order stays unpaid (state "0") unless a test calls
 * markPaid. Each part registers its methods with register(name, endpoint).
 */
public final class SdkServer implements HttpHandler {

	/** One method: the form's fields in, the reply out. */
	public interface Endpoint {
		JsonObject handle(Map<String, String> p) throws Exception;
	}

	private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
	/** Pages this server serves itself, by path (e.g. "/protocol.html"). */
	public static final Map<String, HttpHandler> PAGES = new HashMap<>();
	/** The merchants, from stubs/data/sdk.json. */
	public static final JsonObject db;
	/** Verified orders by the SDK's order id. */
	public static final Map<String, JsonObject> ORDERS = new HashMap<>();
	private static int nextOrder = 1;

	static {
		try {
			db = JsonParser.parseString(StubServer.data("sdk.json")).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		register("orderVerifi", SdkServer::orderVerifi);
		register("getWxOrAliResult", SdkServer::getWxOrAliResult);
		SdkCard.register();
		SdkBank.register();
		SdkThirdParty.register();
	}

	public static void register(String method, Endpoint endpoint) {
		ENDPOINTS.put(method, endpoint);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		if (PAGES.containsKey(ex.getRequestURI().getPath())) {
			PAGES.get(ex.getRequestURI().getPath()).handle(ex);
			return;
		}
		Endpoint endpoint = ENDPOINTS.get(ex.getRequestURI().getPath().substring(1));
		if (endpoint == null) {
			StubServer.send(ex, 404, "text/plain", "no method " + ex.getRequestURI().getPath());
			return;
		}
		JsonObject reply;
		synchronized (SdkServer.class) {
			try {
				reply = endpoint.handle(StubServer.params(ex));
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", reply.toString());
	}

	// ---- replies ----

	public static JsonObject ok(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "0000");
		o.addProperty("message", message);
		return o;
	}

	public static JsonObject fail(String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "9999");
		o.addProperty("message", message);
		return o;
	}

	// ---- state ----

	public static JsonObject merchant(String merid) {
		for (JsonElement e : db.getAsJsonArray("merchants")) {
			if (e.getAsJsonObject().get("merid").getAsString().equals(merid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** The verified order that the request names by merid and orderid, or null. */
	public static JsonObject order(Map<String, String> p) {
		JsonObject o = ORDERS.get(String.valueOf(p.get("orderid")));
		return o != null && o.get("merid").getAsString().equals(p.get("merid")) ? o : null;
	}

	/** Tests only: the merchant's order has been paid (state "4"). */
	public static synchronized void markPaid(String merorderid) {
		for (JsonObject o : ORDERS.values()) {
			if (o.get("merorderid").getAsString().equals(merorderid)) {
				o.addProperty("state", "4");
			}
		}
	}

	/** Whether the merchant's order has been paid through any of its SDK orders. */
	public static synchronized boolean paid(String merid, String merorderid) {
		for (JsonObject o : ORDERS.values()) {
			if (o.get("merid").getAsString().equals(merid) && o.get("merorderid").getAsString().equals(merorderid)
					&& o.get("state").getAsString().equals("4")) {
				return true;
			}
		}
		return false;
	}

	public static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}

	// ---- methods ----

	private static final String[] SIGNED = { "version", "merid", "mername", "policyid", "merorderid", "paymoney",
			"productname", "productdesc", "userid", "username", "email", "phone", "extra", "custom" };

	/** Checks the merchant's signed order table and opens an order with the merchant's pay channels. */
	static JsonObject orderVerifi(Map<String, String> p) throws Exception {
		JsonObject merchant = merchant(p.get("merid"));
		if (merchant == null) {
			return fail("商户不存在");
		}
		StringBuilder mac = new StringBuilder();
		for (String key : SIGNED) {
			mac.append(mac.length() == 0 ? "" : "&").append(key).append('=').append(p.get(key));
		}
		if (!md5(mac + merchant.get("md5key").getAsString()).equals(p.get("md5"))) {
			return fail("订单签名验证失败");
		}
		if (p.get("paymoney") == null || !p.get("paymoney").matches("\\d+(\\.\\d{1,2})?") || Double.parseDouble(p.get("paymoney")) <= 0) {
			return fail("订单金额有误");
		}
		JsonObject order = new JsonObject();
		order.addProperty("orderid", "VZ" + (100000 + nextOrder++));
		order.addProperty("merid", p.get("merid"));
		order.addProperty("merorderid", p.get("merorderid"));
		order.addProperty("userid", p.get("userid"));
		order.addProperty("paymoney", p.get("paymoney"));
		order.addProperty("state", "0");
		ORDERS.put(order.get("orderid").getAsString(), order);

		JsonObject reply = ok("订单验证成功");
		reply.addProperty("orderid", order.get("orderid").getAsString());
		reply.addProperty("paymoney", p.get("paymoney"));
		reply.addProperty("md5key", merchant.get("md5key").getAsString());
		reply.addProperty("deskey", merchant.get("deskey").getAsString());
		JsonObject merinfo = new JsonObject();
		merinfo.addProperty("merid", p.get("merid"));
		merinfo.addProperty("productname", p.get("productname"));
		merinfo.addProperty("productdesc", p.get("productdesc"));
		reply.add("merinfo", merinfo);
		JsonArray channels = new JsonArray();
		for (JsonElement c : merchant.getAsJsonArray("paychannels")) {
			JsonObject channel = new JsonObject();
			channel.add("paychannel", c);
			channels.add(channel);
		}
		reply.add("paychannelinfo", channels);
		return reply;
	}

	/** The order's state: "4" paid, "0" not paid. */
	static JsonObject getWxOrAliResult(Map<String, String> p) {
		JsonObject order = order(p);
		if (order == null) {
			return fail("订单不存在");
		}
		JsonObject reply = ok("查询成功");
		reply.addProperty("orderid", order.get("orderid").getAsString());
		reply.addProperty("state", order.get("state").getAsString());
		return reply;
	}
}
