/*
 * Shows a dialog with no title bar that loads the image at the given URL with Glide and closes
 * when its close text is tapped.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calrator.user.R;

public class ServiceRangeDialog extends Dialog implements View.OnClickListener {

	private Context context;
	private String url;

	private ImageView ivImage;

	private TextView tvClose;

	public ServiceRangeDialog(Context context, String url) {
		super(context);
		this.context = context;
		// A window feature has to be requested before content is set, and setContentView only runs
		// later in onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.url = url;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_service_range);
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// The window is a square 40 pixels narrower than the screen on both sides; for example, a
		// 1080-pixel-wide screen gives 1040 by 1040. The transparent background lets the layout's
		// own background show.
		getWindow().setLayout(context.getResources().getDisplayMetrics().widthPixels - 40, context.getResources().getDisplayMetrics().widthPixels - 40);

		initView();
		setEvent();
	}

	private void initView() {
		tvClose = (TextView) findViewById(R.id.service_dialog_close);
		ivImage = (ImageView) findViewById(R.id.service_image);

		Glide.with(context).load(url).into(ivImage);
	}

	private void setEvent() {
		tvClose.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.equals(tvClose)) {
			dismiss();
		}
	}

}
