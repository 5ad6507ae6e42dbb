/*
 * Adapts a list of Card objects to rows showing each card's name, using a row layout whose name is
 * passed in and loaded through ReflectResource.
 */
package com.valnoza.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnoza.sdk.core.ReflectResource;
import com.valnoza.sdk.entities.Card;

import java.util.ArrayList;

public class CreditAdapter extends BaseAdapter {
	private ArrayList<Card> cardList = new ArrayList<Card>();
	private LayoutInflater mInflater;
	private Context context;
    private String name = "";
	ReflectResource reflectResource;
	public CreditAdapter(Context context, String name, ArrayList<Card> cardList, ReflectResource reflectResource) {
		this.name = name;
		this.context = context;
		this.cardList = cardList;
		this.mInflater = LayoutInflater.from(context);
		this.reflectResource = reflectResource;
	}
	@Override
	public int getCount() {
		
		return cardList.size();
	}

	@Override
	public Object getItem(int arg0) {
		
		// Returns the position itself, not the Card at that position.
		return arg0;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call; the passed convertView is ignored and replaced.
		convertView = reflectResource.getResApkLayoutView(context, name);
		TextView tv = (TextView) reflectResource.getResApkWidgetView(convertView, "idcard_keyboard_item_tv");
		tv.setBackgroundDrawable(reflectResource.getResApkDrawable("zsht_btn_password_white"));
		tv.setText(cardList.get(position).getName());
		return convertView;
	}

}
