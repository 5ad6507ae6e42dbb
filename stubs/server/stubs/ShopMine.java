package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.Random;

/**
 * The shop server's 我的 part (stand-in): the profile (home/myhome, nickname, phone, editPhone),
 * red packet codes (home/gethongbao), the prize wheel (home/jiang_jinru, jiang_jisuan and its rule
 * page jiang_guize), the user's wins (home/orderlist, zjdhy, share) and where a prize is sent
 * (home/site, modification, peisong, save_mobile). Every one answers 302 without a valid login.
 */
final class ShopMine {
	private static final Random RANDOM = new Random();

	private ShopMine() {
	}

	/** An endpoint of the logged-in user. */
	interface Mine {
		JsonObject handle(Map<String, String> p, JsonObject user) throws Exception;
	}

	private static void mine(String path, Mine endpoint) {
		ShopServer.register(path, p -> {
			JsonObject u = ShopServer.user(p);
			return u == null ? ShopServer.relogin() : endpoint.handle(p, u);
		});
	}

	static void register() {
		mine("home/myhome", (p, u) -> {
			JsonObject data = u.deepCopy();
			data.remove("password");
			data.remove("code");
			return ShopServer.ok("", data);
		});
		mine("home/nickname", (p, u) -> {
			String name = str(p.get("username"));
			if (name.isEmpty()) {
				return ShopServer.fail("昵称不能为空");
			}
			u.addProperty("username", name);
			return ShopServer.ok("修改成功", null);
		});
		mine("home/phone", (p, u) -> {
			String mobile = str(p.get("mobile"));
			if (ShopServer.find("users", "mobile", mobile) != null) {
				return ShopServer.fail("该手机号码已被使用");
			}
			// the text message goes nowhere: the code is kept in the table sms
			JsonObject sms = new JsonObject();
			sms.addProperty("uid", u.get("uid").getAsString());
			sms.addProperty("mobile", mobile);
			sms.addProperty("code", String.format("%06d", RANDOM.nextInt(1000000)));
			ShopServer.db.getAsJsonArray("sms").add(sms);
			return ShopServer.ok("验证码已发送", null);
		});
		mine("home/editPhone", (p, u) -> {
			String mobile = str(p.get("mobile"));
			JsonObject sms = null;
			for (JsonElement e : ShopServer.db.getAsJsonArray("sms")) {
				JsonObject s = e.getAsJsonObject();
				if (s.get("uid").equals(u.get("uid")) && s.get("mobile").getAsString().equals(mobile)) {
					sms = s;
				}
			}
			if (sms == null || !sms.get("code").getAsString().equals(p.get("yzm"))) {
				return ShopServer.fail("验证码错误");
			}
			ShopServer.db.getAsJsonArray("sms").remove(sms);
			u.addProperty("mobile", mobile);
			return ShopServer.ok("手机号码修改成功", null);
		});
		mine("home/gethongbao", (p, u) -> {
			JsonObject code = ShopServer.find("redpacket_codes", "number", str(p.get("number")));
			if (code == null) {
				return ShopServer.fail("兑换码不存在");
			}
			if (!code.get("used_by").getAsString().isEmpty()) {
				return ShopServer.fail("该兑换码已被使用");
			}
			code.addProperty("used_by", u.get("uid").getAsString());
			return ShopServer.ok("兑换成功，获得" + code.get("money").getAsString() + "元红包", null);
		});
		mine("home/jiang_jinru", (p, u) -> {
			JsonObject data = new JsonObject();
			data.addProperty("number", chances(u).get("number").getAsString());
			data.addProperty("tishi", "http://m.shop.example/?/app/home/jiang_guize");
			return ShopServer.ok("", data);
		});
		ShopServer.registerPage("home/jiang_guize", () -> "<html><head><meta charset=\"utf-8\"><title>抽奖规则</title></head><body><p>"
				+ ShopServer.db.get("jiang_guize").getAsString() + "</p></body></html>");
		mine("home/jiang_jisuan", (p, u) -> {
			JsonObject chances = chances(u);
			int left = chances.get("number").getAsInt();
			if (left <= 0) {
				return ShopServer.fail("您的抽奖次数已用完，充值可获得抽奖机会");
			}
			chances.addProperty("number", String.valueOf(left - 1));
			JsonArray prizes = ShopServer.db.getAsJsonArray("jiang");
			JsonObject prize = prizes.get(RANDOM.nextInt(prizes.size())).getAsJsonObject();
			double money = Double.parseDouble(prize.get("money").getAsString());
			u.addProperty("money", String.format("%.2f", Double.parseDouble(u.get("money").getAsString()) + money));
			JsonObject data = new JsonObject();
			data.addProperty("jp_id", prize.get("jp_id").getAsInt());
			String msg = money > 0 ? "恭喜您抽中" + prize.get("title").getAsString() + "，已存入余额" : "谢谢参与，下次再来";
			return ShopServer.ok(msg, data);
		});
		mine("home/orderlist", (p, u) -> ShopServer.page(rows("wins", u), p.get("p"), ShopGoods.PAGE));
		mine("home/zjdhy", (p, u) -> {
			JsonArray news = new JsonArray();
			for (JsonElement e : rows("wins", u)) {
				JsonObject w = e.getAsJsonObject();
				if ("1".equals(w.get("tishi").getAsString())) {
					w.addProperty("tishi", "0");
					JsonObject n = new JsonObject();
					n.add("qishu", w.get("shopqishu"));
					n.add("title", w.get("shopname"));
					news.add(n);
				}
			}
			return ShopServer.ok("", news);
		});
		// the share link is the user's own: it is asked for with yhid alone
		ShopServer.register("home/share", p -> {
			JsonObject u = ShopServer.find("users", "uid", p.get("yhid"));
			if (u == null) {
				return ShopServer.relogin();
			}
			JsonObject data = new JsonObject();
			data.addProperty("title", "一元夺宝");
			data.addProperty("content", u.get("username").getAsString() + "在一元夺宝中奖了，快来一起夺宝吧！");
			data.addProperty("url", "http://m.shop.example/?/app/mobile/reg&tuijian=" + u.get("uid").getAsString());
			data.addProperty("imgurl", "http://m.shop.example/img/e8433b.png");
			return ShopServer.ok("", data);
		});
		mine("home/site", (p, u) -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : rows("addresses", u)) {
				if (e.getAsJsonObject().get("status").getAsString().equals(str(p.get("status")))) {
					list.add(e);
				}
			}
			// no saved addresses: data is null
			return ShopServer.ok("", list.size() == 0 ? JsonNull.INSTANCE : list);
		});
		mine("home/modification", ShopMine::saveAddress);
		mine("home/peisong", (p, u) -> {
			JsonObject win = owned("wins", p.get("id"), u);
			JsonObject site = owned("addresses", p.get("siteid"), u);
			if (win == null || site == null) {
				return ShopServer.fail("收货信息有误");
			}
			if (!"2".equals(win.get("isget").getAsString())) {
				return ShopServer.fail("该奖品已确认过收货信息");
			}
			for (String f : new String[] { "shouhuoren", "mobile", "qq", "game_name", "game_zone", "game_number", "game_nickname" }) {
				win.add(f, site.get(f));
			}
			win.addProperty("dizhi", site.get("sheng").getAsString() + site.get("shi").getAsString() + site.get("xian").getAsString()
					+ site.get("jiedao").getAsString());
			win.addProperty("isget", "0");
			return ShopServer.ok("提交成功", null);
		});
		mine("home/save_mobile", (p, u) -> {
			JsonObject site = owned("addresses", p.get("aid"), u);
			for (JsonElement e : rows("wins", u)) {
				JsonObject win = e.getAsJsonObject();
				if (site != null && win.get("shopid").getAsString().equals(p.get("shopid")) && "2".equals(win.get("isget").getAsString())) {
					win.add("czmobile", site.get("mobile"));
					win.addProperty("isget", "0");
					return ShopServer.ok("提交成功", null);
				}
			}
			return ShopServer.fail("充值信息有误");
		});
	}

	/** home/modification: a new entry (no id) or a change to one of the user's; status 1 address, 2 phone, 3 game. */
	private static JsonObject saveAddress(Map<String, String> p, JsonObject u) {
		String status = str(p.get("status"));
		String[] required = "2".equals(status) ? new String[] { "mobile" }
				: "3".equals(status) ? new String[] { "game_name", "game_number" }
						: new String[] { "shouhuoren", "mobile", "jiedao" };
		for (String f : required) {
			if (str(p.get(f)).isEmpty()) {
				return ShopServer.fail("请填写完整的信息");
			}
		}
		if (!"3".equals(status) && !str(p.get("mobile")).matches("1\\d{10}")) {
			return ShopServer.fail("请输入正确的手机号码");
		}
		JsonObject a;
		JsonArray all = ShopServer.db.getAsJsonArray("addresses");
		if (str(p.get("id")).isEmpty()) {
			a = new JsonObject();
			int id = 0;
			for (JsonElement e : all) {
				id = Math.max(id, e.getAsJsonObject().get("id").getAsInt());
			}
			a.addProperty("id", String.valueOf(id + 1));
			a.add("uid", u.get("uid"));
			all.add(a);
		} else if ((a = owned("addresses", p.get("id"), u)) == null) {
			return ShopServer.fail("收货信息不存在");
		}
		a.addProperty("status", status.isEmpty() ? "1" : status);
		for (String f : new String[] { "shouhuoren", "mobile", "sheng", "shi", "xian", "jiedao", "qq", "game_name", "game_zone",
				"game_number", "game_nickname", "remark" }) {
			a.addProperty(f, str(p.get(f)));
		}
		return ShopServer.ok("保存成功", null);
	}

	/** The user's row of the wheel's chances (none yet: 0). */
	private static JsonObject chances(JsonObject u) {
		JsonObject c = ShopServer.find("jiang_number", "uid", u.get("uid").getAsString());
		if (c == null) {
			c = new JsonObject();
			c.add("uid", u.get("uid"));
			c.addProperty("number", "0");
			ShopServer.db.getAsJsonArray("jiang_number").add(c);
		}
		return c;
	}

	/** The rows of a table that belong to the user. */
	private static JsonArray rows(String table, JsonObject u) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : ShopServer.db.getAsJsonArray(table)) {
			if (e.getAsJsonObject().get("uid").equals(u.get("uid"))) {
				rows.add(e);
			}
		}
		return rows;
	}

	/** The row of the table with that id when it belongs to the user, else null. */
	private static JsonObject owned(String table, String id, JsonObject u) {
		JsonObject o = ShopServer.find(table, "id", str(id));
		return o != null && o.get("uid").equals(u.get("uid")) ? o : null;
	}

	private static String str(String s) {
		return s == null ? "" : s.trim();
	}
}
