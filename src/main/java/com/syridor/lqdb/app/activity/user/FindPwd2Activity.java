/*
 * Finishes a password reset in two requests. The submit button checks the inputs locally, then
 * checkCode sends the phone number and code. Only a code 200 reply leads fixPwd to send the code,
 * phone and new password. The phone comes from the PHONE_NUMBER extra read in initDatas, and both
 * requests use it. A successful change closes the screen.
 */
package com.syridor.lqdb.app.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.TextUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 找回密码第二步：短信验证码和两次新密码，验证码通过后修改密码，成功后回到登录页
 */
public class FindPwd2Activity extends BaseActivity {
    private EditText codeEt, pwdEt, pwd2Et;
    private LoadingDialog mLoadingDlg;
    /**
     * Set in initDatas, before any request can be made, since submitting needs user input first.
     */
    private String phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_pwd2);
        initNav("找回密码");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(this);
        codeEt = (EditText) findViewById(R.id.EditText_code);
        pwdEt = (EditText) findViewById(R.id.EditText_pwd);
        pwd2Et = (EditText) findViewById(R.id.EditText_pwd2);
        findViewById(R.id.Btn_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String acode = codeEt.getText().toString().trim();
                // Both passwords are trimmed before being compared, so leading and trailing spaces
                // are dropped from the new password.
                String pwd = pwdEt.getText().toString().trim();
                // The checks run in order and stop at the first failure: an empty code, then an
                // empty password, then a mismatch.
                if (TextUtil.isEmpty(acode)) {
                    Toast.makeText(mContext, "请输入验证码", Toast.LENGTH_SHORT).show();
                } else if (TextUtil.isEmpty(pwd)) {
                    Toast.makeText(mContext, "请输入新密码", Toast.LENGTH_SHORT).show();
                } else if (!pwd.equals(pwd2Et.getText().toString().trim())) {
                    Toast.makeText(mContext, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
                } else {
                    // Shown before the request starts; the callback is given the same dialog.
                    mLoadingDlg.show();
                    checkCode(acode, pwd);
                    // The keyboard is hidden after the request has been sent.
                    collapseSoftInputMethod(pwd2Et);
                }
            }
        });
    }

    @Override
    protected void initDatas() {
        phone = getIntent().getStringExtra("PHONE_NUMBER");
        ((TextView) findViewById(R.id.tv_phone)).setText("验证码已发送至 " + phone);
    }

    //检查验证码，通过后修改密码
    private void checkCode(final String acode, final String pwd) {
        AsyncHttpClientUtil.getInstance(mContext).CheckCode(phone, acode, new DefaultAsyncCallback(this, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    if (json.getInt("code") == 200) {
                        // Shown again for the second request, which follows straight on from the
                        // first.
                        mLoadingDlg.show();
                        fixPwd(acode, pwd);
                    } else {
                        // A rejected code shows the server message and stops here, so no password
                        // change is attempted.
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //修改密码，成功后回到下面的登录页
    private void fixPwd(String acode, String pwd) {
        AsyncHttpClientUtil.getInstance(mContext).fixPwd(acode, phone, pwd, new DefaultAsyncCallback(this, mLoadingDlg) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    // The server message is shown for every reply, whether it succeeded or not.
                    Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    if (json.getInt("code") == 200) {
                        // Only code 200 closes the screen, returning to the one below it.
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
