/*
 * Holds one help entry as an id, a title and a content text. Only the title and the content can be
 * read back.
 */
package com.talvetor.guahao.server.entity;

import java.io.Serializable;

public class HelpItem implements Serializable {

	private static final long serialVersionUID = 1L;

	private String id;
	private String title;
	private String content;

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}
}
