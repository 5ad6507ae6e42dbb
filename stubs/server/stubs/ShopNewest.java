package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The stand-in shop server's newest results and another user's centre: mobile/lottery_detail (one draw;
 * a draw still counting down is drawn when asked for, which the app does when its countdown
 * ends), mobile/userindex (a user's name, picture and draw counts), mobile/getUserBuyList (type 2:
 * a user's wins) and mobile/buyDetail (a user's numbers in one draw). The numbers bought are the
 * "buys" table: gonumber numbers from start on.
 */
final class ShopNewest {

	private ShopNewest() {
	}

	static void register() {
		ShopServer.register("mobile/lottery_detail", p -> {
			JsonObject draw = ShopServer.find("lottery", "id", p.get("id"));
			if (draw == null) {
				return ShopServer.fail("该商品不存在");
			}
			if (draw.get("uid").getAsString().isEmpty()) {
				draw(draw);
			}
			return ShopServer.ok("", draw);
		});
		ShopServer.register("mobile/userindex", p -> {
			JsonObject u = ShopServer.find("users", "uid", p.get("yhid"));
			if (u == null) {
				return ShopServer.fail("该用户不存在");
			}
			Set<String> all = new HashSet<>();
			int jiexiao = 0;
			for (JsonObject b : buys(null, u.get("uid").getAsString())) {
				JsonObject draw = ShopServer.find("lottery", "id", b.get("shopid").getAsString());
				if (all.add(b.get("shopid").getAsString()) && draw != null && !draw.get("uid").getAsString().isEmpty()) {
					jiexiao++;
				}
			}
			JsonObject count = new JsonObject();
			count.addProperty("all", String.valueOf(all.size()));
			count.addProperty("jinxing", String.valueOf(all.size() - jiexiao));
			count.addProperty("jiexiao", String.valueOf(jiexiao));
			JsonObject data = new JsonObject();
			data.add("uid", u.get("uid"));
			data.add("username", u.get("username"));
			data.add("img", u.get("img"));
			data.add("count", count);
			return ShopServer.ok("", data);
		});
		ShopServer.register("mobile/getUserBuyList", p -> {
			// type 2 (wins) is the only list the app asks for
			if (!"2".equals(p.get("type"))) {
				return ShopServer.fail("暂无记录");
			}
			JsonArray wins = new JsonArray();
			for (JsonElement e : ShopServer.db.getAsJsonArray("lottery")) {
				JsonObject draw = e.getAsJsonObject();
				if (draw.get("uid").getAsString().equals(p.get("yhid"))) {
					JsonObject goods = ShopServer.find("goods", "id", draw.get("sid").getAsString());
					JsonObject w = new JsonObject();
					w.add("shopid", draw.get("id"));
					w.add("shopname", draw.get("title"));
					w.add("shopqishu", draw.get("qishu"));
					w.add("zongrenshu", draw.get("zongrenshu"));
					w.add("huode", draw.get("q_user_code"));
					w.add("gonumber", draw.get("gonumber"));
					w.add("time", draw.get("q_end_time"));
					w.add("uphoto", draw.get("thumb"));
					w.add("yunjiage", goods.get("yunjiage"));
					w.add("xiangou", goods.get("xiangou"));
					wins.add(w);
				}
			}
			return ShopServer.page(wins, p.get("p"), ShopGoods.PAGE);
		});
		ShopServer.register("mobile/buyDetail", p -> {
			JsonObject draw = ShopServer.find("lottery", "id", p.get("shopid"));
			if (draw == null) {
				draw = ShopServer.find("goods", "id", p.get("shopid"));
			}
			if (draw == null) {
				return ShopServer.fail("该商品不存在");
			}
			JsonArray codes = new JsonArray();
			for (JsonObject b : buys(p.get("shopid"), p.get("yhid"))) {
				long start = b.get("start").getAsLong();
				for (int i = 0; i < b.get("gonumber").getAsInt(); i++) {
					codes.add(String.valueOf(start + i));
				}
			}
			if (codes.size() == 0) {
				return ShopServer.fail("没有本期的夺宝记录");
			}
			JsonObject data = new JsonObject();
			data.add("title", draw.get("title"));
			data.add("qishu", draw.get("qishu"));
			data.add("goucode", codes);
			return ShopServer.ok("", data);
		});
	}

	/** The buys of one draw and/or one user (null: any). */
	private static List<JsonObject> buys(String shopid, String uid) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : ShopServer.db.getAsJsonArray("buys")) {
			JsonObject b = e.getAsJsonObject();
			if ((shopid == null || b.get("shopid").getAsString().equals(shopid)) && (uid == null || b.get("uid").getAsString().equals(uid))) {
				rows.add(b);
			}
		}
		return rows;
	}

	/**
	 * The draw: the lucky number is 10000001 + (the sum of the draw's buy times, in milliseconds)
	 * modulo the numbers sold; its holder wins.
	 */
	private static void draw(JsonObject draw) {
		long sum = 0;
		for (JsonObject b : buys(draw.get("id").getAsString(), null)) {
			sum += Math.round(b.get("time").getAsDouble() * 1000);
		}
		long code = 10000001 + sum % draw.get("zongrenshu").getAsLong();
		for (JsonObject b : buys(draw.get("id").getAsString(), null)) {
			long start = b.get("start").getAsLong();
			if (code >= start && code < start + b.get("gonumber").getAsLong()) {
				JsonObject u = ShopServer.find("users", "uid", b.get("uid").getAsString());
				draw.add("uid", u.get("uid"));
				draw.add("username", u.get("username"));
				draw.add("userphoto", u.get("img"));
				draw.addProperty("q_user_code", String.valueOf(code));
				draw.add("gonumber", b.get("gonumber"));
				draw.addProperty("q_end_time", String.valueOf(System.currentTimeMillis() / 1000));
				draw.addProperty("waittime", "0");
			}
		}
	}
}
