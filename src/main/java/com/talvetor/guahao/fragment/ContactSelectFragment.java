/*
 * Contact list used to pick the patient for a booking. A tap is passed on only after two checks.
 * The user's own information must be complete, and so must the tapped contact's. When both hold,
 * the listener gets the whole list and the tapped position.
 */
package com.talvetor.guahao.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.c.ToastHelper;

public class ContactSelectFragment extends ContactListFragment {

	private ContactSelectListener<ContactEntity> listener;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		
		// While the user's own information is incomplete, no contact can be picked; the dialog
		// prompts the user to complete it first.
		if (!isInfoComplete()) {
			showCompleteInfoDialog();
			return ;
		}
		
		ContactEntity cur = items.get(position);
		// An incomplete self entry opens the same completion dialog, while an incomplete other
		// contact only shows a toast, since it cannot be fixed from here.
		if (!cur.isInfoComplete()) {
			if (cur.isSelf()) {
				showCompleteInfoDialog();
			} else {
				ToastHelper.showToast(getActivity(), "抱歉，此就诊人的信息不完整，无法选择就诊。");
			}
			
			return;
		}
		// The listener is optional; without one, a valid tap has no effect beyond the checks.
		if (listener != null) {
			listener.onContactSelected(items, position);
		}

	}

	public void setListener(ContactSelectListener<ContactEntity> listener) {
		this.listener = listener;
	}
}
