/*
 * Declares the decoding side: each method takes a response JSONObject and either returns an
 * entity, list or PagedList, or returns void, leaving a thrown exception as its only way to report
 * failure. Every method except parseVersionInfo declares OperationFailedException.
 * parseAppointmentOrder, parseAppointmentPage, parseDoctorPage and parseShiftTables also declare
 * ParseException. Most result types are the ones GuahaoApi's methods return.
 */
package com.talvetor.guahao.server.api2;

import com.talvetor.guahao.server.entity.AdviceEntity;
import com.talvetor.guahao.server.entity.AdvicePage;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.guahao.server.entity.DiagnoseEntity;
import com.talvetor.guahao.server.entity.DictItem;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.DoctorDetailEntity;
import com.talvetor.guahao.server.entity.HelpItem;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.guahao.server.entity.HospitalInfo;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.entity.OrganEntity;
import com.talvetor.guahao.server.entity.PagedList;
import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.guahao.server.entity.ReportDetailInfoEntity;
import com.talvetor.guahao.server.entity.ReportInfoEntity;
import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.server.entity.SubmitOrderResult;
import com.talvetor.guahao.server.entity.SymptomEntity;
import com.talvetor.guahao.server.entity.VersionInfo;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.plamHospital.entity.QueueInfo;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonResponseParser {
	/**
	 * Returns a String, the type GuahaoApi.getAccessCode returns.
	 */
	String parseAccessToken(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * handleLoginResponse and the other handle methods return nothing, so a response they accept
	 * produces no value for the caller.
	 */
	void handleLoginResponse(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * parseAppointmentOrder and parseAppointmentPage declare ParseException, as
	 * GuahaoApi.getAppointmentOrder and queryAppointmentOrders do.
	 */
	AppointmentOrder parseAppointmentOrder(JSONObject json)
			throws OperationFailedException, ParseException, JSONException;

	PagedList<AppointmentOrder> parseAppointmentPage(JSONObject json)
			throws OperationFailedException, ParseException, JSONException;

	void handleCancelResponse(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * SubmitOrderResult is the return type of both GuahaoApi.submitAppointment and submitOrder.
	 */
	SubmitOrderResult parseSubmitResult(JSONObject json) throws OperationFailedException, JSONException;

	void handleFavoriteResponse(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * parseContacts yields the list type of GuahaoApi.getContacts, and parseContact the single
	 * ContactEntity of getContact.
	 */
	List<ContactEntity> parseContacts(JSONObject json) throws OperationFailedException, JSONException;

	ContactEntity parseContact(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * handleSaveResponse, handleUpdateResponse and handleDeleteResponse share one signature, so
	 * the compiler cannot catch a call to the wrong one.
	 */
	void handleSaveResponse(JSONObject json) throws OperationFailedException, JSONException;

	void handleUpdateResponse(JSONObject json) throws OperationFailedException, JSONException;

	void handleDeleteResponse(JSONObject json) throws OperationFailedException, JSONException;

	void handleFeedbackResponse(JSONObject json) throws OperationFailedException, JSONException;
	
	PersonalInfo parsePersonalInfo(JSONObject json) throws OperationFailedException, JSONException;
	
	void handleChangeResponse(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * Returns DictItem, the type GuahaoApi.getPaymentInfo returns.
	 */
	DictItem parsePayment(JSONObject json) throws OperationFailedException, JSONException;

	HospitalDetailEntity parseHospitalDetail(JSONObject json)
			throws OperationFailedException, JSONException;

	DoctorDetailEntity parseDoctorDetail(JSONObject json)
			throws OperationFailedException, JSONException;

	/**
	 * handleCheckResponse, handleFindPasswordResponse and handleVerifyContactResponse also share
	 * one signature.
	 */
	void handleCheckResponse(JSONObject json) throws OperationFailedException, JSONException;

	void handleFindPasswordResponse(JSONObject json) throws OperationFailedException, JSONException;

	void handleVerifyContactResponse(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * Returns a plain List, while parseSearchHospitals returns a PagedList.
	 */
	List<SearchDoctDeptResEntity> parseSearchDepartments(JSONObject json)
			throws OperationFailedException, JSONException;

	PagedList<SearchDoctHospResEntity> parseSearchHospitals(JSONObject json)
			throws OperationFailedException, JSONException;

	List<HelpItem> parseHelpItems(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * PagedList<DoctorBriefEntity> is the return type of GuahaoApi's three doctor queries, and
	 * this method declares ParseException as they do.
	 */
	PagedList<DoctorBriefEntity> parseDoctorPage(JSONObject json)
			throws OperationFailedException, ParseException, JSONException;

	void handleAddContactResponse(JSONObject json) throws OperationFailedException, JSONException;

	void handleOrderMessageResponse(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * The hospital page type differs from parseSearchHospitals: HospitalBriefEntity here,
	 * SearchDoctHospResEntity there.
	 */
	PagedList<HospitalBriefEntity> parseHospitalPage(JSONObject json)
			throws OperationFailedException, JSONException;

	/**
	 * This keeps the ArrayList type that GuahaoApi.getHospitalList declares.
	 */
	ArrayList<HospitalInfo> parseHospitalList(JSONObject json)
			throws OperationFailedException, JSONException;

	/**
	 * GuahaoApi.getVersionInfo likewise declares only JSONException.
	 */
	VersionInfo parseVersionInfo(JSONObject json) throws JSONException;

	ReportInfoEntity parseReportInfo(JSONObject json) throws OperationFailedException, JSONException;

	ReportDetailInfoEntity parseReportDetail(JSONObject json)
			throws OperationFailedException, JSONException;

	/**
	 * OrderInfo is the return type of GuahaoApi.getOrderDetail, getOrderInfo and getOrderStatus
	 * alike.
	 */
	OrderInfo parseOrderInfo(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * Declares ParseException, as GuahaoApi.queryShiftsByDate and queryShiftTables do.
	 */
	List<ShiftTable> parseShiftTables(JSONObject json)
			throws OperationFailedException, ParseException, JSONException;

	/**
	 * parseOrgans, parseSymptoms and parseDiagnose produce OrganEntity, SymptomEntity and
	 * DiagnoseEntity. GuahaoApi chains these types from getOrgans through getSymptoms to
	 * queryDiagnoseBySymptom.
	 */
	List<OrganEntity> parseOrgans(JSONObject json) throws OperationFailedException, JSONException;

	void handleRegisterResponse(JSONObject json) throws OperationFailedException, JSONException;

	List<SymptomEntity> parseSymptoms(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * DiagnoseEntity is also what GuahaoApi.submitDiagnose takes and returns.
	 */
	DiagnoseEntity parseDiagnose(JSONObject json) throws OperationFailedException, JSONException;
	
	AdviceEntity parseAdvice(JSONObject json) throws OperationFailedException, JSONException;
	
	/**
	 * This returns AdvicePage, the type GuahaoApi.getAdvicePage takes and returns.
	 */
	AdvicePage parseAdvicePage(JSONObject json) throws OperationFailedException, JSONException;

	/**
	 * List<DepartmentGroup> is the return type of all three GuahaoApi department getters.
	 */
	List<DepartmentGroup> parseDepartmentGroups(JSONObject json) throws OperationFailedException, JSONException;
	
	/**
	 * QueueInfo comes from com.talvetor.plamHospital.entity, not the server entity package. This
	 * is the same page type GuahaoApi.getServiceItems returns.
	 */
	PagedList<QueueInfo> parseQueuePage(JSONObject json)
			throws OperationFailedException, JSONException;
}
