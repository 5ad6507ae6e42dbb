package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.util.Map;

/**
 * The shop server's cart (stand-in for m.shop.example): cart/cartlist (the goods of the app's
 * local cart), cart/pay (checks a cart and prices it), cart/paysubmit (an order paid from the
 * user's balance: the balance goes down, the goods' counts change and buying records are added)
 * and cart/qiantai (the result of an order). The cart is sent as the app keeps it:
 * {"shopId": {"num": n, "price": p}}.
 */
final class ShopCart {
	private ShopCart() {
	}

	static void register() {
		ShopServer.register("cart/cartlist", p -> {
			JsonArray rows = new JsonArray();
			for (String id : String.valueOf(p.get("shopid")).split(",")) {
				JsonObject goods = ShopServer.find("goods", "id", id);
				if (goods != null) {
					rows.add(goods);
				}
			}
			return ShopServer.ok("", rows);
		});
		ShopServer.register("cart/pay", p -> {
			JsonObject user = ShopServer.user(p);
			if (user == null) {
				return ShopServer.relogin();
			}
			String error = check(p);
			if (error != null) {
				return ShopServer.fail(error);
			}
			JsonObject data = new JsonObject();
			data.addProperty("money", total(p).toPlainString());
			data.addProperty("yue", user.get("money").getAsString());
			return ShopServer.ok("", data);
		});
		ShopServer.register("cart/paysubmit", p -> {
			JsonObject user = ShopServer.user(p);
			if (user == null) {
				return ShopServer.relogin();
			}
			String error = check(p);
			if (error != null) {
				return ShopServer.fail(error);
			}
			BigDecimal total = total(p);
			BigDecimal money = new BigDecimal(user.get("money").getAsString());
			if (money.compareTo(total) < 0) {
				return ShopServer.fail("账户余额不足，请先充值");
			}
			user.addProperty("money", money.subtract(total).setScale(2).toPlainString());
			String time = String.format("%.3f", System.currentTimeMillis() / 1000.0);
			JsonObject cart = cart(p);
			for (String id : cart.keySet()) {
				int num = cart.getAsJsonObject(id).get("num").getAsInt();
				JsonObject goods = ShopServer.find("goods", "id", id);
				goods.addProperty("canyurenshu", String.valueOf(goods.get("canyurenshu").getAsInt() + num));
				goods.addProperty("shenyurenshu", String.valueOf(goods.get("shenyurenshu").getAsInt() - num));
				JsonObject record = new JsonObject();
				record.addProperty("shopid", id);
				record.add("uid", user.get("uid"));
				record.add("username", user.get("username"));
				record.add("userphoto", user.get("img"));
				record.addProperty("gonumber", String.valueOf(num));
				record.addProperty("time", time);
				record.addProperty("ip", "");
				ShopServer.db.getAsJsonArray("buyrecords").add(record);
			}
			if (!ShopServer.db.has("cart_orders")) {
				ShopServer.db.add("cart_orders", new JsonArray());
			}
			JsonArray orders = ShopServer.db.getAsJsonArray("cart_orders");
			JsonObject order = new JsonObject();
			order.addProperty("ordernumber", "C" + System.currentTimeMillis() + orders.size());
			order.add("uid", user.get("uid"));
			order.addProperty("money", total.toPlainString());
			order.addProperty("status", "1");
			orders.add(order);
			JsonObject data = new JsonObject();
			data.add("ordernumber", order.get("ordernumber"));
			return ShopServer.ok("支付成功", data);
		});
		ShopServer.register("cart/qiantai", p -> {
			JsonObject user = ShopServer.user(p);
			if (user == null) {
				return ShopServer.relogin();
			}
			JsonObject order = ShopServer.db.has("cart_orders") ? ShopServer.find("cart_orders", "ordernumber", p.get("ordernumber")) : null;
			if (order == null || !order.get("uid").equals(user.get("uid"))) {
				return ShopServer.fail("订单不存在");
			}
			return order.get("status").getAsString().equals("1") ? ShopServer.ok("购买成功，共支付" + order.get("money").getAsString() + "元", order)
					: ShopServer.fail("订单未支付");
		});
	}

	private static JsonObject cart(Map<String, String> p) {
		return JsonParser.parseString(p.get("cart")).getAsJsonObject();
	}

	/** Null when every product of the cart is on sale with enough places left, else why not. */
	private static String check(Map<String, String> p) {
		JsonObject cart = cart(p);
		if (cart.size() == 0) {
			return "清单为空";
		}
		for (String id : cart.keySet()) {
			JsonObject goods = ShopServer.find("goods", "id", id);
			if (goods == null) {
				return "商品不存在";
			}
			if (goods.get("shenyurenshu").getAsInt() < cart.getAsJsonObject(id).get("num").getAsInt()) {
				return goods.get("title").getAsString() + " 剩余人次不足";
			}
		}
		return null;
	}

	/** Number times the price of one place (yunjiage), over the cart. */
	private static BigDecimal total(Map<String, String> p) {
		BigDecimal total = BigDecimal.ZERO;
		JsonObject cart = cart(p);
		for (String id : cart.keySet()) {
			JsonObject goods = ShopServer.find("goods", "id", id);
			total = total.add(new BigDecimal(goods.get("yunjiage").getAsString()).multiply(new BigDecimal(cart.getAsJsonObject(id).get("num").getAsInt())));
		}
		return total.setScale(2);
	}
}
