/*
 * Handles the help dialog's negative button: any press just dismisses the dialog that raised the
 * click.
 */
package com.talvetor.guahao.fragment;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnClickListener{
	final HelpListFragment fragment;
	
	DialogDismissListener(HelpListFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
