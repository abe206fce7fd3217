package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.server.entity.AdviceEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.guahao.c.SafeDataLoader;

import java.util.List;

import org.json.JSONException;

/**
 * Each run loads the next advice page and updates the owner's paging state and page count as it
 * goes.
 */
class AdviceLoader extends SafeDataLoader<List<AdviceEntity>> {

    final AdviceListFragment owner;

    AdviceLoader(AdviceListFragment owner, Context context, List<AdviceEntity> oldData) {
        super(context, oldData);
        this.owner = owner;
    }

    @Override
    public List<AdviceEntity> loadData() throws OperationFailedException, JSONException {
        return this.fetchAdvices();
    }

    /**
     * totalPages 0 means no page has been loaded yet, so the first call always requests. For
     * example, with totalPages 3 and currentPage 3 it returns null and makes no request.
     */
    public List<AdviceEntity> fetchAdvices() throws OperationFailedException, JSONException {
        // 已加载到最后一页时不再请求
        if (owner.advicePage.totalPages != 0 && owner.advicePage.totalPages == owner.advicePage.currentPage) {
            return null;
        }

        // The counter is raised before the request, so the request asks for the page after the
        // current one; a failed request lowers it again, so the next load asks for that page again.
        owner.advicePage.currentPage++;
        try {
            owner.advicePage = owner.mStub.getAdvicePage(owner.advicePage);
        } catch (Exception e) {
            owner.advicePage.currentPage--;
            throw e;
        }
        owner.getPagedListView().setTotalPageNumber(owner.advicePage.totalPages);
        return owner.advicePage.advices;
    }
}
