/*
 * Loads the next page of hospitals for HospitalListFragment. It requests the page after the list
 * view's current one, 30 entries per page, in the current city's area. It records the server's
 * total on the paged list view before returning that page's items.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.PagedList;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.SafeDataLoader;

import java.util.List;

import org.json.JSONException;

class HospitalListLoader extends SafeDataLoader{
	final HospitalListFragment fragment;
	
	HospitalListLoader(HospitalListFragment fragment,Context context, List<HospitalBriefEntity> items){
		super(context, items);
		this.fragment=fragment;
	}
	
	@Override
	public Object loadData() throws OperationFailedException, JSONException {
		return fetchHospitals();
	}
	
	public List<HospitalBriefEntity> fetchHospitals() throws OperationFailedException, JSONException {
        // The page requested is currentPage + 1: a current page of 0 requests page 1, and a
        // current page of 2 requests page 3.
        PagedList<HospitalBriefEntity> page = fragment.mStub.queryHospitals(fragment.getPagedListView().getCurrentPage() + 1, 30,
        		fragment.mStub.getCurrentCity().getAreaId(), 1);
        // The total is stored as the page count that the paged list view uses to decide whether
        // more pages remain.
        fragment.getPagedListView().setTotalPageNumber(page.getTotal());
        return page.getItems();
    }

}
