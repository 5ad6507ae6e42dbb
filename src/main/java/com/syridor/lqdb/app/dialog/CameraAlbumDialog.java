/*
 * Shows a title-less dialog with a message line and a cancel button that dismisses it.
 * setOnCancleClickListener replaces that dismiss handler rather than adding to it, so a caller's
 * handler must call dismiss() itself if the dialog should close.
 */
package com.syridor.lqdb.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.syridor.lqdb.app.R;

/**
 * @Description: 提示框：Phone() 提示新手机号码与当前号码相同，一个取消按钮
 */
public class CameraAlbumDialog extends Dialog {
	private TextView msg;
	private TextView btnCancel;

	public CameraAlbumDialog(Context context) {
		super(context);
		// Must run before setContentView, because Android rejects feature requests once content
		// has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_camera_album);
		msg = (TextView) findViewById(R.id.dialog_camera_msg);
		btnCancel = (TextView) findViewById(R.id.dialog_camera_cancel);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
			}
		});
	}

	public void Phone() {
		msg.setText("新手机号码与当前绑定的手机号码相同，请输入其他号码");
	}

	public void setOnCancleClickListener(View.OnClickListener l) {
		btnCancel.setOnClickListener(l);
	}
}
