/*
 * Declares the client's server operations in one interface: account and session calls, department,
 * hospital and doctor queries, shift tables, appointments and orders, contacts, reports, advice,
 * organs, symptoms and diagnosis, plus city caching. Most calls declare the checked
 * OperationFailedException and JSONException. Several that return orders, doctor pages or shift
 * tables also declare ParseException. Paged results come back as PagedList, and most return types
 * are the same ones JsonResponseParser produces. The types chain in places: getOrgans yields
 * OrganEntity for getSymptoms, whose SymptomEntity feeds queryDiagnoseBySymptom.
 */
package com.talvetor.guahao.server.api2;

import android.app.Activity;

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

public interface GuahaoApi {

	/**
	 * isLoggedIn, getCurrentAccount and logout declare no exceptions, unlike the request methods
	 * below, so callers need no try block around them.
	 */
	boolean isLoggedIn();

	String getCurrentAccount();

	String getAccessCode(String phone) throws OperationFailedException,
			JSONException;

	/**
	 * phone, password and code are all Strings, in the same order
	 * JsonRequestBuilder.buildRegisterRequest takes them, so a transposed argument compiles.
	 */
	void register(String phone, String password, String code)
			throws OperationFailedException, JSONException;

	void logout();

	/**
	 * getGuahaoDepartments, getAppointmentDepartments and getAllDepartments take no arguments and
	 * share the return type List<DepartmentGroup>, so only the method chosen tells their results
	 * apart.
	 */
	List<DepartmentGroup> getGuahaoDepartments() throws OperationFailedException,
			JSONException;

	List<DepartmentGroup> getAppointmentDepartments() throws OperationFailedException,
			JSONException;

	List<DepartmentGroup> getAllDepartments() throws OperationFailedException,
			JSONException;

	PagedList<QueueInfo> getServiceItems() throws OperationFailedException,
			JSONException;

	AdvicePage getAdvicePage(AdvicePage record)
			throws OperationFailedException, JSONException;

	void updatePersonalInfo(PersonalInfo personalInfo)
			throws OperationFailedException, JSONException;

	PersonalInfo getPersonalInfo() throws OperationFailedException,
			JSONException;

	/**
	 * This overload adds hospitalId and shiftCaseId to the mobile and codeType of the two-argument
	 * sendCheckCode; JsonRequestBuilder's four-argument buildCheckCodeRequest names the fourth
	 * String extend instead.
	 */
	void sendCheckCode(String mobile, int codeType, String hospitalId, String shiftCaseId)
			throws OperationFailedException, JSONException;

	/**
	 * The old password comes first and the new one second; both are Strings, so a swap compiles.
	 */
	void modifyPassword(String oldPassword, String newPassword)
			throws OperationFailedException, JSONException;

	/**
	 * pageIndex precedes pageSize, and ParseException is declared here as on getAppointmentOrder.
	 */
	PagedList<AppointmentOrder> queryAppointmentOrders(int pageIndex,
			int pageSize) throws OperationFailedException, ParseException,
			JSONException;

	/**
	 * getOrderDetail and getOrderInfo share parameters, parameter order and return type, so the
	 * compiler cannot tell a call to one from a call meant for the other.
	 */
	OrderInfo getOrderDetail(String shiftCaseId, String patientId)
			throws OperationFailedException, JSONException;

	void deleteContact(String contactId) throws OperationFailedException,
			JSONException;

	/**
	 * All four arguments are Strings and only their position tells them apart, so a transposed argument
	 * compiles unnoticed.
	 */
	void addFavoriteDoctor(String hospitalId, String doctorId, String deptId,
			String doctorName) throws OperationFailedException, JSONException;

	AppointmentOrder getAppointmentOrder(String orderId)
			throws OperationFailedException, ParseException, JSONException;

	/**
	 * shiftCaseId comes first and patientId second; both are Strings, so the compiler will not
	 * catch a swap.
	 */
	OrderInfo getOrderInfo(String shiftCaseId, String patientId)
			throws OperationFailedException, JSONException;

	void submitFeedback(String content, String mobile, String email)
			throws OperationFailedException, JSONException;

	void findPassword(String mobile, String checkCode, String newPassword)
			throws OperationFailedException, JSONException;

	/**
	 * Takes only shiftCaseId, without the patientId that getOrderDetail and getOrderInfo need, yet
	 * returns the same OrderInfo type.
	 */
	OrderInfo getOrderStatus(String shiftCaseId) throws OperationFailedException,
			JSONException;

	/**
	 * The order here is hospitalId, deptId, doctorId, while addFavoriteDoctor takes hospitalId,
	 * doctorId, deptId; all are Strings, so mixing up the two orders compiles.
	 */
	DictItem getPaymentInfo(String hospitalId, String deptId, String doctorId)
			throws OperationFailedException, JSONException;

	HospitalDetailEntity getHospitalDetail() throws OperationFailedException,
			JSONException;

	/**
	 * Ordering is an int sortBy here, while searchHospitals takes a boolean requestOrder and
	 * returns a different page type.
	 */
	PagedList<HospitalBriefEntity> queryHospitals(int pageIndex, int pageSize,
			String areaId, int sortBy) throws OperationFailedException,
			JSONException;

