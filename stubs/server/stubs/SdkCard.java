package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Stand-in for the payment SDK server's card payments: playNumber (the game cards 游戏点卡, type
 * and amount), rechargeNumber (the phone recharge card 充值卡 amounts) and payment (a card number
 * and password, DES-encrypted with the order's deskey). Only cards whose amount covers the order's
 * money are offered (stubs/data/sdk.json: gamecards, phonecards). A billing stand-in: a card is
 * checked but takes no money, so payment answers that the order is not paid unless a test has
 * marked it paid (SdkServer.markPaid).
 */
final class SdkCard {

	private SdkCard() {
	}

	static void register() {
		SdkServer.register("playNumber", p -> {
			JsonObject order = SdkServer.order(p);
			String refused = refused(order, p);
			if (refused != null) {
				return SdkServer.fail(refused);
			}
			JsonArray fit = new JsonArray();
			for (JsonElement c : SdkServer.db.getAsJsonArray("gamecards")) {
				if (fits(order, c.getAsJsonObject().get("quotavalue").getAsString())) {
					fit.add(c);
				}
			}
			JsonObject reply = SdkServer.ok("查询成功");
			reply.add("gamecardtype", fit);
			return reply;
		});
		SdkServer.register("rechargeNumber", p -> {
			JsonObject order = SdkServer.order(p);
			String refused = refused(order, p);
			if (refused != null) {
				return SdkServer.fail(refused);
			}
			JsonArray fit = new JsonArray();
			for (JsonElement money : SdkServer.db.getAsJsonArray("phonecards")) {
				if (fits(order, money.getAsString())) {
					fit.add(money);
				}
			}
			JsonObject reply = SdkServer.ok("查询成功");
			reply.add("phonecardmoney", fit);
			return reply;
		});
		SdkServer.register("payment", SdkCard::payment);
	}

	/** Why the order or its token (md5 of merid and paymoney with the merchant's key) is refused, or null. */
	private static String refused(JsonObject order, Map<String, String> p) throws Exception {
		if (order == null) {
			return "订单不存在";
		}
		String key = SdkServer.merchant(order.get("merid").getAsString()).get("md5key").getAsString();
		String token = SdkServer.md5("merid=" + order.get("merid").getAsString() + "&paymoney=" + order.get("paymoney").getAsString() + key);
		return token.equals(p.get("md5")) ? null : "签名验证失败";
	}

	/** Whether a card of this amount covers the order's money. */
	private static boolean fits(JsonObject order, String amount) {
		return new BigDecimal(amount).compareTo(new BigDecimal(order.get("paymoney").getAsString())) >= 0;
	}

	/** Checks the card (class, amount, number and password) and answers that the order is not paid, unless it is. */
	static JsonObject payment(Map<String, String> p) throws Exception {
		JsonObject order = SdkServer.order(p);
		if (order == null) {
			return SdkServer.fail("订单不存在");
		}
		String money = p.get("cardmoney");
		boolean offered = false;
		if ("100004".equals(p.get("card"))) {
			for (JsonElement c : SdkServer.db.getAsJsonArray("gamecards")) {
				JsonObject card = c.getAsJsonObject();
				offered |= card.get("bizclass").getAsString().equals(p.get("cardclass")) && card.get("quotavalue").getAsString().equals(money);
			}
		} else if ("100003".equals(p.get("card")) && "0001".equals(p.get("cardclass"))) {
			for (JsonElement c : SdkServer.db.getAsJsonArray("phonecards")) {
				offered |= c.getAsString().equals(money);
			}
		}
		if (!offered || !fits(order, money)) {
			return SdkServer.fail("卡类型或面额有误");
		}
		String deskey = SdkServer.merchant(order.get("merid").getAsString()).get("deskey").getAsString();
		String number;
		String password;
		try {
			number = decrypt(p.get("cardid"), deskey);
			password = decrypt(p.get("cardpassword"), deskey);
		} catch (Exception e) {
			return SdkServer.fail("卡号或密码解密失败");
		}
		if (!number.matches("\\d{8,20}") || !password.matches("\\d{6,20}")) {
			return SdkServer.fail("卡号或密码有误");
		}
		if (!"4".equals(order.get("state").getAsString())) {
			return SdkServer.fail("充值卡未到账，订单未支付");
		}
		return SdkServer.ok("支付成功");
	}

	/** DES/ECB/PKCS5Padding with the first 8 bytes of the key, Base64 in. */
	private static String decrypt(String base64, String key) throws Exception {
		Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
		cipher.init(Cipher.DECRYPT_MODE, SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes(StandardCharsets.UTF_8))));
		return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
	}
}
