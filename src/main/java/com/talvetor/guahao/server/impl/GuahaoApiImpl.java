/*
 * Implements the app's server API as a Guice singleton that turns each call into one JSON exchange
 * with the hospital server. Most methods follow the same path: join the server base to a path
 * constant, build a payload with JsonRequestBuilder (or a bare JSONObject), send it through
 * AppDataStore.request with a flag marking whether the call needs authentication, then give the
 * reply to JsonResponseParser. The parse* calls produce the returned entity, and the handle*
 * calls' results are ignored. login is the only method that writes session data into the store,
 * and logout clears the store's cache. The city, session and account methods make no request and
 * only read or write the data store.
 */
package com.talvetor.guahao.server.impl;

import android.app.Activity;
import android.app.Application;

import com.google.inject.Inject;
import com.google.inject.Singleton;
import com.talvetor.guahao.server.api2.AppDataStore;
import com.talvetor.guahao.server.api2.GuahaoApi;
import com.talvetor.guahao.server.api2.JsonRequestBuilder;
import com.talvetor.guahao.server.api2.JsonResponseParser;
import com.talvetor.guahao.server.entity.AdviceEntity;
import com.talvetor.guahao.server.entity.AdvicePage;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.CityEntity;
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
import com.talvetor.guahao.server.entity.OrderSubmitEntity;
import com.talvetor.guahao.server.entity.OrganEntity;
import com.talvetor.guahao.server.entity.PagedList;
import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.guahao.server.entity.ReportDetailInfoEntity;
import com.talvetor.guahao.server.entity.ReportEntity;
import com.talvetor.guahao.server.entity.ReportInfoEntity;
import com.talvetor.guahao.server.entity.SearchDoctDeptResEntity;
import com.talvetor.guahao.server.entity.SearchDoctHospResEntity;
import com.talvetor.guahao.server.entity.ShiftTable;
import com.talvetor.guahao.server.entity.SubmitOrderResult;
import com.talvetor.guahao.server.entity.SymptomEntity;
import com.talvetor.guahao.server.entity.VersionInfo;
import com.talvetor.guahao.server.exception.OperationFailedException;
import com.talvetor.plamHospital.entity.QueueInfo;

import java.io.IOException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Guice binds one shared instance, and the class itself keeps no mutable state beyond its injected
 * references, so any state shared between calls lives in the data store.
 */
@Singleton
public class GuahaoApiImpl implements GuahaoApi {

    /**
     * Every path here is relative and is joined to the server base by plain string concatenation,
     * so each one begins with a slash; for example, login posts to the base followed by
     * "/app/external/user/login.json".
     */
    private static final String SEARCH_HOSPITALS_URL = "/app/external/search/queryHospitals.json";

    private static final String GET_HOSPITAL_URL = "/app/external/search/hospital/get.json";

    private static final String USER_FEEDBACK_URL = "/app/external/user/feedback.json";

    private static final String SEARCH_DOCTORS_URL = "/app/external/search/doctor/queryForAll.json";

    private static final String SEARCH_DOCTORS_BY_DEPT_URL = "/app/external/search/doctor/query.json";

    private static final String SEARCH_DOCTORS_BY_HOSPITAL_URL = "/app/external/search/doctor/queryForGuahao.json";

    private static final String ASSEMBLE_DOCTOR_HOSPITALS_URL = "/app/external/search/assembleHospital.json";

    private static final String ASSEMBLE_DOCTOR_DEPARTMENTS_URL = "/app/external/search/assembleDept.json";

    private static final String GET_DOCTOR_URL = "/app/external/search/doctor/get.json";

    private static final String LOGIN_URL = "/app/external/user/login.json";

    /**
     * submitOrder uses this path with buildSubmitOrderRequest, while submitAppointment uses the
     * ForGuahao path below with buildOrderRequest; both replies go through parseSubmitResult.
     */
    private static final String SUBMIT_ORDER_URL = "/app/manager/order/submitOrder.json";

    private static final String SUBMIT_ORDER_FOR_GUAHAO_URL = "/app/manager/order/submitOrderForGuahao.json";

    /**
     * Despite the name, sendCheckCode never uses this path; only sendOrderMessage does, and it
     * sends a mobile number and an order message.
     */
    private static final String RESEND_CHECK_CODE_URL = "/app/manager/order/resendOrderMsg.json";

    private static final String REGISTER_USER_URL = "/app/external/user/reg.json";

    private static final String FORGOT_PWD_URL = "/app/external/user/findPwd.json";

    /**
     * The four check-code paths from here to CONTACT_CHECK_CODE_URL are chosen by getCheckCodeUrl
     * for code types 1 to 4, in that order.
     */
    private static final String REG_CHECK_CODE_URL = "/app/external/user/getRegCheckCode.json";

