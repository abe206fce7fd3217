package com.talvetor.guahao.view;

/**
 * Told by PagedItemListView when the user scrolls to the end of a list that has more pages.
 */
public interface LoadMoreListener {
    void loadMore(int nextPage);
}
