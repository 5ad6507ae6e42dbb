/*
 * Changes the account phone number in two steps: request a code for the new number, then save the
 * number together with that code. The current number comes from the PHONE_NUMBER extra. Typing
 * that same number opens a dialog instead of sending a code. A number that matches the pattern
 * gets a code request, which on code 200 starts a 60-second countdown that keeps the button
 * disabled. Saving sends the typed number and code, and on code 200 returns the number as the
 * PHONE extra with RESULT_OK and closes.
 */
package com.syridor.lqdb.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.CameraAlbumDialog;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;

import org.json.JSONException;
import org.json.JSONObject;

public class ModifyPhoneNumberActivity extends BaseActivity implements View.OnClickListener {

    private EditText Et_phonenumber;
    private EditText Et_securitycode;
    private TextView getsecuritycodeBtn;
    private LoadingDialog mDialog;
    private String phonenumber;
    private String securitycode;
    /**
     * The existing number passed in by the caller, distinct from phonenumber, which holds what the
     * user typed.
     */
    private String phoneNumber;
    private CameraAlbumDialog phoneDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_modify_phone);
        phoneNumber=getIntent().getStringExtra("PHONE_NUMBER");
        initNav(true, "修改手机号码", "保存");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        phoneDialog = new CameraAlbumDialog(mContext);
        mDialog = new LoadingDialog(mContext);

        Et_phonenumber = (EditText) findViewById(R.id.et_phone_number);
        Et_securitycode = (EditText) findViewById(R.id.et_security_code);
        LinearLayout deletephone = (LinearLayout) findViewById(R.id.delete_phone_number);
        LinearLayout deletesecuritycode = (LinearLayout) findViewById(R.id.delete_security_code);
        getsecuritycodeBtn = (TextView) findViewById(R.id.tv_get_security_code);

        deletephone.setOnClickListener(this);
        deletesecuritycode.setOnClickListener(this);
        getsecuritycodeBtn.setOnClickListener(this);

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void RightFunction() {
        // Both fields are trimmed and sent without a local format check; only the code request
        // validates the number.
        securitycode = Et_securitycode.getText().toString().trim();
        phonenumber = Et_phonenumber.getText().toString().trim();
        ModifyPhoneNum(phonenumber,securitycode);
    }

    private void ModifyPhoneNum(final String phonenumber, String securitycode){
        AsyncHttpClientUtil.getInstance(mContext).ModifyPhoneNum(phonenumber, securitycode, new DefaultAsyncCallback(mContext, mDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    OurSystem.out("++++++"+s);
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    // Returns the number sent rather than one read from the response. The toast is
                    // created after finish() and still appears because it only needs the context.
                    if(code == 200){
                        Intent intent = AppIntent.getPersonalInfoActivity(mContext);
                        intent.putExtra("PHONE",phonenumber);
                        setResult(RESULT_OK,intent);
                        finish();
                        Toast.makeText(mContext,json.getString("msg"),Toast.LENGTH_SHORT).show();
                    }else if(code == 302){
                        loginAgain();
                    }else{
                        Toast.makeText(mContext,json.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Seconds left in the code-request countdown; written by startAcodeAnim and counted down by
     * acodeHandler.
     */
    private int acodeIndex;

    /**
     * Each message shows the count, decrements it, and reschedules itself one second later while
     * the count stays above zero. Starting from 60, the message that shows 1 drops it to 0 and
     * immediately replaces the text with the default label and re-enables the button, so the
     * visible count runs 60 down to 2 and the reset comes about 60 seconds after start.
     */
    private Handler acodeHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            getsecuritycodeBtn.setText("正在获取（"+acodeIndex+"）");
            acodeIndex--;
            if(acodeIndex>0){
                acodeHandler.sendEmptyMessageDelayed(0, 1000);
            }else{
                getsecuritycodeBtn.setText("获取验证码");
                getsecuritycodeBtn.setEnabled(true);
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes any pending countdown message so the handler never updates the button after the
        // activity is destroyed.
        acodeHandler.removeCallbacksAndMessages(null);
    }

    private void startAcodeAnim(){
        // Re-arms the count at 60 and disables the button, so no second code request can be sent
        // during the countdown.
        acodeIndex = 60;
        getsecuritycodeBtn.setEnabled(false);
        acodeHandler.sendEmptyMessageDelayed(0, 1000);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.delete_phone_number:
                Et_phonenumber.setText("");
                break;
            case R.id.delete_security_code:
                Et_securitycode.setText("");
                break;
            case R.id.tv_get_security_code:
                phonenumber = Et_phonenumber.getText().toString().trim();
                // With matches() the whole string must be a 1 followed by exactly ten digits, e.g.
                // "10000000000" passes while "+8610000000000" or a ten-digit entry is rejected.
                final String telRegex = "[1]\\d{10}";
                // Entering the number already on the account shows the dialog instead of
                // requesting a code.
                if(phoneNumber.equals(phonenumber)) {
                    phoneDialog.show();
                    phoneDialog.Phone();
                    phoneDialog.setOnCancleClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            phoneDialog.dismiss();
                        }
                    });
                }else if (phonenumber.matches(telRegex)) {
                ModifyPhone(phonenumber);
                    break;
                }else{
                    Toast.makeText(mContext,"请输入正确的手机号码",Toast.LENGTH_SHORT).show();
                }
                break;
        }

    }

    private void ModifyPhone(String phonenumber){
        AsyncHttpClientUtil.getInstance(mContext).ModifyPhoneNumSendCode(phonenumber, new DefaultAsyncCallback(mContext, mDialog) {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                OurSystem.out("........"+s);
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if(code == 200){
                        // The countdown starts only after the server accepts the request; any
                        // other code just shows the server's message, and the button stays
                        // enabled.
                        startAcodeAnim();
                        Toast.makeText(mContext,json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mContext,json.getString("msg"),Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
