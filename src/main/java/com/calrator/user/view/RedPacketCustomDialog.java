/*
 * Shows the red_packet_dialog layout in a RedPacketDialogStyle dialog that a touch outside its
 * window cancels.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;

import com.calrator.user.R;

/**
 * 邀请好友红包说明对话框，点外部关闭。
 */
public class RedPacketCustomDialog extends Dialog {

	public RedPacketCustomDialog(Context context) {
		super(context, R.style.RedPacketDialogStyle);
		setContentView(R.layout.red_packet_dialog);
		setCanceledOnTouchOutside(true);
	}
}
