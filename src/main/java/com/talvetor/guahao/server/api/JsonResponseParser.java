/*
 * Turns the server's JSON response objects into the app's entity objects and lists, as the api2
 * parser interface requires. All interface methods except parseVersionInfo call checkCode first,
 * so a non-zero "code" stops parsing with an OperationFailedException before any field is read.
 * The handle* methods, parseOrderInfo, parseSubmitResult and parseAccessToken then also call
 * checkFlag, which applies a second, business-level success test. Required fields are read with
 * get* calls that throw JSONException when a key is missing or of the wrong type. Optional fields
 * use opt* calls with fixed defaults, and schedule status codes are shared through
 * parseShiftStatus. The class has no fields, so calls share no state and may come in any order.
 */
package com.talvetor.guahao.server.api;

import com.talvetor.guahao.c.DateUtils;
import com.talvetor.guahao.server.entity.AdviceEntity;
import com.talvetor.guahao.server.entity.AdvicePage;
import com.talvetor.guahao.server.entity.AppointmentOrder;
import com.talvetor.guahao.server.entity.ContactEntity;
import com.talvetor.guahao.server.entity.ContactRelation;
import com.talvetor.guahao.server.entity.Department;
import com.talvetor.guahao.server.entity.DepartmentGroup;
import com.talvetor.guahao.server.entity.DiagnoseEntity;
import com.talvetor.guahao.server.entity.DictItem;
import com.talvetor.guahao.server.entity.DoctorBriefEntity;
import com.talvetor.guahao.server.entity.DoctorDetailEntity;
import com.talvetor.guahao.server.entity.Gender;
import com.talvetor.guahao.server.entity.HelpItem;
import com.talvetor.guahao.server.entity.HospDep;
import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;
import com.talvetor.guahao.server.entity.HospitalInfo;
import com.talvetor.guahao.server.entity.NameValues;
import com.talvetor.guahao.server.entity.OrderInfo;
import com.talvetor.guahao.server.entity.OrganEntity;
import com.talvetor.guahao.server.entity.PagedList;
import com.talvetor.guahao.server.entity.PersonalInfo;
import com.talvetor.guahao.server.entity.RegisterType;
import com.talvetor.guahao.server.entity.ReportColumnEntity;
import com.talvetor.guahao.server.entity.ReportDetailEntity;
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

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Has no instance state, so one object can serve any number of calls. The interface has the same
 * simple name as this class, which is why it is written with its full package in the implements
 * clause.
 */
