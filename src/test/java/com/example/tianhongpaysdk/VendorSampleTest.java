/*
 * Robolectric tests that walk the vendor sample. openPayHome taps the button with id 1 on
 * MainTestActivity and waits for PayHome's channel list, tapChannel clicks a row by position, and
 * deliver passes a finished screen's result to its parent. The payment tests then check the latest
 * alert dialog's message for the result, method and server text. The rows used are 0 Alipay, 1
 * UnionPay, 2 WeChat, 4 H5 WeChat and 5 the card form.
 */
package com.example.tianhongpaysdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.syridor.lqdb.app.AppTest;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The pay vendor's sample: MainTestActivity -> PayHome -> card form, WeChat, H5 WeChat, Alipay, UnionPay. */
public class VendorSampleTest extends AppTest {

	/**
	 * Kept so tests can deliver PayHome's result back to the sample screen that started it.
	 */
	private MainTestActivity main;

	/** The sample's button, then the channel list once the merchant's channels have arrived. */
	private PayHome openPayHome() {
		main = Robolectric.buildActivity(MainTestActivity.class).setup().get();
		main.findViewById(1).performClick();
		PayHome home = (PayHome) next(main);
		until(() -> find(home.getWindow().getDecorView(), ListView.class) != null);
		return home;
	}

