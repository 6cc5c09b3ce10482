/*
 * Immutable bundle of registration inputs: the constructor sets all six once, and they are only
 * read afterwards.
 */
package com.belnotec.pay.bean;

/**
 * The parts of user/register (and of user/resetpwd, which sends only mobile, code and password).
 * The constructor takes them in this order: mobile, password, code, invite_mobile, lfid, type.
 */
public class RegisterParams {
	private String mobile;
	private String password;
	private String code;
	private String invite_mobile;
	private String lfid;
	private String type;

	/**
	 * All six parameters are Strings, so swapping two still compiles; keep each call in the
	 * documented order. Nulls are stored as given.
	 */
	public RegisterParams(String mobile, String password, String code, String invite_mobile, String lfid, String type) {
		this.mobile = mobile;
		this.password = password;
		this.code = code;
		this.invite_mobile = invite_mobile;
		this.lfid = lfid;
		this.type = type;
	}

	public String getMobile() {
		return mobile;
	}

	public String getPassword() {
		return password;
	}

	public String getCode() {
		return code;
	}

	public String getInvite_mobile() {
		return invite_mobile;
	}

	public String getLfid() {
		return lfid;
	}

	public String getType() {
		return type;
	}
}
