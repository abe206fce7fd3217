/*
 * Fetches one page of hospital search results for DoctHospListFragment. It reads the keyword, the
 * city's area id, the filter flag and the current page from that fragment. Before returning the
 * page's items, it writes the page total and the result count back to the fragment.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.c.SafeDataLoader;
import com.talvetor.guahao.server.entity.PagedList;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import java.util.List;

import org.json.JSONException;

class DoctHospLoader extends SafeDataLoader {

    final DoctHospListFragment fragment;

    DoctHospLoader(final DoctHospListFragment fragment, Context context,
            List<SearchDoctHospResEntity> items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public Object loadData()
            throws OperationFailedException, JSONException {
        return loadHospitals();
    }

    public List<SearchDoctHospResEntity> loadHospitals()
            throws OperationFailedException, JSONException {
        // The request asks for current page + 1 with 10 per page; after refresh resets the current
        // page to 0, this asks for page 1.
        PagedList<SearchDoctHospResEntity> result = fragment.mStub
                .searchHospitals(fragment.keyword, fragment.getPagedListView()
                        .getCurrentPage() + 1, 10,
                        fragment.city.getAreaId(), fragment.filterFlag);
        // getTotal becomes the list view's total page number, and getCount goes to totalCount for
        // the subtitle.
        fragment.getPagedListView().setTotalPageNumber(result.getTotal());
        fragment.totalCount = result.getCount();
        return result.getItems();
    }

}
