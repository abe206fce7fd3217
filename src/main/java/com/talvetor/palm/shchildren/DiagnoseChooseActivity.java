/*
 * Walks the user through a yes/no questionnaire for one symptom, where each question is a
 * DiagnoseEntity. The symptom comes from the launching intent. Questions are held on a stack, and
 * the top entry is the one shown and answered. Both the symptom and the stack are written to the
 * instance state and read back on recreation. Each button tap stores "1" or "0" on the top
 * question and starts a DiagnoseLoadTask, with mode 0 while the stack is empty and mode 1
 * otherwise. A RESULT_OK from a screen started from here is passed on to this screen's caller, and
 * this screen then closes.
 */
package com.talvetor.palm.shchildren;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.DiagnoseEntity;
import com.talvetor.guahao.server.entity.SymptomEntity;
import com.talvetor.guahao.c.ActionBarHelper;

import java.util.Stack;

import roboguice.inject.ContentView;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_current_diagnose_choose)
public class DiagnoseChooseActivity extends BaseSecondaryActivity implements
        View.OnClickListener {

    @InjectView(R.id.diagnose_ok)
    private Button okButton;
    @InjectView(R.id.diagnose_cancel)
    private Button cancelButton;
    @InjectView(R.id.diagnose_type_title)
    private TextView typeTitle;
    @InjectView(R.id.diagnose_type_container)
    private TextView typeContainer;
    @InjectView(R.id.diagnose_type_number)
    private TextView typeNumber;

    /**
     * Read first from the "SYMPTOM" extra and replaced by the saved copy when a saved state
     * exists. setupActionBar reads its symptomDetail for the title, so it must be set before that
     * call.
     */
    SymptomEntity symptom;

    @Inject
    GuahaoApi mStub;

    /**
     * The top entry is the question on screen, and onClick writes its answer there. The stack
     * starts empty, so the first load uses mode 0.
     */
    Stack<DiagnoseEntity> diagnoseStack = new Stack<DiagnoseEntity>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        symptom = (SymptomEntity) intent
                .getSerializableExtra("SYMPTOM");

        // These keys must match the ones written in onSaveInstanceState. The symptom is stored
        // under "SymptomChooseActivity" and the stack under "DiagnoseChooseActivity", so swapping
        // them would break the casts.
        if (savedInstanceState != null) {
            symptom = (SymptomEntity) savedInstanceState
                    .get("SymptomChooseActivity");
            diagnoseStack = (Stack<DiagnoseEntity>) savedInstanceState
                    .getSerializable("DiagnoseChooseActivity");

        }

        // Order matters here: the title needs the symptom settled above, and setupViews decides
        // between loading and redisplaying from the restored stack.
        setupActionBar();
        setupViews();
    }

    private void setupViews() {
        okButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        // The first question is loaded while no question is on the stack; a restored stack shows
        // the question on its top again (see onClick).
        if (diagnoseStack.isEmpty()) {
            new DiagnoseLoadTask(this, this, 0).execute();
        } else {
            showDiagnose(diagnoseStack.peek());
        }
    }

    private void setupActionBar() {
        String title = getString(R.string.diagnose_choose_title_fmt,
                symptom.symptomDetail != null ? symptom.symptomDetail : "");
        com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
                getTitleView(), title);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setIcon(R.drawable.ic_back);
    }

    @Override
    public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            // Up closes the screen without setting a result, so the caller gets no RESULT_OK from
            // this path.
            finish();
            break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("DiagnoseChooseActivity",
                diagnoseStack);
        outState.putSerializable(
                "SymptomChooseActivity", symptom);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.diagnose_ok:
            // These emptiness checks matter because peek on an empty Stack throws
            // EmptyStackException. A tap before the first question has arrived would otherwise
            // crash.
            if (!diagnoseStack.isEmpty()) {
                diagnoseStack.peek().answer = "1";
            }
            break;
        case R.id.diagnose_cancel:
            if (!diagnoseStack.isEmpty()) {
                diagnoseStack.peek().answer = "0";
            }
            break;
        }
        // Example: a tap on ok while a question is on top sets its answer to "1" and starts a
        // mode-1 task. A tap while the stack is still empty records nothing and starts mode 0
        // again.
        if (diagnoseStack.isEmpty()) {
            new DiagnoseLoadTask(this, this, 0).execute();
        } else {
            new DiagnoseLoadTask(this, this, 1).execute();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is passed on. Any other result code leaves this screen open on its
        // current question.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    public void showDiagnose(DiagnoseEntity result) {
        // The number appears twice: with a prefix in the title view and alone in the number view.
        typeTitle.setText("问题" + result.number);
        typeNumber.setText(result.number);
        typeContainer.setText(result.content);
    }

}
