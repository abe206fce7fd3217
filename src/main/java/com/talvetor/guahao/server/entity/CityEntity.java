package com.talvetor.guahao.server.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * An area: a province, a city or a district, with the areas under it (none for a district).
 */
public class CityEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	private final String areaId;
	private final String areaName;
	private final ArrayList<CityEntity> childAreas;

	public CityEntity(String areaId, String areaName, ArrayList<CityEntity> childAreas) {
		this.areaId = areaId;
		this.areaName = areaName;
		this.childAreas = childAreas;
	}

	public String getAreaId() {
		return areaId;
	}

	public String getAreaName() {
		return areaName;
	}

	public ArrayList<CityEntity> getChildAreas() {
		return childAreas;
	}
}
