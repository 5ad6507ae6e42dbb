package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The stand-in shop server's goods lists: mobile/category (the categories), mobile/glist (category, order,
 * search word, page) and mobile/lottery (newest draws).
 */
final class ShopGoods {
	static final int PAGE = 10;

	private ShopGoods() {
	}

	static void register() {
		ShopServer.register("mobile/category", p -> ShopServer.ok("", ShopServer.db.getAsJsonArray("categories")));
		ShopServer.register("mobile/glist", p -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : ShopServer.db.getAsJsonArray("goods")) {
				JsonObject g = e.getAsJsonObject();
				String cateid = p.get("cateid");
				String search = p.get("search");
				if ((cateid == null || cateid.isEmpty() || cateid.equals("0") || cateid.equals(g.get("cateid").getAsString()))
						&& (search == null || g.get("title").getAsString().contains(search))) {
					rows.add(g);
				}
			}
			Comparator<JsonObject> order = order(p.get("order"));
			if (order != null) {
				rows.sort(order);
			}
			JsonArray all = new JsonArray();
			rows.forEach(all::add);
			return ShopServer.page(all, p.get("p"), PAGE);
		});
		ShopServer.register("mobile/lottery", p -> ShopServer.page(ShopServer.db.getAsJsonArray("lottery"), p.get("p"), PAGE));
	}

	/** 1 人气, 2 即将揭晓 (fewest left), 3 最新, 4 价值由高到低, 5 价值由低到高; anything else keeps the seed order. */
	static Comparator<JsonObject> order(String order) {
		switch (order == null ? "" : order) {
		case "1":
			return Comparator.comparingInt((JsonObject g) -> g.get("renqi").getAsInt()).reversed();
		case "2":
			return Comparator.comparingInt(g -> g.get("shenyurenshu").getAsInt());
		case "3":
			return Comparator.comparingLong((JsonObject g) -> g.get("time").getAsLong()).reversed();
		case "4":
			return Comparator.comparingDouble((JsonObject g) -> g.get("money").getAsDouble()).reversed();
		case "5":
			return Comparator.comparingDouble(g -> g.get("money").getAsDouble());
		default:
			return null;
		}
	}
}