	private static <T extends View> T find(View v, Class<T> type) {
		// Depth-first and pre-order: the view itself is tested before its children, and the first
		// match wins; null when none matches.
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T found = find(((ViewGroup) v).getChildAt(i), type);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	private static void tapChannel(PayHome home, int channel) {
		ListView list = find(home.getWindow().getDecorView(), ListView.class);
		// No row view is passed, only the position and its adapter id.
		list.performItemClick(null, channel, list.getAdapter().getItemId(channel));
	}

	/** Hands a finished screen's result to the screen that started it, as the system does. */
	private static void deliver(Activity parent, Activity child) {
		until(child::isFinishing);
		// Uses the child's own starting intent, so the parent's shadow can match it to the request
		// it recorded.
		shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
	}

	private ThCardPay openCardForm(PayHome home) {
		tapChannel(home, 5);
		ThCardPay card = (ThCardPay) next(home);
		// The spinner gets its adapter once the card kinds have loaded, so the form is ready only
		// then.
		until(() -> card.spgame.getAdapter() != null);
		return card;
	}

	private static String latestDialogMessage() {
		// Assumes some alert dialog has been shown; otherwise getLatestAlertDialog gives null.
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void buttonOpensChannelListWithPrice() {
		PayHome home = openPayHome();
		// Runs main-looper tasks due within the next 100 milliseconds before the texts are read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(texts(home).contains("您需要支付:2.0 元"));
		assertTrue(texts(home).contains("支付宝"));
		// Six rows, matching positions 0 to 5 used by the other tests.
		assertEquals(6, find(home.getWindow().getDecorView(), ListView.class).getCount());
	}

	@Test
	public void cardFormChecksEachField() {
		ThCardPay card = openCardForm(openPayHome());
		Spinner kind = card.spgame;
		assertEquals("骏网一卡通", kind.getSelectedItem());
		EditText number = card.etcard;
		EditText password = card.etpwd;
		// Each row is spinner position, card number, password and the expected toast. Rows fix one
		// field at a time, so each hits the next check; for example "123456" with "drop99" passes
		// the number checks and stops at the password danger check.
		String[][] cases = { { "0", "", "", "请选择游戏卡" }, { "1", "", "", "卡号不能为空" }, { "1", "卡号12", "", "卡号不支持中文和特殊字符" },
				{ "1", "select1", "", "卡号存在危险字符" }, { "1", "123456", "", "密码不能为空" }, { "1", "123456", "密码", "密码不支持中文和特殊字符" },
				{ "1", "123456", "drop99", "密码存在危险字符" } };
		for (String[] c : cases) {
			kind.setSelection(Integer.parseInt(c[0]));
			number.setText(c[1]);
			password.setText(c[2]);
			card.findViewById(1).performClick();
			until(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
		}
		assertTrue(!card.isFinishing());
	}

	@Test
	public void cardPaymentEndsInFailWithServersMessage() {
		PayHome home = openPayHome();
		ThCardPay card = openCardForm(home);
		card.etcard.setText("12345678");
		card.etpwd.setText("abcd1234");
		card.findViewById(1).performClick();
		// The card result goes to PayHome first and PayHome's result to the sample, in the order
		// the screens were stacked.
		deliver(home, card);
		deliver(main, home);
		String message = latestDialogMessage();
		assertTrue(message, message.contains("支付结果:fail") && message.contains("卡号或密码错误") && message.contains("骏网一卡通"));
		openPayHome();
		assertEquals("giveup", PayHome.backcode);
	}

	@Test
	public void weChatNotInstalledAndH5WeChatRefusedEndInFail() {
		PayHome home = openPayHome();
		tapChannel(home, 2);
		deliver(main, home);
		String message = latestDialogMessage();
		assertTrue(message, message.contains("支付结果:fail") && message.contains("支付方式:wxpay") && message.contains("当前手机未安装微信或版本太低"));
		home = openPayHome();
		tapChannel(home, 4);
		deliver(main, home);
		message = latestDialogMessage();
		assertTrue(message, message.contains("支付结果:fail") && message.contains("提交参数异常"));
		assertEquals("the server's refusal, not a failed submission", "fail", PayHome.backcode);
	}

	@Test
	public void returnFromH5PageIsNotReportedAsPaid() {
		PayHome home = openPayHome();
		// Starts a view intent under request code 1511 and answers it with RESULT_CANCELED and no
		// data, as a closed external page would.
		Intent page = new Intent(Intent.ACTION_VIEW, Uri.parse("http://pay.example/h5"));
		home.startActivityForResult(page, 1511);
		shadowOf(home).receiveResult(page, Activity.RESULT_CANCELED, null);
		deliver(main, home);
		assertTrue(latestDialogMessage(), latestDialogMessage().contains("支付结果:giveup") && latestDialogMessage().contains("支付方式:weixin"));
	}

	@Test
	public void cardFormOpensWhenCardKindsDoNotLoad() {
		PayHome home = openPayHome();
		tapChannel(home, 5);
		// Takes the intent PayHome would start instead of starting it, so its extras can be
		// changed first.
		Intent form = shadowOf(home).getNextStartedActivity();
		// Cloned so the original extra array is not changed in place.
		String[] info = form.getStringArrayExtra("cardinfo").clone();
		// An unknown first entry makes the card kinds fail to load, and the form must still open
		// with only the placeholder.
		info[0] = "NO_SUCH_CORP";
		ThCardPay card = Robolectric.buildActivity(ThCardPay.class, form.putExtra("cardinfo", info)).setup().get();
		settle();
		assertEquals("请选择游戏卡", card.spgame.getSelectedItem());
		card.findViewById(1).performClick();
		until(() -> "请选择游戏卡".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void alipayAndUnionPayReportNotPaid() {
		PayHome home = openPayHome();
		tapChannel(home, 0);
		deliver(main, home);
		assertTrue(latestDialogMessage().contains("支付方式:Alipay"));
		assertTrue(!latestDialogMessage().contains("支付结果:success"));
		home = openPayHome();
		tapChannel(home, 1);
		deliver(main, home);
		assertTrue(latestDialogMessage().contains("支付结果:fail") && latestDialogMessage().contains("银联支付暂不可用"));
	}

	@Test
	public void backFromCardFormAsksBeforeGivingUp() {
		PayHome home = openPayHome();
		ThCardPay card = openCardForm(home);
		// Back shows a confirmation instead of finishing; the positive button then ends with the
		// cancel message.
		card.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您确定要取消操作吗", shadowOf(ask).getMessage().toString());
		assertTrue(!card.isFinishing());
		ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		deliver(home, card);
		deliver(main, home);
		assertTrue(latestDialogMessage().contains("用户取消操作"));
	}
}