public class JsonResponseParser
        implements com.talvetor.guahao.server.api2.JsonResponseParser {

    // Fails when the server reports a non-zero result code.
    public void checkCode(JSONObject jobj) throws OperationFailedException, JSONException {
        // getInt throws JSONException when "code" is missing or not numeric, so such a response
        // fails with JSONException rather than OperationFailedException.
        int resultCode = jobj.getInt("code");
        if (resultCode != 0) {
            // The exception message comes from extractErrorInfo. For example, code 3 with
            // errorInfo "x" throws with the message "x".
            throw new OperationFailedException(extractErrorInfo(jobj, resultCode));
        }
    }

    /**
     * Returns the server's "errorInfo" text. When that key is absent it returns a fallback that
     * contains the numeric code, so checkCode can always build its OperationFailedException. The
     * JSONException from the lookup is printed and then swallowed here instead of reaching the
     * caller.
     */
    private String extractErrorInfo(JSONObject jobj, int resultCode) {
        // The fallback is assigned before the lookup so that it survives when getString throws.
        String errorInfo = "服务器返回未知参数：" + resultCode;
        try {
            errorInfo = jobj.getString("errorInfo");
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
        return errorInfo;
    }

    // Fails when the business flag of the response is non-zero.
    public void checkFlag(JSONObject jobj) throws OperationFailedException, JSONException {
        // A response without "flag" throws JSONException here, so checkFlag suits only replies
        // that carry that key.
        int flag = jobj.getInt("flag");
        if (flag != 0) {
            // Uses "message" when present. Otherwise the fallback text ends with the flag value,
            // e.g. flag 2 with no message gives a text ending in 2.
            throw new OperationFailedException(jobj.optString("message", "服务返回失败：" + flag));
        }

    }

    @Override
    public void handleUpdateResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Runs checkCode before checkFlag so that a transport-level error reports its errorInfo
        // instead of failing on a missing flag. Returning normally is the only success signal.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public void handleDeleteResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Reads nothing beyond the two status checks; a normal return means the delete succeeded.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public void handleAddContactResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // The same pair of checks as the other handle* methods. No contact data is returned, only
        // success or an exception.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public void handleOrderMessageResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Only the status is checked here; any other payload in the reply is ignored.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public void handleFindPasswordResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Succeeds silently. Any failure text the server sends reaches the caller through the
        // OperationFailedException message.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public List<DepartmentGroup> parseDepartmentGroups(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        List<DepartmentGroup> groupList = new ArrayList<>();
        // A missing "depts" key throws JSONException, while an empty array yields an empty list.
        JSONArray groups = jobj.getJSONArray("depts");
        for (int i = 0; i < groups.length(); i++) {
            DepartmentGroup group = new DepartmentGroup();
            // A new list is made for each group so that groups never share department entries.
            List<Department> departments = new ArrayList<>();
            JSONObject objGroup = groups.getJSONObject(i);
            group.setGroupName(objGroup.getString("name"));
            JSONArray chdepts = objGroup.getJSONArray("childs");
            for (int j = 0; j < chdepts.length(); j++) {
                JSONObject objChild = chdepts.getJSONObject(j);
                Department department = new Department();
                // Each child must carry both "deptId" and "deptName"; one bad child aborts the
                // whole parse.
                department.setDeptId(objChild.getString("deptId"));
                department.setDeptName(objChild.getString("deptName"));
                departments.add(department);
            }
            group.setDepartments(departments);
            groupList.add(group);
        }
        return groupList;
    }

    @Override
    public List<ShiftTable> parseShiftTables(JSONObject jobj) throws OperationFailedException, ParseException,
            JSONException {
        checkCode(jobj);
        List<ShiftTable> shiftTables = new ArrayList<>();
        JSONArray schedules = jobj.getJSONArray("schedules");
        for (int i = 0; i < schedules.length(); i++) {
            JSONObject shift = schedules.getJSONObject(i);
            ShiftTable shiftTable = new ShiftTable();
            shiftTable.setShiftCaseId(shift.getString("shiftCaseId"));
            shiftTable.setApm(shift.getString("apm"));
            // The date text goes through DateUtils.parseDate. If it raises a ParseException, that
            // propagates and no partial list is returned.
            shiftTable.setDate(DateUtils.parseDate(shift.getString("date")));
            shiftTable.setPrice(shift.getInt("price"));
            shiftTable.setClinicType(shift.getString("clinicType"));
            shiftTable.setHospDeptName(shift.getString("hospDeptName"));
            shiftTable.setOrderNum(shift.getInt("orderNum"));
            // For example, status 4 becomes AVAILABLE, and a code such as 9 falls into the default
            // branch.
            shiftTable.setStatus(parseShiftStatus(shift.getInt("status")));
            shiftTables.add(shiftTable);
        }
        return shiftTables;
    }

    // Unknown status codes are treated as OVER.
    private ShiftTable.Status parseShiftStatus(int status) {
        ShiftTable.Status status1;
        // Codes 0 to 5 map one-to-one, in order, to OVER, CANCELED, STOPPED, FULL, AVAILABLE and
        // INAVAILABLE; for example, 2 gives STOPPED.
        switch (status) {
            case 0:
                status1 = ShiftTable.Status.OVER;
                break;
            case 1:
                status1 = ShiftTable.Status.CANCELED;
                break;
            case 2:
                status1 = ShiftTable.Status.STOPPED;
                break;
            case 3:
                status1 = ShiftTable.Status.FULL;
                break;
            case 4:
                status1 = ShiftTable.Status.AVAILABLE;
                break;
            case 5:
                status1 = ShiftTable.Status.INAVAILABLE;
                break;
            default:
                status1 = ShiftTable.Status.OVER;
                break;
        }
        return status1;
    }

    @Override
    public OrderInfo parseOrderInfo(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        checkFlag(jobj);
        OrderInfo orderInfo = new OrderInfo();
        orderInfo.setHospDeptId(jobj.getString("hospDeptId"));
        orderInfo.setDeptName(jobj.getString("deptName"));
        orderInfo.setClinicFee(jobj.getInt("clinicFee"));
        orderInfo.setClinicTypeId(jobj.getString("clinicTypeId"));
        orderInfo.setClinicType(jobj.getString("clinicType"));
        orderInfo.setHospitalName(jobj.getString("hospitalName"));
        orderInfo.setExpertId(jobj.getString("expertId"));
        orderInfo.setExpertName(jobj.getString("expertName"));
        // The three limits are optional. An absent ageLowerLimit becomes 0, ageTopLimit 150 and
        // sexLimit 3, so a reply without limits does not fail.
        orderInfo.setAgeLowerLimit(jobj.optInt("ageLowerLimit", 0));
        orderInfo.setAgeTopLimit(jobj.optInt("ageTopLimit", 150));
        orderInfo.setSexLimit(jobj.optInt("sexLimit", 3));
        orderInfo.setVisitDate(jobj.getString("visitDate"));
        orderInfo.setVisitTime(jobj.getString("visitTime"));
        // org.json's getBoolean also accepts the strings "true" and "false", in any case, besides
        // real booleans.
        orderInfo.setHasEscort(jobj.getBoolean("hasEscort"));

        JSONArray timeSectionsArr = jobj.getJSONArray("timeSections");
        List<OrderInfo.TimeSection> timeSectionList = new ArrayList<>();
        for (int i = 0; i < timeSectionsArr.length(); i++) {
            JSONObject item = timeSectionsArr.getJSONObject(i);
            // TimeSection is an inner class of OrderInfo, so each instance is created through
            // orderInfo and is tied to that object.
            OrderInfo.TimeSection section = orderInfo.new TimeSection();
            section.setTimeId(item.getString("timeId"));
            // The lookup key is exactly "avaliable". Changing its spelling here without the server
            // doing the same would make getInt throw on every section.
            section.setAvailable(item.getInt("avaliable"));
            section.setTimeSection(item.getString("timeSection"));
            timeSectionList.add(section);
        }
        orderInfo.setTimeSections(timeSectionList);

        orderInfo.setPayType(jobj.getString("payType"));
        orderInfo.setPayTypeName(jobj.getString("payTypeName"));

        List<OrderInfo.RequiredConfig> configList = new ArrayList<>();
        JSONArray requiredConfigsArr = jobj.getJSONArray("requiredConfigs");
        for (int i = 0; i < requiredConfigsArr.length(); i++) {
            JSONObject item = requiredConfigsArr.getJSONObject(i);
            // RequiredConfig is an inner class as well, created through the same orderInfo
            // instance.
            OrderInfo.RequiredConfig requiredConfig = orderInfo.new RequiredConfig();
            requiredConfig.setVisitTypeId(item.getString("visitTypeId"));
            requiredConfig.setVisitTypeName(item.getString("visitTypeName"));
            requiredConfig.setSelected(item.getBoolean("selected"));
            // The key is looked up as "requireEntrys". Each config must have this array, though it
            // may be empty.
            JSONArray requireEntries = item.getJSONArray("requireEntrys");
            List<OrderInfo.RequiredEntry> requiredEntryList = new ArrayList<>();
            for (int j = 0; j < requireEntries.length(); j++) {
                JSONObject entry = requireEntries.getJSONObject(j);
                OrderInfo.RequiredEntry requiredEntry = orderInfo.new RequiredEntry();
                requiredEntry.setName(entry.getString("name"));
                requiredEntry.setMemo(entry.getString("memo"));
                requiredEntry.setType(entry.getInt("type"));
                requiredEntry.setRequire(entry.getBoolean("require"));
                // The validator is optional and defaults to an empty string, unlike the other
                // entry fields, which are required.
                requiredEntry.setValidator(entry.optString("validator", ""));
                List<NameValues> valuesList = new ArrayList<>();
                JSONArray nameValuesArr = entry.getJSONArray("nameValues");
                // Each option object must hold all four keys (name, value, ref, refValue), or the
                // whole order info parse fails.
                for (int k = 0; k < nameValuesArr.length(); k++) {
                    JSONObject nameValueItem = nameValuesArr.getJSONObject(k);
                    NameValues nameValue = new NameValues();
                    nameValue.setName(nameValueItem.getString("name"));
                    nameValue.setValue(nameValueItem.getString("value"));
                    nameValue.setRef(nameValueItem.getString("ref"));
                    nameValue.setRefValue(nameValueItem.getString("refValue"));
                    valuesList.add(nameValue);
                }
                requiredEntry.setNameValues(valuesList);
                requiredEntryList.add(requiredEntry);
            }
            requiredConfig.setRequireEntries(requiredEntryList);
            configList.add(requiredConfig);
        }
        orderInfo.setRequiredConfigs(configList);
        return orderInfo;
    }

    @Override
    public PagedList<HospitalBriefEntity> parseHospitalPage(JSONObject jobj) throws OperationFailedException,
            JSONException {
        checkCode(jobj);
        PagedList<HospitalBriefEntity> hospitalPage = new PagedList<>();

        // All four paging keys are required integers; any one missing throws before the items are
        // read.
        hospitalPage.setPageIndex(jobj.getInt("pageNo"));
        hospitalPage.setPageSize(jobj.getInt("pageSize"));
        hospitalPage.setTotal(jobj.getInt("pageCount"));
        hospitalPage.setPages(jobj.getInt("recordCount"));
        JSONArray hospitals = jobj.getJSONArray("hospitals");
        List<HospitalBriefEntity> items = new ArrayList<>();
        for (int i = 0; i < hospitals.length(); i++) {
            JSONObject entry = hospitals.getJSONObject(i);
            HospitalBriefEntity hospital = new HospitalBriefEntity();
            // hasOpenGuahao is required, so an entry without it aborts the page.
            hospital.setHasOpenGuahao(entry.getBoolean("hasOpenGuahao"));
            hospital.setHospitalId(entry.getString("hospitalId"));
            hospital.setHospitalName(entry.getString("hospitalName"));
            hospital.setHospitalAddress(entry.getString("hospitalAddress"));
            hospital.setHospitalPhoto(entry.getString("hospitalPhoto"));
            hospital.setHospitalLevel(entry.getString("hospitalLevel"));
            // Coordinates and distance are optional and default to 0, so a hospital without
            // location data still parses.
            hospital.setHospitalLongitude(entry.optDouble("hospitalLongitude", 0));
            hospital.setHospitalLatitude(entry.optDouble("hospitalLatitude", 0));
            hospital.setHospitalDistance(entry.optDouble("hospitalDistance", 0));
            items.add(hospital);
        }
        hospitalPage.setItems(items);
        return hospitalPage;
    }

    @Override
    public HospitalDetailEntity parseHospitalDetail(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        HospitalDetailEntity hospitalDetail = new HospitalDetailEntity();

        hospitalDetail.setHospitalName(jobj.getString("hospitalName"));
        hospitalDetail.setHospitalId(jobj.getString("hospitalId"));
        hospitalDetail.setHospitalIntroduction(jobj.getString("hospitalIntroduction"));
        hospitalDetail.setHospitalAddress(jobj.getString("hospitalAddress"));
        hospitalDetail.setHospitalLongitude(jobj.optDouble("hospitalLongitude", 0));
        hospitalDetail.setHospitalLatitude(jobj.optDouble("hospitalLatitude", 0));
        hospitalDetail.setHospitalPhone(jobj.getString("hospitalPhone"));
        hospitalDetail.setHospitalScore(jobj.getString("hospitalScore"));
        hospitalDetail.setHospitalRule(jobj.getString("hospitalRule"));
        hospitalDetail.setHospitalPhoto(jobj.getString("hospitalPhoto"));
        hospitalDetail.setHospitalLevel(jobj.getString("hospitalLevel"));
        return hospitalDetail;
    }

    @Override
    public ArrayList<HospitalInfo> parseHospitalList(JSONObject jObj) throws OperationFailedException, JSONException {
        checkCode(jObj);
        ArrayList<HospitalInfo> hospitals = new ArrayList<>();
        if (!jObj.isNull("items")) {
            JSONArray hosps = jObj.getJSONArray("items");
            for (int i = 0; i < hosps.length(); i++) {
                JSONObject hosp = hosps.getJSONObject(i);
                // How each entry is read is up to HospitalInfo.fromJson; an exception thrown there
                // ends the loop.
                hospitals.add(HospitalInfo.fromJson(hosp));
            }
        }
        return hospitals;
    }

    /**
     * Helper for parseDoctorPage. It does no status check of its own, so the caller must have run
     * checkCode already.
     */
    private List<DoctorBriefEntity> parseDoctorBriefs(JSONArray jArr)
            throws ParseException, JSONException {
        List<DoctorBriefEntity> doctorBriefEntityList = new ArrayList<>();
        for (int i = 0; i < jArr.length(); i++) {
            JSONObject item = jArr.getJSONObject(i);
            DoctorBriefEntity doctorBrief = new DoctorBriefEntity();
            // optString with no default returns an empty string when "id" is absent, so the id is
            // the one optional doctor field.
            doctorBrief.setId(item.optString("id"));
            doctorBrief.setDoctorId(item.getString("doctorId"));
            doctorBrief.setDoctorName(item.getString("doctorName"));
            doctorBrief.setDoctorTechicalTitle(item.getString("doctorTechicalTitle"));
            doctorBrief.setDoctorAcademicTitle(item.getString("doctorAcademicTitle"));
            doctorBrief.setDoctorFeature(item.getString("doctorFeature"));
            doctorBrief.setDoctorPhoto(item.getString("doctorPhoto"));
            doctorBrief.setHospDeptId(item.getString("hospDeptId"));
            doctorBrief.setHospDeptName(item.getString("hospDeptName"));
            doctorBrief.setHospitalId(item.getString("hospitalId"));
            doctorBrief.setHospitalName(item.getString("hospitalName"));
            // hasHaoyuan and the "schedules" array are required for every doctor.
            doctorBrief.setHasHaoyuan(item.getBoolean("hasHaoyuan"));

            // Schedules are read with the same keys and steps as in parseShiftTables. A change to
            // the schedule format has to be made in both places.
            JSONArray schedulesArr = item.getJSONArray("schedules");
            List<ShiftTable> scheduleList = new ArrayList<>();
            for (int j = 0; j < schedulesArr.length(); j++) {
                JSONObject schedule = schedulesArr.getJSONObject(j);
                ShiftTable shiftTable = new ShiftTable();
                shiftTable.setShiftCaseId(schedule.getString("shiftCaseId"));
                shiftTable.setApm(schedule.getString("apm"));
                // A ParseException from DateUtils.parseDate here aborts the whole doctor list, not
                // just this doctor.
                shiftTable.setDate(DateUtils.parseDate(schedule.getString("date")));
                shiftTable.setPrice(schedule.getInt("price"));
                shiftTable.setClinicType(schedule.getString("clinicType"));
                shiftTable.setHospDeptName(schedule.getString("hospDeptName"));
                shiftTable.setOrderNum(schedule.getInt("orderNum"));
                shiftTable.setStatus(parseShiftStatus(schedule.getInt("status")));
                scheduleList.add(shiftTable);
            }
            doctorBrief.setSchedules(scheduleList);
            doctorBriefEntityList.add(doctorBrief);
        }
        return doctorBriefEntityList;
    }

    @Override
    public PagedList<DoctorBriefEntity> parseDoctorPage(JSONObject jobj) throws OperationFailedException,
            ParseException,
            JSONException {
        checkCode(jobj);
        PagedList<DoctorBriefEntity> doctorPage = new PagedList<>();
        doctorPage.setPageIndex(jobj.getInt("pageNo"));
        doctorPage.setPageSize(jobj.getInt("pageSize"));
        doctorPage.setTotal(jobj.getInt("pageCount"));
        doctorPage.setPages(jobj.getInt("recordCount"));

        List<DoctorBriefEntity> items = parseDoctorBriefs(jobj.getJSONArray("doctors"));
        doctorPage.setItems(items);
        return doctorPage;
    }

    @Override
    public DoctorDetailEntity parseDoctorDetail(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        DoctorDetailEntity doctorDetail = new DoctorDetailEntity();

        doctorDetail.setDoctorId(jobj.getString("doctorId"));
        doctorDetail.setDoctorIntroduction(jobj.getString("doctorIntroduction"));
        doctorDetail.setDoctorFeature(jobj.getString("doctorFeature"));
        doctorDetail.setHospitalId(jobj.getString("hospitalId"));
        doctorDetail.setHospitalName(jobj.getString("hospitalName"));
        doctorDetail.setDoctorRule(jobj.getString("doctorRule"));
        doctorDetail.setDoctorTechicalTitle(jobj.getString("doctorTechicalTitle"));
        doctorDetail.setDoctorAcademicTitle(jobj.getString("doctorAcademicTitle"));
        doctorDetail.setHospDeptId(jobj.getString("hospDeptId"));
        doctorDetail.setHospDeptName(jobj.getString("hospDeptName"));
        doctorDetail.setDoctorPhoto(jobj.getString("doctorPhoto"));
        doctorDetail.setDoctorName(jobj.getString("doctorName"));
        // doctorFeature is read again from the same key, so the value stays as set earlier.
        doctorDetail.setDoctorFeature(jobj.getString("doctorFeature"));
        return doctorDetail;
    }

    @Override
    public SubmitOrderResult parseSubmitResult(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        SubmitOrderResult submitOrderResult = new SubmitOrderResult();
        checkFlag(jobj);
        // Each setter takes the server key written in its call. All eight keys are required, and
        // needPay must be a boolean.
        submitOrderResult.setOrderId(jobj.getString("orderNo"));
        submitOrderResult.setOrderNo(jobj.getString("clinicAddress"));
        submitOrderResult.setPayUrl(jobj.getString("fetchAddress"));
        submitOrderResult.setSuccess(jobj.getBoolean("needPay"));
        submitOrderResult.setQrCode(jobj.getString("orderDate"));
        submitOrderResult.setTradeNo(jobj.getString("orderMsg"));
        submitOrderResult.setPayMessage(jobj.getString("clinicDate"));
        submitOrderResult.setCreateTime(jobj.getString("clinicTime"));
        return submitOrderResult;
    }

    @Override
    public void handleFavoriteResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public List<ContactEntity> parseContacts(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        List<ContactEntity> contactList = new ArrayList<>();
        JSONArray contacts = jobj.getJSONArray("contactList");
        for (int i = 0; i < contacts.length(); i++) {
            JSONObject contact = contacts.getJSONObject(i);
            ContactEntity contactEntity = new ContactEntity();
            contactEntity.setId(contact.getString("id"));
            contactEntity.setName(contact.getString("name"));
            contactEntity.setMobile(contact.getString("mobile"));
            contactEntity.setCardNo(contact.getString("cardNo"));
            // Any exception from reading or converting "sex" is caught, so a missing or unknown
            // sex becomes Gender.unknown() instead of failing the list.
            try {
                Gender gender = Gender.fromValue(contact.getInt("sex"));
                contactEntity.setGender(gender);
            } catch (Exception e) {
                contactEntity.setGender(Gender.unknown());
            }
            // Relation is not guarded: a missing or non-integer value throws JSONException and
            // ends the parse.
            contactEntity.setRelation(ContactRelation.fromValue(contact.getInt("relation")));
            int verified = contact.getInt("verified");
            contactEntity.setVerified(verified);
            contactList.add(contactEntity);
        }
        return contactList;
    }

    @Override
    public ContactEntity parseContact(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        ContactEntity contactEntity = new ContactEntity();
        contactEntity.setId(jobj.getString("id"));
        contactEntity.setName(jobj.getString("name"));
        contactEntity.setMobile(jobj.getString("mobile"));
        contactEntity.setCardNo(jobj.getString("cardNo"));
        contactEntity.setProvinceId(jobj.getString("provinceId"));
        contactEntity.setProvinceName(jobj.getString("provinceName"));
        contactEntity.setCityId(jobj.getString("cityId"));
        contactEntity.setCityName(jobj.getString("cityName"));
        contactEntity.setAreaId(jobj.getString("areaId"));
        contactEntity.setAreaName(jobj.getString("areaName"));
        contactEntity.setAddress(jobj.getString("address"));
        contactEntity.setHealthCard(jobj.getString("healthCard"));
        contactEntity.setBirthday(jobj.getString("birthday"));
        // A missing or JSON-null "sex" gives Gender.unspecified(), while a present value goes to
        // Gender.fromValue unguarded. This differs from parseContacts, which falls back to
        // Gender.unknown().
        if (jobj.isNull("sex")) {
            contactEntity.setGender(Gender.unspecified());
        } else {
            Gender gender = Gender.fromValue(jobj.getInt("sex"));
            contactEntity.setGender(gender);
        }
        contactEntity.setRelation(ContactRelation.fromValue(jobj.getInt("relation")));
        int verified = jobj.getInt("verified");
        contactEntity.setVerified(verified);
        return contactEntity;
    }

    @Override
    public void handleSaveResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Only the two status checks run; a normal return means the save succeeded.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public PagedList<SearchDoctHospResEntity> parseSearchHospitals(JSONObject jobj) throws OperationFailedException,
            JSONException {
        checkCode(jobj);
        PagedList<SearchDoctHospResEntity> hospitalPage = new PagedList<>();
        hospitalPage.setPageIndex(jobj.getInt("pageNo"));
        hospitalPage.setPageSize(jobj.getInt("pageSize"));
        hospitalPage.setTotal(jobj.getInt("pageCount"));
        hospitalPage.setPages(jobj.getInt("recordCount"));
        hospitalPage.setCount(jobj.getInt("doctorNum"));

        JSONArray items = jobj.getJSONArray("items");
        List<SearchDoctHospResEntity> itemList = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            SearchDoctHospResEntity searchDoctHospResEntity = new SearchDoctHospResEntity();
            searchDoctHospResEntity.setHospitalName(item.getString("hospitalName"));
            searchDoctHospResEntity.setHospitalId(item.getString("hospitalId"));
            searchDoctHospResEntity.setHospitalLevel(item.getString("hospitalLevel"));
            // Each hospital entry carries its own doctorNum integer, separate from the page-wide
            // figure read above.
            searchDoctHospResEntity.setDoctorNum(item.getInt("doctorNum"));
            itemList.add(searchDoctHospResEntity);
        }
        hospitalPage.setItems(itemList);
        return hospitalPage;
    }

    @Override
    public List<SearchDoctDeptResEntity> parseSearchDepartments(JSONObject jobj)
            throws OperationFailedException,
            JSONException {
        checkCode(jobj);
        JSONArray items = jobj.getJSONArray("items");
        List<SearchDoctDeptResEntity> itemList = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            SearchDoctDeptResEntity searchDoctDeptResEntity = new SearchDoctDeptResEntity();
            searchDoctDeptResEntity.setHospDeptId(item.getString("hospDeptId"));
            searchDoctDeptResEntity.setHospDeptName(item.getString("hospDeptName"));
            searchDoctDeptResEntity.setDoctorNum(item.getInt("doctorNum"));
            itemList.add(searchDoctDeptResEntity);
        }
        return itemList;
    }


    @Override
    public void handleVerifyContactResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // The status checks are the whole result of verifying a contact.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public void handleCheckResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Nothing is read beyond "code" and "flag".
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public PagedList<AppointmentOrder> parseAppointmentPage(JSONObject jobj) throws OperationFailedException,
            ParseException,
            JSONException {
        checkCode(jobj);
        PagedList<AppointmentOrder> appOrdrerPage = new PagedList<>();

        appOrdrerPage.setPageIndex(jobj.getInt("pageNo"));
        appOrdrerPage.setPageSize(jobj.getInt("pageSize"));
        appOrdrerPage.setTotal(jobj.getInt("pageCount"));
        appOrdrerPage.setPages(jobj.getInt("recordCount"));
        JSONArray orders = jobj.getJSONArray("reservations");
        List<AppointmentOrder> appointmentOrderList = new ArrayList<>();
        for (int i = 0; i < orders.length(); i++) {
            JSONObject order = orders.getJSONObject(i);
            AppointmentOrder appointmentOrder = new AppointmentOrder();
            appointmentOrder.setExpertId(order.getString("expertId"));
            appointmentOrder.setExpertName(order.getString("expertName"));
            appointmentOrder.setExpertPhoto(order.getString("expertPhoto"));
            appointmentOrder.setExpertAcademicTitle(order.getString("expertAcademicTitle"));
            appointmentOrder.setExpertTechicalTitle(order.getString("expertTechicalTitle"));
            appointmentOrder.setHospDeptId(order.getString("hospDeptId"));
            appointmentOrder.setHospDeptName(order.getString("hospDeptName"));
            appointmentOrder.setHospitalId(order.getString("hospitalId"));
            appointmentOrder.setHospitalName(order.getString("hospitalName"));
            appointmentOrder.setOrderNo(order.getString("orderNo"));
            appointmentOrder.setCreatedTime(order.getString("createdTime"));
            appointmentOrder.setName(order.getString("name"));
            // The clinic date goes through DateUtils.parseDateString rather than the parseDate
            // used for schedules. Any exception it raises aborts the whole page.
            appointmentOrder.setClinicDate(DateUtils.parseDateString(order.getString("clinicDate")));
            appointmentOrder.setClinicTime(order.getString("clinicTime"));
            // clinicFee is read as an integer; a fractional number is cut down to its int part by
            // getInt.
            appointmentOrder.setClinicFee(order.getInt("clinicFee"));
            appointmentOrder.setOrderStatus(order.getString("orderStatus"));
            appointmentOrderList.add(appointmentOrder);
        }
        appOrdrerPage.setItems(appointmentOrderList);
        return appOrdrerPage;
    }

    @Override
    public void handleLoginResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Login success is signalled only by returning without an exception; no user data is read
        // here.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public PersonalInfo parsePersonalInfo(JSONObject jObj) throws OperationFailedException, JSONException {
        checkCode(jObj);
        PersonalInfo info = new PersonalInfo();
        info.setEmail(jObj.optString("email",""));
        info.setIdentityCard(jObj.optString("identityCard",""));
        info.setMobile(jObj.optString("mobile",""));
        info.setUserName(jObj.optString("userName",""));
        info.setRegisterType(RegisterType.fromValue(jObj.getInt("regType")));
        return info;
    }

    @Override
    public void handleChangeResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Change requests report only success or failure through the two checks.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public void handleFeedbackResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Feedback replies are checked but otherwise ignored.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public void handleRegisterResponse(JSONObject jobj) throws OperationFailedException, JSONException {
        // Registration replies are checked but otherwise ignored.
        checkCode(jobj);
        checkFlag(jobj);
    }

    @Override
    public AppointmentOrder parseAppointmentOrder(JSONObject jobj) throws OperationFailedException, ParseException,
            JSONException {
        checkCode(jobj);
        AppointmentOrder order = new AppointmentOrder();
        order.setOrderNo(jobj.getString("orderNo"));
        order.setCreatedTime(jobj.getString("createdTime"));
        order.setHospitalId(jobj.getString("hospitalId"));
        order.setHospitalName(jobj.getString("hospitalName"));
        order.setHospitalAddress(jobj.getString("hospitalAddress"));
        order.setExpertId(jobj.getString("expertId"));
        order.setExpertName(jobj.getString("expertName"));
        order.setExpertPhoto(jobj.getString("expertPhoto"));
        order.setExpertAcademicTitle(jobj.getString("expertAcademicTitle"));
        order.setExpertTechicalTitle(jobj.getString("expertTechicalTitle"));
        order.setHospDeptId(jobj.getString("hospDeptId"));
        order.setHospDeptName(jobj.getString("hospDeptName"));
        order.setOrderStatus(jobj.getString("orderStatus"));
        // action and orderType are integers, while orderStatus stays a string as sent.
        order.setAction(jobj.getInt("action"));
        order.setClinicType(jobj.getString("clinicType"));
        order.setClinicFee(jobj.getInt("clinicFee"));
        // The same DateUtils.parseDateString conversion as in parseAppointmentPage. Its exceptions
        // reach the caller.
        order.setClinicDate(DateUtils.parseDateString(jobj.getString("clinicDate")));
        order.setClinicTime(jobj.getString("clinicTime"));
        order.setClinicAddress(jobj.getString("clinicAddress"));
        order.setFetchAddress(jobj.getString("fetchAddress"));
        order.setCardNo(jobj.getString("cardNo"));
        order.setName(jobj.getString("name"));
        order.setMobile(jobj.getString("mobile"));
        order.setAgentName(jobj.getString("agentName"));
        // JSON keys are case-sensitive, so the uppercase "NO" in "agentCardNO" must match what the
        // server sends.
        order.setAgentCardNo(jobj.getString("agentCardNO"));
        order.setAgentMobile(jobj.getString("agentMobile"));
        order.setVisitType(jobj.getString("visitType"));
        order.setOrderType(jobj.getInt("orderType"));
        order.setPayType(jobj.getString("payType"));
        order.setPayTypeName(jobj.getString("payTypeName"));
        order.setClinicNo(jobj.getString("clinicNo"));
        order.setHospEserialNo(jobj.getString("hospEserialNo"));
        order.setWaitEserialNo(jobj.getString("waitEserialNo"));
        return order;
    }

    @Override
    public void handleCancelResponse(JSONObject jObj) throws OperationFailedException, JSONException {
        // A cancel reply is judged only by the code and flag checks.
        checkCode(jObj);
        checkFlag(jObj);
    }

    @Override
    public DictItem parsePayment(JSONObject jObj) throws OperationFailedException, JSONException {
        checkCode(jObj);
        DictItem dictItem = new DictItem();
        dictItem.setCode(jObj.getString("hospitalRule"));
        dictItem.setName(jObj.getString("hospDeptRule"));
        dictItem.setValue(jObj.getString("doctorRule"));
        return dictItem;
    }

    @Override
    public List<HelpItem> parseHelpItems(JSONObject jObj) throws OperationFailedException, JSONException {
        checkCode(jObj);
        JSONArray items = jObj.getJSONArray("items");
        List<HelpItem> helpItems = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject article = items.getJSONObject(i);
            HelpItem helpItem = new HelpItem();
            helpItem.setId(article.getString("id"));
            helpItem.setTitle(article.getString("title"));
            helpItem.setContent(article.getString("content"));
            helpItems.add(helpItem);
        }
        return helpItems;
    }

    @Override
    public VersionInfo parseVersionInfo(JSONObject jObj) throws JSONException {
        VersionInfo versionInfo = new VersionInfo();
        versionInfo.setVersionName(jObj.getString("versionName"));
        versionInfo.setVersionCode(jObj.getInt("versionCode"));
        versionInfo.setDesc(jObj.getString("desc"));
        versionInfo.setDownUrl(jObj.getString("downUrl"));
        return versionInfo;
    }

    @Override
    public List<OrganEntity> parseOrgans(JSONObject jObj) throws OperationFailedException, JSONException {
        checkCode(jObj);
        JSONArray items = jObj.getJSONArray("partList");
        List<OrganEntity> organEntityList = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            OrganEntity organEntity = new OrganEntity();
            organEntity.setPartId(item.getString("partId"));
            organEntity.setPartName(item.getString("partName"));
            organEntityList.add(organEntity);
        }
        return organEntityList;
    }

    @Override
    public List<SymptomEntity> parseSymptoms(JSONObject jObj) throws OperationFailedException, JSONException {
        checkCode(jObj);
        JSONArray items = jObj.getJSONArray("symptomItemList");
        List<SymptomEntity> symptomEntityList = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject item = items.getJSONObject(i);
            SymptomEntity symptomEntity = new SymptomEntity();
            symptomEntity.symptomName = item.getString("symptomUuid");
            symptomEntity.symptomDetail = item.getString("symptomName");
            symptomEntity.symptomCode = item.getString("symptomContent");
            symptomEntityList.add(symptomEntity);
        }
        return symptomEntityList;
    }

    @Override
    public PagedList<QueueInfo> parseQueuePage(JSONObject jobj) throws OperationFailedException,
            JSONException {
        checkCode(jobj);
        PagedList<QueueInfo> queueInfoPagedList = new PagedList<>();
        List<QueueInfo> queueInfoList = new ArrayList<QueueInfo>();
        if (!jobj.isNull("queueingDetailInfoItemList")) {
            JSONArray jsonArray = jobj.getJSONArray("queueingDetailInfoItemList");
            for (int i = 0; i < jsonArray.length(); i++) {
                // Each queue row is built by QueueInfo.fromJson from its own object.
                QueueInfo item = QueueInfo.fromJson(jsonArray.getJSONObject(i));
                queueInfoList.add(item);
            }
        }
        queueInfoPagedList.setItems(queueInfoList);
        return queueInfoPagedList;
    }

    @Override
    public DiagnoseEntity parseDiagnose(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        DiagnoseEntity diagnoseEntity = new DiagnoseEntity();
        JSONObject diagnoseObj = new JSONObject();
        // getJSONObject throws when "diagnoseItem" is absent, so the empty object created just
        // above is replaced in every successful run.
        diagnoseObj = jobj.getJSONObject("diagnoseItem");
        diagnoseEntity.diagnoseUuid = diagnoseObj.getString("diagnoseUuid");
        diagnoseEntity.content = diagnoseObj.getString("diagnoseContent");
        diagnoseEntity.number = diagnoseObj.getString("level");
        diagnoseEntity.resultFlag = diagnoseObj.getString("isEnd");

        // Each department needs both "deptId" and "deptName"; the list keeps server order.
        JSONArray deptInfos = diagnoseObj.getJSONArray("deptInfoItemList");
        List<HospDep> hospDepList = new ArrayList<>();
        for (int i = 0; i < deptInfos.length(); i++) {
            JSONObject deptObj = deptInfos.getJSONObject(i);
            HospDep hospDep = new HospDep();
            hospDep.deptId = deptObj.getString("deptId");
            hospDep.deptName = deptObj.getString("deptName");
            hospDepList.add(hospDep);
        }
        diagnoseEntity.recommendDepts = hospDepList;

        return diagnoseEntity;
    }

    @Override
    public ReportInfoEntity parseReportInfo(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        ReportInfoEntity reportInfoEntity = new ReportInfoEntity();
        reportInfoEntity.userName = jobj.getString("userName");
        JSONArray reports = jobj.getJSONArray("rows");
        List<ReportEntity> reportEntityList = new ArrayList<>();
        for (int i = 0; i < reports.length(); i++) {
            JSONObject report = reports.getJSONObject(i);
            ReportEntity reportEntity = new ReportEntity();
            reportEntity.reportId = report.getString("reportId");
            reportEntity.title = report.getString("reportName");
            reportEntity.content = report.getString("reportTime");
            reportEntity.reportType = report.getString("reportType");
            reportEntityList.add(reportEntity);
        }
        reportInfoEntity.reports = reportEntityList;
        return reportInfoEntity;
    }

    @Override
    public ReportDetailInfoEntity parseReportDetail(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        ReportDetailInfoEntity reportDetailInfoEntity = new ReportDetailInfoEntity();
        reportDetailInfoEntity.patientName = jobj.getString("userName");
        reportDetailInfoEntity.patientAge = jobj.getString("age");
        reportDetailInfoEntity.patientSex = jobj.getString("sex");
        reportDetailInfoEntity.projectName = jobj.getString("reportName");
        reportDetailInfoEntity.checkResult = jobj.getString("diagnosis");
        reportDetailInfoEntity.sendDate = jobj.getString("samplingTime");

        JSONArray titles = jobj.getJSONArray("titles");
        List<ReportDetailEntity> reportDetailEntityList = new ArrayList<>();
        for (int i = 0; i < titles.length(); i++) {
            JSONObject detailItem = titles.getJSONObject(i);
            ReportDetailEntity reportDetailEntity = new ReportDetailEntity();
            reportDetailEntity.title = detailItem.getString("title");

            JSONArray columns = detailItem.getJSONArray("columns");
            List<ReportColumnEntity> columnEntityList = new ArrayList<>();
            for (int j = 0; j < columns.length(); j++) {
                JSONObject column = columns.getJSONObject(j);
                ReportColumnEntity reportColumnEntity = new ReportColumnEntity();
                reportColumnEntity.name = column.getString("name");
                reportColumnEntity.value = column.getString("value");
                // Each column's "extStr" value is stored in its type field.
                reportColumnEntity.type = column.getString("extStr");
                columnEntityList.add(reportColumnEntity);
            }
            reportDetailEntity.columns = columnEntityList;
            reportDetailEntityList.add(reportDetailEntity);
        }

        reportDetailInfoEntity.detailList = reportDetailEntityList;

        return reportDetailInfoEntity;
    }

    @Override
    public String parseAccessToken(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        checkFlag(jobj);
        String accessToken = jobj.getString("payParam");
        return accessToken;
    }

    @Override
    public AdvicePage parseAdvicePage(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        AdvicePage advicePage = new AdvicePage();
        advicePage.currentPage = jobj.getInt("pageNo");
        advicePage.totalPages = jobj.getInt("pageCount");
        advicePage.pageSize = jobj.getInt("pageSize");
        List<AdviceEntity> adviceEntityList = new ArrayList<>();
        JSONArray adviceItems = jobj.getJSONArray("articleList");
        for (int i = 0; i < adviceItems.length(); i++) {
            JSONObject adviceObj = adviceItems.getJSONObject(i);
            AdviceEntity adviceEntity = new AdviceEntity();
            adviceEntity.articleId = adviceObj.getString("articleId");
            adviceEntity.title = adviceObj.getString("title");
            adviceEntity.content = adviceObj.getString("content");
            adviceEntityList.add(adviceEntity);
        }
        advicePage.advices = adviceEntityList;
        return advicePage;
    }

    @Override
    public AdviceEntity parseAdvice(JSONObject jobj) throws OperationFailedException, JSONException {
        checkCode(jobj);
        JSONObject item = jobj.getJSONObject("article");
        AdviceEntity adviceEntity = new AdviceEntity();
        adviceEntity.articleId = item.getString("articleId");
        adviceEntity.title = item.getString("title");
        adviceEntity.content = item.getString("content");
        return adviceEntity;
    }
}
