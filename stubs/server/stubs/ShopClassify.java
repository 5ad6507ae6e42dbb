package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Stand-in for the shop server's category and search parts (m.shop.example): mobile/vipShop (the
 * goods of a VIP category, type 3, for a logged-in user only), mobile/userlike ("guess you like":
 * the most popular goods still open, VIP goods left out) and mobile/search (the hot search words,
 * seed table hot_search).
 */
final class ShopClassify {
	static final int GUESS = 4;

	private ShopClassify() {
	}

	static void register() {
		ShopServer.register("mobile/vipShop", p -> {
			if (ShopServer.user(p) == null) {
				return ShopServer.relogin();
			}
			JsonObject cate = ShopServer.find("categories", "cateid", p.get("cateid"));
			JsonArray rows = new JsonArray();
			if (cate != null && cate.get("type").getAsString().equals("3")) {
				for (JsonElement e : ShopServer.db.getAsJsonArray("goods")) {
					if (e.getAsJsonObject().get("cateid").equals(cate.get("cateid"))) {
						rows.add(e);
					}
				}
			}
			return ShopServer.page(rows, p.get("p"), ShopGoods.PAGE);
		});
		ShopServer.register("mobile/userlike", p -> {
			List<JsonObject> open = new ArrayList<>();
			for (JsonElement e : ShopServer.db.getAsJsonArray("goods")) {
				JsonObject g = e.getAsJsonObject();
				JsonObject cate = ShopServer.find("categories", "cateid", g.get("cateid").getAsString());
				if (g.get("shenyurenshu").getAsInt() > 0 && (cate == null || !cate.get("type").getAsString().equals("3"))) {
					open.add(g);
				}
			}
			open.sort(Comparator.comparingInt((JsonObject g) -> g.get("renqi").getAsInt()).reversed());
			JsonArray rows = new JsonArray();
			open.stream().limit(GUESS).forEach(rows::add);
			return ShopServer.ok("", rows);
		});
		ShopServer.register("mobile/search", p -> ShopServer.ok("", ShopServer.db.getAsJsonArray("hot_search")));
	}
}
