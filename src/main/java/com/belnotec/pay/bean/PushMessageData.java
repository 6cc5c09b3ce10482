/*
 * Read-only wrapper; list is null, not empty, when the reply lacks it.
 */
package com.belnotec.pay.bean;

import java.util.List;

/**
 * Reply of msg/pushList.
 */
public class PushMessageData {
	private List<PushMessage> list;

	public List<PushMessage> getList() {
		return list;
	}
}
