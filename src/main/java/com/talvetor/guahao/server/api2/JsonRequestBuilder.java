/*
 * Declares factories that turn call arguments into JSONObject request bodies, the type
 * AppDataStore.request takes as its data argument. buildBaseRequest and buildEmptyRequest take no
 * arguments and declare no checked exception; every other builder declares JSONException.
 */
package com.talvetor.guahao.server.api2;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.OrderSubmitEntity;
import com.talvetor.guahao.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

public interface JsonRequestBuilder {
	JSONObject buildBaseRequest();

	/**
	 * Four-argument overload of buildCheckCodeRequest. The fourth String is named extend here,
	 * where GuahaoApi's four-argument sendCheckCode names that position shiftCaseId.
	 */
	JSONObject buildCheckCodeRequest(String mobile, int type,
			String hospitalId, String extend)
			throws JSONException;

	JSONObject buildFeedbackRequest(String content, String mobile,
			String email) throws JSONException;

	JSONObject buildContactRequest(ContactEntity contactEntity)
			throws JSONException;

	JSONObject buildAddContactRequest(ContactEntity contact, String checkCode)
			throws JSONException;

	JSONObject buildReportDetailRequest(String reportId, String reportType)
			throws JSONException;

	/**
	 * The order here is deptId, then expertId, as in buildShiftRequest; both are Strings, so a
	 * swap compiles.
	 */
	JSONObject buildDoctorShiftRequest(String deptId, String expertId)
			throws JSONException;

	/**
	 * buildDoctorSearchRequest and buildFilteredSearchRequest share the shape keyword, pageIndex,
	 * pageSize, String, boolean; the fourth argument is deptId here and areaId there.
	 */
	JSONObject buildDoctorSearchRequest(String keyword, int pageIndex,
			int pageSize, String deptId, boolean hasOrder)
			throws JSONException;

	JSONObject buildDeptRequest(String keyword, String hospitalId,
			boolean requestOrder) throws JSONException;

	/**
	 * This has the same signature as buildChooseDiagnoseRequest: two Strings, certNo then mobile.
	 */
	JSONObject buildReportListRequest(String certNo, String mobile)
			throws JSONException;

	JSONObject buildDetailRequest(String orderNo)
			throws JSONException;

	JSONObject buildEmptyRequest();

	JSONObject buildCancelOrderRequest(String orderNo)
			throws JSONException;

	JSONObject buildFilteredSearchRequest(String keyword, int pageIndex,
			int pageSize, String areaId, boolean hasOrder)
			throws JSONException;

	JSONObject buildIdRequest(int id) throws JSONException;

	JSONObject buildOrderMessageRequest(String mobile, String orderMsg)
			throws JSONException;

	JSONObject buildLoginRequest(String account, String password)
			throws JSONException;

	/**
	 * buildOrderRequest and buildSubmitOrderRequest both take only an OrderSubmitEntity, so the
	 * method name alone decides which body is built.
	 */
	JSONObject buildOrderRequest(OrderSubmitEntity entity)
			throws JSONException;

	/**
	 * articleId is a String, followed by the pageNo and pageSize ints.
	 */
	JSONObject buildAdviceRequest(String articleId, int pageNo,
			int pageSize) throws JSONException;

	JSONObject buildFindPasswordRequest(String mobile, String checkCode, String password)
			throws JSONException;

	JSONObject buildContactDeleteRequest(String contactId)
			throws JSONException;

	/**
	 * Unlike buildFilteredSearchRequest, ordering here is an int sortType, not a boolean.
	 */
	JSONObject buildSearchRequest(String content, int pageIndex,
			int pageSize, String areaId, int sortType) throws JSONException;

	JSONObject buildModifyPasswordRequest(String oldPassword, String newPassword)
			throws JSONException;

	JSONObject buildDoctorDetailRequest(String doctorId) throws JSONException;

	/**
	 * pageNo and pageSize are both ints, so swapping them compiles.
	 */
	JSONObject buildAdviceListRequest(int pageNo, int pageSize)
			throws JSONException;

	JSONObject buildPaymentRequest(String hospitalId, String hospDeptId,
			String doctorId) throws JSONException;

	JSONObject buildContactQueryRequest(String contactId) throws JSONException;

	JSONObject buildDiagnoseRequest(String symptomUuid) throws JSONException;

	JSONObject buildSubmitOrderRequest(OrderSubmitEntity entity)
			throws JSONException;

	JSONObject buildPersonalInfoRequest(PersonalInfo personalInfo)
			throws JSONException;

	/**
	 * Takes the deptId and expertId of buildDoctorShiftRequest plus cycleSeq and cycleDays; those
	 * two are both ints, so they can be swapped unnoticed.
	 */
	JSONObject buildShiftRequest(String deptId, String expertId, int cycleSeq,
			int cycleDays) throws JSONException;

	JSONObject buildCheckCodeRequest(String mobile, int type)
			throws JSONException;

	JSONObject buildOrderStatusRequest(String shiftCaseId) throws JSONException;

	/**
	 * gender is passed as an int.
	 */
	JSONObject buildSymptomsRequest(String partId, int gender)
			throws JSONException;

	/**
	 * isSelect is a String, not a boolean.
	 */
	JSONObject buildChooseDiagnoseRequest(String diagnoseUuid, String isSelect)
			throws JSONException;

	JSONObject buildRegisterRequest(String phone, String password, String code)
			throws JSONException;

	/**
	 * Takes doctorId, doctorName, hospDeptName and hospitalName, while GuahaoApi.addFavoriteDoctor
	 * takes hospitalId, doctorId, deptId and doctorName; all eight are Strings.
	 */
	JSONObject buildFavoriteDoctorRequest(String doctorId, String doctorName,
			String hospDeptName, String hospitalName)
			throws JSONException;

	JSONObject buildVerifyContactRequest(String contactId, String checkCode)
			throws JSONException;

	JSONObject buildOrderInfoRequest(String shiftCaseId, String patientId)
			throws JSONException;

	/**
	 * pageIndex precedes pageSize, both ints.
	 */
	JSONObject buildPagedRequest(int pageIndex, int pageSize)
			throws JSONException;
}
