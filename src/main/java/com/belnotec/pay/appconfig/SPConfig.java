/*
 * Wraps one private SharedPreferences file in a process-wide singleton. Flags and strings are
 * stored directly; whole objects and lists are stored as Gson JSON under fixed keys. Object
 * getters go through fromJson, which returns null for an absent key, and setters go through
 * putJson, which serializes and commits. Messages live as one JSON list, so each add, delete or
 * update reads the whole list, changes it and writes it all back.
 */
package com.belnotec.pay.appconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.belnotec.pay.bean.HomeData;
import com.belnotec.pay.bean.LoginData;
import com.belnotec.pay.bean.PushMessage;
import com.belnotec.pay.bean.fee_rateInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Everything the app keeps between runs, in one SharedPreferences file. Objects are stored as
 * JSON. The getters return null (or an empty message list) when nothing was stored.
 */
public class SPConfig {
	private static final String SP_NAME = "bangbang_config";
	private static final String KEY_USER_INFO = "user_info";
	private static final String KEY_USERNAME = "username";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_PSWLENTH = "pswlenth";
	private static final String KEY_KEEP_PASSWORD = "keep_password";
	private static final String KEY_LEVEL_FEE = "level_fee";
	private static final String KEY_HOME_DATA = "home_data";
	private static final String KEY_MESSAGE = "message";
	private static final String KEY_HISTORY_CARD_NUM = "history_card_num";

	/**
	 * Created on the first getInstance call; contexts passed to later calls are ignored.
	 */
	private static SPConfig sSPConfig;
	private SharedPreferences mSharedPreferences;
	private Gson mGson = new Gson();

	private SPConfig(Context context) {
		// The application context is kept, so the singleton holds no activity alive.
		mSharedPreferences = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
	}

	/**
	 * synchronized, so two threads calling first at the same moment still create only one
	 * instance.
	 */
	public static synchronized SPConfig getInstance(Context context) {
		if (sSPConfig == null) {
			sSPConfig = new SPConfig(context);
		}
		return sSPConfig;
	}

	/** A stored flag, false until set. */
	public boolean getValueBoolean(String key) {
		return mSharedPreferences.getBoolean(key, false);
	}

	public void setValueBoolean(String key, boolean value) {
		// commit writes synchronously on the calling thread before it returns.
		mSharedPreferences.edit().putBoolean(key, value).commit();
	}

	/**
	 * The last account: "username", "password" (the double MD5 sent at login, "" when not kept)
	 * and "pswlenth" (the length of the typed password). Each is "" until stored.
	 */
	public HashMap<String, String> getAccountInfo() {
		HashMap<String, String> map = new HashMap<>();
		map.put(KEY_USERNAME, mSharedPreferences.getString(KEY_USERNAME, ""));
		map.put(KEY_PASSWORD, mSharedPreferences.getString(KEY_PASSWORD, ""));
		map.put(KEY_PSWLENTH, mSharedPreferences.getString(KEY_PSWLENTH, ""));
		return map;
	}

	public void setAccountInfo(String username, String password, String pswlenth) {
		// All three keys go into one edit, so they are stored together.
		mSharedPreferences.edit().putString(KEY_USERNAME, username).putString(KEY_PASSWORD, password)
				.putString(KEY_PSWLENTH, pswlenth).commit();
	}

	/** Whether the password is kept for the next login, false until set. */
	public boolean getKeepPassword() {
		return mSharedPreferences.getBoolean(KEY_KEEP_PASSWORD, false);
	}

	public void setKeepPassword(boolean keep) {
		mSharedPreferences.edit().putBoolean(KEY_KEEP_PASSWORD, keep).commit();
	}

	/** The data of the last login, null when nobody has logged in. */
	public LoginData getUserInfo() {
		// The anonymous TypeToken subclass carries the full generic type through to Gson.
		return fromJson(KEY_USER_INFO, new TypeToken<LoginData>() {
		});
	}

	public void saveUserInfo(LoginData loginData) {
		putJson(KEY_USER_INFO, loginData);
	}

	/** The fee rates of the user's level (payTianyin/rate at login), null until stored. */
	public List<fee_rateInfo> getLevelFree() {
		return fromJson(KEY_LEVEL_FEE, new TypeToken<ArrayList<fee_rateInfo>>() {
		});
	}

