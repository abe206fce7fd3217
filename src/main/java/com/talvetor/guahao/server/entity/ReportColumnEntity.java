package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * One result row. type holds the server's marks, such as arrows_1 for a value above the range.
 */
public class ReportColumnEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String name;

	public String value;

	public String type;

}
