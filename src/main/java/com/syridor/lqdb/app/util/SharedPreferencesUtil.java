/*
 * Wraps one private preferences file that holds the login pair under UID and CODE, boolean flags,
 * and the cart. The cart is stored as a JSON string under CAR, with its key count under CAR_NUM.
 * It is changed by read-modify-write: writeCar reads the stored object, merges one entry and saves
 * it through saveCar, which keeps CAR_NUM equal to the number of keys.
 */
package com.syridor.lqdb.app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.syridor.lqdb.app.activity.user.bean.UserBean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 本地存储：登录用户、清单（购物车）
 */
public class SharedPreferencesUtil {
	private static final String NAME = "lqdb";

	/**
	 * Fetched on each call; every method reaches the same file through this name.
	 */
	private static SharedPreferences sp(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static String readString(Context context, String key) {
		// Returns null when the key was never written.
		return sp(context).getString(key, null);
	}

	public static int readInt(Context context, String key, int def) {
		return sp(context).getInt(key, def);
	}

	public static boolean readBoolean(Context context, String key, boolean def) {
		return sp(context).getBoolean(key, def);
	}

	public static void writeBoolean(Context context, String key, boolean value) {
		// commit writes synchronously on the calling thread, and its result is ignored.
		sp(context).edit().putBoolean(key, value).commit();
	}

	public static void writeUser(Context context, UserBean user) {
		sp(context).edit().putString("UID", user.getUid()).putString("CODE", user.getCode()).commit();
	}

	public static void clearUser(Context context) {
		sp(context).edit().remove("UID").remove("CODE").commit();
	}

	/**
	 * 清单 is kept as a JSON object: shop id -> {num, price}. Adding a shop already there adds
	 * to its number; CAR_NUM is the count of different shops.
	 */
	public static void writeCar(Context context, String shopId, String num, String price) {
		try {
			JSONObject car = readCar(context);
			JSONObject item = car.optJSONObject(shopId);
			// A missing or non-numeric num counts as 1. For example, num "3" for a shop already
			// holding 2 stores 5, and the new price replaces the old one.
			int n = TextUtil.toInt(num, 1);
			if (item != null) {
				n += item.optInt("num");
			}
			car.put(shopId, new JSONObject().put("num", n).put("price", price));
			saveCar(context, car);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	public static JSONObject readCar(Context context) {
		try {
			// A missing CAR yields an empty object, and so does stored text that does not parse,
			// so the next save overwrites it.
			return new JSONObject(sp(context).getString("CAR", "{}"));
		} catch (JSONException e) {
			return new JSONObject();
		}
	}

	public static void saveCar(Context context, JSONObject car) {
		sp(context).edit().putString("CAR", car.toString()).putInt("CAR_NUM", car.length()).commit();
	}
}
