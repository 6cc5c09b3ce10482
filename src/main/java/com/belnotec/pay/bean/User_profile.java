/*
 * Read-only profile, except that headpic has a setter and so can change after deserialization.
 * SPConfig.getUserInfo builds a new object from JSON on every call, so a changed head picture
 * lasts only if the object is saved back through saveUserInfo. Status and ids are kept as text.
 */
package com.belnotec.pay.bean;

/**
 * The user profile of user/login, stored by SPConfig.saveUserInfo. status "-1" frozen, "0"-"4" as LoginPresenter names them; is_base_check and is_file_check 0 when not filled in.
 */
public class User_profile {
	private String id;
	private String mobile;
	private String name;
	private String card_no;
	/**
	 * Text, so compare it with equals; an empty value would make Integer.parseInt throw.
	 */
	private String status;
	private String status_split;
	private String status_desc;
	private String bank;
	private String bank_name;
	private String bank_no;
	private String province_id;
	private String city_id;
	private String area_id;
	private String invite_reg_url;
	private String outside;
	private String outside_rate;
	private String headpic;
	/**
	 * Nested object that is null when absent, so check it before calling getName or getId.
	 */
	private LevelFee level;
	/**
	 * Null when the reply has no photos, so check it before reading the three pictures.
	 */
	private User_authInfo auth_file;
	/**
	 * A primitive, so a missing value reads 0, the same as not filled in.
	 */
	private int is_base_check;
	private int is_file_check;

	public String getId() {
		return id;
	}

	public String getMobile() {
		return mobile;
	}

	public String getName() {
		return name;
	}

	public String getCard_no() {
		return card_no;
	}

	public String getStatus() {
		return status;
	}

	public String getStatus_split() {
		return status_split;
	}

	public String getStatus_desc() {
		return status_desc;
	}

	public String getBank() {
		return bank;
	}

	public String getBank_name() {
		return bank_name;
	}

	public String getBank_no() {
		return bank_no;
	}

	public String getProvince_id() {
		return province_id;
	}

	public String getCity_id() {
		return city_id;
	}

	public String getArea_id() {
		return area_id;
	}

	public String getInvite_reg_url() {
		return invite_reg_url;
	}

	public String getOutside() {
		return outside;
	}

	public String getOutside_rate() {
		return outside_rate;
	}

	public String getHeadpic() {
		return headpic;
	}

	public void setHeadpic(String headpic) {
		this.headpic = headpic;
	}

	public LevelFee getLevel() {
		return level;
	}

	public User_authInfo getAuth_file() {
		return auth_file;
	}

	public int getIs_base_check() {
		return is_base_check;
	}

	public int getIs_file_check() {
		return is_file_check;
	}
}
