/*
 * Lists the user's frequent patient contacts. A tap opens an edit screen or a detail screen, each
 * started for result with request code 0. When a load finishes, the refresh indicator in the
 * options menu is turned off.
 */
package com.talvetor.guahao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ListView;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.palm.shchildren.ContactDetailActivity;
import com.talvetor.palm.shchildren.UpdateContactActivity;

import java.util.List;

public class FrequentContactFragment extends ContactListFragment {

	private com.actionbarsherlock.view.Menu optionsMenu;

	@Override
	public void onLoadFinished(Loader<List<ContactEntity>> loader,
			List<ContactEntity> data) {
		super.onLoadFinished(loader, data);
		// The parent handles the loaded data first; only then is the refresh indicator turned off.
		ActionBarHelper.setRefreshing(optionsMenu, false);
	}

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
		
		ContactEntity contact = items.get(position);
		
		// Three routes. The user's own contact, if incomplete, goes to editing. Another contact
		// goes to editing only if it is editable. The rest, such as an own complete contact or a
		// non-editable other one, open the detail screen by id.
		if (contact.isSelf() && !contact.isInfoComplete()) {
			Intent intent = UpdateContactActivity.createEditIntent(getActivity(), contact);
			startActivityForResult(intent, 0);
		} else if (!contact.isSelf() && contact.isEditable()) {
			Intent intent = UpdateContactActivity.createEditIntent(getActivity(), contact);
			startActivityForResult(intent, 0);
		} else {
			// The detail screen gets only the contact id, not the entity.
			Intent intent = ContactDetailActivity.createIntent(getActivity(),
					items.get(position).getId());
			startActivityForResult(intent, 0);
		}
	}
	
	@Override
	protected String getEmptyMessage() {
		return "您暂时没有任何常用就诊人";
	}
}
