package com.talvetor.guahao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;

/**
 * A list that loads page after page: reaching its end while pages remain asks the LoadMoreListener
 * for the next one, and a footer spinner shows while more can come. The footer is added before
 * any adapter, so getAdapter() is always a HeaderViewListAdapter.
 */
public class PagedItemListView extends ListView implements AbsListView.OnScrollListener {

    private LoadMoreListener loadMoreListener;
    private final View footerProgress;
    private int totalPageNumber;
    private int currentPage;
    private boolean loading;

    public PagedItemListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout footer = new LinearLayout(context);
        footer.setGravity(android.view.Gravity.CENTER);
        footerProgress = new ProgressBar(context);
        footer.addView(footerProgress);
        addFooterView(footer, null, false);
        updateFooter();
        setOnScrollListener(this);
    }

    public void setLoadMoreListener(LoadMoreListener loadMoreListener) {
        this.loadMoreListener = loadMoreListener;
    }

    public void setTotalPageNumber(int totalPageNumber) {
        this.totalPageNumber = totalPageNumber;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /**
     * The requested page has arrived: it becomes the current one.
     */
    public void loadSucceeded() {
        currentPage++;
        loading = false;
        updateFooter();
    }

    public void loadFailed() {
        loading = false;
        updateFooter();
    }

    private void updateFooter() {
        footerProgress.setVisibility(currentPage < totalPageNumber ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (!loading && loadMoreListener != null && currentPage > 0 && currentPage < totalPageNumber
                && firstVisibleItem + visibleItemCount >= totalItemCount) {
            loading = true;
            loadMoreListener.loadMore(currentPage + 1);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