	public void setLevelFree(List<fee_rateInfo> list) {
		putJson(KEY_LEVEL_FEE, list);
	}

	/** The last home page data, null until stored. */
	public HomeData getHomeData() {
		return fromJson(KEY_HOME_DATA, new TypeToken<HomeData>() {
		});
	}

	public void setHomeData(HomeData homeData) {
		putJson(KEY_HOME_DATA, homeData);
	}

	/** The stored push messages, newest first; empty when there are none. */
	public List<PushMessage> getMessage() {
		List<PushMessage> list = fromJson(KEY_MESSAGE, new TypeToken<ArrayList<PushMessage>>() {
		});
		// A new mutable list replaces null, so callers can add to the result, as addMessage does.
		return list == null ? new ArrayList<PushMessage>() : list;
	}

	/**
	 * Stores a push message in front of the others, unread, timed now (epoch seconds), with the
	 * next free id.
	 */
	public void addMessage(String content, String title, int type, int no_id) {
		List<PushMessage> list = getMessage();
		// The new id is one more than the largest stored id, so an empty list gives 1 and ids 3, 7
		// and 5 give 8. Every stored id must parse as an integer, or parseInt throws
		// NumberFormatException.
		int id = 0;
		for (PushMessage message : list) {
			id = Math.max(id, Integer.parseInt(message.getId()));
		}
		PushMessage message = new PushMessage();
		message.setId(String.valueOf(id + 1));
		message.setNo_id(no_id);
		message.setType(type);
		message.setTitle(title);
		message.setContent(content);
		// Milliseconds divided by 1000 with the remainder dropped, so 1500 ms becomes "1".
		message.setAddtime(String.valueOf(System.currentTimeMillis() / 1000));
		message.setRead(false);
		// Inserting at index 0 keeps the list newest first, which getMessageByNoId depends on.
		list.add(0, message);
		updateMessage(list);
	}

	/** The newest stored message with this push id, null when there is none. */
	public PushMessage getMessageByNoId(int no_id) {
		// Walks from the front, so when no_id repeats, the first match, which is the newest, wins.
		for (PushMessage message : getMessage()) {
			if (message.getNo_id() == no_id) {
				return message;
			}
		}
		return null;
	}

	/** Removes the stored messages whose ids are in the list. */
	public void deleteMessage(ArrayList<Integer> ids) {
		List<PushMessage> list = getMessage();
		List<PushMessage> kept = new ArrayList<>();
		for (PushMessage message : list) {
			// ids holds Integers, so each stored text id is parsed before contains. An empty ids
			// list keeps every message and rewrites the list unchanged.
			if (!ids.contains(Integer.parseInt(message.getId()))) {
				kept.add(message);
			}
		}
		updateMessage(kept);
	}

	/** Stores this list as the messages, replacing the old ones. */
	public void updateMessage(List<PushMessage> list) {
		putJson(KEY_MESSAGE, list);
	}

	/** True when no stored message is unread. */
	public boolean isRead() {
		// An empty list counts as all read.
		for (PushMessage message : getMessage()) {
			if (!message.isRead()) {
				return false;
			}
		}
		return true;
	}

	/** Removes a card number from the stored card number history. */
	public void deleteHistoryCardNum(String cardNum) {
		List<String> list = fromJson(KEY_HISTORY_CARD_NUM, new TypeToken<ArrayList<String>>() {
		});
		// With no history stored, nothing is written. remove drops only the first entry equal to
		// cardNum.
		if (list != null) {
			list.remove(cardNum);
			putJson(KEY_HISTORY_CARD_NUM, list);
		}
	}

	private <T> T fromJson(String key, TypeToken<T> typeToken) {
		// The null default tells a missing key apart from stored JSON.
		String json = mSharedPreferences.getString(key, null);
		if (json == null) {
			return null;
		}
		// Stored text that does not fit the type makes Gson throw instead of returning null.
		return mGson.fromJson(json, typeToken.getType());
	}

	private void putJson(String key, Object value) {
		mSharedPreferences.edit().putString(key, mGson.toJson(value)).commit();
	}
}
