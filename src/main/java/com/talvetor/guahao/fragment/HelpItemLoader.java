/*
 * Loads help entries for HelpListFragment: loadData delegates to fetchHelpItems, which asks the
 * fragment's injected API for the entries of the fragment's typeId.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.server.entity.HelpItem;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.SafeDataLoader;

import java.util.List;

import org.json.JSONException;

class HelpItemLoader extends SafeDataLoader{
	final HelpListFragment fragment;
	
	HelpItemLoader(HelpListFragment fragment,Context context, List<HelpItem> items){
		super(context, items);
		this.fragment=fragment;
	}

	@Override
	public Object loadData() throws OperationFailedException, JSONException {
		return fetchHelpItems();
	}
	
	public List<HelpItem> fetchHelpItems() throws OperationFailedException, JSONException {
        // typeId is read from the fragment when the load runs, so it must already have been copied
        // from the arguments in onViewCreated.
        return fragment.mStub.queryHelpItems(fragment.typeId);
    }

}
