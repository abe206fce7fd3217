package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * A department that a diagnose recommends.
 */
public class HospDep implements Serializable {

	private static final long serialVersionUID = 1L;

	public String deptId;

	public String deptName;

}
