/*
 * Details of one report: the patient's name, age and sex, three report fields, and result sections
 * in detailList.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.List;

public class ReportDetailInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String patientName;

	public String patientAge;

	public String patientSex;

	/** 项目名称 */
	public String projectName;

	/** 检查结果 */
	public String checkResult;

	/** 送检日期 */
	public String sendDate;

	public List<ReportDetailEntity> detailList;

}
