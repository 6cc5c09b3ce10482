/*
 * Mutable message record, filled either from the server list or by SPConfig for local messages. It
 * is Serializable, so it can be put whole into a Bundle or an Intent.
 */
package com.belnotec.pay.bean;

import java.io.Serializable;

/**
 * A message of the message center: stored by SPConfig (push messages) or from msg/pushList. id is a number as text; no_id is the push message id it came with.
 */
public class PushMessage implements Serializable {
	/**
	 * Numeric text: SPConfig parses it both to choose the next id and to delete, so it must always
	 * hold an integer.
	 */
	private String id;
	/**
	 * A primitive, so it reads 0 when neither a push nor a reply set it.
	 */
	private int no_id;
	private int type;
	private String title;
	private String content;
	private String addtime;
	/**
	 * Defaults to false; SPConfig.isRead reports unread as soon as one message has false here.
	 */
	private boolean read;
	/**
	 * A plain field, so it is also written into the JSON that SPConfig stores.
	 */
	private boolean select;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getNo_id() {
		return no_id;
	}

	public void setNo_id(int no_id) {
		this.no_id = no_id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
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

	public String getAddtime() {
		return addtime;
	}

	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public boolean isRead() {
		return read;
	}

	public void setRead(boolean read) {
		this.read = read;
	}

	public boolean isSelect() {
		return select;
	}

	public void setSelect(boolean select) {
		this.select = select;
	}
}
