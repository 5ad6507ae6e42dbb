/*
 * Drives the 我的 tab and the screens it opens under Robolectric, then checks both what each screen
 * shows and the rows ShopServer holds for seed user 1 (tables users, sms, wins, jiang,
 * jiang_number). mineTab sets the static login in MyApp and builds MainActivity on that tab.
 * Robolectric only records the intents an activity starts, so open and started build each next
 * screen by hand, and returnResult hands a finished screen's result back to the screen that opened
 * it. Edit screens are filled with type and submitted through save, which clicks Nav_right and
 * then waits on a condition the caller passes in.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.user.AddressManagerInfoActivity;
import com.syridor.lqdb.app.activity.user.ChooseAddressActivity;
import com.syridor.lqdb.app.activity.user.LotteryActivity;
import com.syridor.lqdb.app.activity.user.WinningInfoMobileActivity;
import com.syridor.lqdb.app.activity.user.WinningRecordActivity;
import com.syridor.lqdb.app.activity.user.adapter.WinningRecordAdapter;
import com.syridor.lqdb.app.activity.user.bean.WinningRecordBean;
import com.syridor.lqdb.app.dialog.CameraAlbumDialog;
import com.syridor.lqdb.app.dialog.MyDialog;
import com.syridor.lqdb.app.dialog.WinningDialog;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;

/** The 我的 tab and the screens it leads to, against the stand-in server (seed user 1). */
public class MineTabTest extends AppTest {

	/**
	 * MyApp.uid and MyApp.code are set before the activity is built, so the tab loads with this
	 * login; a code the server does not accept is how lostLoginLeadsToLoginScreen loses the login.
	 */
	private static Activity mineTab(String code) {
		MyApp.uid = "1";
		MyApp.code = code;
		Activity main = Robolectric.buildActivity(MainActivity.class, new Intent(app(), MainActivity.class).putExtra("KEY_ACTION", 4))
				.setup().get();
		// The condition holds either when the profile name has arrived or when uid was cleared, so
		// the helper also returns for a stale code, where tv_name stays empty.
		until(() -> MyApp.uid == null || text(main, R.id.tv_name).length() > 0);
		settle();
		return main;
	}

	/** Taps the view, then opens the activity it started. */
	private static ActivityController<? extends Activity> open(Activity from, int id) {
		// The click only records an intent; started turns that intent into a running activity.
		from.findViewById(id).performClick();
		return started(from);
	}

