/*
 * The screen shown after an order has been submitted. Required extras carry the submit result,
 * shift table, order info and the submitted order, and an optional flag chooses between the
 * immediate and appointment wording. setupViews fills the header from the extras right away. An
 * AppointmentOrderLoadTask is then started with the order id, and bindOrder fills the detail list
 * once it is given an AppointmentOrder. The bottom button either starts payment or goes home,
 * depending on submitResult.isSuccess. Up, the return button and the finish button all start
 * HomeActivity with CLEAR_TOP and SINGLE_TOP; the back key asks for confirmation first.
 */
package com.talvetor.palm.shchildren;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.entity.OrderSubmitEntity;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.server.entity.SubmitOrderResult;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.HospitalHelper;
import com.talvetor.guahao.c.IntentBuilder;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_final_order)
public class FinalOrderActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Its order id, trade number and success flag drive the header, the load task, the resend
	 * task, payment and the bottom button.
	 */
	@InjectExtra("com.talvetor.palm.shchildren.extra.SUBMIT_ORDER_RESULT")
	private SubmitOrderResult submitResult;

	@InjectExtra("com.talvetor.palm.shchildren.extra.SHIFT_TABLE")
	ShiftTable shiftTable;

	@InjectExtra("com.talvetor.palm.shchildren.extra.ORDER_INFO")
	OrderInfo orderInfo;

	@InjectExtra("com.talvetor.palm.shchildren.extra.ORDER_SUBMIT_ENTITY")
	private OrderSubmitEntity orderSubmit;

	@InjectView(R.id.final_order_return_to_appointment)
	private Button returnButton;
	@InjectView(R.id.final_order_resend_message)
	private Button resendButton;

	@InjectView(R.id.final_order_top_order_number)
	private TextView orderNumberText;
	@InjectView(R.id.final_order_top_patient_phone)
	private TextView patientPhoneText;
	@InjectView(R.id.final_order_msg)
	private TextView messageText;

	@InjectView(R.id.btnSubmit)
	private Button submitButton;

	@Inject
	GuahaoApi mStub;

	@InjectView(R.id.pay_tip_txt)
	private TextView payTipText;

	@InjectView(R.id.listOrderDetail)
	private ListView orderList;
	/**
	 * Created anew on each bindOrder call and stays null until the first call.
	 */
	private BaseOrderSummary orderAdapter;

	/**
	 * Chooses both the title wording and the mode passed to either order adapter.
	 */
	@InjectExtra(optional = true, value = "com.talvetor.palm.shchildren.extra.GUHAO_IMMEDIATE")
	private boolean immediate = false;

	/**
	 * Puts each of the four required extras read by the fields above, plus the optional immediate
	 * flag.
	 */
	public static Intent createIntent(Context context, ShiftTable shiftTable,
			DoctorBriefEntity doctorBrief, OrderInfo orderInfo,
			OrderSubmitEntity orderSubmit, SubmitOrderResult submitResult,
			boolean isGuahaoImmediate) {
		return new IntentBuilder("FINAL_ORDER_VIEW")
				.putShiftTable(shiftTable).putDoctorBrief(doctorBrief)
				.putOrderSubmit(orderSubmit)
				.putSubmitOrderResult(submitResult).putOrderInfo(orderInfo)
				.putGuhaoImmediate(isGuahaoImmediate).getIntent();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setupActionBar();
		setupList();
		setupViews();

		// The header is already filled at this point, but the detail list stays empty until
		// bindOrder receives the loaded order.
		new AppointmentOrderLoadTask(this, this, submitResult.getOrderId())
				.execute();
	}

	private void setupActionBar() {
		String title = immediate ? "挂号详情" : "预约详情";
		com.actionbarsherlock.app.ActionBar actionBar = ActionBarHelper.setTitleView(this,
				getTitleView(), title);
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setIcon(R.drawable.ic_back);
	}

	private void setupList() {
		// A transparent selector means pressed rows get no highlight.
		this.orderList.setSelector(new ColorDrawable(getResources().getColor(
				R.color.transparent)));
		// This check must match the one in bindOrder: Shanghai hospitals get no list dividers and
		// the card-style adapter.
		if (HospitalHelper.isShanghaiHospital(this))
			this.orderList.setDivider(null);
	}

	void bindOrder(AppointmentOrder order) {
		if (HospitalHelper.isShanghaiHospital(this)) {
			// Each call builds a fresh adapter, so binding a second order replaces the list
			// contents rather than adding to them.
			this.orderAdapter = new CardOrderSummary(this, this, immediate);
		} else {
			this.orderAdapter = new OrderSummary(this, this, immediate);
		}

		orderAdapter.fillOrderInfo(order);
		orderList.setAdapter(orderAdapter);
		orderAdapter.notifyDataSetChanged();
	}

	private void setupViews() {
		resendButton.setOnClickListener(this);
		returnButton.setOnClickListener(this);

		orderNumberText.setText(submitResult.getOrderId());
		patientPhoneText.setText(orderSubmit.getPatient().getPhone());
		messageText.setText(submitResult.getTradeNo());

		submitButton.setOnClickListener(this);

		// On success the button becomes a pay button with the pay background, and the tip is
		// shown. Otherwise it becomes a finish button with the green background, and the tip is
		// INVISIBLE, which still keeps its space in the layout.
		if (submitResult.isSuccess()) {
			submitButton.setText("立即付款");
			submitButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.pay_long_btn_selector));
			payTipText.setVisibility(View.VISIBLE);
		} else {
			submitButton.setText("完成");
			submitButton.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.common_green_long_btn_selector));
			payTipText.setVisibility(View.INVISIBLE);
		}
	}

	@Override
	public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(com.actionbarsherlock.view.MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home: {
			Intent intent = new Intent(this, HomeActivity.class);
			// With CLEAR_TOP and SINGLE_TOP, an existing HomeActivity in the task is brought
			// forward with onNewIntent, and everything above it is removed, this screen included.
			intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}
		}
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.final_order_resend_message:
			// Resends using the same patient phone and trade number shown in the header.
			new SendMessageTask(this, this, orderSubmit.getPatient().getPhone(),
					submitResult.getTradeNo()).execute();
			break;
		case R.id.final_order_return_to_appointment: {
			Intent intent = new IntentBuilder(this, HomeActivity.class)
					.putIsViewAppointment(true).getIntent();
			// setFlags replaces any flags the IntentBuilder may already have set, whereas the Up
			// handler adds its flags with addFlags.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
					| Intent.FLAG_ACTIVITY_SINGLE_TOP);
			startActivity(intent);
			break;
		}
		case R.id.btnSubmit:
			// Repeats the isSuccess test from setupViews, so the button's label and its action
			// always agree.
			if (submitResult.isSuccess()) {
				payWithAlipay();
			} else {
				goHome();
			}
			break;
		}
	}

	private void payWithAlipay() {
		// Passes the order id and a PayResultListener bound to this screen, then runs it.
		new com.alipay.android.a.a(this, submitResult.getOrderId(), new PayResultListener(
				this)).execute();
	}

	/**
	 * Closes the screen and reports RESULT_OK to its caller.
	 */
	final void finishWithResult() {
		setResult(RESULT_OK);
		finish();
	}

	// 返回首页
	private void goHome() {
		Intent intent = new Intent(this, HomeActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);
		startActivity(intent);
	}

	// 进入首页时弹出订单列表
	final void goHomeAndManage() {
		Intent home = new Intent(this, HomeActivity.class);
		home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_SINGLE_TOP);

		Intent manage = new Intent(this, AppointmentOrderManageActivity.class);
		// startActivities puts the last intent on top. The order screen therefore ends up in
		// front, and Back from it lands on HomeActivity.
		startActivities(new Intent[] { home, manage });
	}

	private void showExitDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("确定要返回首页吗?");
		builder.setTitle("提示");
		// Both dialog listeners are built with this activity, so their actions can refer back to
		// this screen.
		builder.setPositiveButton("确认", new GoHomeOnClickListener(this));
		builder.setNegativeButton("取消", new OrderDialogDismissListener(this));
		builder.create().show();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Because super.onKeyUp is not called, the platform's default back handling, which runs on
		// key up, never happens. The screen stays open and only the dialog appears.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			showExitDialog();
		}
		return false;
	}
}
