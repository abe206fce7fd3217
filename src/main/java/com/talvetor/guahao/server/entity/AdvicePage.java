/*
 * One page of advice entries with its page number, page size (10 unless changed) and page count.
 */
package com.talvetor.guahao.server.entity;

import java.util.List;

public class AdvicePage {

	public List<AdviceEntity> advices;

	public int currentPage;

	public int pageSize = 10;

	public int totalPages;

}
