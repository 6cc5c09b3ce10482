/*
 * Carries an access_token string and a User_profile, each stored and returned unchanged by its
 * accessors.
 */
package com.belnotec.pay.bean;

public class LoginData {
    private String access_token;
    private User_profile profile;
	public String getAccess_token() {
		return access_token;
	}
	public void setAccess_token(String access_token) {
		this.access_token = access_token;
	}
	public User_profile getProfile() {
		return profile;
	}
	public void setProfile(User_profile profile) {
		this.profile = profile;
	}
    
}
