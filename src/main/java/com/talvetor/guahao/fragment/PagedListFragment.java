/*
 * Base fragment for lists that load page by page through a single loader with id 0 and show the
 * results in a PagedItemListView. refresh resets paging and reloads from the start. loadMore,
 * called by the list view, reloads with loadingMore set so the results are appended. Both do
 * nothing while any loader is running. onLoadFinished checks for an exception kept by a
 * SafeDataLoader, then updates the list view's paging state, the adapter and the empty text, and
 * notifies the optional LoadCallback. updateContentState switches among the loading, empty and
 * list views and tracks contentVisible across calls.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.c.ErrorMessageHelper;
import com.talvetor.guahao.c.SafeDataLoader;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.guahao.view.LoadMoreListener;
import com.talvetor.guahao.view.PagedItemListView;
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;
import java.util.List;

public abstract class PagedListFragment<E> extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment
        implements android.support.v4.app.LoaderManager.LoaderCallbacks<List<E>>, LoadMoreListener {

    private final String simpleName = this.getSimpleClassName();

    protected TextView emptyView;

    protected ProgressBar loadingView;

    protected PagedItemListView pagedListView;
    /**
     * Replaced by the loader's list on a full load and appended to on load more. It starts empty
     * so onActivityCreated and updateContentState can test it before any load.
     */
    protected List<E> items = new ArrayList<E>();
    /**
     * Set by loadMore and cleared by refresh. onLoadFinished uses it to decide whether to append
     * and whether to send onLoadComplete.
     */
    protected boolean loadingMore = false;
    /**
     * The last state applied by updateContentState. It is reset in onDestroyView so a new view
     * goes through the transition branch again.
     */
    protected boolean contentVisible;
    
    private LoadCallback listener;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Items loaded before the view was recreated are shown at once, without animation.
        if (!items.isEmpty()) {
            updateContentState(true, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return LayoutInflater.from(getActivity()).inflate(R.layout.paged_item_list,
                container, false);
    }

    @Override
    public void onDestroyView() {
        contentVisible = false;
        emptyView = null;
        loadingView = null;
        pagedListView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pagedListView = (PagedItemListView) view.findViewById(android.R.id.list);
        // The list view calls loadMore on this fragment; its clicks are routed through
        // PagedItemClickListener to onListItemClick.
        pagedListView.setLoadMoreListener(this);
        pagedListView.setOnItemClickListener(new PagedItemClickListener(this));

        loadingView = (ProgressBar) view.findViewById(R.id.paged_loading);
        emptyView = (TextView) view.findViewById(android.R.id.empty);

        // The adapter must be set before the loader starts, since onLoadFinished reaches it
        // through getEntityAdapter.
        setupAdapter(getActivity(), getPagedListView());
        // initLoader reuses an existing loader for id 0, so a recreated view gets that loader's
        // result instead of starting a new query.
        getLoaderManager().initLoader(0, null, this);

    }

    protected void setupAdapter(Activity activity, ListView listView) {
        listView.setAdapter(createAdapter(items));
    }

    protected abstract BaseListAdapter<E> createAdapter(List<E> items);

    public void refresh() {
        // A request made while a load runs is dropped, not queued.
        if (!getLoaderManager().hasRunningLoaders()) {

            loadingMore = false;
            // Setting total to 1 and current to 0 makes the reload fetch the first page, because
            // DoctHospLoader asks for current page + 1.
            pagedListView.setTotalPageNumber(1);
            pagedListView.setCurrentPage(0);
            getLoaderManager().restartLoader(0, null, this);
            
            if (listener != null) {
                listener.onLoadStart();
            }
            
        }
    }

    @Override
    public void loadMore(int nextPage) {
        // nextPage is not passed on; the loader reads the page from the list view.
        if (!getLoaderManager().hasRunningLoaders()) {
            loadingMore = true;
            getLoaderManager().restartLoader(0, null, this);
        }
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader<List<E>> loader, List<E> items) {
        // The exception comes from the loader's takeException; a loader that is not a
        // SafeDataLoader always counts as a success.
        Exception e = getLoadException(loader);
        if (e != null) {
            // 加载失败
            getPagedListView().loadFailed();
            setEmptyText(ErrorMessageHelper.getErrorMessage(e));
            updateVisibility();
            
            if (listener != null) {
                listener.onLoadFailed();
            }
        } else {
            // 加载成功
            if (loadingMore) {
                this.items.addAll(items);
            } else {
                // The loader's list object becomes this.items, so a later load more appends to
                // that same list.
                this.items = items;
            }
            setEmptyText(getEmptyMessage());

            getPagedListView().loadSucceeded();

            // setItems receives the whole list each time, so after a load more it includes all
            // earlier pages.
            getEntityAdapter().setItems(this.items);
            updateVisibility();
            
            // Load-more results do not send onLoadComplete, while failures send onLoadFailed in
            // either mode.
            if (listener != null && !loadingMore) {
                listener.onLoadComplete();
            }
        }
    }

    @Override
    public void onLoaderReset(android.support.v4.content.Loader<List<E>> loader) {
    }

    public void setListener(LoadCallback listener) {
        this.listener = listener;
    }

    protected void updateVisibility() {
        // Animation is used only while the fragment is resumed.
        updateContentState(true, this.isResumed());
    }

    protected abstract String getEmptyMessage();

    protected Exception getLoadException(android.support.v4.content.Loader<List<E>> loader) {
        return (loader instanceof SafeDataLoader) ? ((SafeDataLoader) loader).takeException()
                : null;
    }

    public PagedItemListView getPagedListView() {
        return pagedListView;
    }

    protected BaseListAdapter<E> getEntityAdapter() {
        // The cast assumes the list view's adapter is a HeaderViewListAdapter wrapping the
        // BaseListAdapter; the method returns null once the view is destroyed.
        return pagedListView != null ? (BaseListAdapter<E>) ((HeaderViewListAdapter) pagedListView
                .getAdapter()).getWrappedAdapter() : null;
    }

    private PagedListFragment<E> fadeView(View v, boolean animate) {
        if (v != null) {
            if (animate) {
                v.startAnimation(AnimationUtils.loadAnimation(getActivity(),
                        android.R.anim.fade_in));
            } else {
                v.clearAnimation();
            }
        }
        return this;
    }

    /**
     * hideView passes false and showView passes true to ViewAnimationUtils.setViewGone; read each
     * chain below by those flags.
     */
    private PagedListFragment<E> hideView(View v) {
        ViewAnimationUtils.setViewGone(v, false);
        return this;
    }

    private PagedListFragment<E> showView(View v) {
        ViewAnimationUtils.setViewGone(v, true);
        return this;
    }

    public PagedListFragment<E> showContent(boolean showContent) {
        return updateContentState(showContent, true);
    }

    public PagedListFragment<E> updateContentState(boolean showContent, boolean animate) {
        if (isAttached()) {
            // If the state is unchanged, only the list and empty views are switched again to match
            // items. With no items, the list view gets true and the empty view false; with items,
            // the reverse.
            if (showContent == contentVisible) {
                if (showContent) {
                    /* 当前状态是显示显示内容，需要更新触发 */
                    if (items.isEmpty()) {
                        showView(pagedListView).hideView(emptyView);
                    } else {
                        showView(emptyView).hideView(pagedListView);
                    }
                }
            } else {
                // If the state changed and showContent is true, the loading view and the view that
                // does not match items get true, and the other view fades in when animate is set,
                // then gets false. If showContent is false, the list and empty views get true and
                // the loading view gets false.
                contentVisible = showContent;

                if (showContent) {
                    if (!items.isEmpty()) {
                        showView(loadingView).showView(emptyView).fadeView(pagedListView, animate)
                                .hideView(pagedListView);
                    } else {
                        showView(loadingView).showView(pagedListView).fadeView(emptyView, animate)
                                .hideView(emptyView);
                    }
                } else {
                    showView(pagedListView).showView(emptyView).hideView(loadingView);
                }
            }
        }
        return this;
    }

    protected PagedListFragment<E> setEmptyText(String s) {
        // Skipped while there is no view, since onDestroyView clears emptyView.
        if (emptyView != null) {
            emptyView.setText(s);
        }
        return this;
    }

    /**
     * By default clicks are ignored; subclasses override this method.
     */
    public void onListItemClick(ListView listView, View v, int position, long id) {
        // 待子类重写
    }

    protected boolean isAttached() {
        // Counts as attached while getActivity is non-null; updateContentState does nothing
        // otherwise.
        return getActivity() != null;
    }

    protected String getSimpleClassName() {
        return getClass().getSimpleName();
    }
}
