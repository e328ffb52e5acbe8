/*
 * Serializable message with id, title, content, a creation time held as a string, and an int
 * status. It can be passed whole between screens in an Intent extra.
 */
package com.galtevo.hyjf.entity;

import java.io.Serializable;

public class Message implements Serializable {
	private int id;
	private String title;
	private String content;
	private String createTime;
	private int status;

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public String getCreateTime() {
		return createTime;
	}

	public int getStatus() {
		return status;
	}
}
