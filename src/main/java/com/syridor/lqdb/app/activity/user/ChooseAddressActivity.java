/*
 * Lists the user's saved delivery entries for a won record and lets the user confirm one, add a
 * new one or edit one. The STATUS extra, which becomes "1" when empty, scopes the server query in
 * LoadAddress and picks the screen opened for adding or editing. Only "2" sends a confirmation
 * through SaveMobile; every other value goes through UpLoadShouHuoInfo. onResume clears mData and
 * reloads it whenever the screen comes back, so changes made on the launched screens show up.
 * Every server callback ends by showing either the list or the add-entry row, depending on whether
 * mData holds anything.
 */
package com.syridor.lqdb.app.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syridor.lqdb.app.BaseActivity;
import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.user.adapter.AddressChooseAdapter;
import com.syridor.lqdb.app.activity.user.bean.AddressManagerBean;
import com.syridor.lqdb.app.constants.AppIntent;
import com.syridor.lqdb.app.dialog.LoadingDialog;
import com.syridor.lqdb.app.dialog.MyDialog;
import com.syridor.lqdb.app.net.AsyncHttpClientUtil;
import com.syridor.lqdb.app.net.DefaultAsyncCallback;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.TextUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseAddressActivity extends BaseActivity {

    private ListView mlistview;
    private AddressChooseAdapter mAdapter;
    /**
     * Backing list shared with mAdapter and filled in place, so the adapter must be told with
     * notifyDataSetChanged after each change.
     */
    private List<AddressManagerBean> mData;
    private LoadingDialog mDialog;
    private LinearLayout add_address;
    /**
     * Taken from the "ID" extra and sent only by UpLoadShouHuoInfo.
     */
    private String record_id;
    /**
     * Reused by the edit listener and by addAddress for whichever screen they open.
     */
    private Intent intent;
    private String site_id; //记录选择的收获地址的ID,以备确认的时候用
    private String status;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manager);
        record_id=getIntent().getStringExtra("ID");
        status=getIntent().getStringExtra("STATUS");     //默认为1,实物,上层传过来的为2,话费,3,游戏
        // An absent or empty STATUS becomes "1", so the default case always has a matching branch
        // in the edit listener.
        if(TextUtil.isEmpty(status)){
            status="1";
        }
        initNav(true, "确认收货信息", "");
        // The header's right-hand icon is made visible and routed to RightFunction, which adds a
        // new entry just as the add row does.
        findViewById(R.id.tv_info_img).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_info_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RightFunction();
            }
        });
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing first keeps entries from doubling, because LoadAddress appends with addAll.
        // This relies on initViews having created mData, mAdapter and mDialog in onCreate, which
        // runs before onResume.
        mData.clear();
        mAdapter.notifyDataSetChanged();
        mDialog.show();
        initDatas();
    }

    @Override
    protected void initViews() {
        mDialog = new LoadingDialog(mContext);
        mData = new ArrayList<>();
        mlistview = (ListView) findViewById(R.id.listview);
        mAdapter = new AddressChooseAdapter(mContext, mData);
        mlistview.setAdapter(mAdapter);
        add_address= (LinearLayout) findViewById(R.id.ll_add_address);
        // Read once here and captured by the click listener; only the status "2" path sends it.
        final String extra=getIntent().getStringExtra("SHOPID");
        mlistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    final int position, long arg3) {
                // Each tap builds a fresh two-button dialog; the left button confirms the choice
                // and the right one only closes the dialog.
                final MyDialog mydialog=new MyDialog(mContext);
                mydialog.setTwoBtnOut();
                mydialog.setMsg("确定选择该收货信息？");
                mydialog.setLeftOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();
                        // position indexes mData directly, which matches the adapter built on the
                        // same list. Example: confirming the third row with STATUS "3" stores that
                        // row's id and goes to UpLoadShouHuoInfo.
                        site_id=mData.get(position).getId();
                        if("2".equals(status)){
                            SaveMobile(extra,site_id);
                        }else {
                            UpLoadShouHuoInfo();
                        }
                    }
                });
                mydialog.setRightOnOkClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mydialog.dismiss();
                    }
                });
                mydialog.show();

            }
        });
        add_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addAddress();
            }
        });
        // Edit callback receiving the row index. It opens the edit screen matching status, passing
        // NEW_ADDRESS "1" and the row's id, and does nothing for a status other than "1", "2" or
        // "3".
        mAdapter.setOnManagerBianjiListener(new AddressChooseAdapter.OnManagerBianjiListener() {
            @Override
            public void bianji(int i) {
                OurSystem.out("dizhiID=="+mData.get(i).getId());
                   if("1".equals(status)){
                       intent = AppIntent.getAddressManagerInfoActivity(mContext);
                       intent.putExtra("NEW_ADDRESS", "1");  //编辑已有地址
                       intent.putExtra("ADDRESS_ID", mData.get(i).getId());   //地址的ID号
                       startActivity(intent);
                   }else if("2".equals(status)){
                       intent = AppIntent.getWinningInfoMobileActivity(mContext);
                       intent.putExtra("NEW_ADDRESS", "1");  //编辑已有地址
                       intent.putExtra("ADDRESS_ID", mData.get(i).getId());   //地址的ID号
                       startActivity(intent);
                   }else if("3".equals(status)){
                       intent = AppIntent.getWinningInfoGameActivity(mContext);
                       intent.putExtra("NEW_ADDRESS", "1");  //编辑已有地址
                       intent.putExtra("ADDRESS_ID", mData.get(i).getId());   //地址的ID号
                       startActivity(intent);
                   }

            }
        });
    }

    //实物的确认收货信息
    protected void UpLoadShouHuoInfo() {
        // Sends the confirmed site_id together with record_id. Code 200 closes the screen, 302
        // calls loginAgain, and any other code shows the server's msg as a toast.
        AsyncHttpClientUtil.getInstance(mContext).UpLoadShouHuoInfo(site_id, record_id, new DefaultAsyncCallback(mContext, mDialog) {
            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                try {
                    JSONObject json = new JSONObject(content);
                    int code = json.getInt("code");
                    if(code==200){
                        finish();
                    }else if(code==302){
                        loginAgain();
                    }else{
                        if (!TextUtils.isEmpty(json.getString("msg"))) {
                        }
                        Toast.makeText(ChooseAddressActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }finally {
                    // Runs even when the reply fails to parse, so the list and the add row end up
                    // matching whether mData holds entries.
                    if(mData.size()>0){
                        mlistview.setVisibility(View.VISIBLE);
                        add_address.setVisibility(View.GONE);
                    }else {
                        add_address.setVisibility(View.VISIBLE);
                        mlistview.setVisibility(View.GONE);
                    }
                }
        }});
    }
    //话费信息的确认(发送)
    protected void SaveMobile(String shopid,String aid) {
        // Handles the reply the same way as UpLoadShouHuoInfo, but the request carries the SHOPID
        // extra and the chosen id instead of record_id.
        AsyncHttpClientUtil.getInstance(mContext).SaveMobile(shopid,aid,
                new DefaultAsyncCallback(mContext, mDialog) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            JSONObject json = new JSONObject(content);
                            int code = json.getInt("code");
                            if(code==200){
                                finish();
                            }else if(code==302){
                                loginAgain();
                            }else{
                                if (!TextUtils.isEmpty(json.getString("msg"))) {
                                }
                                Toast.makeText(ChooseAddressActivity.this, json.getString("msg"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            if(mData.size()>0){
                                mlistview.setVisibility(View.VISIBLE);
                                add_address.setVisibility(View.GONE);
                            }else {
                                add_address.setVisibility(View.VISIBLE);
                                mlistview.setVisibility(View.GONE);
                            }
                        }
                    }});
    }


    @Override
    protected void initDatas() {
       // site_id is still null on the first load and only holds a value after a row has been
       // confirmed.
       LoadAddress(site_id);
    }
    private void LoadAddress(String site_id) {
        // The query is also scoped by status, so each STATUS value lists its own kind of entry. A
        // code other than 200 or 302 adds nothing and leaves the list that onResume cleared empty.
        AsyncHttpClientUtil.getInstance(mContext).LoadAddress(site_id,status,
                new DefaultAsyncCallback(mContext, mDialog) {
                    @Override
                    public void onSuccess(String content) {
                        super.onSuccess(content);
                        try {
                            OurSystem.out("---------addessss"+content);
                            JSONObject json = new JSONObject(content);
                            int code = json.getInt("code");
                            if(code==200){
                                String data = json.getString("data");
                                Type type = new TypeToken<List<AddressManagerBean>>() {}.getType();
                                // "data" null or empty (no saved addresses): Gson returns null
                                // and nothing is added.
                                List<AddressManagerBean> temp = new Gson().fromJson(data, type);
                                if (temp != null) {
                                    mData.addAll(temp);
                                }
                                mAdapter.notifyDataSetChanged();
                            }else if(code==302){
                                loginAgain();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }finally {
                            if(mData.size()>0){
                                mlistview.setVisibility(View.VISIBLE);
                                add_address.setVisibility(View.GONE);
                            }else {
                                add_address.setVisibility(View.VISIBLE);
                                mlistview.setVisibility(View.GONE);
                            }
                        }
                    }
                });
    }

    @Override
    protected void RightFunction() {
        addAddress();
    }
    /**
     * Any status other than "2" or "3" falls through to the address manager screen. The opened
     * screen always receives NEW_ADDRESS "2", unlike the "1" sent when editing.
     */
    private void addAddress(){
          if("2".equals(status)){
              intent = AppIntent.getWinningInfoMobileActivity(mContext);
          }else if("3".equals(status)){
              intent = AppIntent.getWinningInfoGameActivity(mContext);
          }else {
              intent = AppIntent.getAddressManagerInfoActivity(mContext);
          }
          intent.putExtra("NEW_ADDRESS", "2");  //添加新地址
          startActivity(intent);
    }
}