	/**
	 * queryDoctors, queryDoctorsByHospital and queryDoctorsByDepartment share this exact parameter
	 * list and return type, so the method name alone selects the query.
	 */
	PagedList<DoctorBriefEntity> queryDoctors(String keyword, int pageIndex,
			int pageSize, String deptId, boolean requestOrder)
			throws OperationFailedException, ParseException, JSONException;

	PagedList<DoctorBriefEntity> queryDoctorsByHospital(String keyword,
			int pageIndex, int pageSize, String deptId, boolean requestOrder)
			throws OperationFailedException, ParseException, JSONException;

	ArrayList<HospitalInfo> getHospitalList() throws OperationFailedException,
			JSONException;

	DoctorDetailEntity getDoctorDetail(String doctorId)
			throws OperationFailedException, JSONException;

	void cancelOrder(String orderNo) throws OperationFailedException,
			JSONException;

	PagedList<DoctorBriefEntity> queryDoctorsByDepartment(String keyword,
			int pageIndex, int pageSize, String deptId, boolean requestOrder)
			throws OperationFailedException, ParseException, JSONException;

	/**
	 * Takes the same deptId and expertId as queryShiftTables, without its cycleSeq and cycleDays
	 * ints.
	 */
	List<ShiftTable> queryShiftsByDate(String deptId, String expertId)
			throws OperationFailedException, ParseException, JSONException;

	/**
	 * Takes a whole ReportEntity, while JsonRequestBuilder.buildReportDetailRequest takes separate
	 * reportId and reportType Strings.
	 */
	ReportDetailInfoEntity getReportDetail(ReportEntity reportEntity)
			throws OperationFailedException, JSONException;

	ReportInfoEntity getReportInfo(String certNo, String mobile)
			throws OperationFailedException, JSONException;

	AdviceEntity queryAdvice(AdviceEntity advice, int pageIndex, int pageSize)
			throws OperationFailedException, JSONException;

	ContactEntity getContact(String contactId)
			throws OperationFailedException, JSONException;

	/**
	 * addContact takes a checkCode alongside the ContactEntity; saveContact takes the entity
	 * alone.
	 */
	void addContact(ContactEntity entity, String checkCode)
			throws OperationFailedException, JSONException;

	List<ContactEntity> getContacts() throws OperationFailedException,
			JSONException;

	void saveContact(ContactEntity entity) throws OperationFailedException,
			JSONException;

	/**
	 * Both arguments are Strings with contactId first, so a swap compiles.
	 */
	void verifyContact(String contactId, String checkCode)
			throws OperationFailedException, JSONException;

	void sendCheckCode(String mobile, int codeType)
			throws OperationFailedException, JSONException;

	void login(String username, String password)
			throws OperationFailedException, JSONException;

	void sendOrderMessage(String mobile, String orderMsg)
			throws OperationFailedException, JSONException;

	List<OrganEntity> getOrgans() throws OperationFailedException,
			JSONException;

	/**
	 * cycleSeq and cycleDays are both ints, and deptId and expertId are both Strings, so transposed
	 * arguments compile unnoticed.
	 */
	List<ShiftTable> queryShiftTables(String deptId, String expertId,
			int cycleSeq, int cycleDays) throws OperationFailedException,
			ParseException, JSONException;

	/**
	 * Declares IOException and ClassNotFoundException rather than OperationFailedException.
	 * AppDataStore.loadCachedCities does the same, with the same Activity parameter and return
	 * type.
	 */
	ArrayList<CityEntity> loadCities(Activity activity) throws IOException,
			ClassNotFoundException;
	
	/**
	 * getCurrentCity and saveCity declare no exceptions, as AppDataStore.loadCurrentCity and
	 * saveCityCache do.
	 */
	CityEntity getCurrentCity();
			
	void saveCity(CityEntity city);
	
	VersionInfo getVersionInfo() throws JSONException;

	List<SymptomEntity> getSymptoms(OrganEntity organ)
			throws OperationFailedException, JSONException;

	DiagnoseEntity queryDiagnoseBySymptom(SymptomEntity symptom)
			throws OperationFailedException, JSONException;

	/**
	 * submitAppointment and submitOrder share parameter and return types, so only the method name
	 * separates them.
	 */
	SubmitOrderResult submitAppointment(OrderSubmitEntity orderEntity)
			throws OperationFailedException, JSONException;

	List<HelpItem> queryHelpItems(int typeId) throws OperationFailedException,
			JSONException;

	List<SearchDoctDeptResEntity> queryDoctorDepartments(String keyword,
			String hospitalId, boolean requestOrder) throws OperationFailedException,
			JSONException;

	PagedList<SearchDoctHospResEntity> searchHospitals(String keyword,
			int pageIndex, int pageSize, String areaId, boolean requestOrder)
			throws OperationFailedException, JSONException;

	/**
	 * Takes and returns a DiagnoseEntity, the type queryDiagnoseBySymptom also returns.
	 */
	DiagnoseEntity submitDiagnose(DiagnoseEntity entity)
			throws OperationFailedException, JSONException;

	SubmitOrderResult submitOrder(OrderSubmitEntity orderEntity)
			throws OperationFailedException, JSONException;
}
