/*
 * Edits the user's nickname. A clear button empties the field, and the navigation bar's save
 * action sends the trimmed text to the server with no client-side check, so an empty string is
 * sent as-is. On code 200 it shows the server message, returns the new name to the caller as the
 * NICKNAME extra with RESULT_OK, and closes. Code 302 triggers re-login and leaves the screen
 * open; any other code just shows the server's message.
 */
package com.syridor.lqdb.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改昵称
 */
public class ModifyNickNameActivity extends BaseActivity {

    private EditText et_nickname;
    private String nickname;
    private LoadingDialog mLoadingDlg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_info);

        // The third argument labels the right-hand navigation action, which BaseActivity routes to
        // RightFunction.
        initNav(true, "修改昵称", "保存");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        et_nickname = (EditText) findViewById(R.id.et_nickname);
        LinearLayout delete = (LinearLayout) findViewById(R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_nickname.setText("");
            }
        });

    }

    @Override
    protected void initDatas() {

    }

    @Override
    public void RightFunction() {
        // Leading and trailing spaces are stripped before sending, so "  abc " is saved as "abc".
        nickname= et_nickname.getText().toString().trim();
        ModifyNickName(nickname);
    }

    /**
     * The nickname is final so the callback can put the same value into the result intent.
     */
    private void ModifyNickName(final String nickname){
        AsyncHttpClientUtil.getInstance(mContext).modifyNickName(nickname,new DefaultAsyncCallback(this, mLoadingDlg){
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                try {
                    JSONObject json = new JSONObject(s);
                    int code = json.getInt("code");
                    if(code == 200){
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                        Intent intent = AppIntent.getPersonalInfoActivity(mContext);
                        intent.putExtra("NICKNAME",nickname);
                        // The caller receives the name it was given here, not a value read back
                        // from the response.
                        setResult(RESULT_OK,intent);
                        finish();
                    }else if(code == 302){
                        // Unlike success, a 302 does not finish this activity.
                        loginAgain();
                    }else{
                        Toast.makeText(mContext,json.getString("msg"),Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e) {
                    // A reply that is not valid JSON or lacks "code" is only logged; the screen
                    // stays open without feedback.
                    e.printStackTrace();
                }

            }
        });
    }
}