    private static final String FIND_PWD_CHECK_CODE_URL = "/app/external/user/getFindPwdCheckCode.json";

    private static final String ORDER_CHECK_CODE_URL = "/app/manager/order/getOrderCheckCode.json";

    private static final String CONTACT_CHECK_CODE_URL = "/app/manager/my/contact/getCheckCode.json";

    private static final String ADD_FAV_DOCTOR_URL = "/app/external/member/fav/addDoctorFav.json";

    private static final String QUERY_APPOINTMENT_ORDERS_URL = "/app/manager/my/order/query.json";

    private static final String APPOINTMENT_DETAIL_URL = "/app/manager/my/order/detail.json";

    private static final String CONFIRM_CANCEL_APPOINTMENT_URL = "/app/manager/my/order/cancel.json";

    private static final String GET_LOCAL_HELP_ITEMS_URL = "/app/external/help/queryList.json";

    private static final String GET_PAYMENT_INFO_URL = "/app/external/search/getRule.json";

    /**
     * Both shift paths return replies that go through parseShiftTables; this one is used by
     * queryShiftsByDate, and SHIFTS_BY_DEPT_URL by queryShiftTables, which also sends cycle
     * parameters.
     */
    private static final String SHIFTS_BY_DATE_URL = "/app/external/shift/getShiftTableForGuahao.json";

    private static final String SHIFTS_BY_DEPT_URL = "/app/external/shift/getShiftTable.json";

    /**
     * getOrderStatus and getOrderInfo share this path but build their payloads differently, and
     * getOrderDetail sends the getOrderInfo payload to the ForGuahao path instead.
     */
    private static final String QUERY_ORDER_URL = "/app/manager/order/getOrder.json";

    private static final String QUERY_ORDER_FOR_GUAHAO_URL = "/app/manager/order/getOrderForGuahao.json";

    /**
     * The three department paths take an empty request and parse into DepartmentGroup lists in the
     * same way; only the endpoint decides which departments come back.
     */
    private static final String ALL_DEPARTMENTS_URL = "/app/external/dept/queryForAll.json";

    private static final String GUAHAO_DEPARTMENTS_URL = "/app/external/dept/queryForGuahao.json";

    private static final String APPOINTMENT_DEPARTMENTS_URL = "/app/external/dept/query.json";

    private static final String GET_CONTACTS_URL = "/app/manager/my/contact/list.json";

    private static final String GET_CONTACT_URL = "/app/manager/my/contact/get.json";

    private static final String SAVE_CONTACT_URL = "/app/manager/my/contact/update.json";

    /**
     * addContact posts here with a check code, and verifyContact later posts a contact id and code
     * to CHECK_CONTACT_URL; the code itself is requested through sendCheckCode type 4.
     */
    private static final String ADD_CONTACT_URL = "/app/manager/my/contact/addForVerify.json";

    private static final String CHECK_CONTACT_URL = "/app/manager/my/contact/checkVerifiCode.json";

    private static final String DEL_CONTACT_URL = "/app/manager/my/contact/del.json";

    private static final String GET_GUIDE_URL = "/app/external/guide/triage.json";

    private static final String QUERY_SYMPTOMS_URL = "/app/external/guide/symptoms.json";

    private static final String QUERY_DIAGNOSE_URL = "/app/external/guide/diagnose.json";

    private static final String CHOOSE_DIAGNOSE_URL = "/app/external/guide/chooseDiagnose.json";

    private static final String RESET_PWD_URL = "/app/manager/my/profile/resetPwd.json";

    /**
     * Constants from here on drop the _URL suffix but are used in exactly the same way: appended
     * to the server base.
     */
    private static final String GET_VERSION_INFO = "/app/external/version/androidVersion.json";

    private static final String GET_REPORT_INFO = "/app/external/report/reportList.json";

    private static final String GET_REPORT_DETAIL = "/app/external/report/detailReport.json";
    
    private static final String GET_HOSPITAL_LIST = "/app/external/hospital/childs.json";

    private static final String SAVE_PERSONAL_INFO = "/app/manager/my/profile/update.json";

    private static final String QUERY_PERSONAL_INFO = "/app/manager/my/profile/get.json";

    private static final String GET_CHECK_MESSAGE = "/app/manager/wait/checkMessage.json";

    private static final String GET_ALIPAY_INFO = "/app/manager/pay/alipay/getPayParam.json";

    private static final String GET_ADVICE_LIST = "/app/external/news/articleList.json";

    private static final String GET_ADVICE = "/app/external/news/article.json";

    /**
     * 挂号App服务器地址
     */
    private final String HOSPITAL_APP_SERVER_URL = System.getProperty("hospital.server.url", "http://mobile.hospital.example:9200");

