/*
 * Builds one single-line TextView row per announcement inside a LinearLayout, rebuilding every row
 * on each updateData call. Tapping a row passes that row's index to the listener's onMsg.
 */
package com.syridor.lqdb.app.adapter.holder;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.bean.MsgBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页公告，一条一行；点击 onMsg(位置)
 */
public class MessageViewHolder extends HomeViewHolder {
	public List<MsgBean> msgData = new ArrayList<MsgBean>();
	private LinearLayout layout_msg;

	public MessageViewHolder(View view) {
		super(view);
		layout_msg = (LinearLayout) view.findViewById(R.id.layout_msg);
	}

	public void updateData(List<MsgBean> msgs) {
		msgData = msgs;
		// Drops the rows from the previous bind, so repeated updates never stack duplicate rows.
		layout_msg.removeAllViews();
		for (int i = 0; i < msgData.size(); i++) {
			// Copied to a final local so each click handler keeps its own index; the third row
			// reports 2.
			final int position = i;
			TextView msg = new TextView(mView.getContext());
			msg.setTextColor(mView.getResources().getColor(R.color.txt_black));
			msg.setPadding(0, 6, 0, 6);
			msg.setSingleLine(true);
			msg.setText(msgData.get(i).getTitle());
			msg.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					mListener.onMsg(position);
				}
			});
			layout_msg.addView(msg);
		}
	}
}
