/*
 * Base for list screens that fill a ListView from loader 0 and switch among the list, an empty or
 * error text, and a progress bar. onViewCreated finds the three views, sets the subclass's adapter
 * over items and starts the loader. onLoadFinished either shows the loader's exception as text or
 * takes the new list into items and the adapter, then re-applies visibility. The loading flag and
 * whether items is empty decide, in updateLoading, which views go to showView and which to
 * hideView. onDestroyView clears the views and the flag.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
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
import com.talvetor.palm.shchildren.R;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListFragment<E> extends com.github.rtyley.android.sherlock.roboguice.fragment.RoboSherlockFragment implements LoaderManager.LoaderCallbacks<List<E>> {

    protected ListView listView;
    protected TextView emptyView;
    protected ProgressBar progressBar;

    /**
     * Holds the current rows. The adapter from createAdapter starts on this list, and
     * onLoadFinished replaces the reference with the loaded list. Whether it is empty picks the
     * view layout in updateLoading.
     */
    protected List<E> items = new ArrayList<E>();
    /**
     * Holds the last state applied by updateLoading. A call with the same value only re-applies
     * the list and empty-text layout, while a different value rebuilds all three views.
     */
    protected boolean loading;

    private LoadCallback callback;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When rows are already held, the layout is applied at once and without fading, before the
        // loader delivers again.
        if (!items.isEmpty()) {
            updateLoading(true, false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_list, container, false);
    }

    @Override
    public void onDestroyView() {
        // Resetting the flag makes the next updateLoading(true, ...) on a new view take the
        // changed-state branch, which includes the progress bar. The view fields are nulled, and
        // showEmptyText and animateVisibility check for null.
        loading = false;
        progressBar = null;
        emptyView = null;
        listView = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        listView = (ListView) view.findViewById(android.R.id.list);
        listView.setOnItemClickListener(new ListItemClickListener(this));

        progressBar = (ProgressBar) view.findViewById(R.id.pb_loading);
        emptyView = (TextView) view.findViewById(android.R.id.empty);

        setupAdapter(getActivity(), getListView());

        // reload uses the same id 0. initLoader reuses an existing loader with that id, so a
        // recreated view gets the last result again instead of a new load.
        getLoaderManager().initLoader(0, null, this);
    }

    protected void setupAdapter(Activity activity, ListView listView) {
        listView.setAdapter(createAdapter(items));
    }

    protected abstract BaseListAdapter<E> createAdapter(List<E> items);

    protected abstract String getEmptyMessage();

    @Override
    public void onLoadFinished(Loader<List<E>> loader, List<E> items) {
        // takeException on a SafeDataLoader hands over the loader's stored error. Other loader
        // types always yield null here.
        Exception exception = extractException(loader);
        if (exception != null) {
            // On failure, items and the adapter keep the previous rows and only the text changes.
            showEmptyText(ErrorMessageHelper.getErrorMessage(exception));
        } else {
            // The empty message is set on every success, so it replaces an earlier error text.
            showEmptyText(getEmptyMessage());

            this.items = items;
            getAdapter().setItems(this.items);
        }

        // refreshView animates only while the fragment is resumed.
        refreshView();

        if (callback != null) {
            callback.onLoadComplete();
        }
    }

    public void reload() {
        // Restarts only when no loader of this manager is running, so repeated calls during a load
        // neither start a second load nor fire onLoadStart.
        if (!getLoaderManager().hasRunningLoaders()) {
            getLoaderManager().restartLoader(0, null, this);
            if (callback != null) {
                callback.onLoadStart();
            }
        }
    }

    @Override
    public void onLoaderReset(Loader<List<E>> loader) {
    }

    protected void refreshView() {
        updateLoading(true, isResumed());
    }

    protected Exception extractException(Loader<List<E>> loader) {
        if (loader instanceof SafeDataLoader) {
            return ((SafeDataLoader<?>) loader).takeException();
        } else {
            return null;
        }

    }

    public ListView getListView() {
        return listView;
    }

    protected BaseListAdapter<E> getAdapter() {
        if (listView != null) {
            // A list with header or footer views reports a HeaderViewListAdapter wrapper, so the
            // wrapped BaseListAdapter is taken out of it. Returns null when there is no view.
            return (listView.getAdapter() instanceof HeaderViewListAdapter)
                    ? (BaseListAdapter<E>) ((HeaderViewListAdapter) listView.getAdapter()).getWrappedAdapter()
                    : (BaseListAdapter<E>) listView.getAdapter();
        } else {
            return null;
        }
    }

    private BaseListFragment<E> animateVisibility(View view, boolean shouldAnimate) {
        if (view != null) {
            if (shouldAnimate) {
                // Starts the platform fade_in animation on the view. Without animation, any
                // running animation is cleared.
                view.startAnimation(AnimationUtils.loadAnimation(getActivity(), android.R.anim.fade_in));
            } else {
                view.clearAnimation();
            }
        }
        return this;
    }

    private BaseListFragment<E> hideView(View view) {
        ViewAnimationUtils.setViewGone(view, false);
        return this;
    }

    private BaseListFragment<E> showView(View view) {
        ViewAnimationUtils.setViewGone(view, true);
        return this;
    }

    public BaseListFragment<E> setLoading(boolean loading) {
        // Always animates, unlike refreshView, which animates only when the fragment is resumed.
        return updateLoading(loading, true);
    }

    public BaseListFragment<E> updateLoading(boolean loading, boolean shouldAnimate) {
        // With no activity the fragment is detached, so this returns before touching views or
        // loading the fade animation.
        if (!isAttached()) {
            return this;
        }

        // Same state: when loading, only the list and empty text are re-applied, chosen by whether
        // items is empty. When not loading, nothing changes.
        if (loading == this.loading) {
            if (loading) {
                if (items.isEmpty()) {
                    showView(listView).hideView(emptyView);
                } else {
                    showView(emptyView).hideView(listView);
                }
            }
        } else {
            // New state: the progress bar is included, and the view passed to animateVisibility is
            // the same one passed to hideView right after.
            this.loading = loading;
            if (loading) {
                if (items.isEmpty()) {
                    showView(progressBar).showView(listView).animateVisibility(emptyView, shouldAnimate).hideView(emptyView);
                } else {
                    showView(progressBar).showView(emptyView).animateVisibility(listView, shouldAnimate).hideView(listView);
                }
            } else {
                showView(listView).showView(emptyView).hideView(progressBar);
            }
        }

        return this;
    }

    protected BaseListFragment<E> showEmptyText(String text) {
        if (emptyView != null) {
            emptyView.setText(text);
        }
        return this;
    }

    public void onListItemClick(ListView l, View v, int position, long id) {
    }

    protected boolean isAttached() {
        return getActivity() != null;
    }
}