	/** Opens the activity that the given one started last. */
	private static ActivityController<? extends Activity> started(Activity from) {
		// getNextStartedActivity takes the intent off the queue, so it can be read only once per
		// start; a second call for the same click returns null and the next line fails on it. Use
		// peekNextStartedActivity to look without taking it, as winGetsAddressChosenAndSaved does.
		Intent intent = shadowOf(from).getNextStartedActivity();
		try {
			// The class is loaded from the intent's component name and built with that same
			// intent, so its extras reach the new screen; setup runs create, start and resume.
			ActivityController<? extends Activity> c = Robolectric
					.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
			settle();
			return c;
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static String text(Object o, int id) {
		// Dialog and Activity share no findViewById supertype, so the lookup branches on type; any
		// other object fails the Activity cast.
		View v = o instanceof Dialog ? ((Dialog) o).findViewById(id) : ((Activity) o).findViewById(id);
		return ((TextView) v).getText().toString();
	}

	/**
	 * Nav_right is the save action on every edit screen these tests use; done decides when the
	 * save has taken effect, either the screen finishing or an expected toast.
	 */
	private static void save(Activity a, BooleanSupplier done) {
		a.findViewById(R.id.Nav_right).performClick();
		until(done);
	}

	/**
	 * Only the latest toast is compared, so any newer toast hides an earlier match.
	 */
	private static BooleanSupplier toast(String text) {
		return () -> text.equals(ShadowToast.getTextOfLatestToast());
	}

	/**
	 * The JsonObject returned is the live row inside ShopServer.db, which is why the tests read
	 * server state through it after a save.
	 */
	private static JsonObject row(String table, String id) {
		return ShopServer.find(table, "id", id);
	}

	/** Hands the result of the finished screen back to the one that opened it. */
	private static void returnResult(Activity from, Activity opened) {
		// A result exists only after finish, so a screen that is still open fails here before any
		// result is delivered.
		assertTrue(opened.isFinishing());
		Intent request = new Intent(app(), opened.getClass());
		// The result code and data are read from the finished screen's shadow and delivered to the
		// opener as if its request for that class had returned.
		shadowOf(from).receiveResult(request, shadowOf(opened).getResultCode(), shadowOf(opened).getResultIntent());
	}

	@Test
	public void profileChangesNicknameAndPhone() {
		Activity main = mineTab("c1a2b3");
		// The seed user starts as 夺宝达人 with a balance of 100.00 元.
		assertTrue(texts(main).contains("夺宝达人\n余额：100.00元"));
		Activity info = open(main, R.id.tv_personal).get();
		// The profile screen fills in its fields after it is shown, so the test waits for the seed
		// phone number.
		until(() -> text(info, R.id.tv_phone).equals("13800000001"));

		Activity nick = open(info, R.id.layout_nickname).get();
		type(nick, R.id.et_nickname, "幸运星");
		// Saving a nickname finishes the screen; returnResult is what refreshes tv_nickname on the
		// profile screen.
		save(nick, nick::isFinishing);
		returnResult(info, nick);
		assertEquals("幸运星", text(info, R.id.tv_nickname));

		Activity phone = open(info, R.id.layout_phone).get();
		type(phone, R.id.et_phone_number, "13912345678");
		// The code button disables itself once a code has gone out, which also means the sms row
		// now exists.
		phone.findViewById(R.id.tv_get_security_code).performClick();
		until(() -> !phone.findViewById(R.id.tv_get_security_code).isEnabled());
		// The sms table starts empty (phoneChangeRules asserts a size of 0), so row 0 is the code
		// just sent.
		JsonElement sms = ShopServer.db.getAsJsonArray("sms").get(0);
		type(phone, R.id.et_security_code, sms.getAsJsonObject().get("code").getAsString());
		save(phone, phone::isFinishing);
		returnResult(info, phone);
		assertEquals("13912345678", text(info, R.id.tv_phone));
		assertEquals("13912345678", ShopServer.find("users", "uid", "1").get("mobile").getAsString());
		// A freshly built tab reads the profile from ShopServer again, which shows the nickname
		// was stored there and not only on screen.
		assertTrue(texts(mineTab("c1a2b3")).contains("幸运星"));
	}

	@Test
	public void phoneChangeRules() {
		Activity info = open(mineTab("c1a2b3"), R.id.tv_personal).get();
		Activity phone = open(info, R.id.layout_phone).get();
		// Entering the number already on the account opens a CameraAlbumDialog instead of sending
		// a code, and its cancel button closes it.
		type(phone, R.id.et_phone_number, "13800000001");
		phone.findViewById(R.id.tv_get_security_code).performClick();
		Dialog same = ShadowDialog.getLatestDialog();
		assertTrue(same instanceof CameraAlbumDialog && same.isShowing());
		same.findViewById(R.id.dialog_camera_cancel).performClick();
		assertFalse(same.isShowing());

		// A number starting with 2 is rejected on the device with a toast, and the empty sms table
		// shows no request reached the server.
		type(phone, R.id.et_phone_number, "2391234567");
		phone.findViewById(R.id.tv_get_security_code).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertEquals(0, ShopServer.db.getAsJsonArray("sms").size());

		// 13800000002 belongs to another seed user: the server refuses it and the button stays
		// enabled, because no code was sent.
		type(phone, R.id.et_phone_number, "13800000002");
		phone.findViewById(R.id.tv_get_security_code).performClick();
		until(toast("该手机号码已被使用"));
		assertTrue(phone.findViewById(R.id.tv_get_security_code).isEnabled());

		type(phone, R.id.et_phone_number, "13912345678");
		phone.findViewById(R.id.tv_get_security_code).performClick();
		until(toast("验证码已发送"));
		// A wrong code leaves the screen open, showing only a toast.
		type(phone, R.id.et_security_code, "wrong");
		save(phone, toast("验证码错误"));
		assertFalse(phone.isFinishing());
	}

	/**
	 * Redeems one code from a new red packet screen and returns the message the user ends up
	 * seeing. A code that is blank after trimming gets only a toast and no dialog, so that toast
	 * text is returned. Any other code goes through a confirm dialog and then a result dialog
	 * whose OK button finishes the screen, so each call has to open the screen again from main.
	 */
	private static String exchange(Activity main, String code) {
		Activity red = open(main, R.id.tv_redpacket).get();
		type(red, R.id.et_exchange_code, code);
		red.findViewById(R.id.tv_exchange_now).performClick();
		if (code.trim().isEmpty()) {
			return ShadowToast.getTextOfLatestToast();
		}
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("您确定要兑换红包吗？", text(confirm, R.id.dialog_msg));
		confirm.findViewById(R.id.dialog_left).performClick();
		// The result dialog is also a MyDialog, so it is told apart from the confirm dialog by
		// identity.
		until(() -> ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog() != confirm);
		Dialog result = ShadowDialog.getLatestDialog();
		result.findViewById(R.id.dialog_ok).performClick();
		// The screen closes after every server reply, whether the code worked or not.
		assertTrue(red.isFinishing());
		return text(result, R.id.dialog_msg);
	}

	@Test
	public void redPacketCodeWorksOnce() {
		Activity main = mineTab("c1a2b3");
		assertEquals("请输入兑换码", exchange(main, "  "));
		// HB20240001 adds a 5.00 元 red packet the first time and is refused on the second try; HB0
		// has no row at all.
		assertEquals("兑换成功，获得5.00元红包", exchange(main, "HB20240001"));
		assertEquals("该兑换码已被使用", exchange(main, "HB20240001"));
		assertEquals("兑换码不存在", exchange(main, "HB0"));
	}

	/** Lets the wheel turn until the lottery screen's dialog shows. */
	private static boolean lotteryDialog() {
		// Each check moves the main looper's clock forward 500 ms so the spin animation can
		// finish; the check passes once a MyDialog is showing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
		return ShadowDialog.getLatestDialog() instanceof MyDialog && ShadowDialog.getLatestDialog().isShowing();
	}

	@Test
	public void wheelSpendsChanceAndShowsPrize() throws Exception {
		Activity lottery = open(mineTab("c1a2b3"), R.id.tv_lottery).get();
		// The seed user has 3 draw chances.
		until(() -> text(lottery, R.id.tv_opportunity).equals("3"));
		String rules = shadowOf((android.webkit.WebView) lottery.findViewById(R.id.webview_rule)).getLastLoadedUrl();
		assertEquals("http://m.shop.example/?/app/home/jiang_guize", rules);
		// the rule page is a web page with the rules
		HttpURLConnection page = (HttpURLConnection) new URL(rules).openConnection();
		assertTrue(page.getContentType().startsWith("text/html"));
		assertTrue(new String(page.getInputStream().readAllBytes(), StandardCharsets.UTF_8).contains("充值即可获得抽奖机会"));
		ViewGroup wheel = lottery.findViewById(R.id.lotteryView);
		// Child 1 of lotteryView is the button that starts a spin, and child 0 is the disc whose
		// final rotation is checked below.
		View cursor = wheel.getChildAt(1);
		cursor.performClick();
		assertFalse("no second draw while spinning", cursor.isEnabled());
		until(MineTabTest::lotteryDialog);
		// The prize is worked out from the balance: the new money minus the starting 100,
		// truncated to int, is matched against the money column of jiang. For example, a balance
		// of 105.00 gives 5, which selects the jiang row whose money is "5".
		double won = Double.parseDouble(ShopServer.find("users", "uid", "1").get("money").getAsString()) - 100;
		JsonObject prize = ShopServer.find("jiang", "money", String.valueOf((int) won));
		// There is one expected end angle for each jp_id from 1 to 7, indexed by jp_id - 1; for
		// example, jp_id 1 must stop at 3213 degrees.
		float[] angles = { 3213, 3162, 3468, 3417, 3366, 3315, 3264 };
		assertEquals(angles[prize.get("jp_id").getAsInt() - 1], wheel.getChildAt(0).getRotation(), 0.01);
		Dialog result = ShadowDialog.getLatestDialog();
		assertTrue(text(result, R.id.dialog_msg).contains(prize.get("title").getAsString()));
		// A spin uses one chance, taking the count from 3 to 2.
		until(() -> text(lottery, R.id.tv_opportunity).equals("2"));
		result.findViewById(R.id.dialog_ok).performClick();
		assertTrue(cursor.isEnabled());

		// Editing the live jiang_number row leaves the user with no chances, so the next spin ends
		// in the no-chances dialog, and the button is enabled again after it.
		ShopServer.find("jiang_number", "uid", "1").addProperty("number", "0");
		cursor.performClick();
		until(MineTabTest::lotteryDialog);
		Dialog none = ShadowDialog.getLatestDialog();
		assertEquals("您的抽奖次数已用完，充值可获得抽奖机会", text(none, R.id.dialog_msg));
		none.findViewById(R.id.dialog_ok).performClick();
		assertTrue(cursor.isEnabled());
	}

	@Test
	public void winGetsAddressChosenAndSaved() {
		// The seed user's records include a win on issue 2 (蓝牙耳机) that is still waiting for an
		// address.
		Activity records = open(mineTab("c1a2b3"), R.id.tv_winning).get();
		until(() -> texts(records).contains("蓝牙耳机\n参与期号：2\n总需：20人次\n幸运号码：\n10000017"));
		assertTrue(texts(records).contains("请确认收货地址"));
		ListView list = records.findViewById(R.id.xlistview);
		// Position 1 is the 蓝牙耳机 win that asks for an address.
		list.performItemClick(null, 1, 0);
		Intent intent = shadowOf(records).peekNextStartedActivity();
		// The extras are joined into one string, so a single assertion checks the win id 301,
		// status 1 and product 102.
		assertEquals("301|1|102", intent.getStringExtra("ID") + "|" + intent.getStringExtra("STATUS") + "|" + intent.getStringExtra("SHOPID"));
		// peekNextStartedActivity above left the intent queued, so started can still take it.
		ActivityController<? extends Activity> choose = started(records);
		assertTrue(choose.get() instanceof ChooseAddressActivity);
		until(() -> choose.get().findViewById(R.id.ll_add_address).getVisibility() == View.VISIBLE);

		Activity form = open(choose.get(), R.id.ll_add_address).get();
		assertTrue(form instanceof AddressManagerInfoActivity);
		type(form, R.id.et_name, "张三");
		type(form, R.id.et_mobile, "13900000000");
		type(form, R.id.et_jiedao, "人民路1号");
		save(form, form::isFinishing);
		// Pausing and resuming makes the chooser load its address list again, so the address just
		// saved appears.
		choose.pause().resume();
		ListView sites = choose.get().findViewById(R.id.listview);
		until(() -> sites.getAdapter().getCount() == 1);
		choose.get().findViewById(R.id.tv_info_img).performClick();
		// tv_info_img starts a screen with NEW_ADDRESS "2"; taking that intent here keeps it from
		// being mistaken for a later start.
		assertEquals("2", shadowOf(choose.get()).getNextStartedActivity().getStringExtra("NEW_ADDRESS"));
		sites.performItemClick(null, 0, 0);
		Dialog confirm = ShadowDialog.getLatestDialog();
		assertEquals("确定选择该收货信息？", text(confirm, R.id.dialog_msg));
		confirm.findViewById(R.id.dialog_left).performClick();
		until(choose.get()::isFinishing);
		// After the user confirms, win 301 is stored with isget 0 and the chosen name and street.
		assertEquals("0|张三|人民路1号", row("wins", "301").get("isget").getAsString() + "|"
				+ row("wins", "301").get("shouhuoren").getAsString() + "|" + row("wins", "301").get("dizhi").getAsString());
	}

	@Test
	public void recycledWinRowShowsItsOwnSignAndMark() {
		// The first bean has isget "1" and a yunjiage price; the second has neither, which is the
		// case the existing comment describes.
		List<WinningRecordBean> wins = new Gson().fromJson("[{\"time\": \"\", \"isget\": \"1\", \"yunjiage\": \"10\"}, {\"time\": \"\"}]",
				new TypeToken<List<WinningRecordBean>>() {
				}.getType());
		// The adapter can build rows without any parent list, so a null parent is passed.
		WinningRecordAdapter adapter = new WinningRecordAdapter(wins, app());
		View row = adapter.getView(0, null, null);
		assertEquals(View.GONE, row.findViewById(R.id.layout_lookNum).getVisibility());
		assertEquals(View.VISIBLE, row.findViewById(R.id.img_mark).getVisibility());
		// another user's win has no sign state and no price: its numbers can be looked at, and no mark
		assertEquals(row, adapter.getView(1, row, null));
		assertEquals(View.VISIBLE, row.findViewById(R.id.layout_lookNum).getVisibility());
		assertEquals(View.GONE, row.findViewById(R.id.img_mark).getVisibility());
	}

	@Test
	public void phoneWinSavesTopUpNumberAndEditsIt() {
		Activity records = open(mineTab("c1a2b3"), R.id.tv_winning).get();
		ListView list = records.findViewById(R.id.xlistview);
		// The seed user has 5 win rows.
		until(() -> list.getAdapter().getCount() == 5);
		// The row at position 3 starts its screen with STATUS "3"; that intent is taken off the
		// queue so started below gets the next one.
		list.performItemClick(null, 3, 0);
		assertEquals("3", shadowOf(records).getNextStartedActivity().getStringExtra("STATUS"));
		// Position 2 is the phone top-up win 302, whose add button opens WinningInfoMobileActivity
		// instead of the address form.
		list.performItemClick(null, 2, 0);
		ActivityController<? extends Activity> choose = started(records);
		Activity form = open(choose.get(), R.id.ll_add_address).get();
		assertTrue(form instanceof WinningInfoMobileActivity);
		// A five-digit number is refused with a toast and the form stays open.
		type(form, R.id.et_mobile, "12345");
		save(form, toast("请输入正确的手机号码"));
		type(form, R.id.et_mobile, "13700000000");
		save(form, form::isFinishing);
		// Resuming makes the chooser reload, so the saved number shows up as its single entry.
		choose.pause().resume();
		ListView sites = choose.get().findViewById(R.id.listview);
		until(() -> sites.getAdapter().getCount() == 1);
		// A new row view is built straight from the adapter so that its edit button can be
		// clicked; the edit screen must open with the saved number already filled in.
		sites.getAdapter().getView(0, null, sites).findViewById(R.id.tv_edit).performClick();
		Activity edit = started(choose.get()).get();
		until(() -> text(edit, R.id.et_mobile).equals("13700000000"));
		sites.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_left).performClick();
		until(choose.get()::isFinishing);
		// Choosing the number stores it on win 302 as czmobile and sets isget to 0.
		assertEquals("0|13700000000", row("wins", "302").get("isget").getAsString() + "|" + row("wins", "302").get("czmobile").getAsString());
	}

	@Test
	public void newWinDialogOpensRecordsAndShares() {
		Activity main = mineTab("c1a2b3");
		// Opening the tab with a win the user has not been told about shows a WinningDialog for
		// it.
		until(() -> ShadowDialog.getLatestDialog() instanceof WinningDialog);
		Dialog win = ShadowDialog.getLatestDialog();
		assertTrue(win instanceof WinningDialog && win.isShowing());
		assertEquals("第2期|蓝牙耳机", text(win, R.id.winning_msg_title) + "|" + text(win, R.id.winning_msg));
		// The left button opens the win records screen, and the right one ends in an alert whose
		// message contains tuijian=1.
		win.findViewById(R.id.winning_left).performClick();
		assertTrue(next(main) instanceof WinningRecordActivity);
		win.findViewById(R.id.winning_right).performClick();
		until(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("tuijian=1"));
		// Opening the tab a second time shows no WinningDialog, because the server marks the win
		// as told.
		mineTab("c1a2b3");
		assertFalse("each win is told once", ShadowDialog.getLatestDialog() instanceof WinningDialog);
	}

	@Test
	public void lostLoginLeadsToLoginScreen() {
		// With the stale code the tab clears MyApp.uid, starts the login screen and shows the
		// logged-out layout.
		Activity main = mineTab("stale");
		assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".activity.LoginActivity"));
		assertNull(MyApp.uid);
		assertEquals(View.VISIBLE, main.findViewById(R.id.layout_logout).getVisibility());
		main.findViewById(R.id.tv_login).performClick();
		assertTrue(shadowOf(main).getNextStartedActivity().getComponent().getClassName().endsWith(".activity.LoginActivity"));

		// MyApp.code still holds "stale", so the lottery screen opened with uid 1 also ends by
		// finishing and sending the user to login.
		MyApp.uid = "1";
		Activity lottery = Robolectric.buildActivity(LotteryActivity.class, new Intent(app(), LotteryActivity.class)).setup().get();
		until(lottery::isFinishing);
		assertTrue(shadowOf(lottery).getNextStartedActivity().getComponent().getClassName().endsWith(".activity.LoginActivity"));
	}
}
