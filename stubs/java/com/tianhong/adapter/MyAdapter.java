package com.tianhong.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * Stand-in for the pay vendor's channel list (com.tianhong.adapter.MyAdapter): one row per
 * channel, whose id is the channel's index (0 Alipay, 1 UnionPay, 2 WeChat, 3 game card,
 * 4 H5 WeChat, 5 prepaid card); a closed channel ("false") is greyed.
 */
public class MyAdapter extends BaseAdapter {
	private static final String[] NAMES = { "支付宝", "银联支付", "微信支付", "游戏点卡", "微信H5支付", "充值卡" };
	private final Context context;
	private final String[] codes;

	public MyAdapter(Context context, String alipay, String upmp, String thcard, String game, String wx, String h5wx) {
		this.context = context;
		this.codes = new String[] { alipay, upmp, wx, game, h5wx, thcard };
	}

	@Override
	public int getCount() {
		return NAMES.length;
	}

	@Override
	public Object getItem(int position) {
		return codes[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		tv.setPadding(20, 30, 20, 30);
		tv.setTextSize(16);
		tv.setText(NAMES[position]);
		tv.setTextColor("false".equals(codes[position]) ? Color.GRAY : Color.BLACK);
		return tv;
	}
}
