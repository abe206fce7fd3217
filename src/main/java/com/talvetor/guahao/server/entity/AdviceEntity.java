package com.talvetor.guahao.server.entity;

import java.io.Serializable;

/**
 * A health article. In the article list content is the summary; a fetched article has its full
 * text there.
 */
public class AdviceEntity implements Serializable {

	private static final long serialVersionUID = 1L;

	public String articleId;

	public String title;

	public String content;

}
