package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * A report of the report list: title is the report's name and content its time.
 */
public class ReportEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String reportId;

	public String reportType;

	public String title;

	public String content;

}
