/*
 * Dialog with one text box for pasting a block of receiver details. Confirm hands the trimmed text
 * to the PasteInterface set with setOnSettingListener, and cancel only dismisses.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calrator.user.R;
import com.calrator.user.base.dao.PasteInterface;
import com.calrator.user.util.Tools;

/**
 * 粘贴整段收件信息（姓名、电话、地址），确定后交给 PasteInterface 识别。
 */
public class PasteReceiverAddressDialog extends Dialog implements View.OnClickListener {
	private EditText etAddress;
	private Button btCancel, btConfirm;
	private PasteInterface pasteInterface;

	public PasteReceiverAddressDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		View view = LayoutInflater.from(context).inflate(R.layout.paste_receiver_address_dialog, null);
		etAddress = (EditText) view.findViewById(R.id.paste_address_et);
		btCancel = (Button) view.findViewById(R.id.paste_address_cancel);
		btConfirm = (Button) view.findViewById(R.id.paste_address_confirm);
		btCancel.setOnClickListener(this);
		btConfirm.setOnClickListener(this);
		super.setContentView(view);
	}

	public void setOnSettingListener(PasteInterface pasteInterface) {
		this.pasteInterface = pasteInterface;
	}

	@Override
	public void onClick(View v) {
		if (v.equals(btConfirm)) {
			String address = etAddress.getText().toString().trim();
			// Blank input shows a toast and leaves the dialog open for another try.
			if (address.length() == 0) {
				Tools.showTextToast(getContext(), "请粘贴收件信息");
				return;
			}
			if (pasteInterface != null) {
				// No parsing happens here; the trimmed text is passed on as a single string.
				pasteInterface.getPasteAddressFromDialog(address);
			}
		}
		// A confirm with no listener still closes the dialog and drops the text.
		dismiss();
	}
}
