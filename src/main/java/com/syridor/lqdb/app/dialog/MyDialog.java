/*
 * Shows a prompt dialog with a hint line, a message, an optional image, and either a single OK
 * button or a left/right button pair. All three buttons start out dismissing the dialog. The
 * set...ClickListener methods replace that handler, so a replacement must call dismiss() to close
 * the dialog. setBtns and setTwoBtnOut each hide the other button layout, so whichever is called
 * last decides which buttons show.
 */
package com.syridor.lqdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.syridor.lqdb.app.R;

/**
 * @Description: 提示对话框，一个按钮（setBtns）或两个按钮（setTwoBtnOut，左确定、右取消）
 */
public class MyDialog extends Dialog {
	private TextView tishi;
	private TextView msg;
	private ImageView image;
	private TextView btnOk;
	private View layoutTwo;
	private TextView btnLeft;
	private TextView btnRight;

	public MyDialog(Context context) {
		super(context);
		// Must precede setContentView, or the window rejects the feature request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_my);
		tishi = (TextView) findViewById(R.id.dialog_tishi);
		msg = (TextView) findViewById(R.id.dialog_msg);
		image = (ImageView) findViewById(R.id.dialog_img);
		btnOk = (TextView) findViewById(R.id.dialog_ok);
		layoutTwo = findViewById(R.id.dialog_two_btn);
		btnLeft = (TextView) findViewById(R.id.dialog_left);
		btnRight = (TextView) findViewById(R.id.dialog_right);
		// One shared listener is the default for all three buttons until a caller overrides it.
		View.OnClickListener dismiss = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		};
		btnOk.setOnClickListener(dismiss);
		btnLeft.setOnClickListener(dismiss);
		btnRight.setOnClickListener(dismiss);
	}

	public void setBtns(String text) {
		layoutTwo.setVisibility(View.GONE);
		btnOk.setVisibility(View.VISIBLE);
		btnOk.setText(text);
	}

	public void setMsg(String text) {
		msg.setText(text);
	}

	public void setOnOkClickListener(View.OnClickListener l) {
		btnOk.setOnClickListener(l);
	}

	public void setTwoBtnOut() {
		btnOk.setVisibility(View.GONE);
		layoutTwo.setVisibility(View.VISIBLE);
	}

	public void setLeftOnOkClickListener(View.OnClickListener l) {
		btnLeft.setOnClickListener(l);
	}

	public void setRightOnOkClickListener(View.OnClickListener l) {
		btnRight.setOnClickListener(l);
	}

	/**
	 * Applies one flag to both back-key cancel and outside-touch cancel; false leaves the buttons
	 * as the only way to close the dialog.
	 */
	public void setMylogCancelable(boolean cancelable) {
		setCancelable(cancelable);
		setCanceledOnTouchOutside(cancelable);
	}

	public void setTishiGone() {
		tishi.setVisibility(View.GONE);
	}

	public void setImage(int resId) {
		image.setVisibility(View.VISIBLE);
		image.setImageResource(resId);
	}
}
