/*
 * Collects the details for booking one doctor's shift. It shows the department, doctor, date, type
 * and fee from the doctor and shift extras, then lets the user pick a patient, a time section, a
 * first or return visit type and card options, each in a child screen started for a result.
 * Picking a patient starts LoadOrderInfoTask for the doctor and shift. The pickers, the update
 * methods and submission all read orderInfo, so they depend on it being set by then. Each choice
 * goes into the shared newOrder as a display name plus a code looked up from orderInfo. On submit,
 * the patient is checked against orderInfo's gender and age limits, the dynamic form rows are read
 * back into name/value pairs, and SubmitOrderTask sends newOrder.
 */
package com.talvetor.palm.shchildren;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.MenuItem;
import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.NameValues;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.entity.OrderInfo.RequiredConfig;
import com.talvetor.guahao.server.entity.OrderInfo.RequiredEntry;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.ErrorMessageHelper;
import com.talvetor.guahao.c.IdCardUtils;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.c.ViewAnimationUtils;
import com.talvetor.plamHospital.control.OrderOptionSelectActivity;
import com.talvetor.plamHospital.control.OrderRuleInfoActivity;
import com.talvetor.plamHospital.control.VisitTypeConfigsActivity;
import com.talvetor.plamHospital.entity.NewOrderEntity;
import com.talvetor.plamHospital.account.SubmitOrderTask;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_appointment_info)
public class AppointmentInfoActivity extends BaseActivity implements
        OnClickListener {

    // intent extra
    @InjectExtra("com.talvetor.palm.shchildren.extra.DOCT_BRIEF_ENTITY")
    DoctorBriefEntity doctorBrief;
    /**
     * Unlike the flag below, this extra and the doctor brief are not marked optional, so the
     * launching intent must carry both, as newIntent's does; fillViews reads them without null
     * checks.
     */
    @InjectExtra("com.talvetor.palm.shchildren.extra.SHIFT_TABLE")
    ShiftTable shiftTable;
    // targeting requirements: here is a boolean flag which used to define
    // whether
    // this order is come from the guahao feature.
    @InjectExtra(optional = true, value = "com.talvetor.palm.shchildren.extra.GUAHAO_IMMEDIATE")
    boolean guahaoImmediate;

    /**************************
     * fill the view group
     ***************************/
    /* text views */
    @InjectView(R.id.deptNameTxt)
    private TextView deptNameView; // 科室名
    @InjectView(R.id.expertNameTxt)
    private TextView expertNameView; // 专家名
    @InjectView(R.id.clinicTimeTxt)
    private TextView clinicTimeView; // 就诊时间
    @InjectView(R.id.clinicTypeTxt)
    private TextView clinicTypeView; // 就诊类型
    @InjectView(R.id.clinicFeeTxt)
    private TextView clinicFeeView; // 就诊费用
    @InjectView(R.id.timeSectionSelectBtn)
    private View timeSectionButton;
    @InjectView(R.id.visitTypeSelectBtn)
    private View visitTypeButton;
    @InjectView(R.id.timeSectionTxt)
    private TextView timeSectionView; // 时间段
    @InjectView(R.id.patientNameTxt)
    private TextView patientNameView; // 前用就诊人。
    @InjectView(R.id.visitTypeTxt)
    private TextView visitTypeView; // 就诊类型
    @InjectView(R.id.visitTypeConfigLayout)
    private LinearLayout visitTypeConfigLayout;
    private View cardTypeRow; // the card row whose choice is open

    @Inject
    GuahaoApi mStub;

    /**
     * Request codes for the four child screens. Being final fields initialised with literals, they
     * are constant expressions, which the case labels in onActivityResult require.
     */
    private final int timeSectionRequest = 0;
    private final int patientRequest = 1;
    private final int visitTypeRequest = 2;
    private final int cardTypeRequest = 3;

    /* server resources */
    OrderInfo orderInfo = null;

    /*
     * user selection data those corresponding to orderInfo above
     */
    ContactEntity contact = null;
    /**
     * Comes from the MOBILE extra next to the chosen contact and is copied into newOrder with it.
     */
    private String mobile = "";
    /**
     * Accumulates every choice and, at submit, the order ids and form values; it is the object
     * handed to SubmitOrderTask, and earlier picks stay in it until a later pick overwrites them.
     */
    private NewOrderEntity newOrder = new NewOrderEntity();

    /**
     * Builds the launching intent with the extras injected above; the flag is later passed on to
     * the contact chooser and to SubmitOrderTask.
     */
    public static Intent newIntent(ShiftTable shiftTable, DoctorBriefEntity doctorBrief, boolean guahaoImmediate) {
        return new IntentBuilder("APPOINTMENT_INFO")
                .putShiftTable(shiftTable).putDoctorBrief(doctorBrief).putGuahaoImmediate(guahaoImmediate).getIntent();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before any contact result is handled, so orderInfo is still null and the right-hand
        // action gets the "预约规则" label.
        setupActionBar();
        fillViews();
        // A patient chosen before this screen (from a doctor list's order dialog) loads the form.
        if (getIntent().hasExtra("com.talvetor.palm.shchildren.extra.CONTACT_ENTITY")) {
            onContactResult(getIntent());
        }
        Log.e(getClass().getSimpleName(), "onCreate()!" + guahaoImmediate);
    }

    void setupActionBar() {
        ActionBar actionBar = getSupportActionBar();
        if (orderInfo != null) {
            ActionBarHelper.setCustomView(this, actionBar, getResources()
                    .getDrawable(R.drawable.ic_back), "预约信息", "下一步", null);
        } else {
            ActionBarHelper.setCustomView(this, actionBar, getResources()
                    .getDrawable(R.drawable.ic_back), "预约信息", "预约规则", null);
        }
    }

    private void fillViews() {
        deptNameView.setText(doctorBrief.getDeptName());
        expertNameView.setText(doctorBrief.getDoctorName());

        // The date is printed as yyyy-MM-dd, followed by a space and the shift's clinic time text.
        clinicTimeView.setText(formatDate(shiftTable.getClinicDate()) + " "
                + shiftTable.getClinicTime());
        clinicTypeView.setText(shiftTable.getClinicType());
        // The fee is divided by 100.0, so it is shown in whole units with at least one decimal:
        // 1500 gives "15.0元" and 1550 gives "15.5元".
        clinicFeeView.setText(shiftTable.getFee() / 100.0 + "元");
    }

    private String formatDate(Date date) {
        // A new formatter on each call, using the device's default locale and time zone, so the
        // printed day follows the phone's zone.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
        return sf.format(date);
    }

    @Override
    public void onClick(View view) {
        // Handles both the action-bar ids and the form buttons; card-type rows get this same
        // listener in addFormEntries, which is why that case exists here.
        switch (view.getId()) {
            case R.id.actionbar_home_btn:
                finish();
                break;
            case R.id.actionbar_next_step:
                // "下一步" (once the order info is loaded) opens the visit-type form, "预约规则" the rules.
                if (orderInfo != null) {
                    startActivity(new IntentBuilder(this, VisitTypeConfigsActivity.class).putOrderInfo(orderInfo).getIntent());
                } else {
                    startActivity(OrderRuleInfoActivity.createIntent(AppointmentInfoActivity.this, doctorBrief.getHospitalId(), doctorBrief.getDepartmentId(), doctorBrief.getDoctorId()));
                }
                break;
            case R.id.patientSelectBtn:
                // 就诊人
                chooseContact();
                break;
            case R.id.timeSectionSelectBtn:
                // 时间段
                showTimeSectionDialog();
                break;
            case R.id.visitTypeSelectBtn:
                // 就诊类型
                showVisitTypeDialog();
                break;
            case R.id.appointmentBtn:
                // 预约挂号
                submitOrder();
                break;
            case R.id.cardTypeSelectBtn:
                // 医保卡类型
                cardTypeRow = view;
                showCardTypeDialog((OrderInfo.RequiredEntry) view.getTag());
                break;
            default:
                break;
        }
    }

    /**
     * 选择时间段
     */
    private void showTimeSectionDialog() {

        // The picker takes a map from dialog title to option names and returns the chosen name in
        // the "data" extra, which onTimeSectionResult maps back to a code; orderInfo must already
        // be loaded.
        HashMap<String, List<String>> options = new HashMap<String, List<String>>();
        List<OrderInfo.TimeSection> items = orderInfo.getTimeSections();
        List<String> data = new ArrayList<String>();
        for (OrderInfo.TimeSection item : items) {
            data.add(item.getName());
        }
        options.put("选择时间段", data);

        Intent intent = OrderOptionSelectActivity.createIntent(this, options);
        startActivityForResult(intent, timeSectionRequest);
    }

    /**
     * 选择就诊人
     */
    private void chooseContact() {
        // 选择就诊人
        Intent intent = ContactChooseActivity.createIntent(doctorBrief, shiftTable, true, guahaoImmediate);
        // The result goes to onContactResult, which replaces the contact and starts a new
        // order-info load.
        startActivityForResult(intent, patientRequest);
    }

    /**
     * 选择初/复诊
     */
    private void showVisitTypeDialog() {

        HashMap<String, List<String>> options = new HashMap<String, List<String>>();
        // One option per config name; if two configs share a name, findVisitTypeCode maps both to
        // the first one's code.
        List<OrderInfo.RequiredConfig> configs = orderInfo.getRequiredConfigs();
        List<String> data = new ArrayList<String>();
        for (OrderInfo.RequiredConfig config : configs) {
            data.add(config.getName());
        }
        options.put("选择初/复诊", data);

        Intent intent = OrderOptionSelectActivity.createIntent(this, options);
        startActivityForResult(intent, visitTypeRequest);
    }

    /**
     * 选择医保卡
     */
    private void showCardTypeDialog(OrderInfo.RequiredEntry entry) {

        // Only option names are shown; the value actually submitted is looked up from the chosen
        // name by findEntryValue during collectFormValues.
        List<NameValues> nameValues = entry.getOptions();
        HashMap<String, List<String>> options = new HashMap<String, List<String>>();
        List<String> data = new ArrayList<String>();
        for (NameValues nameValue : nameValues) {
            data.add(nameValue.getName());
        }
        options.put("选择就诊卡号", data);

        Intent intent = OrderOptionSelectActivity.createIntent(this, options);
        startActivityForResult(intent, cardTypeRequest);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Always returns true, so no menu item reaches the superclass handler.
        switch (item.getItemId()) {
            case android.R.id.home:
                // app icon in action bar clicked
                finish();
                break;
            default:
                break;
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent intent) {
        // resultCode is not checked; each handler acts only when the returned intent has extras,
        // so a result without data leaves the form unchanged.
        switch (requestCode) {
            case timeSectionRequest: {
                onTimeSectionResult(intent);
                break;
            }
            case patientRequest: {
                onContactResult(intent);
                break;
            }
            case visitTypeRequest: {
                onVisitTypeResult(intent);
                break;
            }
            case cardTypeRequest: {
                onCardTypeResult(intent);
                break;
            }
            default:
                super.onActivityResult(requestCode, resultCode, intent);
                break;
        }
    }

    private void onTimeSectionResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String timeSection = intent.getExtras().getString("data");
            // The code is looked up from the returned name; a null or unmatched name stores an
            // empty code while the name itself is still stored.
            newOrder.setTimeSectionCode(findTimeSectionCode(timeSection));
            newOrder.setTimeSectionName(timeSection);
            timeSectionView.setText(formatTimeSectionLabel(timeSection));
        }
    }

    private void onContactResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            // Same key that onCreate checks on the launching intent. getString gives null when the
            // MOBILE extra is absent, and that null is stored in newOrder.
            contact = (ContactEntity) intent.getExtras().getSerializable(
                    "com.talvetor.palm.shchildren.extra.CONTACT_ENTITY");
            mobile = intent.getExtras().getString("com.talvetor.palm.shchildren.extra.MOBILE");
            newOrder.setContact(contact);
            newOrder.setMobile(mobile);
            // The view is looked up again instead of relying on the injected field, and the null
            // check covers a layout without that id.
            patientNameView = (TextView) findViewById(R.id.patientNameTxt);
            if (patientNameView != null) {
                patientNameView.setText("就诊人：" + contact.getName());
            }
            // Each contact pick starts a fresh load for the same doctor id and shift id, passing
            // this activity as both of the first two arguments.
            new LoadOrderInfoTask(this,
                    this, doctorBrief.getDoctorId(), shiftTable.getId()).execute();
        }
    }

    private void onVisitTypeResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String visitType = intent.getExtras().getString("data");
            // The code is looked up twice: once to store it, and again for refreshFormLayout,
            // which rebuilds the form rows for the chosen config.
            newOrder.setVisitTypeCode(findVisitTypeCode(visitType));
            newOrder.setVisitTypeName(visitType);
            visitTypeView.setText(formatVisitTypeLabel(visitType));
            refreshFormLayout(findVisitTypeCode(visitType));
        }
    }

    /**
     * Only the visible label changes here; collectFormValues later turns that label back into an
     * option value.
     */
    private void onCardTypeResult(Intent intent) {
        if (intent != null && intent.getExtras() != null) {
            String cardType = intent.getExtras().getString("data");
            // The tipTxt of the row whose choice was opened; a recreated screen has no such row.
            TextView cardTypeView = cardTypeRow == null ? null : (TextView) cardTypeRow
                    .findViewById(R.id.tipTxt);
            if (cardTypeView != null) {
                cardTypeView.setText(cardType);
            }
        }

    }

    /**
     * A linear search by display name: the first section with a matching name wins, and a null or
     * unknown name gives "". orderInfo must be loaded.
     */
    private String findTimeSectionCode(String timeSection) {
        if (timeSection == null)
            return "";

        for (OrderInfo.TimeSection ts : orderInfo.getTimeSections()) {
            if (timeSection.equals(ts.getName())) {
                return ts.getCode();
            }
        }
        return "";
    }

    /**
     * The same name-to-code search as findTimeSectionCode, over the required configs.
     */
    private String findVisitTypeCode(String visitType) {
        if (visitType == null)
            return "";

        for (RequiredConfig config : orderInfo.getRequiredConfigs()) {
            if (visitType.equals(config.getName())) {
                return config.getCode();
            }
        }
        return "";
    }

    // ////// Submit order task.
    void submitOrder() {
        // SubmitOrderTask starts only when validation and form collection both pass; every failing
        // path has already shown its own toast.
        if (validateAndFill()) {
            new SubmitOrderTask(this,
                    newOrder, shiftTable, doctorBrief, orderInfo, guahaoImmediate).execute();
            Log.e(getClass().getSimpleName(), "mForGuahao: " + guahaoImmediate);
        }

    }

    private boolean validateAndFill() {
        if (validateInput()) {
            // fill data from info
            newOrder.setOrderCode(orderInfo.getOrderCode());
            newOrder.setHospitalId(doctorBrief.getHospitalId());
            newOrder.setOrderInfoId(orderInfo.getId());
            newOrder.setShiftTableId(shiftTable.getId());

            return collectFormValues();
        } else {
            return false;
        }
    }

    private boolean validateInput() {
        // The checks run in order (contact, orderInfo, gender, then age) and stop at the first
        // failure with its own toast.
        if (contact == null) {
            ToastHelper.showToast(this, "请选择就诊人");
            return false;
        } else if (orderInfo == null) {
            ToastHelper.showToast(this, "表单加载失败，请返回重新下单");
            return false;
        } else if (orderInfo.getGender() != 3 // gender
                && orderInfo.getGender() != IdCardUtils.getGenderFromIdCard(newOrder
                .getContact().getIdCardNo())) {
            ToastHelper.showToast(this, "就诊人性别不合要求");
        } else {
            try {
                int age = IdCardUtils.getAgeFromIdCard(newOrder.getContact().getIdCardNo());
                // The bounds are inclusive: with min 0 and max 14, age 14 passes and 15 is
                // rejected.
                if (orderInfo.getMinAge() > age || orderInfo.getMaxAge() < age) {
                    ToastHelper.showToast(this, "就诊人年龄不合要求");
                    return false;
                }

            } catch (NumberFormatException e) {
                // A NumberFormatException from parsing the ID card number is reported as an
                // invalid ID number.
                ToastHelper.showToast(this, "就诊人身份证号不正确");
                e.printStackTrace();
                return false;
            }
            return true;
        }
        return false;
    }

    private boolean collectFormValues() {
        List<NameValues> result = new ArrayList<NameValues>();
        // Walks the rows added by addFormEntries; each row's tag gives its kind, 0 for a text row
        // and 1 for a card-type row.
        int count = visitTypeConfigLayout.getChildCount();
        for (int i = 0; i < count; i++) {
            View child = visitTypeConfigLayout.getChildAt(i);
            TextView textView = null;
            RequiredEntry entry = null;
            String value = "";
            // Unboxing assumes every child has an Integer tag, which addFormEntries sets on every
            // row it adds.
            switch ((Integer) child.getTag()) {
                case 0:
                    // 普通表单
                    textView = (TextView) child.findViewById(R.id.form_text_value);
                    entry = (RequiredEntry) textView.getTag();
                    value = textView.getText().toString().trim();
                    break;
                case 1:
                    // 医保卡
                    textView = (TextView) child.findViewById(R.id.tipTxt);
                    View selectBtn = child.findViewById(R.id.cardTypeSelectBtn);
                    entry = (RequiredEntry) selectBtn.getTag();
                    value = textView.getText().toString().trim();
                    // The row shows an option name, but the submitted value is that option's
                    // value, or "" if no option has that name.
                    value = findEntryValue(entry, value);
                    break;
            }
            // Optional entries are added even when blank. Required ones must be non-empty and pass
            // the entry's isValid check, and the first failure returns before formValues is set.
            if (textView != null && entry != null) {
                NameValues nameValues = new NameValues();
                if (entry.isRequired()) {
                    if (value.equals("")) {
                        ToastHelper.showToast(this, entry.getLabel() + "不能为空！");
                        return false;
                    } else if (!entry.isValid(value)) {
                        ToastHelper.showToast(this, entry.getLabel() + "格式不对！");
                        return false;
                    }
                }

                nameValues.setName(entry.getName());
                nameValues.setValue(value);
                result.add(nameValues);
            }
        }
        // Replaces any earlier list, so a second submit sends only the current rows.
        newOrder.setFormValues(result);
        return true;
    }

    /**
     * Maps a shown option name to its value: with options named "X" (value "1") and "Y" (value
     * "2"), "Y" yields "2" and anything else yields "".
     */
    private String findEntryValue(RequiredEntry entry, String value) {
        for (NameValues nameValues : entry.getOptions()) {
            if (value.equals(nameValues.getName())) {
                return nameValues.getValue();
            }
        }
        return "";
    }

    /**
     * With several sections, the selector is made visible and the first section preselected. With
     * exactly one, it is preselected, and setViewGone(..., true) is applied only when its code
     * is null or empty. With none, only setViewGone(..., true) is applied.
     */
    final void updateTimeSectionView() {
        int timeSectionSize = orderInfo.getTimeSections().size();
        if (timeSectionSize > 1) {
            // The button is looked up again only when the injected reference is null.
            if (timeSectionButton == null) {
                timeSectionButton = findViewById(R.id.timeSectionSelectBtn);
            }
            timeSectionButton.setVisibility(View.VISIBLE);
            String timeSection = orderInfo.getTimeSections().get(0).getName();
            timeSectionView.setText(formatTimeSectionLabel(timeSection));
            newOrder.setTimeSectionCode(findTimeSectionCode(timeSection));
            newOrder.setTimeSectionName(timeSection);
        } else if (timeSectionSize == 1) {
            String timeSectionCode = orderInfo.getTimeSections().get(0).getCode();
            if (timeSectionCode == null || timeSectionCode.equals("")) {
                ViewAnimationUtils
                        .setViewGone(timeSectionButton, true);
            }
            String timeSection = orderInfo.getTimeSections().get(0).getName();
            timeSectionView.setText(formatTimeSectionLabel(timeSection));
            newOrder.setTimeSectionCode(findTimeSectionCode(timeSection));
            newOrder.setTimeSectionName(timeSection);
        } else if (timeSectionSize == 0) {
            ViewAnimationUtils.setViewGone(timeSectionButton,
                    true);
        }
    }

    /**
     * Selects a config first. It then passes false to setViewGone for the visit-type button when
     * any config has form entries, and true when none does, including when there are no configs at
     * all.
     */
    final void updateVisitTypeView() {
        updateVisitTypeSelection(orderInfo.getRequiredConfigs());
        for (RequiredConfig config : orderInfo.getRequiredConfigs()) {
            if (config.getEntries().size() != 0) {
                ViewAnimationUtils
                        .setViewGone(visitTypeButton, false);
                return;
            }
        }
        ViewAnimationUtils.setViewGone(visitTypeButton,
                true);
    }

    /**
     * With one config, that config is selected. With several, the first one flagged default is
     * selected; if none is flagged, nothing is selected and the form rows stay as they were.
     * Selecting a config clears visitTypeConfigLayout before adding that config's rows.
     */
    private void updateVisitTypeSelection(List<RequiredConfig> items) {
        if (items == null || items.size() == 0)
            return;
        if (items.size() == 1) {
            RequiredConfig config = items.get(0);
            String code = config.getCode();
            String name = config.getName();
            visitTypeView.setText(formatVisitTypeLabel(name));
            newOrder.setVisitTypeCode(code);
            newOrder.setVisitTypeName(name);
            visitTypeConfigLayout.removeAllViews();
            addFormEntries(config);
        } else {
            // pick the default config
            for (RequiredConfig config : items) {
                if (config.isDefault()) {
                    String code = config.getCode();
                    String name = config.getName();
                    visitTypeView.setText(formatVisitTypeLabel(name));
                    newOrder.setVisitTypeCode(code);
                    newOrder.setVisitTypeName(name);
                    visitTypeConfigLayout.removeAllViews();
                    addFormEntries(config);
                    break;
                }
            }
        }
    }

    private String formatVisitTypeLabel(String visitType) {
        return "初/复诊: " + visitType;
    }

    private String formatTimeSectionLabel(String timeSection) {
        return "预约时间段：" + timeSection;
    }

    /*
     * 选择初/复诊的时候调用，动态生成form填写内容布局
     */
    private void refreshFormLayout(String code) {
        // For the config whose code matches, the rows are rebuilt if it has entries; otherwise the
        // layout is emptied and the method returns.
        for (RequiredConfig config : orderInfo.getRequiredConfigs()) {
            if (code == config.getCode()) {
                if (config.getEntries().size() != 0) {
                    visitTypeConfigLayout.removeAllViews();
                    addFormEntries(config);
                    continue;
                }
                if (visitTypeConfigLayout.getChildCount() > 0) {
                    visitTypeConfigLayout.removeAllViews();
                }
                return;
            }
        }
    }

    // add the form layout to the container.
    private void addFormEntries(RequiredConfig config) {
        // Text entries (formType 0) get a form_text row tagged 0, with the entry on the text view.
        // Card entries (formType 2) get a row tagged 1, with the entry on its select button. Any
        // other type throws, after any earlier rows have already been added.
        for (int i = 0; i < config.getEntries().size(); i++) {
            RequiredEntry entry = config.getEntries().get(i);
            View entryView;
            if (entry.getFormType() == 0) {
                // 普通表单
                entryView = LayoutInflater.from(this).inflate(R.layout.form_text, null);
                TextView formText = (TextView) entryView.findViewById(R.id.form_text_value);
                entryView.setTag(0);
                formText.setTag(entry);
                // 必填的话，提示后加上(必填)
                if (entry.isRequired()) {
                    formText.setHint(entry.getLabel() + "(必填)");
                } else {
                    formText.setHint(entry.getLabel());
                }
                // Prefills from any option in this config whose field name equals the entry's
                // name; an empty result leaves only the hint.
                String value = findConfigEntryValue(config, entry.getName());
                if (!value.equals("")) {
                    formText.setText(value);
                }
                visitTypeConfigLayout.addView(entryView);
            } else if (entry.getFormType() == 2) {
                // 医保卡
                entryView = LayoutInflater.from(this).inflate(
                        R.layout.visit_type_config_layout, null);
                ViewGroup cardTypeSelectBtn = (ViewGroup) entryView.findViewById(R.id.cardTypeSelectBtn);
                entryView.setTag(1);
                cardTypeSelectBtn.setTag(entry);
                cardTypeSelectBtn.setOnClickListener(this);
                TextView cardTypeView = (TextView) entryView.findViewById(R.id.tipTxt);
                // Starts with the first option's name, so an untouched card row still maps to a
                // value at submit; this requires at least one option.
                cardTypeView.setText(entry.getOptions().get(0).getName());
                visitTypeConfigLayout.addView(entryView);
            }else{
            	throw new IllegalArgumentException("form type is illegal");
            }
        }
    }

    /**
     * Searches the options of every entry, not only the matching one, and returns the first field
     * value whose field name equals entryName.
     */
    private String findConfigEntryValue(RequiredConfig config, String entryName) {
        for (RequiredEntry entry : config.getEntries()) {
            for (NameValues nameValues : entry.getOptions()) {
                if (nameValues.getFieldName().equals(entryName)) {
                    return nameValues.getFieldValue();
                }
            }
        }
        return "";
    }

    /**
     * The dialog text comes from the exception. "退出" is handled by OrderExitListener and "重试" by
     * OrderRetryListener, both given this activity.
     */
    public void showError(Exception e) {
        String errorMsg = ErrorMessageHelper.getErrorMessage(e);

        AlertDialog.Builder builder = new AlertDialog.Builder(this)
                .setTitle("提示").setMessage(errorMsg);
        builder.setNegativeButton("退出", new OrderExitListener(this));
        builder.setPositiveButton("重试",
                new OrderRetryListener(this));

        builder.create().show();
    }
}
