package stubs;

import com.google.gson.JsonObject;

import java.util.Objects;

/**
 * The stand-in shop server's find feed: mobile/find (the feed), home/find_share (what sharing a feed item
 * shares) and shaidan/shaidan (the shared orders, by page).
 */
final class ShopFind {
	static final int PAGE = 10;

	private ShopFind() {
	}

	static void register() {
		// without its table (a test removes it) the feed fails as a server error, HTTP 500
		ShopServer.register("mobile/find", p -> ShopServer.ok("", Objects.requireNonNull(ShopServer.db.getAsJsonArray("find"), "no find table")));
		ShopServer.register("home/find_share", p -> {
			JsonObject item = ShopServer.find("find", "id", p.get("id"));
			if (item == null) {
				return ShopServer.fail("分享内容不存在");
			}
			JsonObject share = new JsonObject();
			for (String key : new String[] { "title", "erji_title", "url", "thumb" }) {
				share.addProperty(key, item.has(key) ? item.get(key).getAsString() : "");
			}
			return ShopServer.ok("", share);
		});
		ShopServer.register("shaidan/shaidan", p -> ShopServer.page(ShopServer.db.getAsJsonArray("shaidan"), p.get("p"), PAGE));
	}
}
