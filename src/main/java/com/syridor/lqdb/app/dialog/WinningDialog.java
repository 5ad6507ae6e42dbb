/*
 * Shows a prize notice using a caller-given theme, with a hint line, title, message and image;
 * each text is set together with its colour. No button has a default handler.
 * setLeftOnOkClickListener and setRightOnOkClickListener supply text, colour, background and
 * action, and a handler that should close the dialog must call dismiss() itself. setTwoBtnOut only
 * reveals the button row and never hides it again.
 */
package com.syridor.lqdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.syridor.lqdb.app.R;

/**
 * @Description: 中奖提示框：提示语、标题、内容、图片，两个按钮（setTwoBtnOut 后显示）
 */
public class WinningDialog extends Dialog {
	private TextView tishi;
	private TextView msgTitle;
	private TextView msg;
	private ImageView image;
	private View layoutTwo;
	private TextView btnLeft;
	private TextView btnRight;

	public WinningDialog(Context context, int theme) {
		super(context, theme);
		setContentView(R.layout.dialog_winning);
		tishi = (TextView) findViewById(R.id.winning_tishi);
		msgTitle = (TextView) findViewById(R.id.winning_msg_title);
		msg = (TextView) findViewById(R.id.winning_msg);
		image = (ImageView) findViewById(R.id.winning_img);
		layoutTwo = findViewById(R.id.winning_two_btn);
		btnLeft = (TextView) findViewById(R.id.winning_left);
		btnRight = (TextView) findViewById(R.id.winning_right);
	}

	public void setTishi(String text, int color) {
		setText(tishi, text, color);
	}

	public void setMsgTitle(String text, int color) {
		setText(msgTitle, text, color);
	}

	public void setMsg(String text, int color) {
		setText(msg, text, color);
	}

	public void setImage(int resId) {
		image.setImageResource(resId);
	}

	public void setTwoBtnOut() {
		layoutTwo.setVisibility(View.VISIBLE);
	}

	public void setLeftOnOkClickListener(String text, int color, int background, View.OnClickListener l) {
		setButton(btnLeft, text, color, background, l);
	}

	public void setRightOnOkClickListener(String text, int color, int background, View.OnClickListener l) {
		setButton(btnRight, text, color, background, l);
	}

	/**
	 * color is a colour resource id that is resolved through the dialog's Resources. A raw ARGB
	 * value passed here would fail that resource lookup and throw.
	 */
	private void setText(TextView view, String text, int color) {
		view.setText(text);
		view.setTextColor(getContext().getResources().getColor(color));
	}

	/**
	 * background is a drawable resource id, not a colour value. The text, background and listener
	 * are replaced together on each call.
	 */
	private void setButton(TextView button, String text, int color, int background, View.OnClickListener l) {
		setText(button, text, color);
		button.setBackgroundResource(background);
		button.setOnClickListener(l);
	}
}
