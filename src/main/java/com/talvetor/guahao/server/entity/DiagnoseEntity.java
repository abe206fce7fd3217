package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A triage step: a question (number, content) to answer with "1" or "0", or, when resultFlag is
 * not "0", the result with the departments it recommends.
 */
public class DiagnoseEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String diagnoseUuid;

	public String number;

	public String content;

	public String resultFlag;

	public String answer;

	public List<HospDep> recommendDepts;

}
