package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The stand-in shop server's home page: mobile/slides (the banner), mobile/yyxb_column (the category
 * columns), mobile/notice (the notices) and mobile/newproduct (the newest goods).
 */
final class ShopHome {
	static final int NEW_PRODUCTS = 3;

	private ShopHome() {
	}

	static void register() {
		ShopServer.register("mobile/slides", p -> ShopServer.ok("", ShopServer.db.getAsJsonArray("slides")));
		ShopServer.register("mobile/yyxb_column", p -> ShopServer.ok("", ShopServer.db.getAsJsonArray("columns")));
		ShopServer.register("mobile/notice", p -> ShopServer.ok("", ShopServer.db.getAsJsonArray("notices")));
		ShopServer.register("mobile/newproduct", p -> {
			List<JsonObject> goods = new ArrayList<>();
			for (JsonElement e : ShopServer.db.getAsJsonArray("goods")) {
				goods.add(e.getAsJsonObject());
			}
			goods.sort(ShopGoods.order("3"));
			JsonArray rows = new JsonArray();
			goods.stream().limit(NEW_PRODUCTS).forEach(rows::add);
			return ShopServer.ok("", rows);
		});
	}
}
