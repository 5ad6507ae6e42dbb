/*
 * Handles the first step of password recovery, where the user enters a phone number and submits
 * it. Two requests run in order on the same loading dialog. sendSMSfind checks the number, and
 * only its code 200 triggers sendSMScode to request the text message. A 200 from that second
 * request opens FindPwd2Activity with the number under PHONE_NUMBER and closes this screen. Any
 * other code in either step shows the server's msg as a toast and leaves the user here to retry.
 */
package com.syridor.lqdb.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FindPwd1Activity extends BaseActivity {
    private ImageView ImgCode;
    private EditText phoneEt;
    private LoadingDialog mLoadingDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd1);
        initNav("找回密码");
        initViews();
    }

    @Override
    protected void initDatas() {
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        phoneEt = (EditText) findViewById(R.id.EditText_phone);
        //提交按钮
        findViewById(R.id.Btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final String phone = phoneEt.getText().toString().trim();
                // The input is trimmed, so a number of only spaces counts as empty and is refused
                // before any request is made.
                if(TextUtil.isEmpty(phone)){
                    Toast.makeText(mContext,"请输入手机号码",Toast.LENGTH_SHORT).show();
                }else {
                    mLoadingDlg.show();
                    loadAcode(phone);
                    // The keyboard is hidden after the request has started; the reply arrives
                    // asynchronously.
                    collapseSoftInputMethod(phoneEt);
                }
            }
        });
        findViewById(R.id.Btn_delPhone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears only the phone field.
                phoneEt.setText(null);
            }
        });
        ImageView imageView= (ImageView) findViewById(R.id.findImg);
        // Sets this step's header image from code.
        imageView.setImageResource(R.drawable.find_password1);
    }


    //验证手机号，获取短信验证码
    private void loadAcode(final String phone) {
        AsyncHttpClientUtil.getInstance(mContext).sendSMSfind(phone, new DefaultAsyncCallback(this, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    int code = json.getInt("code");
                    if (code == 200) {
                            // The second request reuses mLoadingDlg, so the two steps run in a
                            // chain under one loading indicator.
                            sendSMScode(phone);
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
    //发送短信验证码，成功后进入下一步
    private void sendSMScode(final String phone) {
        AsyncHttpClientUtil.getInstance(mContext).sendSMScode(phone, new DefaultAsyncCallback(this, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                OurSystem.out("------------发送验证码数据："+content);
                try {
                    JSONObject json = new JSONObject(content);
                    int code = json.getInt("code");
                    if (code == 200) {
                        Intent intent = AppIntent.getFindPwd2Activity(FindPwd1Activity.this);
                        intent.putExtra("PHONE_NUMBER", phone);
                        startActivity(intent);
                        // Finishing here removes step one from the back stack, so going back from
                        // step two does not return to it.
                        finish();
                    } else {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