    @Inject
    private Application application;

    /**
     * Sends every network request made by this class and also holds the session, user name and
     * city caches that the local-only methods read and write.
     */
    @Inject
    private AppDataStore dataStore;

    /**
     * Builds most request payloads; getVersionInfo, getPersonalInfo, getServiceItems, getContacts
     * and getOrgans send a fresh empty JSONObject instead, and getAccessCode builds its payload
     * inline.
     */
    @Inject
    private JsonRequestBuilder requestBuilder;

    /**
     * Turns each JSON reply into the returned entity; calls whose result is ignored (the handle*
     * methods) are still made on every reply after the request.
     */
    @Inject
    private JsonResponseParser responseParser;

    /**
     * The path and the auth flag both come from codeType alone; for example, 3 gives the order
     * check-code path with auth, and 1 gives the registration path without it.
     */
    @Override
    public void sendCheckCode(String phone, int codeType)
            throws OperationFailedException, JSONException {
        // The path is resolved first, so an unsupported codeType throws from getCheckCodeUrl
        // before any payload is built or request is sent.
        String url = getCheckCodeUrl(codeType);
        JSONObject args = requestBuilder.buildCheckCodeRequest(phone, codeType);
        boolean needsAuth = needsAuthForCheckCode(codeType);
        JSONObject resp = dataStore.request(url, args, needsAuth);
        responseParser.handleCheckResponse(resp);
    }

    /**
     * Same flow as the two-argument overload, but hospitalId and shiftCaseId go into the payload;
     * they do not affect the path or the auth flag, which still depend only on codeType.
     */
    @Override
    public void sendCheckCode(String phone, int codeType, String hospitalId, String shiftCaseId)
            throws OperationFailedException, JSONException {
        String url = getCheckCodeUrl(codeType);
        JSONObject args = requestBuilder.buildCheckCodeRequest(phone, codeType, hospitalId, shiftCaseId);
        boolean needsAuth = needsAuthForCheckCode(codeType);
        JSONObject resp = dataStore.request(url, args, needsAuth);
        responseParser.handleCheckResponse(resp);
    }

