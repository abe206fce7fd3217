/*
 * Builds the JSON request bodies for the server API, one method per call: each makes a new
 * JSONObject, puts its arguments or entity fields under fixed keys, and returns it. The class
 * keeps no fields, so one instance can serve any number of calls from any thread. With Android's
 * org.json, putting a null object value removes the key, so a null argument or getter result
 * leaves that key out instead of sending JSON null. Headers, signing and sending are done by the
 * caller; HttpApiClient.request, for example, takes such an object as its data, serializes it and
 * signs it.
 */
package com.talvetor.guahao.server.api;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.NameValuePair;
import com.talvetor.guahao.server.entity.OrderSubmitEntity;
import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.guahao.server.api2.JsonRequestBuilder;
import com.talvetor.guahao.server.util.PasswordEncryptor;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequestBodyBuilder implements JsonRequestBuilder
{
	/**
	 * The three strings are put exactly as given under loginId, password and checkCode.
	 */
	@Override
	public JSONObject buildRegisterRequest(String account, String password,
			String checkCode) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("loginId", account);
		json.put("password", password);
		json.put("checkCode", checkCode);
		return json;
	}
	
	/**
	 * Only the mobile number goes into this body.
	 */
	@Override
	public JSONObject buildCheckCodeRequest(String mobile, int type)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		return json;
	}

	/**
	 * The body holds mobile and extend; a null extend leaves that key out.
	 */
	@Override
	public JSONObject buildCheckCodeRequest(String mobile, int type, String hospitalId,
			String extend) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		json.put("extend", extend);
		return json;
	}
	
	@Override
	public JSONObject buildFindPasswordRequest(String mobile, String checkCode, String password)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		json.put("checkCode", checkCode);
		json.put("password", password);
		return json;
	}
	
	@Override
	public JSONObject buildLoginRequest(String account, String password)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("loginId", account);
		// Login is the only builder here that passes the password through PasswordEncryptor;
		// register and buildModifyPasswordRequest put passwords exactly as given.
		json.put("password", PasswordEncryptor.encrypt(password));
		return json;
	}

	/**
	 * Each call returns a new empty object, so a caller may add keys without affecting other
	 * requests.
	 */
	@Override
	public JSONObject buildBaseRequest()
	{
		return new JSONObject();
	}

	/**
	 * cycleSeq and cycleDays go in as JSON numbers, and deptId is sent under the key hospDeptId.
	 */
	@Override
	public JSONObject buildShiftRequest(String deptId, String expertId,
			int cycleSeq, int cycleDays) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("expertId", expertId);
		json.put("hospDeptId", deptId);
		json.put("cycleSeq", cycleSeq);
		json.put("cycleDays", cycleDays);
		return json;
	}

	@Override
	public JSONObject buildOrderStatusRequest(String shiftCaseId)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("shiftCaseId", shiftCaseId);
		return json;

	}

	@Override
	public JSONObject buildOrderInfoRequest(String shiftCaseId, String patientId)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("shiftCaseId", shiftCaseId);
		json.put("patientId", patientId);
		return json;
	}
	
	/**
	 * sortIndex is sent under the key sortType, and every search carries the same fixed distance
	 * value.
	 */
	@Override
	public JSONObject buildSearchRequest(String queryString, int pageNo,
			int pageSize, String areaId, int sortIndex) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("q", queryString);
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		json.put("areaId", areaId);
		json.put("sortType", sortIndex);
    json.put("distance",10000000);
		return json;
	}

	@Override
	public JSONObject buildEmptyRequest()
	{
		return new JSONObject();
	}

	@Override
	public JSONObject buildDoctorSearchRequest(String queryString, int pageNo,
			int pageSize, String deptId, boolean filtered) throws JSONException
	{
		JSONObject json = new JSONObject();
		// The q key is added only for a non-empty query, so null and "" both give a body with no q
		// key; hasOrder is always sent as a JSON boolean.
		if (queryString != null && queryString.length() > 0)
			json.put("q", queryString);
		json.put("hasOrder", filtered);
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		json.put("hospDeptId", deptId);

		return json;
	}

	@Override
	public JSONObject buildDoctorDetailRequest(String doctorId) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("doctorId", doctorId);

		return json;
	}

	/**
	 * Builds the nested order form: order fields at the top level, a patient object, an optional
	 * escort object and a requiredDatas array. getPatient() must not be null, because its id is
	 * read unconditionally.
	 */
	@Override
	public JSONObject buildSubmitOrderRequest(OrderSubmitEntity orderSubmit)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("hospDeptId", orderSubmit.getHospDeptId());
		json.put("shiftCaseId", orderSubmit.getShiftCaseId());
		json.put("expertId", orderSubmit.getExpertId());
		json.put("timeSectionId", orderSubmit.getTimeSectionId());
		json.put("timeSection", orderSubmit.getTimeSection());
		json.put("visitType", orderSubmit.getVisitType());
		json.put("backupMobile", orderSubmit.getBackupMobile());
		json.put("checkCode", orderSubmit.getCheckCode());
		JSONObject patient = new JSONObject();
		patient.put("id", orderSubmit.getPatient().getId());
		// The flag is mapped to a number: a first visit sends 1 and any other visit sends 2.
		if (orderSubmit.isFirstVisit())
			patient.put("hasFirstVisit", 1);
		else
			patient.put("hasFirstVisit", 2);
		// A confirmed order sends hasConfirm 0 and an unconfirmed one sends 1.
		if (orderSubmit.isConfirmed())  {
			patient.put("hasConfirm", 0);
		}else  {
			patient.put("hasConfirm", 1);
		}
		patient.put("hasConfirmDesc", orderSubmit.getConfirmDesc());
    patient.put("visitReason", orderSubmit.getVisitReason());
    patient.put("visitReasonDesc", orderSubmit.getVisitReasonDesc());
		json.put("patient", patient);
		// The escort key is present only when hasEscort() is true, and then only the escort's id
		// is sent.
		if (orderSubmit.hasEscort())
		{
			JSONObject contact = new JSONObject();
			contact.put("id", orderSubmit.getEscort().getId());
			json.put("escort", contact);
		}

		JSONArray jsonArr = new JSONArray();
		JSONObject tmp;
		NameValuePair pair;
		// Each NameValuePair becomes an object with name and value keys, in list order; two pairs
		// give an array of two objects, and an empty list still sends requiredDatas as [].
		for (int i = 0; i < orderSubmit.getRequiredDatas().size(); i++)
		{
			tmp = new JSONObject();
			pair = orderSubmit.getRequiredDatas().get(i);
			tmp.put("name", pair.getName());
			tmp.put("value", pair.getValue());
			jsonArr.put(tmp);
		}
		json.put("requiredDatas", jsonArr);
		return json;
	}

	@Override
	public JSONObject buildOrderMessageRequest(String mobile, String orderMsg)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("mobile", mobile);
		json.put("orderMsg", orderMsg);

		return json;
	}

	/**
	 * The fields match buildSearchRequest, except that the hasOrder boolean replaces sortType and
	 * distance.
	 */
	@Override
	public JSONObject buildFilteredSearchRequest(String queryTerm,
			int pageNo, int pageSize, String areaId, boolean hasOrder)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("q", queryTerm);
		json.put("hasOrder", hasOrder);
		json.put("areaId", areaId);
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		return json;
	}

	/**
	 * keyword goes under q; a null keyword leaves q out, while hasOrder and hospitalId are always
	 * written.
	 */
	@Override
	public JSONObject buildDeptRequest(String keyword, String hospitalId,
			boolean requestOrder) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("q", keyword);
		json.put("hasOrder", requestOrder);
		json.put("hospitalId", hospitalId);
		return json;
	}

	@Override
	public JSONObject buildFavoriteDoctorRequest(String doctorId, String doctorName,
			String hospDeptName, String hospitalName) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("doctorId", doctorId);
		json.put("doctorName", doctorName);
		json.put("hospDeptName", hospDeptName);
		json.put("hospitalName", hospitalName);
		return json;
	}

	/**
	 * Both passwords are put exactly as given, the new one under newPwd and the old one under
	 * oldPwd.
	 */
	@Override
	public JSONObject buildModifyPasswordRequest(String oldPassword, String newPassword)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("newPwd", newPassword);
		json.put("oldPwd", oldPassword);
		return json;
	}

	@Override
	public JSONObject buildPagedRequest(int pageNo, int pageSize)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		return json;
	}

	/**
	 * content is always written, but mobile and email are added only when non-null and non-empty,
	 * so blank contact fields leave no keys.
	 */
	@Override
	public JSONObject buildFeedbackRequest(String content, String mobile,
			String email) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("content", content);
		if (mobile != null && mobile.length() > 0)
			json.put("mobile", mobile);
		if (email != null && email.length() > 0)
			json.put("email", email);
		return json;
	}

  /**
   * All four fields come straight from the PersonalInfo getters, and a null getter result drops
   * its key.
   */
  @Override
  public JSONObject buildPersonalInfoRequest(PersonalInfo personalInfo) throws JSONException
  {
    JSONObject json = new JSONObject();
    json.put("mobile", personalInfo.getMobile());
    json.put("email", personalInfo.getEmail());
    json.put("identityNo", personalInfo.getIdentityNo());
    json.put("name", personalInfo.getName());
    return json;

  }

	/**
	 * relation and sex are sent as their getCode() values, so both must be non-null. Unlike
	 * buildAddContactRequest, this body includes the contact id and has no checkCode.
	 */
	@Override
	public JSONObject buildContactRequest(ContactEntity contact)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("id", contact.getId());
		json.put("name", contact.getName());
		json.put("cardNo", contact.getCardNo());
		json.put("mobile", contact.getMobile());
		json.put("provinceId", contact.getProvinceId());
		json.put("cityId", contact.getCityId());
		json.put("areaId", contact.getAreaId());
		json.put("address", contact.getAddress());
		json.put("relation", contact.getRelation().getCode());
		json.put("birthday", contact.getBirthday());
		json.put("sex", contact.getSex().getCode());
		json.put("healthCard", contact.getHealthCard());
		return json;

	}

	/**
	 * The body is the same {"id": contactId} shape that buildContactDeleteRequest makes, so only
	 * the endpoint the caller posts to tells a query from a delete.
	 */
	@Override
	public JSONObject buildContactQueryRequest(String contactId) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("id", contactId);
		return json;

	}

  /**
   * This body has the same single orderNo key as buildCancelOrderRequest.
   */
  @Override
  public JSONObject buildDetailRequest(String orderNo) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("orderNo", orderNo);
    return json;

  }

	@Override
	public JSONObject buildCancelOrderRequest(String orderNo) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("orderNo", orderNo);
		return json;
	}

  @Override
  public JSONObject buildContactDeleteRequest(String contactId) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("id", contactId);
    return json;
  }

  /**
   * The three ids go under hospitalId, doctorId and hospDeptId, each as given.
   */
  @Override
  public JSONObject buildPaymentRequest(String hospitalId, String hospDeptId, String doctorId) throws JSONException {
    JSONObject json = new JSONObject();
    json.put("hospitalId", hospitalId);
    json.put("doctorId", doctorId);
    json.put("hospDeptId", hospDeptId);
    return json;
  }

	/**
	 * The int argument is sent under the key typeId.
	 */
	@Override
	public JSONObject buildIdRequest(int type) throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("typeId", type);
		return json;
	}

	@Override
	public JSONObject buildSymptomsRequest(String partId, int gender)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("partId", partId);
		json.put("gender", gender);
		// ageType is fixed at 2 here and in buildChooseDiagnoseRequest; callers cannot change it.
		json.put("ageType", 2);
		return json;

	}

	@Override
	public JSONObject buildDiagnoseRequest(String symptomUuid)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("symptomUuid", symptomUuid);
		return json;

	}

	/**
	 * isSelect is put as a string, not a boolean, together with the same fixed ageType as
	 * buildSymptomsRequest.
	 */
	@Override
	public JSONObject buildChooseDiagnoseRequest(String diagnoseUuid, String isSelect)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("diagnoseUuid", diagnoseUuid);
		json.put("isSelect", isSelect);
    json.put("ageType", 2);
		return json;

	}

  /**
   * Keys are certNo and mobile, written in the reverse order of the parameters; JSON key order has
   * no meaning to a reader.
   */
  @Override
  public JSONObject buildReportListRequest( String certNo, String mobile ) throws JSONException
  {
    JSONObject json = new JSONObject();
    json.put("mobile", mobile);
    json.put("certNo", certNo);
    return json;

  }

	@Override
	public JSONObject buildReportDetailRequest(String reportId, String reportType)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("reportId", reportId);
		json.put("reportType", reportType);
		return json;
	}

	@Override
	public JSONObject buildAdviceListRequest( int pageNo,
			int pageSize) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("pageNo", pageNo);
		json.put("pageSize", pageSize);
		return json;
	
	}

	/**
	 * Only articleId goes into this body.
	 */
	@Override
	public JSONObject buildAdviceRequest(String articleId, int pageNo,
			int pageSize) throws JSONException {
		JSONObject json = new JSONObject();
		json.put("articleId", articleId);
		return json;

	}

	

	/**
	 * deptId is sent as hospDeptId, the same key used by buildShiftRequest, but here without cycle
	 * fields.
	 */
	@Override
	public JSONObject buildDoctorShiftRequest(String deptId, String expertId)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("hospDeptId", deptId);
		json.put("expertId", expertId);
		return json;

	}

	/**
	 * Flat variant of buildSubmitOrderRequest: the patient id sits at the top level as patientId,
	 * payType is added, and there are no patient flags or escort. It builds requiredDatas the same
	 * way, as name/value objects in list order.
	 */
	@Override
	public JSONObject buildOrderRequest(OrderSubmitEntity orderSubmit)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("hospDeptId", orderSubmit.getHospDeptId());
		json.put("shiftCaseId", orderSubmit.getShiftCaseId());
		json.put("expertId", orderSubmit.getExpertId());
		json.put("timeSectionId", orderSubmit.getTimeSectionId());
		json.put("timeSection", orderSubmit.getTimeSection());
		json.put("visitType", orderSubmit.getVisitType());
		json.put("backupMobile", orderSubmit.getBackupMobile());
		json.put("checkCode", orderSubmit.getCheckCode());
		json.put("patientId", orderSubmit.getPatient().getId());
		json.put("payType", orderSubmit.getPayType());


		JSONArray jsonArr = new JSONArray();
		JSONObject tmp;
		NameValuePair pair;
		for (int i = 0; i < orderSubmit.getRequiredDatas().size(); i++)
		{
			tmp = new JSONObject();
			pair = orderSubmit.getRequiredDatas().get(i);
			tmp.put("name", pair.getName());
			tmp.put("value", pair.getValue());
			jsonArr.put(tmp);
		}
		json.put("requiredDatas", jsonArr);
		return json;
	}

	/**
	 * Pairs a contact id with its check code under contactId and checkCode.
	 */
	@Override
	public JSONObject buildVerifyContactRequest(String contactId, String checkCode)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("contactId", contactId);
		json.put("checkCode", checkCode);
		return json;
	}
	/**
	 * Same contact fields as buildContactRequest, but without id and with checkCode added;
	 * relation and sex again need non-null values for getCode().
	 */
	@Override
	public JSONObject buildAddContactRequest(ContactEntity contact, String checkCode)
			throws JSONException
	{
		JSONObject json = new JSONObject();
		json.put("name", contact.getName());
		json.put("cardNo", contact.getCardNo());
		json.put("mobile", contact.getMobile());
		json.put("provinceId", contact.getProvinceId());
		json.put("cityId", contact.getCityId());
		json.put("areaId", contact.getAreaId());
		json.put("address", contact.getAddress());
		json.put("relation", contact.getRelation().getCode());
		json.put("birthday", contact.getBirthday());
		json.put("sex", contact.getSex().getCode());
		json.put("healthCard", contact.getHealthCard());
    json.put("checkCode", checkCode);
		return json;
	}
}
