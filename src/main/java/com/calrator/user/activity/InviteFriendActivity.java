/*
 * Invite-friend screen that shows the logged-in user's mobile, shares a WeChat webpage link
 * carrying that mobile to the Moments timeline, and opens the invite record list from the header's
 * right-hand text. The WeChat API object is created and registered in onCreate and used later by
 * shareToWx. onResume and onPause report page start and end to Umeng analytics under TAG.
 */
package com.calrator.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.calrator.app.BaseActivity;
import com.calrator.app.MyApplication;
import com.calrator.user.R;
import com.calrator.user.view.RedPacketCustomDialog;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.umeng.analytics.MobclickAgent;

public class InviteFriendActivity extends BaseActivity {
	private TextView activity_my_invite_friend_tv_share;
	private Button activity_my_invite_friend_bt_share;
	/**
	 * Filled from the login user in setData; stays 0 without a login.
	 */
	private int id = 0;
	private String mobile;
	private RedPacketCustomDialog dialog;
	private IWXAPI api;
	private TextView head_tv_delete;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_my_invite_friend);
		initHeadActivity(InviteFriendActivity.this, "邀请好友", 1);
		super.onCreate(savedInstanceState);
		// Created and registered with the same app id; shareToWx depends on api being set here.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
		api.registerApp("YOUR_WECHAT_APP_ID");
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// Both clickable views are registered with this listener in setEvent and told apart by id.
		switch (v.getId()) {
		case R.id.activity_my_invite_friend_bt_share:
			shareToWx();
			break;
		case R.id.head_tv_delete:

			intent = new Intent(InviteFriendActivity.this,
					InviteShareRecordActivity.class);
			startActivity(intent);

			break;

		default:
			break;
		}
	}

	private void shareToWx(){
		// Without a logged-in user the share silently does nothing.
		if (MyApplication.getInstance().getLoginUser() == null) {
			return;
		}
		MyApplication.getInstance().getLoginUser().getId();
		
		// The state parameter carries the user's mobile to the redirect. As in setData, getLoginUser()
		// was checked for null above.
		String wxLink = "http://open.weixin.qq.com/connect/oauth2/authorize?appid=YOUR_WECHAT_OAUTH_APP_ID&redirect_uri=http://app-host.example/wx/codeReceiver/giftReceiver&response_type=code&scope=snsapi_base&state="+MyApplication.getInstance().getLoginUser().getMobile()+"#wechat_redirect";
		// Becomes the card description, while string becomes its title.
		String shareContentMessage = "快递兔，智能查快递，实惠寄快递。";

		String string = "我给你发了5元红包，下载快递兔即可使用";
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = wxLink;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = string;
		msg.description = shareContentMessage;
		// The app icon bitmap is used as the share card thumbnail.
		Bitmap thumb = BitmapFactory.decodeResource(getResources(),
				R.drawable.app_icon);
		msg.setThumbImage(thumb);
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds serves as the request's transaction tag.
		req.transaction = String.valueOf(System.currentTimeMillis());
		req.message = msg;
		// WXSceneTimeline posts to the Moments timeline instead of a single chat.
		req.scene = SendMessageToWX.Req.WXSceneTimeline;
		api.sendReq(req);
	}
	
	@Override
	protected void initView() {
		activity_my_invite_friend_tv_share = (TextView) findViewById(R.id.activity_my_invite_friend_tv_share);
		activity_my_invite_friend_bt_share = (Button) findViewById(R.id.activity_my_invite_friend_bt_share);
		head_tv_delete = (TextView) findViewById(R.id.head_tv_delete);
		// The header's right-hand text is shown and relabelled as the entry to the invite records.
		head_tv_delete.setVisibility(View.VISIBLE);
		head_tv_delete.setText("邀请记录");
	}

	@Override
	protected void setData() {
		dialog = new RedPacketCustomDialog(this);
		// Without a login user, mobile stays null and the label keeps its layout text.
		if (MyApplication.getInstance().getLoginUser() != null) {
			id = MyApplication.getInstance().getLoginUser().getId();
			mobile = MyApplication.getInstance().getLoginUser().getMobile();
			activity_my_invite_friend_tv_share.setText(mobile);
		}
	}

	@Override
	protected void setEvent() {
		activity_my_invite_friend_bt_share.setOnClickListener(this);
		head_tv_delete.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	@Override
	protected void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume so Umeng records the time spent on this page.
		MobclickAgent.onPageEnd(TAG);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(TAG);
		MobclickAgent.onResume(this);
	}

}
