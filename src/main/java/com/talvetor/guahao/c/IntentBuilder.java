/*
 * Builds an Intent fluently. A constructor picks an action, an explicit component or neither, and
 * each put method stores one value under its own fixed extra key and returns the same builder for
 * chaining. Strings go through putStringExtra and everything else through putSerializableExtra, so
 * entity arguments must be Serializable and booleans and ints are autoboxed first. getIntent hands
 * back the one Intent being built, not a copy.
 */
package com.talvetor.guahao.c;

import android.app.Activity;
import android.content.Intent;

import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.CityEntity;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.entity.OrderSubmitEntity;
import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.server.entity.SubmitOrderResult;

import java.io.Serializable;
import java.util.ArrayList;

public class IntentBuilder {

	/**
	 * The single Intent that every put writes into. It outlives getIntent, so puts made after
	 * getIntent still change the Intent the caller holds.
	 */
	private final Intent intent;

	/**
	 * The action is the package prefix plus activityName; for example, "X" gives
	 * "com.talvetor.palm.shchildren.X". It must equal an intent-filter action to resolve.
	 */
	public IntentBuilder(String activityName){
		intent = new Intent("com.talvetor.palm.shchildren." + activityName);
	}

	/**
	 * Creates an Intent with no action or component, carrying only the extras added later.
	 */
	public IntentBuilder() {
		intent = new Intent();
	}

	/**
	 * Targets class c explicitly, so no intent-filter match is needed.
	 */
	public IntentBuilder(Activity activity ,Class<?> c){
		intent = new Intent(activity,c);
	}

	/**
	 * Every extra key shares one package-style prefix followed by an upper-case name, and a reader
	 * must use the identical string to get the value back.
	 */
	public IntentBuilder putContact(ContactEntity contact) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.CONTACT_ENTITY", contact);
	}
	
	/**
	 * Only the contact's id string travels here, unlike putContact, which sends the whole entity.
	 */
	public IntentBuilder putContactId(String contactId){
		return putStringExtra("com.talvetor.palm.shchildren.extra.CONTACT_ID", contactId);
	}

	public IntentBuilder putHospitalBrief(HospitalBriefEntity hospital) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.HOSPITAL_BRIEF_ENTITY", hospital);
	}

	public IntentBuilder putMobile(String mobile) {
		return putStringExtra("com.talvetor.palm.shchildren.extra.MOBILE", mobile);
	}

	public IntentBuilder putCheckCode(String code) {
		return putStringExtra("com.talvetor.palm.shchildren.extra.CHECK_CODE", code);
	}

	/**
	 * putOrder, putOrderSubmit, putSubmitOrderResult and putOrderInfo each use a separate key, so
	 * a reader must pick the one that matches how the sender stored it.
	 */
	public IntentBuilder putOrder(AppointmentOrder order) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.ORDER_ENTITY", order);
	}

	public IntentBuilder putDepartment(Department dept) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.DEPARTMENT_ENTITY", dept);
	}

	public IntentBuilder putDoctorBrief(DoctorBriefEntity docInfo) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.DOCT_BRIEF_ENTITY", docInfo);
	}
	
	public IntentBuilder putShiftTable(ShiftTable shiftTable){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.SHIFT_TABLE", shiftTable);
	}
	
	public IntentBuilder putOrderSubmit(OrderSubmitEntity orderSubmit){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.ORDER_SUBMIT_ENTITY", orderSubmit);
	}

	public IntentBuilder putSubmitOrderResult(SubmitOrderResult result) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.SUBMIT_ORDER_RESULT", result);
	}

	public IntentBuilder putOrderInfo(OrderInfo info) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.ORDER_INFO", info);
	}

	public IntentBuilder putSearchKeyword(String keyword) {
		return putStringExtra("com.talvetor.palm.shchildren.extra.SEARCH_KEYWORD", keyword);
	}
	
	public IntentBuilder putSearchHospResult(SearchDoctHospResEntity hospRes){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.SEARCH_HOSP_RES_ENTITY", hospRes);
	}
	
	public IntentBuilder putSearchDeptResult(SearchDoctDeptResEntity deptRes){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.SEARCH_DEPT_RES_ENTITY", deptRes);
	}

	/**
	 * The whole list travels as one Serializable extra, so each CityEntity in it must also be
	 * serializable when the intent is marshalled.
	 */
	public IntentBuilder putCityPath(ArrayList<CityEntity> cityPath) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.ADDRESS_CITY_PATH", cityPath);
	}
	
	public IntentBuilder putAddressDetail(String addressDetail){
		return putStringExtra("com.talvetor.palm.shchildren.extra.ADDRESS_DETAIL", addressDetail);
	}
	
	/**
	 * The boolean is boxed to Boolean and passed to the Serializable overload of putExtra.
	 */
	public IntentBuilder putIsNewContact(boolean isNewContact){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.IS_NEW_CONTACT", isNewContact);
	}
	
	public IntentBuilder putIsSave(boolean isSave) {
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.EXTRA_IS_SAVE", isSave);
	}
	
	public IntentBuilder putIsChoosePatient(boolean isChoosePatient){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.IS_CHOOSE_PATIENT", isChoosePatient);
	}
	
	public IntentBuilder putIsViewAppointment(boolean isViewAppointment){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.IS_VIEW_APPOINTMENT", isViewAppointment);
	}
	
	public IntentBuilder putIsViewSchedule(boolean isViewSchedule){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.IS_VIEW_SCHEDULE", isViewSchedule);
	}
	
	public IntentBuilder putIsRequestOrder(boolean isRequestOrder){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.IS_REQUEST_ORDER", isRequestOrder);
	}
	
	public IntentBuilder putDownloadLink(String link){
		return putStringExtra("com.talvetor.palm.shchildren.extra.DOWNLOAD_LINK", link);
	}
	
	/**
	 * The int is boxed to Integer, and readers must use this key exactly as spelled.
	 */
	public IntentBuilder putMapLoadType(int data){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.MAP_LAOD_TYPE", data);
	}
	
	/**
	 * Writes under a key spelled differently from putGuahaoImmediate's, so each key is read only
	 * by code that uses that exact string.
	 */
	public IntentBuilder putGuhaoImmediate(boolean data){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.GUHAO_IMMEDIATE", data);
	}

	/**
	 * AppointmentInfoActivity reads this one under GUAHAO_IMMEDIATE.
	 */
	public IntentBuilder putGuahaoImmediate(boolean data){
		return putSerializableExtra("com.talvetor.palm.shchildren.extra.GUAHAO_IMMEDIATE", data);
	}


	/**
	 * A later put with an existing key overwrites the earlier value, since Intent extras hold one
	 * value per key.
	 */
	private IntentBuilder putStringExtra(String name, String value) {
		intent.putExtra(name, value);
		return this;
	}

	private IntentBuilder putSerializableExtra(String name, Serializable value) {
		intent.putExtra(name, value);
		return this;
	}

	public Intent getIntent() {
		return intent;
	}

}
