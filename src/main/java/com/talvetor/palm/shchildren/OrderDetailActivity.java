/*
 * Shows one appointment order passed as the ORDER_ENTITY extra. onCreate sets up the action bar,
 * the list and three buttons, then starts LoadOrderTask with the order id. The loaded order is
 * held in currentOrder, which onClick, updateButtons, payOrder and regAgain read. bindOrder fills
 * the list, choosing its adapter by HospitalHelper.isShanghaiHospital and the order type. Button
 * visibility and the checks in onClick follow the same status rules: 1 allows cancel and pay, 2
 * allows cancel, 4 or 10 allow booking again.
 */
package com.talvetor.palm.shchildren;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.google.inject.Inject;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.c.ActionBarHelper;
import com.talvetor.guahao.c.HospitalHelper;
import com.talvetor.guahao.c.IntentBuilder;
import com.talvetor.guahao.c.ToastHelper;
import com.talvetor.guahao.c.ViewAnimationUtils;

import roboguice.inject.ContentView;
import roboguice.inject.InjectExtra;
import roboguice.inject.InjectView;

@ContentView(R.layout.activity_order_detail)
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {

  /**
   * Only its order id is used in this class; what is shown comes from the loaded order.
   */
  @InjectExtra("com.talvetor.palm.shchildren.extra.ORDER_ENTITY") AppointmentOrder order;
  @InjectView(R.id.listOrderDetail) private ListView detailList;
  @InjectView(R.id.order_detail_cancel) private Button cancelButton;
  @InjectView(R.id.order_detail_reg_again) private Button regAgainButton;
  @InjectView(R.id.order_detail_pay) private Button payButton;
  @InjectView(R.id.pay_tip_txt) private TextView payTipView;
  /**
   * Typed as OrderRecordAdapter so it can hold any of the three adapters bindOrder picks.
   */
  private OrderRecordAdapter adapter;
  @Inject GuahaoApi mStub;
  AppointmentOrder currentOrder;

  public static Intent newIntent(AppointmentOrder order) {
    return new IntentBuilder("order.VIEW").putOrder(order).getIntent();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setupActionBar();
    setupListView();

    cancelButton.setOnClickListener(this);
    regAgainButton.setOnClickListener(this);
    payButton.setOnClickListener(this);

    // Details are fetched on every start, a recreated screen included: currentOrder is set only
    // by the task.
    new LoadOrderTask(this, this, order.getOrderId()).execute();
  }

  private void setupActionBar() {
    final com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitleView(this, getSupportActionBar(), "订单详情");
    actionbar.setDisplayHomeAsUpEnabled(true);
    actionbar.setIcon(R.drawable.ic_back);
  }

  //预约单和挂号单详情展现不同
  private void setupActionBarTitle(boolean isRegister) {
    final String actionBarTitle = isRegister ? "挂号详情" : "预约详情";
    final com.actionbarsherlock.app.ActionBar actionbar = ActionBarHelper.setTitleView(this, getSupportActionBar(), actionBarTitle);
    actionbar.setDisplayHomeAsUpEnabled(true);
    actionbar.setIcon(R.drawable.ic_back);
  }

  private void setupListView() {
    detailList.setSelector(new ColorDrawable(getResources().getColor(
      R.color.transparent)));
    //去除分割线
    if (HospitalHelper.isShanghaiHospital(this)) {
      // A null divider removes the list dividers, only for that hospital group.
      detailList.setDivider(null);
    }
  }

  /**
   * Example: in the Shanghai case, order type 2 gets the register title and PatientInfoAdapter,
   * any other type the appointment title and OrderDetailAdapter; outside it the title from
   * setupActionBar stays and OrderInfoAdapter is used.
   */
  void bindOrder(AppointmentOrder order) {
    if (HospitalHelper.isShanghaiHospital(this)) {
      //挂号单 否则为预约单
      if (order.getOrderType() == 2) {
        setupActionBarTitle(true);
        adapter = new PatientInfoAdapter(this, this);
      } else {
        setupActionBarTitle(false);
        adapter = new OrderDetailAdapter(this, this);
      }
    } else {
      adapter = new OrderInfoAdapter(this, this);
    }
    // Items are filled before the adapter is attached, then notifyDataSetChanged refreshes the
    // list.
    adapter.fillItems(order);
    detailList.setAdapter(adapter);
    adapter.notifyDataSetChanged();
  }

  @Override
  public boolean onCreateOptionsMenu(com.actionbarsherlock.view.Menu menu) {
    return super.onCreateOptionsMenu(menu);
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

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.order_detail_cancel:
        // Cancel is allowed for status 1 or 2, the same statuses for which updateButtons shows the
        // cancel button.
        if (currentOrder.getStatus() == 1 || currentOrder.getStatus() == 2) {
          confirmCancel();
        } else {
          ToastHelper.showToast(this, "当前订单状态不允许取消操作");
        }
        break;
      case R.id.order_detail_pay:
        // Paying needs status 1, the only status with the pay button and tip shown.
        if (currentOrder.getStatus() == 1) {
          payOrder();
        } else {
          ToastHelper.showToast(this, "当前订单状态不允许直接付费");
        }
        break;
      case R.id.order_detail_reg_again:
        // Booking again needs status 4 or 10, the statuses that show that button.
        if (currentOrder.getStatus() == 4 || currentOrder.getStatus() == 10) {
          regAgain();
        } else {
          ToastHelper.showToast(this, "当前订单状态不允许复诊预约");
        }
        break;
    }
  }

  /**
   * Payment is started with the order id. The outcome arrives through AlipayResultCallback.
   */
  private void payOrder() {
    new com.alipay.android.a.a(this, currentOrder.getOrderId(), new AlipayResultCallback(this)).execute();
  }

  /**
   * Cancelling happens only through the dialog's confirm button; the negative button goes to
   * DialogDismissListener.
   */
  private void confirmCancel() {
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setMessage("确定要取消预约吗?").setTitle("提示")
      .setPositiveButton("确认", new CancelOrderClickListener(this))
      .setNegativeButton("取消", new DialogDismissListener(this));
    builder.create().show();
  }

  private void regAgain() {
    // Copies doctor, department and hospital fields from the order so DoctHomeActivity receives
    // the same doctor, with true and the order's hospital flag passed alongside.
    DoctorBriefEntity doctor = new DoctorBriefEntity();
    doctor.setDoctorId(currentOrder.getDoctorId());
    doctor.setDoctorName(currentOrder.getDoctorName());
    doctor.setPhoto(currentOrder.getDoctorPhoto());
    doctor.setSkill(currentOrder.getDoctorSkill());
    doctor.setTitle(currentOrder.getDoctorTitle());

    Department department = new Department();
    department.setId(currentOrder.getDeptId());
    department.setName(currentOrder.getDeptName());
    doctor.setDeptId(currentOrder.getDeptId());
    doctor.setDeptName(currentOrder.getDeptName());
    doctor.setHospId(currentOrder.getHospId());
    doctor.setHospName(currentOrder.getHospName());
    startActivity(DoctHomeActivity.createIntent(doctor, department, true, currentOrder.getHospFlag()));
  }

  /**
   * The second setViewGone argument is true for each view the status does not allow: status 1
   * passes false for cancel, pay and the tip; status 2 only for cancel; status 4 or 10 only for
   * book again; any other status, say 3, passes true for all four.
   */
  final void updateButtons() {
    if (currentOrder.getStatus() == 1) {
      ViewAnimationUtils.setViewGone(cancelButton, false);
      ViewAnimationUtils.setViewGone(payButton, false);
      ViewAnimationUtils.setViewGone(payTipView, false);
      ViewAnimationUtils.setViewGone(regAgainButton, true);
    } else if (currentOrder.getStatus() == 2) {
      ViewAnimationUtils.setViewGone(cancelButton, false);
      ViewAnimationUtils.setViewGone(payButton, true);
      ViewAnimationUtils.setViewGone(payTipView, true);
      ViewAnimationUtils.setViewGone(regAgainButton, true);
    } else if (currentOrder.getStatus() == 4 || currentOrder.getStatus() == 10) {
      ViewAnimationUtils.setViewGone(cancelButton, true);
      ViewAnimationUtils.setViewGone(payButton, true);
      ViewAnimationUtils.setViewGone(payTipView, true);
      ViewAnimationUtils.setViewGone(regAgainButton, false);
    } else {
      ViewAnimationUtils.setViewGone(cancelButton, true);
      ViewAnimationUtils.setViewGone(payButton, true);
      ViewAnimationUtils.setViewGone(payTipView, true);
      ViewAnimationUtils.setViewGone(regAgainButton, true);
    }
  }
}
