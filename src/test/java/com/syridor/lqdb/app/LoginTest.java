/*
 * Runs the account screens against the test server: logging in, errors on the login screen, the
 * layout_qq login and its server switch, registering, and resetting a lost password. open() builds
 * whichever activity an intent names and then settles. type() fills a field, click() taps and then
 * settles, and toast() and until() wait for replies that settle() may not yet cover. logIn()
 * checks the intent to the main screen before building it, so each login through it is checked for
 * the same tab action and flags.
 */
package com.syridor.lqdb.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.syridor.lqdb.app.activity.LoginActivity;
import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.RegPhoneActivity;
import com.syridor.lqdb.app.activity.user.FindPwd1Activity;
import com.syridor.lqdb.app.activity.user.FindPwd2Activity;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.util.SharedPreferencesUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.ShopServer;
import stubs.ShopUser;

/** Log in (account and QQ), register, find a lost password. */
public class LoginTest extends AppTest {

	private static Activity open(Intent intent) {
		Activity a = Robolectric.buildActivity(classOf(intent), intent).setup().get();
		settle();
		return a;
	}

	/**
	 * Resolves the class named by the intent's component; an unknown name fails the test with an
	 * IllegalStateException.
	 */
	private static Class<? extends Activity> classOf(Intent intent) {
		try {
			return Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
	}

	private static Activity login() {
		return open(AppIntent.getLoginActivity(app()));
	}

	private static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
		settle();
	}

