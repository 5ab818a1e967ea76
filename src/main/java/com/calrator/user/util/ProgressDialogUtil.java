/*
 * Keeps at most one non-cancelable progress dialog on screen through a static field. The first
 * showDialog creates and shows it, and later calls only change its message.
 */
package com.calrator.user.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

public class ProgressDialogUtil {

	private static ProgressDialog progressDialog = null;

	public static void showDialog(Context context,String messsage) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setMessage(messsage);
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            progressDialog.setMessage(messsage);
        }
        
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			@Override
			public void onCancel(DialogInterface dialog) {
				dismissDialog();
			}
		});
    }

    public static void dismissDialog() {
        if (progressDialog != null) {
        	progressDialog.dismiss();
        	// Clearing the field makes the next showDialog build and show a fresh dialog.
        	progressDialog = null;
        }
    }
}
