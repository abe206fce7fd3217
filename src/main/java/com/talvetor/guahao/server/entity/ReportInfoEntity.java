/*
 * A user's name with their report list; CheckReportListActivity treats null reports as empty.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.List;

public class ReportInfoEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String userName;

	public List<ReportEntity> reports;

}
