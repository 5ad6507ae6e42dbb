/*
 * Redeems a code typed by the user. Blank input is refused with a toast; otherwise a confirmation
 * dialog runs loadData, which sends the code to the server while a loading dialog shows. The
 * reply's msg appears in a one-button dialog whose OK closes the screen, for success and failure
 * alike, while code 302 leads to loginAgain instead. Both MyDialog instances are created once in
 * initViews and reused, with their click listeners replaced on each use.
 */
package com.syridor.lqdb.app.activity.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.dialog.MyDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;

import org.json.JSONException;
import org.json.JSONObject;

//兑换红包界面

public class ExchangeRedPaketActivity extends BaseActivity{
    private EditText exchangeCode;
    private TextView exchangeNow;
    /**
     * Created once and reused: TwoBtnDialog for the confirm step and OneBtnDialog for the server's
     * answer.
     */
    private MyDialog TwoBtnDialog,OneBtnDialog;
    private LoadingDialog mLoadingDlg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_redpacket);
        initNav("兑换红包");
        initViews();
        initDatas();
    }

    @Override
    protected void initViews() {
        mLoadingDlg = new LoadingDialog(mContext);
        OneBtnDialog=new MyDialog(mContext);
        TwoBtnDialog=new MyDialog(mContext);
        exchangeCode= (EditText) findViewById(R.id.et_exchange_code);
        exchangeNow= (TextView) findViewById(R.id.tv_exchange_now);
        exchangeNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed, so a code of only spaces counts as empty and gets the
                // prompt toast.
                final String  exchangeNum=exchangeCode.getText().toString().trim();//兑换码
               if(TextUtils.isEmpty(exchangeNum)){
                   Toast.makeText(mContext,"请输入兑换码",Toast.LENGTH_SHORT).show();
               }else {
                   TwoBtnDialog.show();
                   TwoBtnDialog.setMsg("您确定要兑换红包吗？");
                   TwoBtnDialog.setTwoBtnOut();
                   // The confirm listener is set anew on every tap, so it captures the code read
                   // at that tap rather than an earlier one.
                   TwoBtnDialog.setLeftOnOkClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           // The loading dialog is shown before the request starts and is handed
                           // to the callback in loadData. The confirm dialog closes right after
                           // the request is sent, without waiting for the reply.
                           mLoadingDlg.show();

                           loadData( exchangeNum);
                           TwoBtnDialog.dismiss();
                       }
                   });
                   TwoBtnDialog.setRightOnOkClickListener(new View.OnClickListener() {
                       @Override
                       public void onClick(View v) {
                           TwoBtnDialog.dismiss();
                       }
                   });
               }

            }
        });
    }

    /**
     * Nothing is preloaded; the only request waits for the button.
     */
    @Override
    protected void initDatas() {

    }

    private void loadData(String exchangeNum) {
        AsyncHttpClientUtil.getInstance(mContext).LoadExchangeRedBeg(exchangeNum,
                new DefaultAsyncCallback(mContext, mLoadingDlg) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        OurSystem.out("---------兑换红包："+content);
                        try {
                            JSONObject json = new JSONObject(content);
                            int code = json.getInt("code");
                            // Case 200 and the default case do the same thing: show msg and close
                            // the screen on OK, so a rejected code also ends the screen.
                            switch (code){
                                case 200:
                                    OneBtnDialog.show();
                                    OneBtnDialog.setBtns("确定");
                                    OneBtnDialog.setMsg(json.getString("msg"));
                                    OneBtnDialog.setOnOkClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OneBtnDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    break;
                                case 302:
                                    loginAgain();
                                   break;
                                default:
                                    OneBtnDialog.show();
                                    OneBtnDialog.setBtns("确定");
                                    OneBtnDialog.setMsg(json.getString("msg"));
                                    OneBtnDialog.setOnOkClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            OneBtnDialog.dismiss();
                                            finish();
                                        }
                                    });
                                    break;
                            }

                        } catch (JSONException e) {
                            // If code or msg is missing from the reply, the exception is only
                            // printed and the screen stays as it is.
                            e.printStackTrace();
                        }
                    }
                });
    }


}
