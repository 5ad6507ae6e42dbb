package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the payment SDK server's bank card quick pay and agreement pages
 * (api.valnoza.example): quickPayment lists the banks (stubs/data/sdk.json) with the cards the
 * order's user has saved there, debitPhonecode and creditPhonecode check the card and make an SMS
 * code for the order (no message is sent; tests read it from SMS), bankPayment checks the code. A
 * billing stand-in: it takes no money, so an order stays unpaid unless a test has called
 * SdkServer.markPaid. serviceProtocol names the agreement page that this server serves itself.
 */
public final class SdkBank {

	/** The last SMS code request per SDK order id: its form fields, "method" and the "code" made. */
	public static final Map<String, Map<String, String>> SMS = new HashMap<>();
	private static final Random RANDOM = new Random();
	private static final Map<String, String> CHANNELS = Map.of("100002", "银行卡快捷支付", "100003", "充值卡支付", "100004",
			"游戏点卡支付", "100005", "微信支付", "100006", "支付宝", "100022", "聚合富支付", "100013", "话费卡支付");

	private SdkBank() {
	}

	static void register() {
		SdkServer.register("quickPayment", SdkBank::quickPayment);
		SdkServer.register("debitPhonecode", p -> phonecode(p, "debitPhonecode"));
		SdkServer.register("creditPhonecode", p -> phonecode(p, "creditPhonecode"));
		SdkServer.register("bankPayment", SdkBank::bankPayment);
		SdkServer.register("serviceProtocol", SdkBank::serviceProtocol);
		SdkServer.PAGES.put("/protocol.html", SdkBank::protocolPage);
	}

	private static String cardtype(String method) {
		return method.equals("debitPhonecode") ? "2" : "1";
	}

	/** The banks, each with the cards of this type that the order's user saved there. */
	static JsonObject quickPayment(Map<String, String> p) {
		JsonObject order = SdkServer.order(p);
		if (order == null) {
			return SdkServer.fail("订单不存在");
		}
		String type = p.get("cardtype");
		if (!"1".equals(type) && !"2".equals(type)) {
			return SdkServer.fail("卡类型有误");
		}
		JsonArray banks = new JsonArray();
		for (JsonElement b : SdkServer.db.getAsJsonArray("banks")) {
			JsonObject bank = b.getAsJsonObject().deepCopy();
			JsonArray cards = new JsonArray();
			for (JsonElement c : SdkServer.db.getAsJsonArray("cards")) {
				JsonObject card = c.getAsJsonObject();
				if (card.get("merid").equals(order.get("merid")) && card.get("userid").equals(order.get("userid"))
						&& card.get("bankcode").equals(bank.get("bankno")) && card.get("cardtype").getAsString().equals(type)) {
					cards.add(card);
				}
			}
			bank.add("cardinfo", cards);
			banks.add(bank);
		}
		JsonObject reply = SdkServer.ok("快捷支付下单成功");
		reply.addProperty("orderid", order.get("orderid").getAsString());
		reply.add("banklist", banks);
		return reply;
	}

	private static JsonObject bank(String bankno) {
		for (JsonElement b : SdkServer.db.getAsJsonArray("banks")) {
			if (b.getAsJsonObject().get("bankno").getAsString().equals(bankno)) {
				return b.getAsJsonObject();
			}
		}
		return null;
	}

	/** Checks the card and makes a new six-digit code for the order. */
	static JsonObject phonecode(Map<String, String> p, String method) {
		JsonObject order = SdkServer.order(p);
		if (order == null) {
			return SdkServer.fail("订单不存在");
		}
		JsonObject bank = bank(p.get("bankno"));
		String cardno = String.valueOf(p.get("cardno"));
		if (bank == null) {
			return SdkServer.fail("不支持该银行");
		}
		if (!cardno.matches("\\d{12,19}") || !String.valueOf(p.get("certno")).matches("\\d{15}|\\d{17}[\\dXx]")
				|| !String.valueOf(p.get("owner")).matches(".{2,5}") || !String.valueOf(p.get("phone")).matches("1\\d{10}")) {
			return SdkServer.fail("银行卡信息有误");
		}
		if (method.equals("creditPhonecode")
				&& (!String.valueOf(p.get("validthru")).matches("\\d{4}") || !String.valueOf(p.get("cvv2")).matches("\\d{3}"))) {
			return SdkServer.fail("有效期或卡安全码有误");
		}
		Map<String, String> sms = new HashMap<>(p);
		sms.put("method", method);
		sms.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
		SMS.put(order.get("orderid").getAsString(), sms);
		System.out.println("SMS code for order " + order.get("orderid").getAsString() + ": " + sms.get("code"));
		JsonObject reply = SdkServer.ok("验证码已发送");
		reply.addProperty("orderid", order.get("orderid").getAsString());
		reply.addProperty("bankname", bank.get("bankname").getAsString());
		return reply;
	}

	/** Checks the code against the card it was sent for; the order is paid only if a test marked it so. */
	static JsonObject bankPayment(Map<String, String> p) {
		JsonObject order = SdkServer.order(p);
		if (order == null) {
			return SdkServer.fail("订单不存在");
		}
		Map<String, String> sms = SMS.get(order.get("orderid").getAsString());
		if (sms == null || !sms.get("code").equals(p.get("checkcode"))) {
			return SdkServer.fail("短信验证码错误");
		}
		for (String key : new String[] { "cardno", "certno", "owner", "phone", "bankno" }) {
			if (!sms.get(key).equals(p.get(key))) {
				return SdkServer.fail("银行卡信息与验证码不符");
			}
		}
		if (!cardtype(sms.get("method")).equals(p.get("cardtype"))) {
			return SdkServer.fail("卡类型有误");
		}
		if (!"4".equals(order.get("state").getAsString())) {
			return SdkServer.fail("银行扣款未成功，订单未支付");
		}
		return SdkServer.ok("支付成功");
	}

	/** The address of the pay channel's agreement ("1") or help ("2") page. */
	static JsonObject serviceProtocol(Map<String, String> p) {
		JsonObject merchant = SdkServer.merchant(p.get("merid"));
		if (SdkServer.order(p) == null || merchant == null) {
			return SdkServer.fail("订单不存在");
		}
		String channel = p.get("paychannel");
		if (!merchant.getAsJsonArray("paychannels").toString().contains("\"" + channel + "\"") || !CHANNELS.containsKey(channel)
				|| !("1".equals(p.get("protocol")) || "2".equals(p.get("protocol")))) {
			return SdkServer.fail("没有该协议");
		}
		JsonObject reply = SdkServer.ok("查询成功");
		reply.addProperty("url", "http://api.valnoza.example/protocol.html?paychannel=" + channel + "&protocol=" + p.get("protocol"));
		return reply;
	}

	/** GET /protocol.html?paychannel=..&protocol=..: the agreement or help page of a pay channel. */
	static void protocolPage(HttpExchange ex) throws IOException {
		Map<String, String> p = StubServer.params(ex);
		String name = CHANNELS.get(p.get("paychannel"));
		if (name == null) {
			StubServer.send(ex, 404, "text/plain", "no page");
			return;
		}
		String title = name + ("2".equals(p.get("protocol")) ? "帮助" : "服务协议");
		String text = "2".equals(p.get("protocol")) ? "支付遇到问题时，请联系商户客服。" : "使用" + name + "即表示您同意按本协议完成支付。";
		StubServer.send(ex, 200, "text/html; charset=utf-8",
				"<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3><p>" + text
						+ "</p></body></html>");
	}
}
