package com.talvetor.guahao.server.entity;

import java.util.List;

public class AdvicePage {

	public List<AdviceEntity> adviceList;

	public int pageIndex;

	public int pageSize = 10;

	public int totalCount;

}
