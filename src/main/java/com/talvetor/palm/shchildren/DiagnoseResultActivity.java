/*
 * Shows the outcome of the questionnaire from a DiagnoseEntity. On first creation it comes from
 * the "DIAGNOSE" extra; after recreation the saved copy is used instead. Its content fills the
 * result text. Recommended departments go into a HospDepListFragment, and when there are none a
 * fallback text view is shown. Both Up and Back set RESULT_OK before closing, so a caller that
 * started this screen for a result sees the same code on either path.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.fragment.HospDepListFragment;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.DiagnoseEntity;
import com.talvetor.guahao.c.ActionBarHelper;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_current_disease_result)
public class DiagnoseResultActivity extends BaseSecondaryActivity {

    @InjectView(R.id.disease_result)
    private TextView resultText;
    @InjectView(R.id.disease_room)
    private TextView roomText;

    private DiagnoseEntity diagnose;

    @Inject
    private GuahaoApi mStub;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Intent intent = getIntent();
        diagnose = (DiagnoseEntity) intent.getSerializableExtra("DIAGNOSE");

        if (savedInstanceState!=null) {
            // The saved entity overrides the one from the intent. The key must match the one used
            // in onSaveInstanceState.
            diagnose = (DiagnoseEntity) savedInstanceState.getSerializable("DiagnoseResultActivity");
            
        }
        
        setupActionBar();
        showResult();
    }

    private void showResult() {
        resultText.setText(diagnose.content);
        
        // The fragment is added only when at least one department is recommended. A null or empty
        // list keeps roomText visible instead, and the container stays untouched.
        if(diagnose.recommendDepts!=null && diagnose.recommendDepts.size()>0){
            HospDepListFragment hospDeptFragment = HospDepListFragment.newInstance(diagnose.recommendDepts);
            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            // replace is used rather than add because showResult runs again after recreation.
            // replace swaps out whatever fragment is already in the container instead of stacking
            // a second list on top.
            fragmentTransaction.replace(R.id.recommend_room_list_container, hospDeptFragment);
            fragmentTransaction.commit();
            roomText.setVisibility(View.GONE);
        }else{
            roomText.setVisibility(View.VISIBLE);
        }
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
                getTitleView(), "自测结果");
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:{
            // Sets the same result as onBackPressed, so both ways out report RESULT_OK.
            setResult(RESULT_OK);
            finish();
            break;
        }
        default:
            break;
        }
        return true;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("DiagnoseResultActivity", diagnose);
    }
    
    @Override
    public void onBackPressed() {
        // setResult has to come before super.onBackPressed, which finishes the activity; a result
        // set after finishing would not reach the caller.
        setResult(RESULT_OK);
    	super.onBackPressed();
    }
}
