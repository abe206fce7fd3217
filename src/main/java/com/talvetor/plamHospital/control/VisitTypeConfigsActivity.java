/*
 * Builds a visit-card form at run time from the OrderInfo passed in the intent. Each
 * RequiredConfig holds entries, and each entry becomes one inflated row in the visitTypeConfig
 * container. Entry type 0 becomes a text field and type 2 a drop-down of options. Rows and their
 * inputs carry tags: the row holds a kind number, and the input holds its entry or a name/value
 * pair.
 */
package com.talvetor.plamHospital.control;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.talvetor.guahao.adapter.NameValuesAdapter;
import com.talvetor.guahao.server.entity.NameValuePair;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.entity.OrderInfo.RequiredConfig;
import com.talvetor.guahao.server.entity.OrderInfo.RequiredEntry;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.palm.shchildren.BaseActivity;
import com.talvetor.palm.shchildren.R;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;

@ContentView(R.layout.visit_type_config_layout)
public class VisitTypeConfigsActivity extends BaseActivity {

    /**
     * Required extra: the OrderInfo must travel in the intent, and without it injection fails
     * before buildForm runs.
     */
    @InjectExtra("com.talvetor.palm.shchildren.extra.ORDER_INFO")
    private OrderInfo orderInfo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
        buildForm();
    }

    private void setupActionBar() {
        com.actionbarsherlock.app.ActionBar actionBar = getSupportActionBar();
        ActionBarHelper
                .setTitleView(this, getSupportActionBar(), "填写就诊卡信息");

        actionBar.setDisplayHomeAsUpEnabled(true);

        actionBar.setIcon(R.drawable.ic_back);

    }

    private void buildForm() {

        int fieldCount = orderInfo.getRequiredConfigs().size();
        // titles[i] lines up with config i in getRequiredConfigs.
        String[] titles = new String[fieldCount];

        ViewGroup topLayout = (ViewGroup) findViewById(R.id.visitTypeConfig);

        // Rows are appended in config order and, within a config, in entry order, so the form
        // follows the order of getRequiredConfigs.
        for (int i = 0; i < fieldCount; i++) {
            RequiredConfig config = orderInfo.getRequiredConfigs().get(i);
            titles[i] = config.getTitle();

            for (int j = 0; j < config.getEntries().size(); j++) {
                RequiredEntry entry = config.getEntries().get(j);

                ViewGroup itemGroup = null;

                switch (entry.getType()) {
                    case 0:// 输入框
                        // Inflated with a null root, so the row's own layout params are dropped
                        // and addView gives it the container's defaults.
                        itemGroup = (LinearLayout) LayoutInflater.from(this)
                                .inflate(R.layout.form_text, null /* root */);
                        TextView txt = (TextView) itemGroup
                                .findViewById(R.id.form_text_value);

                        // Row tag 0 marks a text field. The TextView itself carries the
                        // RequiredEntry, so the entry stays attached to its view.
                        itemGroup.setTag(Integer.valueOf(0));
                        txt.setTag(entry);
                        if (entry.isRequired()) {
                            // Required entries get a (必填) suffix on the hint; for example, the
                            // label 姓名 gives 姓名(必填).
                            txt.setHint(entry.getLabel() + "(必填)");
                        } else {
                            txt.setHint(entry.getLabel());
                        }

                        topLayout.addView(itemGroup);
                        break;
                    case 2: // 下拉列表
                        itemGroup = (LinearLayout) LayoutInflater.from(this)
                                .inflate(R.layout.form_single_choice,
                                        null /* root */);

                        Spinner spinner = (Spinner) itemGroup
                                .findViewById(R.id.form_single_choice_spinner);
                        // Entry type 2 gets row tag 1, so row tags (0 and 1) differ from entry
                        // types (0 and 2).
                        itemGroup.setTag(Integer.valueOf(1));

                        spinner.setAdapter(new NameValuesAdapter(this, entry
                                .getOptions()));
                        // The spinner's tag starts with the first option's value under the entry
                        // key, so it holds a value before any selection. The options list must be
                        // non-empty, or get(0) throws. RequiredEntrySelectListener is given the
                        // spinner and the entry.
                        final NameValuePair nameValuePair = new NameValuePair();
                        nameValuePair.setName(entry.getKey());
                        nameValuePair.setValue(entry.getOptions().get(0).getValue());
                        spinner.setTag(nameValuePair);
                        spinner.setOnItemSelectedListener(new RequiredEntrySelectListener(this, spinner, entry));

                        topLayout.addView(itemGroup);
                        break;
                    default:
                        // Any other entry type aborts the whole form with an exception, since
                        // buildForm runs inside onCreate.
                        throw new IllegalArgumentException("form type is illegal");
                }
            }
        }
    }
}
