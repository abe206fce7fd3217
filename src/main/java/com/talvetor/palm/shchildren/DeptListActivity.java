/*
 * Two-pane department picker. onCreate finds both fragments in the layout, registers this activity
 * as their listener and starts DeptGroupLoadTask. That task stores the groups in departments,
 * fills the left fragment and selects group 0 when there is one. onItemSelected shows a group's
 * departments on the right, and onDepartmentSelected opens DoctListActivity for the current
 * hospital with the same list type.
 */
package com.talvetor.palm.shchildren;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.fragment.DepartmentSelectListener;
import com.talvetor.guahao.fragment.DetailDeptListFragment;
import com.talvetor.guahao.fragment.DoctListFragment.DoctListType;
import com.talvetor.guahao.fragment.GeneralDeptListFragment;
import com.talvetor.guahao.fragment.ItemSelectListener;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.palm.shchildren.application.PalmHospitalApplication;

import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

/**
 * Department groups on the left, the chosen group's departments on the right; a department opens
 * its doctor list of the given type.
 */
@ContentView(R.layout.activity_dept_list)
public class DeptListActivity extends BaseSecondaryActivity implements
        ItemSelectListener<DepartmentGroup>, DepartmentSelectListener {

    /**
     * The key must match the one createIntent writes; the enum value travels as a Serializable
     * extra.
     */
    @InjectExtra("com.talvetor.palm.shchildren.extra.DOC_LIST_TYPE")
    private DoctListType listType;

    List<DepartmentGroup> departments;
    GeneralDeptListFragment generalFragment;
    private DetailDeptListFragment detailFragment;

    public static Intent createIntent(Activity activity, DoctListType listType) {
        return new IntentBuilder(activity, DeptListActivity.class).getIntent()
                .putExtra("com.talvetor.palm.shchildren.extra.DOC_LIST_TYPE", listType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitle(this,
                getTitleView(), R.string.guahao);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);

        // Both fragments must be declared in activity_dept_list under these ids; if either is
        // missing or of another type, the cast or the listener call below fails.
        generalFragment = (GeneralDeptListFragment) getSupportFragmentManager().findFragmentById(R.id.dept_list_general);
        detailFragment = (DetailDeptListFragment) getSupportFragmentManager().findFragmentById(R.id.dept_list_detail);
        // Listeners are set before the load task starts, so its automatic selection of group 0
        // reaches the detail fragment.
        generalFragment.setOnItemSelectListener(this);
        detailFragment.setItemClickListener(this);

        new DeptGroupLoadTask(this, this, listType).execute();
    }

    @Override
    public void onItemSelected(List<DepartmentGroup> groups, int position) {
        // position must be a valid index into groups; DeptGroupLoadTask passes 0 only after
        // checking that the list is non-empty.
        detailFragment.setDepartments(groups.get(position).getDepartments());
    }

    @Override
    public void onDepartmentSelected(Department department, int position) {
        startActivity(DoctListActivity.createIntent(
                ((PalmHospitalApplication) getApplication()).getCurrentHospital(), department, listType));
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }
        return true;
    }
}
