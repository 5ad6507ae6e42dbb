/*
 * Renders HomeF's Card rows using resources from the resource APK. Each row shows the drawable
 * named by the card's id, the card's name, a fixed right-arrow image and a pressed-state
 * background. Widget lookups happen once per inflated view, through a ViewHolder stored as the
 * view's tag.
 */
package com.valnoza.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Card;

import java.util.ArrayList;

public class MyAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	private String name = "";
	private ArrayList<Card> cardList = new ArrayList<Card>();
	private ReflectResource reflectResource;
	public MyAdapter(Context context,String name,ArrayList<Card> cardList,ReflectResource reflectResource) {
		super();
		this.name = name;
		this.context = context;
		// Keeps the caller's list rather than a copy, replacing the empty initial list, so HomeF's
		// clear and refill of the same list are what the adapter reads.
		this.cardList = cardList;
		mInflater = LayoutInflater.from(context);
		this.reflectResource = reflectResource;
	}
	@Override
	public int getCount() {
		return cardList.size();
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the Card, so callers must index the list themselves.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Only newly inflated views are searched for widgets; recycled views reuse the holder's
		// references.
		if (convertView == null) {
			convertView = reflectResource.getResApkLayoutView(context, name);
			holder = new ViewHolder();
			holder.iv = (ImageView) reflectResource.getResApkWidgetView(convertView, "home_grid_item_iv");
			holder.tv = (TextView) reflectResource.getResApkWidgetView(convertView, "home_grid_item_tv");
			holder.imgRight  = (ImageView) reflectResource.getResApkWidgetView(convertView, "imgRight");
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The card id is used directly as a drawable name.
		holder.iv.setImageDrawable(reflectResource.getResApkDrawable(cardList.get(position).getId()));
		holder.tv.setText(cardList.get(position).getName());
		holder.imgRight.setImageDrawable(reflectResource.getResApkDrawable("listview_item_right"));
		// A new StateListDrawable is built on every bind, recycled rows included.
		convertView.setBackgroundDrawable(generateDrawable());
		return convertView;
	}

	private Drawable generateDrawable() {
		StateListDrawable d = new StateListDrawable();
		Drawable normal = reflectResource.getResApkDrawable("valnoza_item_click_normal");
		Drawable pressed = reflectResource.getResApkDrawable("valnoza_item_click_pressed");
		// The negated attribute matches any state that is not pressed, so exactly one of the two
		// entries applies at any time.
		d.addState(new int[]{-android.R.attr.state_pressed}, normal);//默认
		d.addState(new int[]{android.R.attr.state_pressed}, pressed);//按下
		return d;
	}
	// 按名称和类型查找本应用的资源 id
	private int getID(String name, String type) {
		return context.getResources().getIdentifier(name, type,context.getPackageName());
	}
}
