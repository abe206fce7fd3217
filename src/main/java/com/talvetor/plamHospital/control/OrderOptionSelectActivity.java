/*
 * Lets a caller started for result pick one string from a list. createIntent packs the map into
 * the extras, and RoboGuice injects it back into listData. onCreate titles the action bar with the
 * map's key and shows OptionListFragment with its values. onItemClick then ends the screen with
 * the choice.
 */
package com.talvetor.plamHospital.control;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.actionbarsherlock.view.MenuItem;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.palm.shchildren.BaseSecondaryActivity;
import com.talvetor.palm.shchildren.R;
import com.talvetor.plamHospital.fragment.OptionListFragment;

import java.util.HashMap;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.activity_doct_list)
/**
 * 初始化传参类型为HashMap<String, List<String>>，键为标题，值为可选项列表。
 * 选中后以RESULT_OK返回，选中的值放在"data"中。
 */
public class OrderOptionSelectActivity extends BaseSecondaryActivity implements AdapterView.OnItemClickListener {

    /**
     * Marked optional, so injection does not fail without the extra. But setupActionBar and
     * showListFragment both read it, so it must be present and hold at least one entry.
     */
    @InjectExtra(value = "list_data", optional = true)
    private HashMap<String, List<String>> listData;

    public static Intent createIntent(Activity activity, HashMap<String, List<String>> listData) {
        Intent intent = new Intent(activity, OrderOptionSelectActivity.class);
        Bundle bundle = new Bundle();
        // HashMap is Serializable, so the whole map travels in the bundle; the lists inside it
        // must be serializable too.
        bundle.putSerializable("list_data", listData);
        intent.putExtras(bundle);
        return intent;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setupActionBar();
        showListFragment(bundle);
    }

    private void setupActionBar() {
        // Takes the first key of the HashMap. With more than one entry, hash order decides which
        // key that is, so only a single-entry map gives a predictable title.
        String title = (String) listData.keySet().toArray()[0];
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this, getSupportActionBar(), title);

        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    private void showListFragment(Bundle savedInstanceState) {
        // Runs only on a fresh start. After recreation, the fragment manager puts back the
        // fragment already in the container, and a replace here would discard it.
        if (savedInstanceState == null) {
            String title = (String) listData.keySet().toArray()[0];
            List<String> list = listData.get(title);
            OptionListFragment frag = OptionListFragment.newInstance(this, list);
            getSupportFragmentManager().beginTransaction().replace(R.id.doct_list_container, frag).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        switch (menuItem.getItemId()) {
            case android.R.id.home:
                finish();
                break;
        }

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> view, View root, int position, long id) {
        Log.e(getClass().getSimpleName(), "value: " + view.getItemAtPosition(position));
        Intent result = new Intent();
        // The clicked item is cast to String, which matches the List<String> given to the
        // fragment.
        result.putExtra("data", (String) view.getItemAtPosition(position));
        setResult(RESULT_OK, result);
        finish();
    }
}