    /**
     * Requires auth and posts to the ForGuahao submit path; compare submitOrder, which uses a
     * different builder and path but the same result parser.
     */
    @Override
    public SubmitOrderResult submitAppointment(OrderSubmitEntity entity)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + SUBMIT_ORDER_FOR_GUAHAO_URL;
        JSONObject args = requestBuilder.buildOrderRequest(entity);
        boolean needsAuth = true;
        JSONObject resp = dataStore.request(url, args, needsAuth);
        return responseParser.parseSubmitResult(resp);
    }

    /**
     * Sends only the builder's base request without auth; the parser returns an ArrayList rather
     * than a paged list.
     */
    @Override
    public ArrayList<HospitalInfo> getHospitalList()
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_HOSPITAL_LIST;
        JSONObject args = requestBuilder.buildBaseRequest();
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, args, needsAuth);
        return responseParser.parseHospitalList(resp);
    }

    /**
     * Order and contact check codes need a logged-in user.
     */
    private boolean needsAuthForCheckCode(int codeType) {
        // Only 3 and 4 give true; 1, 2 and any other value give false. In sendCheckCode this runs
        // after getCheckCodeUrl, so any other value has already thrown.
        return codeType == 3 || codeType == 4;
    }

    /**
     * 1: registration, 2: password recovery, 3: order, 4: contact.
     */
    private String getCheckCodeUrl(int codeType) {
        String url;
        // Each case prefixes the server base. The default throws an unchecked RuntimeException
        // rather than OperationFailedException, so for codeType 0 or 5 callers catching only the
        // declared exceptions will not catch it.
        switch (codeType) {
        case 1:
            url = HOSPITAL_APP_SERVER_URL + REG_CHECK_CODE_URL;
            break;
        case 2:
            url = HOSPITAL_APP_SERVER_URL + FIND_PWD_CHECK_CODE_URL;
            break;
        case 3:
            url = HOSPITAL_APP_SERVER_URL + ORDER_CHECK_CODE_URL;
            break;
        case 4:
            url = HOSPITAL_APP_SERVER_URL + CONTACT_CHECK_CODE_URL;
            break;
        default:
            throw new RuntimeException("Check Code Url Error.");
        }
        return url;
    }

    /**
     * Sent without auth, so feedback can be posted whether or not a session exists; only the
     * content, mobile number and email reach the server.
     */
    @Override
    public void submitFeedback(String content, String mobile, String email)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + USER_FEEDBACK_URL;
        JSONObject payload = requestBuilder.buildFeedbackRequest(content, mobile, email);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        responseParser.handleFeedbackResponse(resp);
    }

    /**
     * Sent without auth; the checkCode argument is passed straight to the builder, and type 1 in
     * sendCheckCode targets the registration check-code path.
     */
    @Override
    public void register(String telephone, String password, String checkCode)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + REGISTER_USER_URL;
        JSONObject payload = requestBuilder.buildRegisterRequest(telephone, password, checkCode);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        responseParser.handleRegisterResponse(resp);
    }

    /**
     * The session is stored only after handleLoginResponse has processed the reply, so if that
     * step or reading the token throws, nothing is written to the data store.
     */
    @Override
    public void login(String username, String password)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + LOGIN_URL;
        JSONObject payload = requestBuilder.buildLoginRequest(username, password);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        responseParser.handleLoginResponse(resp);
        // JSONObject.getString throws JSONException when the "authentication" key is missing,
        // which stops login before the user name or state is saved.
        dataStore.saveToken(resp.getString("authentication"));
        dataStore.setUserData(username);
        // Called after both setters so that the persisted state holds the new token and the user
        // name together.
        dataStore.saveState();
    }

    /**
     * Requires auth; it sends the order message to a mobile number through the resend path rather
     * than through the check-code paths.
     */
    @Override
    public void sendOrderMessage(String mobile, String orderMsg)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + RESEND_CHECK_CODE_URL;
        JSONObject payload = requestBuilder.buildOrderMessageRequest(mobile, orderMsg);
        boolean needsAuth = true;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        responseParser.handleOrderMessageResponse(resp);
    }

    /**
     * Sent without auth, pairing the check code with the new password; type 2 in sendCheckCode
     * targets the password-recovery check-code path.
     */
    @Override
    public void findPassword(String telephone, String checkCode, String newPassword)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + FORGOT_PWD_URL;
        JSONObject payload = requestBuilder.buildFindPasswordRequest(telephone, checkCode, newPassword);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        responseParser.handleFindPasswordResponse(resp);
    }

    @Override
    public PagedList<HospitalBriefEntity> queryHospitals(int pageIndex,
            int pageSize, String areaId, int sortBy)
            throws OperationFailedException, JSONException {
        // Delegates with a null search key, so listing and keyword search share one request and
        // parse path.
        return queryHospitals(null, pageIndex, pageSize, areaId, sortBy);
    }

    /**
     * Searches hospitals; the search key may be null.
     */
    public PagedList<HospitalBriefEntity> queryHospitals(String searchKey,
            int pageIndex, int pageSize, String areaId, int sortBy)
            throws OperationFailedException, JSONException {
        // searchKey may be null when called from the four-argument overload; how null is written
        // into the payload is left to buildSearchRequest.
        String url = HOSPITAL_APP_SERVER_URL + SEARCH_HOSPITALS_URL;
        JSONObject payload = requestBuilder.buildSearchRequest(searchKey, pageIndex, pageSize,
                areaId, sortBy);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        return responseParser.parseHospitalPage(resp);
    }

    @Override
    public HospitalDetailEntity getHospitalDetail()
            throws OperationFailedException, JSONException {
        // The payload is only the builder's base request, so no hospital id is passed here.
        String url = HOSPITAL_APP_SERVER_URL + GET_HOSPITAL_URL;
        JSONObject payload = requestBuilder.buildBaseRequest();
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);

        return responseParser.parseHospitalDetail(resp);
    }

    @Override
    public PagedList<DoctorBriefEntity> queryDoctors(String keyword, int pageIndex,
            int pageSize, String deptId, boolean requestOrder)
            throws OperationFailedException, ParseException, JSONException {
        // The three doctor queries share builder, arguments and parser and differ only in path:
        // this one queryForAll, then query by department, then queryForGuahao.
        String url = HOSPITAL_APP_SERVER_URL + SEARCH_DOCTORS_URL;
        JSONObject payload = requestBuilder.buildDoctorSearchRequest(keyword, pageIndex, pageSize,
                deptId, requestOrder);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        return responseParser.parseDoctorPage(resp);
    }

    @Override
    public PagedList<DoctorBriefEntity> queryDoctorsByDepartment(String keyword,
            int pageIndex, int pageSize, String deptId, boolean requestOrder)
            throws OperationFailedException, ParseException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + SEARCH_DOCTORS_BY_DEPT_URL;
        JSONObject payload = requestBuilder.buildDoctorSearchRequest(keyword, pageIndex, pageSize,
                deptId, requestOrder);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        return responseParser.parseDoctorPage(resp);
    }

    @Override
    public PagedList<DoctorBriefEntity> queryDoctorsByHospital(String keyword,
            int pageIndex, int pageSize, String deptId, boolean requestOrder)
            throws OperationFailedException, ParseException, JSONException {
        // Even though the name says "by hospital", the request is built from the same keyword,
        // paging, deptId and requestOrder values as the other doctor searches.
        String url = HOSPITAL_APP_SERVER_URL + SEARCH_DOCTORS_BY_HOSPITAL_URL;
        JSONObject payload = requestBuilder.buildDoctorSearchRequest(keyword, pageIndex, pageSize,
                deptId, requestOrder);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        return responseParser.parseDoctorPage(resp);
    }

    @Override
    public DoctorDetailEntity getDoctorDetail(String doctorId)
            throws OperationFailedException, JSONException {
        // Sent without auth; the doctor is identified only by doctorId.
        String url = HOSPITAL_APP_SERVER_URL + GET_DOCTOR_URL;
        JSONObject args = requestBuilder.buildDoctorDetailRequest(doctorId);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, args, needsAuth);
        return responseParser.parseDoctorDetail(resp);
    }

    @Override
    public SubmitOrderResult submitOrder(OrderSubmitEntity orderSubmitEntity)
            throws OperationFailedException, JSONException {
        // Requires auth; it uses buildSubmitOrderRequest on the plain submit path, whereas
        // submitAppointment uses buildOrderRequest on the ForGuahao path.
        String url = HOSPITAL_APP_SERVER_URL + SUBMIT_ORDER_URL;
        JSONObject args = requestBuilder.buildSubmitOrderRequest(orderSubmitEntity);
        boolean needsAuth = true;
        JSONObject resp = dataStore.request(url, args, needsAuth);
        return responseParser.parseSubmitResult(resp);
    }

    @Override
    public PagedList<SearchDoctHospResEntity> searchHospitals(String keyword, int pageIndex,
            int pageSize, String areaId, boolean requestOrder)
            throws OperationFailedException, JSONException {
        // Searches by keyword with area and paging filters through the assembleHospital path, and
        // returns a paged list of combined search results.
        String url = HOSPITAL_APP_SERVER_URL + ASSEMBLE_DOCTOR_HOSPITALS_URL;
        JSONObject payload = requestBuilder.buildFilteredSearchRequest(keyword, pageIndex, pageSize,
                areaId, requestOrder);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        return responseParser.parseSearchHospitals(resp);
    }

    @Override
    public List<SearchDoctDeptResEntity> queryDoctorDepartments(String keyword,
            String hospitalId, boolean requestOrder)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + ASSEMBLE_DOCTOR_DEPARTMENTS_URL;
        // No paging is sent here, so the whole department list comes back as a plain List.
        JSONObject payload = requestBuilder.buildDeptRequest(keyword, hospitalId,
                requestOrder);
        boolean needsAuth = false;
        JSONObject resp = dataStore.request(url, payload, needsAuth);
        return responseParser.parseSearchDepartments(resp);
    }

    @Override
    public void addFavoriteDoctor(String hospitalId, String doctorId,
            String deptId, String doctorName)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + ADD_FAV_DOCTOR_URL;
        // The builder takes its arguments in a different order from this method (doctorId,
        // doctorName, deptId, hospitalId), so any change to either signature must keep this
        // mapping straight.
        JSONObject args = requestBuilder.buildFavoriteDoctorRequest(doctorId, doctorName, deptId, hospitalId);
        boolean needsAuth = true;
        JSONObject jsonResp = dataStore.request(url, args, needsAuth);
        responseParser.handleFavoriteResponse(jsonResp);
    }

    @Override
    public PagedList<AppointmentOrder> queryAppointmentOrders(int pageIndex,
            int pageSize) throws OperationFailedException, ParseException,
            JSONException {

        // Requires auth; paging values pass straight to buildPagedRequest, and the user is
        // identified only by the session.
        String url = HOSPITAL_APP_SERVER_URL + QUERY_APPOINTMENT_ORDERS_URL;
        JSONObject args = requestBuilder.buildPagedRequest(pageIndex, pageSize);
        boolean needsAuth = true;
        JSONObject jsonResp = dataStore.request(url, args, needsAuth);
        return responseParser.parseAppointmentPage(jsonResp);
    }

    /**
     * 查询指定挂号单的详情
     */
    @Override
    public AppointmentOrder getAppointmentOrder(String id)
            throws OperationFailedException, ParseException, JSONException {
        // Looks up one appointment by id with auth; ParseException is declared as for the paged
        // appointment query, which uses the same parser family.
        String url = HOSPITAL_APP_SERVER_URL + APPOINTMENT_DETAIL_URL;
        JSONObject args = requestBuilder.buildDetailRequest(id);
        boolean needsAuth = true;
        JSONObject jsonResp = dataStore.request(url, args, needsAuth);
        return responseParser.parseAppointmentOrder(jsonResp);
    }

    /**
     * 确认取消挂号
     */
    @Override
    public void cancelOrder(String orderNo) throws OperationFailedException,
            JSONException {
        // Requires auth; the cancellation is keyed by order number rather than by the appointment
        // id used in getAppointmentOrder.
        String url = HOSPITAL_APP_SERVER_URL + CONFIRM_CANCEL_APPOINTMENT_URL;
        JSONObject args = requestBuilder.buildCancelOrderRequest(orderNo);
        boolean needsAuth = true;
        JSONObject jsonResp = dataStore.request(url, args, needsAuth);
        responseParser.handleCancelResponse(jsonResp);
    }

    @Override
    public List<HelpItem> queryHelpItems(int typeId) throws OperationFailedException,
            JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_LOCAL_HELP_ITEMS_URL;
        // typeId is an int passed to buildIdRequest; the list is fetched without auth.
        JSONObject args = requestBuilder.buildIdRequest(typeId);
        boolean needsAuth = false;
        JSONObject jsonResp = dataStore.request(url, args, needsAuth);
        return responseParser.parseHelpItems(jsonResp);
    }

    @Override
    public VersionInfo getVersionInfo() throws JSONException {
        // Sends a bare empty JSONObject without auth; the method declares only JSONException, so
        // anything else thrown by request or the parser here has to be unchecked.
        String versionUrl = HOSPITAL_APP_SERVER_URL + GET_VERSION_INFO;
        JSONObject args = new JSONObject();
        JSONObject response = dataStore.request(versionUrl, args, false);
        return responseParser.parseVersionInfo(response);
    }

    @Override
    public PersonalInfo getPersonalInfo() throws OperationFailedException,
            JSONException {
        String url = HOSPITAL_APP_SERVER_URL + QUERY_PERSONAL_INFO;
        // The payload is empty, so which profile comes back depends only on the authenticated
        // session.
        JSONObject args = new JSONObject();
        JSONObject response = dataStore.request(url, args, true);
        return responseParser.parsePersonalInfo(response);
    }

    @Override
    public void updatePersonalInfo(PersonalInfo info)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + SAVE_PERSONAL_INFO;
        // The whole PersonalInfo is serialized by the builder and sent with auth; the reply is
        // only handled, so callers keep their own copy of the info.
        JSONObject args = requestBuilder.buildPersonalInfoRequest(info);
        JSONObject response = dataStore.request(url, args, true);
        responseParser.handleSaveResponse(response);
    }

    @Override
    public PagedList<QueueInfo> getServiceItems() throws OperationFailedException,
            JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_CHECK_MESSAGE;
        // Returns queue entries from the check-message path; the payload is empty and the request
        // needs auth, so the queue is scoped by the session.
        JSONObject args = new JSONObject();
        JSONObject response = dataStore.request(url, args, true);
        return responseParser.parseQueuePage(response);
    }

    @Override
    public String getAccessCode(String orderNo) throws OperationFailedException,
            JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_ALIPAY_INFO;
        // JSONObject.put returns the same object, so this single chained line builds the one-key
        // payload without the request builder.
        JSONObject args = new JSONObject().put("orderNo", orderNo);
        JSONObject response = dataStore.request(url, args, true);
        return responseParser.parseAccessToken(response);
    }

    @Override
    public void logout() {
        // Only local state is cleared; no request tells the server to end the session.
        dataStore.clearAllCache();
    }

    @Override
    public List<ContactEntity> getContacts()
            throws OperationFailedException, JSONException {
        // Empty payload with auth, so the contact list is scoped to the logged-in user.
        String url = HOSPITAL_APP_SERVER_URL + GET_CONTACTS_URL;
        JSONObject args = new JSONObject();
        JSONObject response = dataStore.request(url, args, true);
        return responseParser.parseContacts(response);
    }

    @Override
    public ContactEntity getContact(String contactId)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_CONTACT_URL;
        JSONObject args = requestBuilder.buildContactQueryRequest(contactId);
        JSONObject response = dataStore.request(url, args, true);
        return responseParser.parseContact(response);
    }

    @Override
    public void saveContact(ContactEntity contact)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + SAVE_CONTACT_URL;
        // Updates an existing contact through the update path; new contacts go through addContact,
        // which also needs a check code.
        JSONObject args = requestBuilder.buildContactRequest(contact);
        JSONObject response = dataStore.request(url, args, true);
        responseParser.handleUpdateResponse(response);
    }

    @Override
    public void deleteContact(String contactId)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + DEL_CONTACT_URL;
        // Deletion is keyed only by contactId and requires auth; the reply is only handled.
        JSONObject args = requestBuilder.buildContactDeleteRequest(contactId);
        JSONObject response = dataStore.request(url, args, true);
        responseParser.handleDeleteResponse(response);
    }

    @Override
    public void addContact(ContactEntity contact, String checkCode)
            throws JSONException, OperationFailedException {
        String url = HOSPITAL_APP_SERVER_URL + ADD_CONTACT_URL;
        // Sends the contact and a check code to the addForVerify path; verifyContact later
        // confirms a contact by id with a code through a separate path.
        JSONObject args = requestBuilder.buildAddContactRequest(contact, checkCode);
        JSONObject response = dataStore.request(url, args, true);
        responseParser.handleAddContactResponse(response);
    }

    @Override
    public void verifyContact(String contactId, String checkCode)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + CHECK_CONTACT_URL;
        // Requires auth and posts the contact id with the check code to the verify path.
        JSONObject args = requestBuilder.buildVerifyContactRequest(contactId, checkCode);
        JSONObject response = dataStore.request(url, args, true);
        responseParser.handleVerifyContactResponse(response);
    }

    @Override
    public List<ShiftTable> queryShiftTables(String deptId, String expertId,
            int cycleSeq, int cycleDays) throws OperationFailedException,
            ParseException, JSONException {
        // Sent without auth; cycleSeq and cycleDays pass through unchanged with the department and
        // expert ids to buildShiftRequest.
        String url = HOSPITAL_APP_SERVER_URL + SHIFTS_BY_DEPT_URL;
        JSONObject args = requestBuilder.buildShiftRequest(deptId, expertId, cycleSeq, cycleDays);
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseShiftTables(response);
    }

    @Override
    public DictItem getPaymentInfo(String hospitalId, String deptId,
            String doctorId) throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_PAYMENT_INFO_URL;
        // Fetches the rule for a hospital, department and doctor without auth and parses it into a
        // single DictItem.
        JSONObject args = requestBuilder.buildPaymentRequest(hospitalId, deptId, doctorId);
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parsePayment(response);
    }

    @Override
    public List<ShiftTable> queryShiftsByDate(String deptId, String expertId)
            throws OperationFailedException, ParseException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + SHIFTS_BY_DATE_URL;
        // Sends only the department and expert ids, with no cycle values, to the ForGuahao shift
        // path; the result type matches queryShiftTables.
        JSONObject args = requestBuilder.buildDoctorShiftRequest(deptId, expertId);
        boolean needsAuth = false;
        JSONObject response = dataStore.request(url, args, needsAuth);
        return responseParser.parseShiftTables(response);
    }

    @Override
    public OrderInfo getOrderStatus(String shiftCaseId)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + QUERY_ORDER_URL;
        // Shares QUERY_ORDER_URL with getOrderInfo but sends only the shift case id, through
        // buildOrderStatusRequest.
        JSONObject args = requestBuilder.buildOrderStatusRequest(shiftCaseId);
        JSONObject response = dataStore.request(url, args, true);
        return responseParser.parseOrderInfo(response);
    }

    @Override
    public OrderInfo getOrderInfo(String shiftCaseId, String patientId)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + QUERY_ORDER_URL;
        // Same path as getOrderStatus, with the patient id added to the payload by
        // buildOrderInfoRequest.
        JSONObject args = requestBuilder.buildOrderInfoRequest(shiftCaseId, patientId);
        JSONObject response = dataStore.request(url, args, true);
        return responseParser.parseOrderInfo(response);
    }

    @Override
    public OrderInfo getOrderDetail(String shiftCaseId, String patientId)
            throws OperationFailedException, JSONException {
        // Uses the same payload as getOrderInfo but sends it to the ForGuahao order path; both
        // replies go through parseOrderInfo.
        String url = HOSPITAL_APP_SERVER_URL + QUERY_ORDER_FOR_GUAHAO_URL;
        JSONObject args = requestBuilder.buildOrderInfoRequest(shiftCaseId, patientId);
        JSONObject response = dataStore.request(url, args, true);
        return responseParser.parseOrderInfo(response);
    }

    @Override
    public boolean isLoggedIn() {
        // Answers from the data store alone, with no server request, so the result reflects
        // whatever session the store holds locally.
        return dataStore.hasStoredSession();
    }

    /**
     * The account that is logged in: the login name stored at login (its one caller shows it as
     * the current account).
     */
    @Override
    public String getCurrentAccount() {
        return dataStore.getUserData();
    }

    @Override
    public void modifyPassword(String oldPassword, String newPassword)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + RESET_PWD_URL;
        // Requires auth and sends both the old and new password; the reply goes to
        // handleChangeResponse.
        JSONObject args = requestBuilder.buildModifyPasswordRequest(oldPassword, newPassword);
        JSONObject response = dataStore.request(url, args, true);
        responseParser.handleChangeResponse(response);
    }

    @Override
    public List<DepartmentGroup> getAllDepartments()
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + ALL_DEPARTMENTS_URL;
        // All three department queries send buildEmptyRequest without auth and share
        // parseDepartmentGroups; only the path differs.
        JSONObject args = requestBuilder.buildEmptyRequest();
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseDepartmentGroups(response);
    }

    @Override
    public List<DepartmentGroup> getAppointmentDepartments()
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + APPOINTMENT_DEPARTMENTS_URL;
        JSONObject args = requestBuilder.buildEmptyRequest();
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseDepartmentGroups(response);
    }

    @Override
    public List<OrganEntity> getOrgans() throws OperationFailedException,
            JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_GUIDE_URL;
        // Sends an empty payload without auth to the triage guide path; the parsed organs feed
        // getSymptoms.
        JSONObject args = new JSONObject();
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseOrgans(response);
    }

    @Override
    public List<SymptomEntity> getSymptoms(OrganEntity organ)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + QUERY_SYMPTOMS_URL;
        // Reads the organ id and sex from the passed organ, so a null organ fails here before any
        // request is sent.
        JSONObject args = requestBuilder.buildSymptomsRequest(organ.getOrganId(), organ.getSex());
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseSymptoms(response);
    }

    @Override
    public void saveCity(CityEntity city) {
        // Local only: the city is written to the data store's cache and no server call is made.
        dataStore.saveCityCache(city);
    }

    @Override
    public DiagnoseEntity queryDiagnoseBySymptom(SymptomEntity symptom)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + QUERY_DIAGNOSE_URL;
        // Only symptomName is sent, read straight from the field; a null symptom fails before the
        // request.
        JSONObject args = requestBuilder.buildDiagnoseRequest(symptom.symptomName);
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseDiagnose(response);
    }

    @Override
    public ArrayList<CityEntity> loadCities(Activity context)
            throws IOException, ClassNotFoundException {
        // Reads cached cities from the data store using the passed Activity; the declared
        // IOException and ClassNotFoundException come from that load, not from a network call.
        return dataStore.loadCachedCities(context);
    }

    @Override
    public DiagnoseEntity submitDiagnose(DiagnoseEntity diagnose)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + CHOOSE_DIAGNOSE_URL;
        // Sends the diagnosis uuid and answer and parses the reply with the same parser as
        // queryDiagnoseBySymptom, returning a new entity rather than updating the argument here.
        JSONObject args = requestBuilder.buildChooseDiagnoseRequest(diagnose.diagnoseUuid, diagnose.answer);
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseDiagnose(response);
    }

    @Override
    public CityEntity getCurrentCity() {
        // Local only; returns whatever city the data store currently holds.
        return dataStore.loadCurrentCity();
    }

    @Override
    public ReportInfoEntity getReportInfo(String certNo, String mobile)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_REPORT_INFO;
        // Sent without auth; reports are looked up by certificate number and mobile number, with
        // no session involved.
        JSONObject args = requestBuilder.buildReportListRequest(certNo, mobile);
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseReportInfo(response);
    }

    @Override
    public ReportDetailInfoEntity getReportDetail(ReportEntity entity)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_REPORT_DETAIL;
        // Reads reportId and reportType from the passed entity; a null entity fails before the
        // request is sent.
        JSONObject args = requestBuilder.buildReportDetailRequest(entity.reportId, entity.reportType);
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseReportDetail(response);
    }

    @Override
    public List<DepartmentGroup> getGuahaoDepartments()
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GUAHAO_DEPARTMENTS_URL;
        JSONObject args = requestBuilder.buildEmptyRequest();
        JSONObject response = dataStore.request(url, args, false);
        // Same request and parser as getAllDepartments, but the queryForGuahao path decides which
        // departments are returned.
        return responseParser.parseDepartmentGroups(response);
    }

    @Override
    public AdvicePage getAdvicePage(AdvicePage advicePage)
            throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_ADVICE_LIST;
        // Only currentPage and pageSize are read from the passed page; the result is a newly
        // parsed AdvicePage, and this method leaves the argument as it was.
        JSONObject args = requestBuilder.buildAdviceListRequest(advicePage.currentPage,
                advicePage.pageSize);
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseAdvicePage(response);
    }

    @Override
    public AdviceEntity queryAdvice(AdviceEntity entity, int pageIndex,
            int pageSize) throws OperationFailedException, JSONException {
        String url = HOSPITAL_APP_SERVER_URL + GET_ADVICE;
        // The article is identified by the entity's articleId, and pageIndex and pageSize are sent
        // with it; the returned entity comes from the parser, not from the argument.
        JSONObject args = requestBuilder.buildAdviceRequest(entity.articleId, pageIndex, pageSize);
        JSONObject response = dataStore.request(url, args, false);
        return responseParser.parseAdvice(response);
    }
}
