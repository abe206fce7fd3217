package com.talvetor.guahao.server.parser;

import com.talvetor.guahao.server.entity.HospitalBriefEntity;
import com.talvetor.guahao.server.entity.HospitalDetailEntity;

public class HospitalJsonParser {

	/**
	 * The brief form of a hospital's detail, as the hospital lists hold it.
	 */
	public static HospitalBriefEntity getHospitalBrief(HospitalDetailEntity detail) {
		HospitalBriefEntity brief = new HospitalBriefEntity();
		brief.setHospitalId(detail.getId());
		brief.setHospitalName(detail.getName());
		brief.setHospitalAddress(detail.getAddress());
		brief.setHospitalPhoto(detail.getIconUrl());
		brief.setHospitalLevel(detail.getType());
		return brief;
	}
}
