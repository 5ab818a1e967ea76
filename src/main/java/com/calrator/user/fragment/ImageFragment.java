/*
 * Shows one banner item and handles taps on it. A built-in banner (isid true) shows its drawable,
 * and any other banner loads its URL with Glide. A tap sends a logged-out user to login whatever
 * the banner. For a logged-in user, the banner name picks recharge, invite-friend or a web view of
 * the banner's url.
 */
package com.calrator.user.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrator.app.MyApplication;
import com.calrator.ui.login.LoginActivity;
import com.calrator.user.R;
import com.calrator.user.activity.InviteFriendActivity;
import com.calrator.user.activity.RechargeActivity;
import com.calrator.user.activity.WebviewActivity;
import com.calrator.user.entity.MyBitmap;

@SuppressLint("ValidFragment")
public class ImageFragment extends Fragment implements View.OnClickListener{
	private MyBitmap bitmap;
	private int position;
	
    public ImageFragment(MyBitmap bitmap, int position) {
    	this.bitmap = bitmap;
    	this.position = position;
	}

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_image, container, false);
        ImageView mImageView = (ImageView) layout.findViewById(R.id.imageView1);
        // FIT_XY stretches the image to fill the pager's 5:1 area, ignoring the image's own aspect
        // ratio.
        mImageView.setScaleType(ImageView.ScaleType.FIT_XY);
    	// isid is set true only for the bundled fallback drawables. Server banners are loaded from
    	// their full URL.
    	if (bitmap.isIsid()) {
    		mImageView.setImageResource(bitmap.getImgres());		
		}else {
			Glide.with(this)
			.load(bitmap.getMyurl())
			.into(mImageView);
		}
        int w = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int h = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        mImageView.measure(w, h);
        mImageView.setOnClickListener(this);
        
        return layout;
    }

	@Override
	public void onClick(View v) {
		if (MyApplication.getInstance().getLoginUser()==null) {
			startActivity(new Intent(getActivity(), LoginActivity.class));
		}else if (MyApplication.getInstance().getLoginUser()!=null) {
			// The names are compared case-sensitively against the server picName. Any other name,
			// including one that is unset, opens the web view with the banner's url.
			if ("ReCharge".equals(bitmap.getName())) {
				startActivity(new Intent(getActivity(), RechargeActivity.class)); 
				
			}else if ("RedGift".equals(bitmap.getName())) {
				startActivity(new Intent(getActivity(), InviteFriendActivity.class));
				
			}else {
				Intent intent=new Intent(getActivity(), WebviewActivity.class);
				intent.putExtra("activityName", "首页");
				intent.putExtra("webUrl", bitmap.getUrl());
				intent.putExtra("urlType", "imagePlayer");
				startActivity(intent);
			}
		}
	}
}
