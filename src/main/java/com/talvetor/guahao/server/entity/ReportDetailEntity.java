/*
 * One titled section of report details, holding its result rows in order.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.List;

public class ReportDetailEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String title;

	public List<ReportColumnEntity> columns;

}