	/** Waits for the toast (settle() can return before a request has reached the server). */
	private static void toast(String text) {
		until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Logs in on the login screen; returns the main screen it opens. */
	private static Activity logIn(Activity login, String phone, String password) {
		type(login, R.id.login_name, phone);
		type(login, R.id.login_password, password);
		login.findViewById(R.id.login_login).performClick();
		// Peeks, so the intent stays queued for next(login) after the checks.
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		Intent intent = shadowOf(login).peekNextStartedActivity();
		// Action 4 makes the main screen select the user tab, as seedAccountLogsInToMyTab checks.
		assertEquals(4, intent.getIntExtra("KEY_ACTION", -1));
		// Compared with equals, so no other flag may be set.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, intent.getFlags());
		return next(login);
	}

	@Test
	public void seedAccountLogsInToMyTab() {
		Activity main = logIn(login(), "13800000001", "123456");
		assertTrue(main instanceof MainActivity);
		assertTrue(main.findViewById(R.id.tab_user).isSelected());
		toast("登录成功");
		assertEquals("1", MyApp.uid);
		assertEquals("c1a2b3", MyApp.code);
		assertEquals("1", SharedPreferencesUtil.readString(app(), "UID"));
		// The login is kept both in MyApp's static fields and in shared preferences under UID and
		// CODE.
		assertEquals("c1a2b3", SharedPreferencesUtil.readString(app(), "CODE"));
	}

	@Test
	public void emptyFieldsAndWrongPasswordShowTheirMessages() {
		Activity login = login();
		click(login, R.id.login_login);
		toast("请输入账号！");
		type(login, R.id.login_name, "13800000001");
		click(login, R.id.login_login);
		toast("请输入密码！");
		type(login, R.id.login_password, "000000");
		click(login, R.id.login_login);
		// The wrong password shows in a dialog's dialog_msg view, not in a toast, so the test
		// polls the latest dialog.
		until(() -> {
			TextView msg = ShadowDialog.getLatestDialog().findViewById(R.id.dialog_msg);
			return msg != null && "密码错误".equals(msg.getText().toString());
		});
		assertNull(MyApp.uid);
		// A failed login starts nothing and leaves the uid unset.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	@Test
	public void qqLoginLogsInStandInAccountWhenSwitchedOn() {
		Activity login = login();
		// Which login options appear follows the server's login_switch data: in the seed,
		// layout_qq is shown and the other two are hidden.
		assertEquals(View.VISIBLE, login.findViewById(R.id.layout_qq).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.layout_sina).getVisibility());
		assertEquals(View.GONE, login.findViewById(R.id.layout_wx).getVisibility());
		login.findViewById(R.id.iv_qq_login).performClick();
		until(() -> shadowOf(login).peekNextStartedActivity() != null);
		assertTrue(next(login) instanceof MainActivity);
		// The server stores the new user under its openid, and the app's uid and code must match
		// that record.
		JsonObject user = ShopServer.find("users", "openid", "QQ10001");
		assertEquals("QQ用户", user.get("username").getAsString());
		assertEquals("http://m.shop.example/img/12b7f5.png", user.get("img").getAsString());
		assertEquals(user.get("uid").getAsString(), MyApp.uid);
		assertEquals(user.get("code").getAsString(), MyApp.code);

		// Setting qqcode to 0 on the server hides the option on a login screen opened afterwards.
		ShopServer.db.getAsJsonObject("login_switch").addProperty("qqcode", "0");
		assertEquals(View.GONE, login().findViewById(R.id.layout_qq).getVisibility());
	}

	@Test
	public void registerThenLogInWithNewAccount() {
		Activity login = login();
		click(login, R.id.login_register);
		// Opening registration finishes the login screen, so after registering, a new login screen
		// is started from the registration screen.
		assertTrue(login.isFinishing());
		Activity reg = next(login);
		assertTrue(reg instanceof RegPhoneActivity);
		type(reg, R.id.reg_phone, "13900000003");
		click(reg, R.id.reg_getcode);
		toast("验证码已发送");
		// ShopUser.code gives the code that the test server accepts for that phone number.
		type(reg, R.id.reg_code, ShopUser.code("13900000003"));
		type(reg, R.id.reg_password, "abc123");
		type(reg, R.id.reg_nickname, "新用户");
		click(reg, R.id.reg_register);
		toast("注册成功");
		assertTrue(reg.isFinishing());
		Activity login2 = next(reg);
		assertTrue(login2 instanceof LoginActivity);
		logIn(login2, "13900000003", "abc123");
		assertEquals("新用户", ShopServer.find("users", "uid", MyApp.uid).get("username").getAsString());
	}

	@Test
	public void registerKeepsScreenOnMissingOrWrongCodeAndTakenPhone() {
		Activity reg = open(AppIntent.getRegPhoneActivity(app()));
		click(reg, R.id.reg_getcode);
		toast("请输入手机号码");
		type(reg, R.id.reg_phone, "13800000001");
		click(reg, R.id.reg_getcode);
		// 13800000001 belongs to a seed account, so asking for a code for it is refused.
		toast("该手机号已注册");
		type(reg, R.id.reg_phone, "13900000004");
		click(reg, R.id.reg_register);
		toast("请输入验证码");
		type(reg, R.id.reg_code, "000000");
		type(reg, R.id.reg_password, "abc123");
		click(reg, R.id.reg_register);
		toast("验证码错误");
		assertFalse(reg.isFinishing());
		// The refused registrations created no user for the number.
		assertNull(ShopServer.find("users", "mobile", "13900000004"));
	}

	@Test
	public void findPasswordThenLogInWithNewPassword() {
		Activity login = login();
		click(login, R.id.login_forget);
		Activity find1 = next(login);
		assertTrue(find1 instanceof FindPwd1Activity);
		assertTrue(((ImageView) find1.findViewById(R.id.findImg)).getDrawable() != null);
		type(find1, R.id.EditText_phone, "13800000002");
		click(find1, R.id.Btn_submit);
		// The first step finishes itself once the server knows the phone, and passes the phone on
		// as PHONE_NUMBER.
		until(find1::isFinishing);
		Activity find2 = next(find1);
		assertTrue(find2 instanceof FindPwd2Activity);
		assertEquals("13800000002", find2.getIntent().getStringExtra("PHONE_NUMBER"));
		type(find2, R.id.EditText_code, ShopUser.code("13800000002"));
		type(find2, R.id.EditText_pwd, "newpwd");
		type(find2, R.id.EditText_pwd2, "newpwd");
		click(find2, R.id.Btn_submit);
		toast("密码修改成功");
		assertTrue(find2.isFinishing());
		// The original login screen is still open. Its forget intent was already taken by
		// next(login), so logIn peeks the new one.
		assertTrue(logIn(login, "13800000002", "newpwd") instanceof MainActivity);
		assertEquals("2", MyApp.uid);
	}

	@Test
	public void findPasswordStopsOnUnknownPhoneMismatchOrWrongCode() {
		Activity find1 = open(AppIntent.getFindPwd1Activity(app()));
		click(find1, R.id.Btn_submit);
		toast("请输入手机号码");
		type(find1, R.id.EditText_phone, "13900000009");
		click(find1, R.id.Btn_submit);
		toast("该手机号未注册");
		assertNull(shadowOf(find1).getNextStartedActivity());
		click(find1, R.id.Btn_delPhone);
		assertEquals("", ((EditText) find1.findViewById(R.id.EditText_phone)).getText().toString());

		Activity find2 = open(AppIntent.getFindPwd2Activity(app()).putExtra("PHONE_NUMBER", "13800000002"));
		type(find2, R.id.EditText_code, "000000");
		type(find2, R.id.EditText_pwd, "newpwd");
		type(find2, R.id.EditText_pwd2, "newpwe");
		click(find2, R.id.Btn_submit);
		toast("两次输入的密码不一致");
		type(find2, R.id.EditText_pwd2, "newpwd");
		click(find2, R.id.Btn_submit);
		toast("验证码错误");
		assertFalse(find2.isFinishing());
		// The password keeps its seed value after both refusals.
		assertEquals("654321", ShopServer.find("users", "mobile", "13800000002").get("password").getAsString());
	}
}
