/*
 * Shows a single signing photo, loaded by Glide from the photoUrl intent extra, with a default
 * picture in its place while it loads. The screen has no events of its own.
 */
package com.calrator.user.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.calrator.app.BaseActivity;
import com.calrator.user.R;

/**
 * 签收图片大图
 */
public class SignPhotoActivity extends BaseActivity {
	private ImageView activity_sign_photo_iv;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_sign_photo);
		initHeadActivity(this, "签收图片", 1);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
		activity_sign_photo_iv = (ImageView) findViewById(R.id.activity_sign_photo_iv);
	}

	@Override
	protected void setData() {
		// Loading is asynchronous, so the placeholder shows until the image arrives.
		Glide.with(this)
				.load(getIntent().getStringExtra("photoUrl"))
				.placeholder(R.drawable.default_picture)
				.into(activity_sign_photo_iv);
	}

	@Override
	protected void setEvent() {
	}

	@Override
	public void onClick(View v) {
	}
}
