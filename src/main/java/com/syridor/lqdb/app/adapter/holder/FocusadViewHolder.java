/*
 * Home banner: the root view is an ImgRollView fed with image URLs built from the ads, and image
 * taps go to onAd.
 */
package com.syridor.lqdb.app.adapter.holder;

import android.view.View;

import com.syridor.lqdb.app.bean.FocusAdBean;
import com.syridor.lqdb.app.widget.imgrollview.ImgRollView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 首页轮播广告，点击图片 onAd(位置)
 */
public class FocusadViewHolder extends HomeViewHolder {
	private ImgRollView mRollView;

	public FocusadViewHolder(View view) {
		super(view);
		mRollView = (ImgRollView) view;
		mRollView.setOnImgClickListener(new ImgRollView.OnImgClickListener() {
			@Override
			public void onImgClick(int position) {
				mListener.onAd(position);
			}
		});
	}

	public void updateData(List<FocusAdBean> ads) {
		List<String> imgs = new ArrayList<String>();
		// The URLs keep the order of ads, so the index from onImgClick is also the index into that
		// ads list.
		for (FocusAdBean ad : ads) {
			imgs.add(ad.getImg());
		}
		mRollView.setImgs(imgs);
	}
}
