/*
 * Starts, once per JVM, an HTTP server on port 80 and an HTTPS server on port 443 at the address
 * that the name m.shop.example resolves to. Both servers share one pool of four daemon threads and
 * send every request through route, which picks a handler by the Host header with any port
 * removed. route counts the requests in flight and records when the last one came, so quiet can
 * tell when traffic has stopped. params merges query and form parameters, and a form value
 * replaces a query value with the same name.
 */
package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Stand-in for the servers the app talks to: one HTTP server on port 80 and one HTTPS server on port
 * 443 of the address that the hosts file (stubs/hosts) gives the shop's name, telling the servers
 * apart by the Host header. The HTTPS side uses the self-signed certificate of stubs/tls/server.p12,
 * which stubs/tls/trust.p12 (the test JVM's trust store) trusts.
 * Started once per JVM by the tests and the start class.
 */
public final class StubServer {
	private static final Map<String, HttpHandler> HOSTS = new HashMap<>();
	private static HttpServer server;
	private static HttpsServer tls;
	private static final AtomicInteger inFlight = new AtomicInteger();
	private static final AtomicLong lastRequest = new AtomicLong();

	static {
		HOSTS.put("m.shop.example", new ShopServer());
		HOSTS.put("zf.payserver.example", new VendorServer());
		HOSTS.put("pay.example", HOSTS.get("zf.payserver.example"));
		HOSTS.put("api.valnoza.example", new SdkServer());
	}

	private StubServer() {
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		InetAddress address = InetAddress.getByName("m.shop.example");
		server = HttpServer.create(new InetSocketAddress(address, 80), 0);
		server.setExecutor(Executors.newFixedThreadPool(4, r -> {
			Thread t = new Thread(r, "stub-server");
			t.setDaemon(true);
			return t;
		}));
		server.createContext("/", StubServer::route);
		server.start();
		tls = HttpsServer.create(new InetSocketAddress(address, 443), 0);
		tls.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
		tls.setExecutor(server.getExecutor());
		tls.createContext("/", StubServer::route);
		tls.start();
	}

	private static SSLContext sslContext() throws IOException {
		try (InputStream in = Files.newInputStream(Paths.get("stubs", "tls", "server.p12"))) {
			char[] password = "stubserver".toCharArray();
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, password);
			KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			kmf.init(keys, password);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(kmf.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
	}

	/** True when no request is being answered and none came in the last {@code quietMillis}. */
	public static boolean quiet(long quietMillis) {
		return inFlight.get() == 0 && System.currentTimeMillis() - lastRequest.get() >= quietMillis;
	}

	private static void route(HttpExchange ex) throws IOException {
		inFlight.incrementAndGet();
		lastRequest.set(System.currentTimeMillis());
		try {
			String host = ex.getRequestHeaders().getFirst("Host");
			HttpHandler handler = host == null ? null : HOSTS.get(host.replaceFirst(":\\d+$", ""));
			if (handler == null) {
				send(ex, 404, "text/plain", "unknown host " + host);
			} else {
				handler.handle(ex);
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			lastRequest.set(System.currentTimeMillis());
			inFlight.decrementAndGet();
		}
	}

	public static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type, body.getBytes(StandardCharsets.UTF_8));
	}

	public static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	/** Query-string and url-encoded form parameters of a request. */
	public static Map<String, String> params(HttpExchange ex) throws IOException {
		Map<String, String> map = new HashMap<>();
		String query = ex.getRequestURI().getRawQuery();
		if (query != null) {
			decode(query, map);
		}
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
			decode(new String(readAll(ex.getRequestBody()), StandardCharsets.UTF_8), map);
		}
		return map;
	}

	private static void decode(String s, Map<String, String> map) {
		for (String pair : s.split("&")) {
			if (pair.isEmpty()) {
				continue;
			}
			int eq = pair.indexOf('=');
			String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
			String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
			map.put(key, value);
		}
	}

	public static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** A data file under stubs/data. */
	public static String data(String name) throws IOException {
		return new String(Files.readAllBytes(Paths.get("stubs", "data", name)), StandardCharsets.UTF_8);
	}
}
