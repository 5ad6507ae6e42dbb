package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the shop server's accounts: log in by phone and password (user/userLogin) or by QQ
 * (user/callback), which third-party logins are offered (mobile/morevalid), registration with an
 * SMS code (user/sendCode, user/addUser) and a new password with an SMS code (user/findpass,
 * user/send_code, user/_checkcode, user/editpass). Users live in the table "users"; no SMS is sent:
 * each code is printed and kept per phone, readable with {@link #code(String)}.
 */
public final class ShopUser {
	private static final Map<String, String> CODES = new HashMap<>();
	private static final SecureRandom RANDOM = new SecureRandom();

	private ShopUser() {
	}

	/** The last SMS code made for this phone, or null. */
	public static synchronized String code(String mobile) {
		return CODES.get(mobile);
	}

	static void register() {
		ShopServer.register("user/userLogin", p -> {
			JsonObject u = ShopServer.find("users", "mobile", p.get("mobile"));
			if (u == null) {
				return ShopServer.fail("该手机号未注册");
			}
			if (!u.get("password").getAsString().equals(p.get("password"))) {
				return ShopServer.fail("密码错误");
			}
			return ShopServer.ok("登录成功", login(u));
		});
		ShopServer.register("user/callback", p -> {
			JsonObject u = ShopServer.find("users", "openid", p.get("openid"));
			if (u == null) {
				u = add(p.get("nickname"), p.get("profileImage"));
				u.addProperty("openid", p.get("openid"));
			}
			return ShopServer.ok("登录成功", login(u));
		});
		ShopServer.register("mobile/morevalid", p -> ShopServer.ok("", ShopServer.db.get("login_switch")));
		ShopServer.register("user/sendCode", p -> {
			if (ShopServer.find("users", "mobile", p.get("mobile")) != null) {
				return ShopServer.fail("该手机号已注册");
			}
			return sendCode(p.get("mobile"));
		});
		ShopServer.register("user/addUser", p -> {
			String mobile = p.get("mobile");
			if (ShopServer.find("users", "mobile", mobile) != null) {
				return ShopServer.fail("该手机号已注册");
			}
			if (!checkCode(mobile, p.get("code"))) {
				return ShopServer.fail("验证码错误");
			}
			String name = p.get("nickname");
			JsonObject u = add(name == null ? "用户" + mobile.substring(Math.max(0, mobile.length() - 4)) : name, null);
			u.addProperty("mobile", mobile);
			u.addProperty("password", p.get("password"));
			CODES.remove(mobile);
			return ShopServer.ok("注册成功", login(u));
		});
		ShopServer.register("user/findpass", p -> ShopServer.find("users", "mobile", p.get("mobile")) == null
				? ShopServer.fail("该手机号未注册") : ShopServer.ok("", null));
		ShopServer.register("user/send_code", p -> ShopServer.find("users", "mobile", p.get("mobile")) == null
				? ShopServer.fail("该手机号未注册") : sendCode(p.get("mobile")));
		ShopServer.register("user/_checkcode", p -> checkCode(p.get("mobile"), p.get("yzm"))
				? ShopServer.ok("验证码正确", null) : ShopServer.fail("验证码错误"));
		ShopServer.register("user/editpass", p -> {
			JsonObject u = ShopServer.find("users", "mobile", p.get("mobile"));
			if (u == null) {
				return ShopServer.fail("该手机号未注册");
			}
			if (!checkCode(p.get("mobile"), p.get("yzm"))) {
				return ShopServer.fail("验证码错误");
			}
			u.addProperty("password", p.get("pass"));
			CODES.remove(p.get("mobile"));
			return ShopServer.ok("密码修改成功", null);
		});
	}

	/** What a login hands the app: the user's uid and the code the other endpoints check. */
	private static JsonObject login(JsonObject u) {
		JsonObject data = new JsonObject();
		data.add("uid", u.get("uid"));
		data.add("code", u.get("code"));
		return data;
	}

	/** A new user with the next uid and a new code. */
	private static JsonObject add(String name, String img) {
		int uid = 0;
		for (JsonElement e : ShopServer.db.getAsJsonArray("users")) {
			uid = Math.max(uid, ShopServer.toInt(e.getAsJsonObject().get("uid").getAsString(), 0));
		}
		JsonObject u = new JsonObject();
		u.addProperty("uid", String.valueOf(uid + 1));
		u.addProperty("code", Integer.toHexString(0x100000 + RANDOM.nextInt(0xf00000)));
		u.addProperty("username", name);
		u.addProperty("img", img == null ? "http://m.shop.example/img/cccccc.png" : img);
		u.addProperty("money", "0.00");
		u.addProperty("score", "0");
		ShopServer.db.getAsJsonArray("users").add(u);
		return u;
	}

	private static synchronized JsonObject sendCode(String mobile) {
		String code = String.valueOf(100000 + RANDOM.nextInt(900000));
		CODES.put(mobile, code);
		System.out.println("[shop] 短信验证码 " + mobile + ": " + code);
		return ShopServer.ok("验证码已发送", null);
	}

	private static synchronized boolean checkCode(String mobile, String code) {
		return code != null && code.equals(CODES.get(mobile));
	}
}
