package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * The shop server's product pages (stand-in for m.shop.example): mobile/detail (one period of a
 * product), mobile/agoshop (all periods of a product), mobile/buyrecords (who joined a period),
 * mobile/calResult (how a period's lucky number is computed), mobile/tishi (the calculation page's
 * tip) and mobile/getURL (where the lottery numbers are published). A period is named by its id:
 * a goods row is the period on sale, a lottery row a period that is counting down (no winner yet)
 * or drawn.
 */
final class ShopDetail {
	/** The page that publishes the lottery numbers (value B). */
	static final String LOTTERY_URL = "http://m.shop.example/kaijiang.html";

	private ShopDetail() {
	}

	static void register() {
		ShopServer.register("mobile/detail", p -> {
			JsonObject period = period(p.get("id"));
			return period == null ? ShopServer.fail("该商品不存在") : ShopServer.ok("", period);
		});
		ShopServer.register("mobile/agoshop", p -> {
			List<JsonObject> rows = new ArrayList<>();
			for (JsonElement e : ShopServer.db.getAsJsonArray("lottery")) {
				if (e.getAsJsonObject().get("sid").getAsString().equals(p.get("sid"))) {
					rows.add(before(period(e.getAsJsonObject().get("id").getAsString())));
				}
			}
			JsonObject goods = ShopServer.find("goods", "sid", String.valueOf(p.get("sid")));
			if (goods != null && goods.get("shenyurenshu").getAsInt() > 0) {
				rows.add(before(period(goods.get("id").getAsString())));
			}
			rows.sort(Comparator.comparingInt((JsonObject r) -> r.get("qishu").getAsInt()).reversed());
			JsonArray all = new JsonArray();
			rows.forEach(all::add);
			return ShopServer.page(all, p.get("p"), ShopGoods.PAGE);
		});
		ShopServer.register("mobile/buyrecords", p -> {
			JsonArray all = new JsonArray();
			records(p.get("shopid")).forEach(all::add);
			return ShopServer.page(all, p.get("p"), ShopGoods.PAGE);
		});
		ShopServer.register("mobile/calResult", p -> {
			JsonObject period = period(p.get("shopid"));
			if (period == null) {
				return ShopServer.fail("该商品不存在");
			}
			// value A: the sum of the period's buying times as HHmmssSSS; lucky = (A + B) % total + 10000001
			long a = 0;
			JsonArray content = new JsonArray();
			for (JsonObject r : records(period.get("id").getAsString())) {
				Instant t = instant(r.get("time").getAsString());
				String hms = TIME.format(t);
				a += Long.parseLong(hms.replaceAll("\\D", ""));
				JsonObject row = new JsonObject();
				row.addProperty("riqi", DAY.format(t) + " " + hms);
				row.addProperty("shijian", hms.replaceAll("\\D", ""));
				row.addProperty("username", r.get("username").getAsString());
				content.add(row);
			}
			JsonObject caipiao = ShopServer.find("caipiao", "shopid", period.get("id").getAsString());
			boolean drawn = period.get("status").getAsString().equals("1");
			JsonObject data = new JsonObject();
			data.addProperty("q_counttime", String.valueOf(a));
			data.addProperty("status", drawn ? "1" : "0");
			data.addProperty("q_user_code", drawn ? period.get("q_user_code").getAsString() : "");
			data.addProperty("caipiao_haoma", drawn && caipiao != null ? caipiao.get("haoma").getAsString() : "");
			data.add("q_content", content);
			return ShopServer.ok("", data);
		});
		ShopServer.register("mobile/getURL", p -> ShopServer.ok("", new JsonPrimitive(LOTTERY_URL)));
		// the calculation page's tip: data is a JSON string holding value
		ShopServer.register("mobile/tishi", p -> {
			JsonObject tip = new JsonObject();
			tip.add("value", ShopServer.db.get("count_tishi"));
			return ShopServer.ok("", new JsonPrimitive(tip.toString()));
		});
	}

