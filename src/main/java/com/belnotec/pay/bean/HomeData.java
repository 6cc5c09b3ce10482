/*
 * Read-only tree of home page data: lists of icons and banners, one notice, and contact fields.
 * The nested classes are static, so they can be built without a HomeData instance.
 */
package com.belnotec.pay.bean;

import java.util.List;

/**
 * Reply of index/finance, also cached by SPConfig.setHomeData. Any part may be null.
 */
public class HomeData {
	private List<HomePageIconBean> home_page_icon;
	private List<BannerBean> banner;
	private NoticeBean notice;
	/**
	 * The contact screen shows this, and a null or empty value makes it fall back to the resource
	 * phone.
	 */
	private String phone;
	private String weixin;

	public List<HomePageIconBean> getHome_page_icon() {
		return home_page_icon;
	}

	public List<BannerBean> getBanner() {
		return banner;
	}

	public NoticeBean getNotice() {
		return notice;
	}

	public String getPhone() {
		return phone;
	}

	public String getWeixin() {
		return weixin;
	}

	/**
	 * A home icon: type "1" opens url, "2" not ready, "3" collect money, "4" bank services.
	 */
	public static class HomePageIconBean {
		private String type;
		private String url;
		private String text;
		private String image;

		public String getType() {
			return type;
		}

		public String getUrl() {
			return url;
		}

		public String getText() {
			return text;
		}

		public String getImage() {
			return image;
		}
	}

	/**
	 * Picture and target page of one home banner, read-only with no setters.
	 */
	public static class BannerBean {
		private String url;
		private String image;

		public String getUrl() {
			return url;
		}

		public String getImage() {
			return image;
		}
	}

	/**
	 * Read-only notice; send_time is kept as text, and this class fixes no format for it.
	 */
	public static class NoticeBean {
		private String title;
		private String content;
		private String send_time;

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getSend_time() {
			return send_time;
		}
	}
}
