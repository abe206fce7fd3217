/*
 * Lists the help entries of one type and shows a tapped entry in a dialog. newInstance puts the
 * type id in the arguments, and onViewCreated copies it into typeId. The loader built in
 * onCreateLoader then reads typeId and mStub back from this fragment. A single AlertDialog is
 * built in onCreate and reused for every click, with its title and message replaced before each
 * show.
 */
package com.talvetor.guahao.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.inject.Inject;
import com.talvetor.guahao.adapter.BaseListAdapter;
import com.talvetor.guahao.adapter.HelpAdapter;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.HelpItem;

import java.util.List;

public class HelpListFragment extends BaseListFragment<HelpItem> {

    @Inject
    GuahaoApi mStub;
    int typeId;
    private AlertDialog helpDialog;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // onListItemClick assumes the dialog exists, so it is created once here, before any list
        // click can arrive.
        buildDialog();
    }
    
    private void buildDialog() {
        AlertDialog.Builder builder= new AlertDialog.Builder(getActivity());
        builder.setTitle("");
        builder.setMessage("");
        builder.setNegativeButton(" 返回", new DialogDismissListener(this));
        helpDialog = builder.create();
    }
    
    @Override
    protected void setupAdapter(Activity activity, ListView listView) {
        super.setupAdapter(activity, listView);
        // A divider height of 0 removes the separator lines between help rows.
        listView.setDividerHeight(0);
    }

    @Override
    public void onListItemClick(ListView listView, View view, int position, long positionId) {
        super.onListItemClick(listView, view, position, positionId);
        // position indexes items directly, so list rows must map one-to-one onto items. The same
        // entry supplies both the title and the content shown.
        helpDialog.setTitle(items.get(position).getTitle());
        helpDialog.setMessage(items.get(position).getContent());
        helpDialog.show();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The value set by newInstance is copied here; the help loader reads this field rather
        // than the arguments.
        typeId = getArguments().getInt("typeId");
    }
    
    public static HelpListFragment newInstance(int nTypeId) {
        HelpListFragment fragment = new HelpListFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("typeId", nTypeId);
        fragment.setArguments(bundle);
        return fragment;
    }
    /**
     * 创建帮助列表数据加载器
     */
    @Override
    public android.support.v4.content.Loader<List<HelpItem>> onCreateLoader(int id, Bundle args) {
        return new HelpItemLoader(this, getActivity(), items);
    }
    /**
     * 创建适配器
     * @see com.talvetor.guahao.fragment.BaseListFragment#createAdapter(java.util.List)
     */
    @Override
    protected BaseListAdapter<HelpItem> createAdapter(List<HelpItem> items) {
        return new HelpAdapter(getActivity(), items);
    }
    /**
     * 返回帮助列表为空的提示信息
     * @see com.talvetor.guahao.fragment.BaseListFragment#getEmptyMessage()
     */
    @Override
    protected String getEmptyMessage() {
        // Shown by the base list when the loaded list has no entries.
        return "暂时没有帮助信息";
    }
    
}
