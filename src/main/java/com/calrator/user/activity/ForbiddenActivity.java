/*
 * Tells the user that an address may be outside the service range or was not recognised, and
 * offers two ways on. A tappable, coloured phrase in the notice opens ServiceRangeDialog for the
 * "area" extra of the starting Intent. The button opens SelectAllCompanyActivity, and the back
 * icon just finishes.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.user.R;
import com.calrator.user.view.ServiceRangeDialog;
import com.umeng.analytics.MobclickAgent;

public class ForbiddenActivity extends BaseActivity{
    private TextView tvTip;
    private Button btnContacts;
    private ImageView ivBack;
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.activity_forbidden);

		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initView() {
        ivBack = (ImageView) findViewById(R.id.back);
        tvTip = (TextView) findViewById(R.id.forbidden_tip);
        btnContacts = (Button) findViewById(R.id.forbidden_continue);
	}

	@Override
	protected void setData() {
        tvTip.setText(getClickableSpan());
        // Without LinkMovementMethod the TextView would not pass taps on to the ClickableSpan.
        tvTip.setMovementMethod(LinkMovementMethod.getInstance());
	}

    private SpannableString getClickableSpan() {
        SpannableString spanableInfo = new SpannableString("抱歉,该地址可能暂不在我们的服务范围,或者你填写的地址未正确识别。");
        // Offsets 14 to 18, end exclusive, cover the four characters 服务范围 in the text above;
        // changing the text means moving these offsets too.
        int start = 14;
        int end = 18;
        // The same range gets click handling, a background colour and a text colour, each kept to
        // exactly that range by SPAN_EXCLUSIVE_EXCLUSIVE.
        spanableInfo.setSpan(new Clickable(), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new BackgroundColorSpan(getResources().getColor(R.color.color_back_default)),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spanableInfo.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_text_hyper)),start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanableInfo;

    }

	@Override
	protected void setEvent() {
        btnContacts.setOnClickListener(this);
        ivBack.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
        if(v.equals(ivBack)){
            finish();
        }else if(v.equals(btnContacts)){
            Intent intent = new Intent(ForbiddenActivity.this, SelectAllCompanyActivity.class);
            startActivity(intent);
        }
    }
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("ForbiddenOrder");
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("ForbiddenOrder");
        MobclickAgent.onResume(this);
    }

    class Clickable extends ClickableSpan{

        public Clickable() {
        }
        @Override
        public void onClick(View widget) {
            // The area extra is read at tap time from the Intent that started this screen.
            ServiceRangeDialog serviceRangeDialog = new ServiceRangeDialog(ForbiddenActivity.this,getIntent().getStringExtra("area"));
            serviceRangeDialog.show();
        }
    }

}
