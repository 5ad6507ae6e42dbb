package com.syridor.lqdb.app.constants;

import android.content.Context;
import android.content.Intent;

import com.syridor.lqdb.app.activity.InnerWebActivity;
import com.syridor.lqdb.app.activity.MainActivity;
import com.syridor.lqdb.app.activity.SlideActivity;
import com.syridor.lqdb.app.activity.user.RechargeActivity;

/**
 * @Description: 各页面的 Intent。尚未加入构建的页面按类名打开，随其功能改为类。
 */
public class AppIntent {

	private static Intent byName(Context context, String className) {
		return new Intent().setClassName(context, "com.syridor.lqdb.app.activity." + className);
	}

	public static Intent getMainActivity(Context context) {
		return new Intent(context, MainActivity.class);
	}

	public static Intent getSlideActivity(Context context) {
		return new Intent(context, SlideActivity.class);
	}

	public static Intent getInnerWebActivity(Context context) {
		return new Intent(context, InnerWebActivity.class);
	}

	public static Intent getLoginActivity(Context context) {
		return byName(context, "LoginActivity");
	}

	public static Intent getRegPhoneActivity(Context context) {
		return byName(context, "RegPhoneActivity");
	}

	public static Intent getFindPwd1Activity(Context context) {
		return byName(context, "user.FindPwd1Activity");
	}

	public static Intent getFindPwd2Activity(Context context) {
		return byName(context, "user.FindPwd2Activity");
	}

	public static Intent getSearchActivity(Context context) {
		return byName(context, "home.SearchActivity");
	}

	public static Intent getSearchResultListActivity(Context context) {
		return byName(context, "home.SearchResultListActivity");
	}

	public static Intent getClassifyActivity(Context context) {
		return byName(context, "home.ClassifyActivity");
	}

	public static Intent getClassifyListActivity(Context context) {
		return byName(context, "home.ClassifyListActivity");
	}

	public static Intent getJoinOurActivity(Context context) {
		return byName(context, "home.JoinOurActivity");
	}

	public static Intent getBaskListActivity(Context context) {
		return byName(context, "home.BaskListActivity");
	}

	public static Intent getShopDetailsActivity(Context context) {
		return byName(context, "shop.ShopDetailsActivity");
	}

	public static Intent getCountActivity(Context context) {
		return byName(context, "shop.CountActivity");
	}

	public static Intent getUserCenterActivity(Context context) {
		return byName(context, "user.UserCenterActivity");
	}

	public static Intent getIndianaDetailsActivity(Context context) {
		return byName(context, "user.IndianaDetailsActivity");
	}

	public static Intent getPersonalInfoActivity(Context context) {
		return byName(context, "user.PersonalInfoActivity");
	}

	public static Intent getAddressManagerInfoActivity(Context context) {
		return byName(context, "user.AddressManagerInfoActivity");
	}

	public static Intent getWinningInfoMobileActivity(Context context) {
		return byName(context, "user.WinningInfoMobileActivity");
	}

	public static Intent getWinningInfoGameActivity(Context context) {
		return byName(context, "user.WinningInfoGameActivity");
	}

	public static Intent getWinningRecordActivity(Context context) {
		return byName(context, "user.WinningRecordActivity");
	}

	public static Intent getRechargeActivity(Context context) {
		return new Intent(context, RechargeActivity.class);
	}
}
