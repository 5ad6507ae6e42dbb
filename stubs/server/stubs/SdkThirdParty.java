package stubs;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

/**
 * Stand-in for the payment SDK server's WeChat and Alipay orders (api.valnoza.example):
 * thirdPartyPayOrders opens a WeChat order (payinfo, token_id, served through SwiftPass's SDK
 * channel) or an Alipay order string for the merchant's verified order, and scanCodePayment gives
 * the address of a QR-code picture that this server serves itself (a plain placeholder: green for
 * WeChat, blue for Alipay). A billing stand-in: nothing here takes money, so an order stays unpaid
 * (getWxOrAliResult state "0") unless a test has called SdkServer.markPaid.
 */
public final class SdkThirdParty {
	/** How the server has WeChat payments made: SwiftPass's SDK (the WeChat app through its H5 plug-in). */
	static final String WX_CHANNEL = "swiftpass_sdk_android";
	private static final Map<String, String> CHANNELS = Map.of("5", "100005", "6", "100006");

	private SdkThirdParty() {
	}

	static void register() {
		SdkServer.register("thirdPartyPayOrders", SdkThirdParty::thirdPartyPayOrders);
		SdkServer.register("scanCodePayment", SdkThirdParty::scanCodePayment);
	}

	/** The verified, unpaid order the request names, for a pay type ("5" WeChat, "6" Alipay) the merchant has; else why not. */
	private static String refusal(Map<String, String> p, JsonObject order) {
		if (order == null) {
			return "订单不存在";
		}
		if ("4".equals(order.get("state").getAsString())) {
			return "订单已支付";
		}
		String channel = CHANNELS.get(p.get("paytype"));
		if (channel == null) {
			return "支付类型有误";
		}
		for (JsonElement c : SdkServer.merchant(order.get("merid").getAsString()).getAsJsonArray("paychannels")) {
			if (c.getAsString().equals(channel)) {
				return null;
			}
		}
		return "商户未开通此支付方式";
	}

	static JsonObject thirdPartyPayOrders(Map<String, String> p) throws Exception {
		JsonObject order = SdkServer.order(p);
		String refusal = refusal(p, order);
		if (refusal != null) {
			return SdkServer.fail(refusal);
		}
		String orderid = order.get("orderid").getAsString();
		String merid = order.get("merid").getAsString();
		JsonObject reply = SdkServer.ok("下单成功");
		reply.addProperty("orderid", orderid);
		if ("5".equals(p.get("paytype"))) {
			String token = SdkServer.md5(merid + orderid + order.get("paymoney").getAsString());
			JsonObject info = new JsonObject();
			info.addProperty("token_id", token);
			info.addProperty("payinfo", "weixin://wap/pay?token_id=" + token);
			reply.addProperty("merid", merid);
			reply.addProperty("servicechannel", WX_CHANNEL);
			reply.add("wechatpayorderinfo", info);
		} else {
			reply.addProperty("mchid", merid);
			reply.addProperty("alipayorderinfo", "partner=\"" + merid + "\"&out_trade_no=\"" + orderid
					+ "\"&subject=\"" + order.get("merorderid").getAsString() + "\"&total_fee=\""
					+ order.get("paymoney").getAsString() + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"");
		}
		return reply;
	}

	/** The address of the order's QR-code picture for the pay type; the picture is served from then on. */
	static JsonObject scanCodePayment(Map<String, String> p) throws IOException {
		JsonObject order = SdkServer.order(p);
		String refusal = refusal(p, order);
		if (refusal != null) {
			return SdkServer.fail(refusal);
		}
		String path = "/qr/" + order.get("orderid").getAsString() + "-" + p.get("paytype") + ".png";
		byte[] png = png("5".equals(p.get("paytype")) ? 0x1AAD19 : 0x00A0E9);
		SdkServer.PAGES.put(path, ex -> StubServer.send(ex, 200, "image/png", png));
		return SdkServer.ok("http://api.valnoza.example" + path);
	}

	/** A 200 x 200 PNG of one colour. */
	private static byte[] png(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
		for (int y = 0; y < 200; y++) {
			for (int x = 0; x < 200; x++) {
				image.setRGB(x, y, rgb);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "png", out);
		return out.toByteArray();
	}
}
