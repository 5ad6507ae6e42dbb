/*
 * Returns a new explicit Intent for one app screen from each call, built from the given Context
 * and the target class. No method adds extras or flags, so callers attach whatever the target
 * reads before starting it, and extras put on one Intent never reach another. The Context only
 * supplies the package. Starting one of these Intents from a Context that is not an Activity needs
 * FLAG_ACTIVITY_NEW_TASK, which none of these methods set.
 */
package com.syridor.lqdb.app.constants;

import android.content.Context;
import android.content.Intent;

import com.syridor.lqdb.app.activity.InnerWebActivity;
import com.syridor.lqdb.app.activity.LoginActivity;
import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.RegPhoneActivity;
import com.syridor.lqdb.app.activity.SlideActivity;
import com.syridor.lqdb.app.activity.home.BaskListActivity;
import com.syridor.lqdb.app.activity.home.ClassifyActivity;
import com.syridor.lqdb.app.activity.home.ClassifyListActivity;
import com.syridor.lqdb.app.activity.home.JoinOurActivity;
import com.syridor.lqdb.app.activity.home.SearchActivity;
import com.syridor.lqdb.app.activity.home.SearchResultListActivity;
import com.syridor.lqdb.app.activity.shop.CountActivity;
import com.syridor.lqdb.app.activity.shop.ShopDetailsActivity;
import com.syridor.lqdb.app.activity.user.AddressManagerInfoActivity;
import com.syridor.lqdb.app.activity.user.ChooseAddressActivity;
import com.syridor.lqdb.app.activity.user.ExchangeRedPaketActivity;
import com.syridor.lqdb.app.activity.user.FindPwd1Activity;
import com.syridor.lqdb.app.activity.user.FindPwd2Activity;
import com.syridor.lqdb.app.activity.user.IndianaDetailsActivity;
import com.syridor.lqdb.app.activity.user.LotteryActivity;
import com.syridor.lqdb.app.activity.user.ModifyNickNameActivity;
import com.syridor.lqdb.app.activity.user.ModifyPhoneNumberActivity;
import com.syridor.lqdb.app.activity.user.PersonalInfoActivity;
import com.syridor.lqdb.app.activity.user.RechargeActivity;
import com.syridor.lqdb.app.activity.user.UserCenterActivity;
import com.syridor.lqdb.app.activity.user.WinningInfoGameActivity;
import com.syridor.lqdb.app.activity.user.WinningInfoMobileActivity;
import com.syridor.lqdb.app.activity.user.WinningRecordActivity;

/**
 * @Description: 各页面的 Intent
 */
public class AppIntent {

	public static Intent getMainActivity(Context context) {
		return new Intent(context, MainActivity.class);
	}

	public static Intent getSlideActivity(Context context) {
		return new Intent(context, SlideActivity.class);
	}

	/**
	 * HomeFragment.openWeb puts KEY_TITLE and KEY_URL on this Intent before starting it, for both
	 * carousel ads and announcements.
	 */
	public static Intent getInnerWebActivity(Context context) {
		return new Intent(context, InnerWebActivity.class);
	}

	/**
	 * CarFragment starts this when checkout is tapped while MyApp.uid is null. It also starts it
	 * when a checkout reply has code 302, after the stored user has been cleared.
	 */
	public static Intent getLoginActivity(Context context) {
		return new Intent(context, LoginActivity.class);
	}

	public static Intent getRegPhoneActivity(Context context) {
		return new Intent(context, RegPhoneActivity.class);
	}

	public static Intent getFindPwd1Activity(Context context) {
		return new Intent(context, FindPwd1Activity.class);
	}

	public static Intent getFindPwd2Activity(Context context) {
		return new Intent(context, FindPwd2Activity.class);
	}

	public static Intent getSearchActivity(Context context) {
		return new Intent(context, SearchActivity.class);
	}

	public static Intent getSearchResultListActivity(Context context) {
		return new Intent(context, SearchResultListActivity.class);
	}

	/**
	 * HomeFragment starts this, with no extras, when the tapped category reports click state 0.
	 */
	public static Intent getClassifyActivity(Context context) {
		return new Intent(context, ClassifyActivity.class);
	}

	/**
	 * HomeFragment adds CLASSIFY_TITLE, CLASSIFY_CATE_ID and CLASSIFY_CATE_TYPE. The type is "3"
	 * for click state 3 and "1" for any other non-zero state.
	 */
	public static Intent getClassifyListActivity(Context context) {
		return new Intent(context, ClassifyListActivity.class);
	}

	public static Intent getJoinOurActivity(Context context) {
		return new Intent(context, JoinOurActivity.class);
	}

	public static Intent getBaskListActivity(Context context) {
		return new Intent(context, BaskListActivity.class);
	}

	/**
	 * HomeFragment adds SHOP_ID, the goods id taken from the tapped newest, recommended or list
	 * item.
	 */
	public static Intent getShopDetailsActivity(Context context) {
		return new Intent(context, ShopDetailsActivity.class);
	}

	public static Intent getCountActivity(Context context) {
		return new Intent(context, CountActivity.class);
	}

	public static Intent getUserCenterActivity(Context context) {
		return new Intent(context, UserCenterActivity.class);
	}

	public static Intent getIndianaDetailsActivity(Context context) {
		return new Intent(context, IndianaDetailsActivity.class);
	}

	public static Intent getPersonalInfoActivity(Context context) {
		return new Intent(context, PersonalInfoActivity.class);
	}

	public static Intent getModifyNickNameActivity(Context context) {
		return new Intent(context, ModifyNickNameActivity.class);
	}

	public static Intent getModifyPhoneNumberActivity(Context context) {
		return new Intent(context, ModifyPhoneNumberActivity.class);
	}

	public static Intent getChooseAddressActivity(Context context) {
		return new Intent(context, ChooseAddressActivity.class);
	}

	public static Intent getExchangeRedPaketActivity(Context context) {
		return new Intent(context, ExchangeRedPaketActivity.class);
	}

	public static Intent getLotteryActivity(Context context) {
		return new Intent(context, LotteryActivity.class);
	}

	public static Intent getAddressManagerInfoActivity(Context context) {
		return new Intent(context, AddressManagerInfoActivity.class);
	}

	public static Intent getWinningInfoMobileActivity(Context context) {
		return new Intent(context, WinningInfoMobileActivity.class);
	}

	public static Intent getWinningInfoGameActivity(Context context) {
		return new Intent(context, WinningInfoGameActivity.class);
	}

	public static Intent getWinningRecordActivity(Context context) {
		return new Intent(context, WinningRecordActivity.class);
	}

	public static Intent getRechargeActivity(Context context) {
		return new Intent(context, RechargeActivity.class);
	}
}
