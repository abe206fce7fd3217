/*
 * Loads departments for DoctDeptListFragment by reading that fragment's fields directly: deptCode,
 * hospitals, hospIndex, keyword, filterFlag and the injected API stub. It returns the selected
 * hospital's cached departments when it has any, asks the server otherwise, and returns an empty
 * list when no dept code has been set.
 */
package com.talvetor.guahao.fragment;

import android.content.Context;

import com.talvetor.guahao.c.SafeDataLoader;
import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.guahao.server.exception.OperationFailedException;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

class DoctDeptLoader extends SafeDataLoader {
    
    final DoctDeptListFragment fragment;
    
    DoctDeptLoader(final DoctDeptListFragment fragment, Context context, List items) {
        super(context, items);
        this.fragment = fragment;
    }

    @Override
    public Object loadData() throws OperationFailedException, JSONException {
        return loadDepts();
    }
    
    public List<SearchDoctDeptResEntity> loadDepts() throws OperationFailedException, JSONException {
        // deptCode stays null until selectHospital meets a hospital without cached departments, so
        // any load before that yields an empty list instead of a query.
        if (fragment.deptCode == null) {
            return new ArrayList<SearchDoctDeptResEntity>();
        }
        // 医院已缓存科室时直接使用，否则从服务器获取
        if (fragment.hospitals != null && fragment.hospitals.get(fragment.hospIndex).getDepts() != null && fragment.hospitals.get(fragment.hospIndex).getDepts().size() > 0) {
            return fragment.hospitals.get(fragment.hospIndex).getDepts();
        } else {
            // No cached departments, so they are queried with the search keyword, dept code and
            // filter flag.
            return fragment.mStub.queryDoctorDepartments(fragment.keyword, fragment.deptCode, fragment.filterFlag);
        }
    }
}
