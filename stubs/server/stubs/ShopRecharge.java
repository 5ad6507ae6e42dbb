package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * The stand-in shop server's recharge: home/userrecharge (the balance, amounts and ways to pay),
 * home/addmoney (a new recharge order with what the payment SDK's table needs: the merchant's
 * id, name and md5 key) and home/appcalback (the app's word on an order: a paid one, as the
 * payment server confirms, raises the balance once).
 */
final class ShopRecharge {
	private static int nextOrder = 1;

	private ShopRecharge() {
	}

	static void register() {
		ShopServer.register("home/userrecharge", p -> {
			JsonObject user = ShopServer.user(p);
			if (user == null) {
				return ShopServer.relogin();
			}
			JsonObject data = new JsonObject();
			data.add("money", user.get("money"));
			data.add("moneylist", ShopServer.db.getAsJsonArray("rechargemoney"));
			data.add("paylist", ShopServer.db.getAsJsonArray("rechargepay"));
			return ShopServer.ok("", data);
		});
		ShopServer.register("home/addmoney", p -> {
			JsonObject user = ShopServer.user(p);
			if (user == null) {
				return ShopServer.relogin();
			}
			String money = p.get("money");
			if (money == null || !money.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(money).signum() <= 0) {
				return ShopServer.fail("请选择充值金额");
			}
			JsonObject pay = ShopServer.find("rechargepay", "id", p.get("zhifu"));
			if (pay == null) {
				return ShopServer.fail("请选择支付方式");
			}
			JsonObject merchant = ShopServer.db.getAsJsonArray("merchant").get(0).getAsJsonObject();
			JsonObject order = new JsonObject();
			order.addProperty("order", "R" + (20000000 + nextOrder++));
			order.addProperty("uid", user.get("uid").getAsString());
			order.addProperty("money", new BigDecimal(money).setScale(2, RoundingMode.UNNECESSARY).toPlainString());
			order.addProperty("zhifu", pay.get("id").getAsString());
			order.addProperty("status", "0");
			ShopServer.db.getAsJsonArray("recharges").add(order);
			JsonObject data = order.deepCopy();
			data.addProperty("goodsname", "账户充值");
			data.add("paytag", pay.get("paytag"));
			data.add("merid", merchant.get("merid"));
			data.add("mername", merchant.get("mername"));
			data.add("md5key", merchant.get("md5key"));
			return ShopServer.ok("", data);
		});
		ShopServer.register("home/appcalback", p -> {
			JsonObject user = ShopServer.user(p);
			if (user == null) {
				return ShopServer.relogin();
			}
			JsonObject order = null;
			for (JsonElement e : ShopServer.db.getAsJsonArray("recharges")) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("order").getAsString().equals(p.get("order")) && o.get("uid").equals(user.get("uid"))) {
					order = o;
				}
			}
			if (order == null) {
				return ShopServer.fail("订单不存在");
			}
			JsonObject data = new JsonObject();
			if (!"2".equals(p.get("status"))) {
				data.add("money", user.get("money"));
				return ShopServer.ok("充值未完成", data);
			}
			String merid = ShopServer.db.getAsJsonArray("merchant").get(0).getAsJsonObject().get("merid").getAsString();
			if (order.get("status").getAsString().equals("0")) {
				if (!SdkServer.paid(merid, order.get("order").getAsString())) {
					return ShopServer.fail("订单未支付");
				}
				order.addProperty("status", "1");
				BigDecimal money = new BigDecimal(user.get("money").getAsString()).add(new BigDecimal(order.get("money").getAsString()));
				user.addProperty("money", money.setScale(2, RoundingMode.UNNECESSARY).toPlainString());
			}
			data.add("money", user.get("money"));
			return ShopServer.ok("充值成功", data);
		});
	}
}
