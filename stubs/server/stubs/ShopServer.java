package stubs;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpsExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.function.Supplier;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

/**
 * Stand-in for the shop's server (m.shop.example): routes "?/app/controller/action" to the
 * endpoints that each part of the app registers, keeps its state in memory from the seed data in
 * stubs/data/shop.json, and answers in the app's form {code, msg, data, count}: 200 for success,
 * 302 for a lost login, or with a small web page where the app loads one (registerPage).
 * "/img/rrggbb.png" is a plain placeholder picture of that colour. The endpoints that take a
 * password (SECURE) answer over HTTPS only.
 */
public final class ShopServer implements HttpHandler {

	/** One endpoint: the request's parameters in, the reply out. */
	public interface Endpoint {
		JsonObject handle(Map<String, String> p) throws Exception;
	}

	private static final Map<String, Endpoint> ENDPOINTS = new HashMap<>();
	/** Endpoints that answer a web page (text/html) instead of JSON. */
	private static final Map<String, Supplier<String>> PAGES = new HashMap<>();
	private static final Set<String> SECURE = Set.of("user/userLogin", "user/addUser", "user/editpass");
	/** The server's state: the seed data, changed by the endpoints. */
	public static JsonObject db;

	static {
		reset();
		// each part of the app registers the endpoints it calls
		ShopGoods.register();
		ShopFind.register();
		ShopUser.register();
		ShopHome.register();
		ShopNewest.register();
		ShopClassify.register();
		ShopDetail.register();
		ShopCart.register();
		ShopMine.register();
		ShopRecharge.register();
	}

	/** Puts the seed data back. */
	public static synchronized void reset() {
		try {
			db = JsonParser.parseString(StubServer.data("shop.json")).getAsJsonObject();
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	public static void register(String path, Endpoint endpoint) {
		ENDPOINTS.put(path, endpoint);
	}

	public static void registerPage(String path, Supplier<String> page) {
		PAGES.put(path, page);
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String path = ex.getRequestURI().getPath();
		if (path.startsWith("/img/")) {
			StubServer.send(ex, 200, "image/png", png(path.substring(5, 11)));
			return;
		}
		String query = ex.getRequestURI().getRawQuery();
		String route = query == null ? "" : query.split("&")[0].replaceFirst("^/?app/", "");
		if (PAGES.containsKey(route)) {
			String html;
			synchronized (ShopServer.class) {
				html = PAGES.get(route).get();
			}
			StubServer.send(ex, 200, "text/html; charset=utf-8", html);
			return;
		}
		Endpoint endpoint = ENDPOINTS.get(route);
		if (endpoint != null && SECURE.contains(route) && !(ex instanceof HttpsExchange)) {
			StubServer.send(ex, 403, "text/plain", "HTTPS only: " + route);
			return;
		}
		if (endpoint == null) {
			StubServer.send(ex, 404, "text/plain", "no endpoint " + route);
			return;
		}
		JsonObject reply;
		synchronized (ShopServer.class) {
			try {
				reply = endpoint.handle(StubServer.params(ex));
			} catch (Exception e) {
				throw new IOException(e);
			}
		}
		StubServer.send(ex, 200, "application/json; charset=utf-8", reply.toString());
	}

	// ---- replies ----

	public static JsonObject reply(int code, String msg, JsonElement data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	public static JsonObject ok(String msg, JsonElement data) {
		return reply(200, msg, data);
	}

	public static JsonObject fail(String msg) {
		return reply(400, msg, null);
	}

	public static JsonObject relogin() {
		return reply(302, "请重新登录", null);
	}

	/** Page p (from 1) of {@code all}, {@code size} rows a page, with the whole count. */
	public static JsonObject page(JsonArray all, String p, int size) {
		int from = (Math.max(1, toInt(p, 1)) - 1) * size;
		JsonArray rows = new JsonArray();
		for (int i = from; i < all.size() && i < from + size; i++) {
			rows.add(all.get(i));
		}
		JsonObject o = rows.size() == 0 ? reply(400, "没有更多数据了", rows) : ok("", rows);
		o.addProperty("count", all.size());
		return o;
	}

	// ---- state ----

	/** The logged-in user named by yhid and code, or null. */
	public static JsonObject user(Map<String, String> p) {
		JsonObject u = find("users", "uid", p.get("yhid"));
		return u != null && u.get("code").getAsString().equals(p.get("code")) ? u : null;
	}

	/** The first row of the seed table whose field equals value. */
	public static JsonObject find(String table, String field, String value) {
		for (JsonElement e : db.getAsJsonArray(table)) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(value)) {
				return o;
			}
		}
		return null;
	}

	public static int toInt(String s, int def) {
		try {
			return Integer.parseInt(s.trim());
		} catch (Exception e) {
			return def;
		}
	}

	/** A 16 x 16 PNG of one colour. */
	static byte[] png(String rgb) throws IOException {
		int c = Integer.parseInt(rgb, 16);
		ByteArrayOutputStream raw = new ByteArrayOutputStream();
		for (int y = 0; y < 16; y++) {
			raw.write(0);
			for (int x = 0; x < 16; x++) {
				raw.write(c >> 16);
				raw.write(c >> 8);
				raw.write(c);
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw.toByteArray());
		deflater.finish();
		byte[] buf = new byte[4096];
		int n = deflater.deflate(buf);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(16).putInt(16).put(new byte[] { 8, 2, 0, 0, 0 }).array());
		chunk(out, "IDAT", java.util.Arrays.copyOf(buf, n));
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes());
		crc.update(data);
		out.write(ByteBuffer.allocate(4).putInt(data.length).array());
		out.write(type.getBytes());
		out.write(data);
		out.write(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
	}
}
