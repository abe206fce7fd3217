/*
 * Serializable holder for a symptom's name, detail text and code, kept as public fields.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class SymptomEntity implements Serializable {

	private static final long serialVersionUID = 6115337139592712094L;

	public String symptomName;

	public String symptomDetail;

	public String symptomCode;

}
