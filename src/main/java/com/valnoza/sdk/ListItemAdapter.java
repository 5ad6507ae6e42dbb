/*
 * Adapts an array of strings to list rows: for each row it inflates the layout named by name from
 * the resource APK and sets the row's item_tv text.
 */
package com.valnoza.sdk;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnoza.sdk.core.ReflectResource;

public class ListItemAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context context;
	String name = "";
	String[] netList = null;
	ReflectResource reflectResource;
	public ListItemAdapter(Context context, String name, String[] netList,ReflectResource reflectResource) {
		super();
		this.name = name;
		this.context = context;
		this.netList = netList;
		mInflater = LayoutInflater.from(context);
		this.reflectResource = reflectResource;
	}
	@Override
	public int getCount() {
		// netList must be non-null; its length is the row count.
		return netList.length;
	}
	@Override
	public Object getItem(int position) {
		// Returns the position, not the string.
		return position;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	// convertView is not reused, so each call inflates a fresh layout by name.
	View itemView = reflectResource.getResApkLayoutView(context, name);
	((TextView) reflectResource.getResApkWidgetView(itemView, "item_tv")).setText(netList[position]);
	return itemView;
}
}
