/*
 * Fills a grid of category cells from CateBean items, each cell showing the item's thumbnail and
 * title. Cell and image sizes are computed once from the screen width in the constructor. Cells
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.syridor.lqdb.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syridor.lqdb.app.R;
import com.syridor.lqdb.app.bean.CateBean;
import com.syridor.lqdb.app.util.OurSystem;
import com.syridor.lqdb.app.util.ScreenUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HomeDtCateAdapter extends BaseAdapter {

    private List<CateBean> mData;
    private ImageLoader imageLoader;
    private Context mContext;

    private int w;
    private int h;
    private int imgWh;

    public HomeDtCateAdapter(Context context,List<CateBean> data){
        this.mData = data;
        this.mContext = context;
        imageLoader = ImageLoader.getInstance();
        // Example: a 1080-pixel screen with getPixel(mContext, 30) returning 90 gives w = (1080 +
        // 90) / 5 = 234.
        w = (ScreenUtil.getScreenWidth(mContext) + ScreenUtil.getPixel(mContext, 30)) * 1 / 5;

        //屏幕宽高比例
        float proportion  = (float)ScreenUtil.getScreenHeight(mContext)/(float)ScreenUtil.getScreenWidth(mContext);
        // The ratio is only logged; no size below depends on it.
        OurSystem.out("---------****屏幕宽高比例**** ： " + proportion);

        h =  w + ScreenUtil.getPixel(mContext, 5)-40;
        // Continuing the example, with getPixel(mContext, 25) returning 75, imgWh = 234 - 75 - 20
        // = 139 pixels per side.
        imgWh = w - ScreenUtil.getPixel(mContext, 25)-20;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int i) {
        return mData.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        if(view == null){
            view = LayoutInflater.from(mContext).inflate(R.layout.view_home_dt_cate_item, null);
            vh = new ViewHolder();
            vh.img = (ImageView) view.findViewById(R.id.IV_item_img);
            vh.tiTxt = (TextView) view.findViewById(R.id.TV_item_name);

            // The cell is inflated with a null parent, so the layout params on its XML root are
            // not applied, and these cell params are set in their place.
            AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);
            view.setLayoutParams(lp);

            LinearLayout.LayoutParams imgLp = new LinearLayout.LayoutParams(imgWh, imgWh);
            // A top margin of 18 raw pixels above the square image.
            imgLp.setMargins(0, 18, 0, 0);
            vh.img.setLayoutParams(imgLp);
            // The holder is stored in the tag so that a recycled view skips the findViewById
            // lookups.
            view.setTag(vh);
        }else{
            vh = (ViewHolder) view.getTag();
        }

        CateBean c = mData.get(i);
        String path = c.getThumb();
        // A null thumb shows no image, whatever the recycled view showed.
        if(path != null){
            imageLoader.displayImage(path,vh.img);
        }else{
            imageLoader.cancelDisplayTask(vh.img);
            vh.img.setImageDrawable(null);
        }
        vh.tiTxt.setText(c.getTitle());

        return view;
    }

    class ViewHolder{
        ImageView img ;
        TextView tiTxt;
    }

}
