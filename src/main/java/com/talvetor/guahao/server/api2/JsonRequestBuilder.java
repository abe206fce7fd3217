package com.talvetor.guahao.server.api2;

import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.OrderSubmitEntity;
import com.talvetor.guahao.server.entity.PersonalInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every builder except buildBaseRequest and buildEmptyRequest declares JSONException, so only
 * those two can be called without handling it.
 */
public interface JsonRequestBuilder {
	JSONObject buildBaseRequest();

	JSONObject buildBindRequest(String yiyuanCd, int mzlizzfeiyongsfze,
			String zhiyuanId, String tongyongbingkahao)
			throws JSONException;

	JSONObject buildChangeRequest(String recordId, String huanzheId,
			String zhenyou) throws JSONException;

	JSONObject buildContactRequest(ContactEntity contactEntity)
			throws JSONException;

	JSONObject buildContactUpdateRequest(ContactEntity entity, String oldxm)
			throws JSONException;

	JSONObject buildDefaultRequest(String lianxirenId, String zhiyuanId)
			throws JSONException;

	/**
	 * The order here is photoPath, then code. That is the reverse of buildInfoRequest and
	 * buildLoginRequest, and since all are Strings a swap compiles.
	 */
	JSONObject buildDeleteRequest(String photoPath, String code)
			throws JSONException;

	/**
	 * This has the same signature as buildFilteredSearchRequest, so only the method name tells
	 * them apart.
	 */
	JSONObject buildDoctorSearchRequest(String zhenquhao, int pageIndex,
			int pageSize, String searchKey, boolean showEmpty)
			throws JSONException;

	JSONObject buildDeptRequest(String city, String yiyuanCd,
			boolean isAdvanced) throws JSONException;

	/**
	 * This has the same signature as buildOrderQueryRequest: two Strings, orderId then huanzheId.
	 */
	JSONObject buildDetailQueryRequest(String orderId, String huanzheId)
			throws JSONException;

	JSONObject buildDetailRequest(String zhiyuanId)
			throws JSONException;

	JSONObject buildEmptyRequest();

	JSONObject buildFetchRequest(String huanzheId)
			throws JSONException;

	JSONObject buildFilteredSearchRequest(String zhenquhao, int pageIndex,
			int pageSize, String searchKey, boolean showEmpty)
			throws JSONException;

	JSONObject buildIdRequest(int id) throws JSONException;

	JSONObject buildInfoRequest(String code, String photoPath)
			throws JSONException;

	JSONObject buildLoginRequest(String code, String photoPath)
			throws JSONException;

	/**
	 * buildOrderRequest and buildSubmitOrderRequest both take an OrderSubmitEntity, so picking the
	 * wrong one compiles.
	 */
	JSONObject buildOrderRequest(OrderSubmitEntity entity)
			throws JSONException;

	JSONObject buildRangeRequest(String zhiyuanId, int mzdlzySaveTime,
			int zhuyuanSaveTime) throws JSONException;

	JSONObject buildRateRequest(String userId, String zhiyuanId, String content)
			throws JSONException;

	JSONObject buildReportRequest(String baogaodanhao)
			throws JSONException;

	JSONObject buildSearchRequest(String content, int pageIndex,
			int pageSize, String order, int type) throws JSONException;

	JSONObject buildVerifyRequest(String code, String xiwanglist)
			throws JSONException;

	JSONObject buildCancelRequest(String recordId) throws JSONException;

	/**
	 * maxCount and totalPerDay are both ints, so swapping them compiles.
	 */
	JSONObject buildDateRangeRequest(int maxCount, int totalPerDay)
			throws JSONException;

	JSONObject buildPaymentRequest(String paychenggong, String lianxiId,
			String datiao) throws JSONException;

	JSONObject buildQueryRequest(String msgTypeJson) throws JSONException;

	JSONObject buildStatusQueryRequest(String key) throws JSONException;

	JSONObject buildSubmitOrderRequest(OrderSubmitEntity entity)
			throws JSONException;

	JSONObject buildPersonalInfoRequest(PersonalInfo personalInfo)
			throws JSONException;

	/**
	 * This parameter list matches GuahaoApi.queryShiftTables, and the same int and String
	 * transposition risk applies.
	 */
	JSONObject buildShiftRequest(String city, String route, int days,
			int beForOrAfter) throws JSONException;

	JSONObject buildStatusRequest(String openId, int age)
			throws JSONException;

	JSONObject buildTokenRequest(String token) throws JSONException;

	JSONObject buildUpdateRequest(String rijie, int doctorId)
			throws JSONException;

	JSONObject buildOrderQueryRequest(String orderId, String huanzheId)
			throws JSONException;

	JSONObject buildRegisterRequest(String phone, String password, String code)
			throws JSONException;

	JSONObject buildBookingRequest(String yiyuanCd, String zhenquhao,
			String huanzheData, String zhuanyemuefQuyuehao)
			throws JSONException;

	JSONObject buildSettingRequest(String zhenquhao, String huanzheData)
			throws JSONException;

	JSONObject buildUnbindRequest(String bingkahao, String huanzheData)
			throws JSONException;

	JSONObject buildPagedRequest(int pageIndex, int pageSize)
			throws JSONException;
}
