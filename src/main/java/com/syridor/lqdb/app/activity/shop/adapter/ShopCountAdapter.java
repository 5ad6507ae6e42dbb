/*
 * Shows a single row with a countdown built from a target time and the latest server time. Each
 * setServerTime call stores the value and calls notifyDataSetChanged, so the list calls getView
 * again. getView inflates a fresh row and recomputes the remaining time. The row shows minutes,
 * seconds and hundredths under an hour, a wait message once the time has passed, and a fixed
 * message for an hour or more.
 */
package com.syridor.lqdb.app.activity.shop.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.syridor.lqdb.app.R;

public class ShopCountAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Multiplied by 100 in getView to compare with serverTime, so it must parse as an int.
	 */
	private String countTime;
	private int serverTime = 0;

	public ShopCountAdapter(Context context) {
		mContext = context;
	}
	
	public ShopCountAdapter(Context context,String time) {
		mContext = context;
		countTime = time;
	}
	
	 /**
	  * Kept as fields, but the under-an-hour branch assigns all three before they are read.
	  */
	 String minutesText = "00";
	 String secondsText = "00";
	 String hundredthsText = "00";
	public void setServerTime(int time) {
		serverTime = time;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return 1;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.adapter_shop_details_count, null);
		TextView shop_det_countTime = (TextView) view
				.findViewById(R.id.shop_det_countTime);
		

		 // 剩余时间，单位为百分之一秒
		 int  endtimes = Integer.parseInt(countTime) * 100 - serverTime;
		 
		 // A negative remainder shows the wait text; exactly 0 falls through to the next branch
		 // and displays 00:00:00.
		 if(endtimes < 0 ){
			shop_det_countTime.setText("请稍后...");
		 }else if(endtimes < 360000){
		 
			// 360000 is one hour in hundredths, so inside this branch days and hours are always 0
			// and minutes is just the minute part. For example, countTime "65" with serverTime 120
			// gives 6380: 1 minute, 3 seconds and 80 hundredths, shown as 01:03:80.
			StringBuffer sb = new StringBuffer();
			final int day = 24 * 60 * 60 * 100;
			final int hour = 60 * 60 * 100;
			final int minite = 60 * 100;
			final int second = 100;
			
			long days = endtimes / day;
			long hours = endtimes % day / hour + days * 24;
			long minutes = endtimes % day % hour / minite + days * 24 * 60;
			long seconds = endtimes % day % hour % minite / second;
			long hundredths = endtimes % day % hour % minite % second;
			if (days > 0 || hours - days * 24 > 0 || minutes - days * 24 * 60 > 0) {
				if(minutes- days * 24 * 60 > 9){
					sb.append(minutes- days * 24 * 60);
					minutesText = minutes- days * 24 * 60+":";
				}
				else {
					sb.append("0" + (minutes- days * 24 * 60));
					minutesText = "0" + (minutes- days * 24 * 60)+":";
					sb.append(":");
				}
			}
			else {
				minutesText = "00:";
			}

			if (seconds > 9){
				sb.append(seconds);
				secondsText = seconds + ":";
			}
			else {
				sb.append("0" + seconds); 
				secondsText = "0" + seconds +":";
			}
			sb.append(":");

			if(hundredths > 9){
				hundredthsText =  hundredths + "";
				sb.append(hundredths);
			}else{
				sb.append("0" + hundredths);
				hundredthsText = "0"+hundredths ;
			}
			// Only the three text fields reach the TextView, each zero-padded to two digits.
			shop_det_countTime.setText(minutesText + secondsText + hundredthsText);
		 }else{
			 shop_det_countTime.setText("时间大于一小时");
		 }
		return view;
	}

	 
}
