/*
 * Read-only bank entry. icon is a drawable name kept as text, and query is null when the JSON
 * lacks it.
 */
package com.belnotec.pay.bean;

import java.util.ArrayList;

/**
 * One bank in assets/bankinfo.json: its name, the drawable name of its icon and its contacts.
 */
public class Bankfo {
	private String name;
	private String icon;
	private ArrayList<Bank> query;

	public String getName() {
		return name;
	}

	public String getIcon() {
		return icon;
	}

	public ArrayList<Bank> getQuery() {
		return query;
	}
}
