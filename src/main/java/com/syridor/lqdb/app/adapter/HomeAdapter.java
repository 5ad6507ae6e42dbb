/*
 * Drives a list of six fixed rows, one section each: an ImgRollView, a NoScrollGridView and views
 * inflated from view_home_msg, view_home_new_shop, view_home_newshop_recommend and view_pro_item.
 * getView builds a row's holder the first time its position is asked for and keeps it in mHolder
 * by position. After that it returns the same holder's view and ignores convertView. The update
 * and ChangeTab methods reach into the cached holder for one position, so data pushed before that
 * row has been built is dropped. The single OnHomeListener is handed to every holder on each
 * getView call.
 */
package com.syridor.lqdb.app.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.activity.newest.Bean.NewBean;
import com.syridor.lqdb.app.adapter.holder.CateViewHolder;
import com.syridor.lqdb.app.adapter.holder.FocusadViewHolder;
import com.syridor.lqdb.app.adapter.holder.HomeNewShopViewHolder;
import com.syridor.lqdb.app.adapter.holder.HomeNewViewHolder;
import com.syridor.lqdb.app.adapter.holder.HomeShopViewHolder;
import com.syridor.lqdb.app.adapter.holder.HomeViewHolder;
import com.syridor.lqdb.app.adapter.holder.MessageViewHolder;
import com.syridor.lqdb.app.bean.CateBean;
import com.syridor.lqdb.app.bean.FocusAdBean;
import com.syridor.lqdb.app.bean.HomeShopBean;
import com.syridor.lqdb.app.bean.MsgBean;
import com.syridor.lqdb.app.widget.imgrollview.ImgRollView;
import com.syridor.lqdb.app.widget.noscrollgridview.NoScrollGridView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HomeAdapter extends BaseAdapter {
    /**
     * Row count returned by getCount. Positions 0 to 5 each map to one branch in getView.
     */
    public static final int DEFCOUNT = 6;

    private Context mContext;

    private List<HomeShopBean> mData;
    private OnHomeListener mListener;
    /**
     * Holder cache keyed by row position. An entry is added the first time getView builds that row
     * and is never removed, so each row's view lives as long as the adapter.
     */
    private Map<Integer, HomeViewHolder> mHolder = new HashMap<Integer, HomeViewHolder>();

    private boolean up_down = false;

    public HomeAdapter(Context mContext, List<HomeShopBean> mData) {
        this.mContext = mContext;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return DEFCOUNT;
    }

    @Override
    public Object getItem(int position) {
        // Rows carry no data item; their content lives in the holders.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Stays null only for a position above 5, which getCount rules out.
        HomeViewHolder holder = null;
        if (position == 0) {
            // Built once, then reused: a second call for position 0 returns the same ImgRollView
            // rather than a new one, whatever convertView is.
            if (!mHolder.containsKey(position)) {
                View view = new ImgRollView(mContext, 0);
                holder = new FocusadViewHolder(view);
                mHolder.put(position, holder);
            } else {
                holder = mHolder.get(position);
            }
        } else if (position == 1) {
            if (!mHolder.containsKey(position)) {
                View view = new NoScrollGridView(mContext);
                holder = new CateViewHolder(view);
                mHolder.put(position, holder);
            } else {
                holder = mHolder.get(position);
            }
        } else if (position == 2) {
            if (!mHolder.containsKey(position)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_msg, null);
                holder = new MessageViewHolder(view);
                mHolder.put(position, holder);
            } else {
                holder = mHolder.get(position);
            }
        } else if (position == 3) {
            if (!mHolder.containsKey(position)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_new_shop, null);
                holder = new HomeNewViewHolder(view);
                mHolder.put(position, holder);
            } else {
                holder = mHolder.get(position);
            }
        }else if (position == 4) {
            if (!mHolder.containsKey(position)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_home_newshop_recommend, null);
                holder = new HomeNewShopViewHolder(view);
                mHolder.put(position, holder);
            } else {
                holder = mHolder.get(position);
            }
        } else if (position == 5) {
            if (!mHolder.containsKey(position)) {
                View view = LayoutInflater.from(mContext).inflate(R.layout.view_pro_item, null);
                holder = new HomeShopViewHolder(view);
                mHolder.put(position, holder);
            } else {
                holder = mHolder.get(position);
            }
        }

        // Set on every call, so a listener given through setOnHomeListener after a row was built
        // reaches that row the next time it is drawn.
        holder.setOnHomeListener(mListener);

        return holder.getView();
    }

    public void updataNewShop(List<NewBean> newBean){
        // Key 3 is the holder made in the position 3 branch. If it does not exist yet, or its
        // mNewShopData is null, the list is ignored.
        if(mHolder.containsKey(3)){
            HomeNewViewHolder holder = (HomeNewViewHolder) mHolder.get(3);
            if(holder.mNewShopData != null){
                holder.updateData(newBean);
            }
        }
    }

    public void updataNewShopRecommend(List<NewBean> newBean){
        if(mHolder.containsKey(4)){
            HomeNewShopViewHolder holder = (HomeNewShopViewHolder) mHolder.get(4);
            if(holder.mNewData!= null){
                holder.updateData(newBean);
            }
        }
    }

    /**
     * The parameter shadows the mData field. The field is left as it was, and only the position 5
     * holder receives the list.
     */
    public void updata(List<HomeShopBean> mData) {
        if (mHolder.containsKey(5)) {
            HomeShopViewHolder holder = (HomeShopViewHolder) mHolder.get(5);
            if (holder.mHomeShopData != null) {
                holder.updateData(mData);
            }
        }
    }

    public void updateFocusAds(List<FocusAdBean> ads) {
        if (mHolder.containsKey(0)) {
            FocusadViewHolder holder = (FocusadViewHolder) mHolder.get(0);
            // Unlike the other update methods, this forwards whenever the position 0 holder
            // exists, without checking a holder field first.
            holder.updateData(ads);
        }
    }

    public void updateCate(List<CateBean> dtCates) {
        if (mHolder.containsKey(1)) {
            CateViewHolder holder = (CateViewHolder) mHolder.get(1);
            if (holder.dtCateAdapter != null) {
                holder.updateData(dtCates);
            }
        }
    }

    public void updateMsg(List<MsgBean> msgs) {
        if (mHolder.containsKey(2)) {
            MessageViewHolder holder = (MessageViewHolder) mHolder.get(2);
            if (holder.msgData != null) {
                holder.updateData(msgs);
            }
        }
    }

    /**
     * ChangeTab1 to ChangeTab5 each forward to the matching method of the position 5 holder. They
     * do nothing before that row is built or while its mHomeShopData is null.
     */
    public void ChangeTab1() {
        if (mHolder.containsKey(5)) {
            HomeShopViewHolder holder = (HomeShopViewHolder) mHolder.get(5);
            if (holder.mHomeShopData != null) {
                holder.ChangeTab1();
            }
        }
    }

    public void ChangeTab2() {
        if (mHolder.containsKey(5)) {
            HomeShopViewHolder holder = (HomeShopViewHolder) mHolder.get(5);
            if (holder.mHomeShopData != null) {
                holder.ChangeTab2();
            }
        }
    }

    public void ChangeTab3() {
        if (mHolder.containsKey(5)) {
            HomeShopViewHolder holder = (HomeShopViewHolder) mHolder.get(5);
            if (holder.mHomeShopData != null) {
                holder.ChangeTab3();
            }
        }
    }

    public void ChangeTab4() {
        if (mHolder.containsKey(5)) {
            HomeShopViewHolder holder = (HomeShopViewHolder) mHolder.get(5);
            if (holder.mHomeShopData != null) {
                holder.ChangeTab4();
            }
        }
    }

    public void ChangeTab5() {
        if (mHolder.containsKey(5)) {
            HomeShopViewHolder holder = (HomeShopViewHolder) mHolder.get(5);
            if (holder.mHomeShopData != null) {
                holder.ChangeTab5();
            }
        }
    }

    /**
     * Takes effect on each holder at its next getView call, not at once.
     */
    public void setOnHomeListener(OnHomeListener listener) {
        mListener = listener;
    }

    /**
     * Callbacks implemented by the host and handed to every holder. Which holder calls which
     * method is decided in the holder classes.
     */
    public interface OnHomeListener {
        void onAd(int position);
        void onCate(int position, int state);
        void onMsg(int position);
        void onNewShop(int position, int state);
        void onNewShopRecommend(int position,int state);
        void onShopTab(int position);
        void onShopDeatils(int position);
        void onAddShop(Drawable draw, int type, int[] start_location);
    }

}
