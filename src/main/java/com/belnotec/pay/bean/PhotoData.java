/*
 * Read-only holder; headpic is null when the reply omits it.
 */
package com.belnotec.pay.bean;

/**
 * Reply of user/profile_img: the stored head picture.
 */
public class PhotoData {
	private String headpic;

	public String getHeadpic() {
		return headpic;
	}
}
