/*
 * Dialog that inflates a code-entry layout in its constructor and exposes the text field, confirm
 * button and close image. Callers use these to read the input and attach click handlers. Because
 * the views are found during construction, the getters and click setters work before the dialog is
 * shown.
 */
package com.calrator.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.calrator.user.R;

public class ActivitionCodeDialog extends Dialog {

	private EditText etInputGiftCode;

	private Button positiveButton;

	private ImageView cancelButton;

	public ActivitionCodeDialog(Context context) {
		super(context, R.style.MyDialogStyle);
		setView(context);
	}

	private void setView(Context context) {
		View activationCodeView = LayoutInflater.from(context).inflate(R.layout.action_code_dialog, null);
		etInputGiftCode = (EditText) activationCodeView.findViewById(R.id.et_action_code_dialog);
		positiveButton = (Button) activationCodeView.findViewById(R.id.bt_action_code_dialog_confirm);
		cancelButton = (ImageView) activationCodeView.findViewById(R.id.iv_action_code_cancel);
		super.setContentView(activationCodeView);
	}

	public EditText getEtInputGiftCode() {
		return etInputGiftCode;
	}

	/**
	 * The view setters only replace the stored reference and do not put the new view into the
	 * dialog's layout. The click setters below then act on whichever view was stored last.
	 */
	public void setEtInputGiftCode(EditText etInputGiftCode) {
		this.etInputGiftCode = etInputGiftCode;
	}

	public Button getPositiveButton() {
		return positiveButton;
	}

	public void setPositiveButton(Button positiveButton) {
		this.positiveButton = positiveButton;
	}

	public ImageView getNavagitionButton() {
		return cancelButton;
	}

	public void setNavagitionButton(ImageView cancelButton) {
		this.cancelButton = cancelButton;
	}

	public void setPositiveButton(View.OnClickListener listener) {
		positiveButton.setOnClickListener(listener);
	}

	public void setCancelButton(View.OnClickListener listener) {
		cancelButton.setOnClickListener(listener);
	}

}