	private static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
	private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd").withZone(ZONE);
	private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("HH:mm:ss.SSS").withZone(ZONE);

	static Instant instant(String seconds) {
		return Instant.ofEpochMilli(Math.round(Double.parseDouble(seconds) * 1000));
	}

	/**
	 * One period with its product's fields: status "0" on sale, "2" counting down (waittime
	 * seconds), "1" drawn (the winner's uid, username, userphoto, ip, q_user_code, gonumber and the
	 * draw time q_end_time). A sold-out goods row is shown as its lottery row.
	 */
	static JsonObject period(String id) {
		JsonObject goods = ShopServer.find("goods", "id", String.valueOf(id));
		JsonObject draw = ShopServer.find("lottery", "id", String.valueOf(id));
		if (goods != null && goods.get("shenyurenshu").getAsInt() == 0) {
			for (JsonElement e : ShopServer.db.getAsJsonArray("lottery")) {
				JsonObject l = e.getAsJsonObject();
				if (l.get("sid").equals(goods.get("sid")) && l.get("qishu").equals(goods.get("qishu"))) {
					draw = l;
				}
			}
		}
		if (draw != null) {
			goods = ShopServer.find("goods", "sid", draw.get("sid").getAsString());
		}
		if (goods == null) {
			return null;
		}
		JsonObject period = goods.deepCopy();
		period.addProperty("status", "0");
		period.addProperty("waittime", "0");
		if (draw != null) {
			for (String key : draw.keySet()) {
				period.add(key, draw.get(key));
			}
			period.add("canyurenshu", draw.get("zongrenshu"));
			period.addProperty("shenyurenshu", "0");
			boolean drawn = !draw.get("q_user_code").getAsString().isEmpty();
			period.addProperty("status", drawn ? "1" : "2");
			String ip = "";
			for (JsonObject r : records(draw.get("id").getAsString())) {
				if (r.get("uid").equals(draw.get("uid"))) {
					ip = r.get("ip").getAsString();
				}
			}
			period.addProperty("ip", ip);
		}
		return period;
	}

	/**
	 * A period as a past-draw row: on sale q_end_time "" and jiexiao_time "0"; counting down
	 * q_end_time (when it sold out) and jiexiao_time ""; drawn both, and the winner.
	 */
	private static JsonObject before(JsonObject period) {
		String status = period.get("status").getAsString();
		List<JsonObject> records = records(period.get("id").getAsString());
		JsonObject row = new JsonObject();
		row.add("qishu", period.get("qishu"));
		row.addProperty("status", status);
		row.addProperty("q_end_time", status.equals("0") || records.isEmpty() ? "" : records.get(0).get("time").getAsString());
		row.addProperty("jiexiao_time", status.equals("0") ? "0" : status.equals("1") ? period.get("q_end_time").getAsString() : "");
		boolean drawn = status.equals("1");
		row.addProperty("img", drawn ? period.get("userphoto").getAsString() : "");
		row.addProperty("username", drawn ? period.get("username").getAsString() : "");
		row.addProperty("ip", drawn ? period.get("ip").getAsString() : "");
		row.addProperty("q_user_code", drawn ? period.get("q_user_code").getAsString() : "");
		row.addProperty("gonumber", drawn ? period.get("gonumber").getAsString() : "");
		return row;
	}

	/** The buying records of one period, newest first. */
	static List<JsonObject> records(String shopid) {
		List<JsonObject> rows = new ArrayList<>();
		for (JsonElement e : ShopServer.db.getAsJsonArray("buyrecords")) {
			if (e.getAsJsonObject().get("shopid").getAsString().equals(shopid)) {
				rows.add(e.getAsJsonObject());
			}
		}
		rows.sort(Comparator.comparingDouble((JsonObject r) -> r.get("time").getAsDouble()).reversed());
		return rows;
	}
}
