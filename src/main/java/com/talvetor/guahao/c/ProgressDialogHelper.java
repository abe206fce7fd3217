/*
 * Keeps at most one app-wide progress dialog. show dismisses any earlier dialog before showing a
 * new one with the loading message, and dismiss closes the current one.
 */
package com.talvetor.guahao.c;

import android.app.ProgressDialog;
import android.content.Context;

import com.talvetor.palm.shchildren.R;

public class ProgressDialogHelper {
	
	private static ProgressDialog progressDialog = null;
	
	public static void show(Context context){
		if(progressDialog != null){
			progressDialog.dismiss();
			progressDialog = null;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(context.getResources().getText(R.string.loading_data_ing));
		progressDialog.show();
	}
	
	/**
	 * The field is not cleared, so repeated calls dismiss the same dialog again; before any show,
	 * this does nothing.
	 */
	public static void dismiss(){
		if(progressDialog != null){
			progressDialog.dismiss();
		}
	}
}
