/*
 * Stores app settings and JSON-serialized objects in a Tray preference store named rm_sp, through
 * one lazily created instance. Every getter and setter forwards to that store. Each typed getter
 * falls back to a fixed default when its key is absent. Some keys live in private constants behind
 * their own accessors. Logout clears the whole store but carries a few flags across the wipe.
 */
package com.quanevel.rm.common;

import android.content.Context;
import android.text.TextUtils;

import com.quanevel.rm.app.RMApplication;
import com.quanevel.rm.utils.AppHelper;
import com.quanevel.rm.utils.JsonUtil;

public class RMSharedPreference {


	/**
	 * Application base context, also used to read the version code that the splash key is built
	 * from.
	 */
	private Context mContext;

	private RMTrayPreferences mTpf;

	public static final String KEY_HOT_WORDS = "hotwords";
	public static final String KEY_COOKIE_ = "set_cookieyp";
	public static final String KEY_USER_INFO = "user";
	public static final String KEY_INIT_SINGLE = "single_loaded";
	public static final String FEATURES = "dress_features";
	public static final String PLATFORM = "platformString";

	public static final String KEY_APP_UPATE_ABLE = "updateAble";
	public static final String KEY_MESSAGE_REFLUSH_TIME = "msgreflush";
	private static final String KEY_SEARCH_HISTORY = "search_history";
	private static final String KEY_IS_LOOK_SPLASH = "SPLASH";

	public static final String KEY_USER = "loginInfo";

	/**
	 * Needs RMApplication.getInstance() to return the running application before the first
	 * getInstance call, because its context is dereferenced here.
	 */
	private RMSharedPreference() {
		this.mContext = RMApplication.getInstance().getBaseContext();

		this.mTpf = new RMTrayPreferences(mContext);
	}

	/**
	 * The holder class is loaded on the first call, so the instance is built lazily and class
	 * initialization makes that one-time construction thread-safe.
	 */
	public static RMSharedPreference getInstance() {
		return SharedPreferenceHolder.rm_sp;
	}

	public boolean contains(String key) {
		return mTpf.contains(key);
	}

	/**
	 * Reads the stored string and parses it as clazz. Returns bean when the key is missing, the
	 * string is empty, or parsing yields null.
	 */
	public <T> T getObj(Class<T> clazz, String key, T bean) {
		String jsonStr = getValue(key);
		if (!TextUtils.isEmpty(jsonStr)) {
			T t = (T) JsonUtil.fromJSON(clazz, jsonStr);
			if (t != null) {
				return t;
			}
		}
		return bean;
	}

	public <T> void setObj(T obj, String key) {
		setValue(key, JsonUtil.toJSON(obj));
	}

	public void setValue(String key, String value) {
		mTpf.put(key, value);
	}

	public void setValue(String key, int value) {
		mTpf.put(key, value);
	}

	public void setValue(String key, long value) {
		mTpf.put(key, value);
	}

	public void setValue(String key, boolean value) {
		mTpf.put(key, value);
	}

	public void setString(String key, String value) {
		mTpf.put(key, value);
	}

	/**
	 * An absent key reads as null here, not as an empty string; getSearchHistory uses an empty
	 * string instead.
	 */
	public String getValue(String key) {
		return mTpf.getString(key, null);
	}

	public String getString(String key) {
		return mTpf.getString(key, null);
	}

	/**
	 * An absent key reads as 0, and getLongValue does the same.
	 */
	public int getIntValue(String key) {
		return mTpf.getInt(key, 0);
	}

	public long getLongValue(String key) {
		return mTpf.getLong(key, 0);
	}

	public boolean getBooleanValue(String key, boolean defaultvalue) {
		return mTpf.getBoolean(key, defaultvalue);
	}

	private static class SharedPreferenceHolder {
		private static final RMSharedPreference rm_sp = new RMSharedPreference();
	}

	private static final String PRIORITYFLAG = "priority_";

	/**
	 * Defaults to 1 when never set, unlike getIntValue's 0.
	 */
	public int getPriorityflag() {
		return mTpf.getInt(PRIORITYFLAG, 1);
	}
	public void setPriorityflat(int i){
		mTpf.put(PRIORITYFLAG, i);
	}

	private static final String PERSONALIZEFLAG = "personalize_";

	/**
	 * Defaults to 2 when never set.
	 */
	public int getPersonalizeFlag() {
		return mTpf.getInt(PERSONALIZEFLAG, 2);
	}
	public void setPersonalizeFlag(int i){
		mTpf.put(PERSONALIZEFLAG, i);
	}

	// 获取是否播放启动页动画
	public boolean getIsexcuteSplash() {
		// The key embeds the version code, so code 12 gives SPLASH12. After an upgrade the new key
		// is absent and this reads false again.
		return mTpf.getBoolean(KEY_IS_LOOK_SPLASH+AppHelper.getVersionCode(mContext), false);
	}

	public void setIsexcuteSplash(boolean issplashexcute) {
		mTpf.put(KEY_IS_LOOK_SPLASH+AppHelper.getVersionCode(mContext), issplashexcute);
	}

	/**
	 * 注销登录
	 */
	public void logout() {
		// Snapshot the values that must survive before clear() removes every key.
		boolean isexcuteSplash = getIsexcuteSplash();
		boolean isagrree = getBooleanValue("isAgreei", false);
		boolean ispopup = RMSharedPreference.getInstance().getBooleanValue("hasPopup", false);
		long time = RMSharedPreference.getInstance().getDeniedTime();
		mTpf.clear();
		// The splash flag is restored under the current version's key only; flags stored for other
		// version codes are not carried over.
		setIsexcuteSplash(isexcuteSplash);
		setValue("isAgreei", isagrree);
		setValue("hasPopup", ispopup);
		RMSharedPreference.getInstance().setDeniedTime(time);
		// The member id is written as -1 rather than left absent, so getLongValue reads -1 for it
		// instead of the default 0.
		setValue("memerId_l",-1L);
	}

	public void setSearchHistory(String history) {
		mTpf.put(KEY_SEARCH_HISTORY, history);
	}

	public String getSearchHistory() {
		return mTpf.getString(KEY_SEARCH_HISTORY, "");
	}

	private static final String _PERMISSION = "_perFlag";
	/**
	 * Logout reads this value before the wipe and writes it back after.
	 */
	public void setDeniedTime(long time){
		mTpf.put(_PERMISSION,time);
	}

	public long getDeniedTime(){
		return mTpf.getLong(_PERMISSION,0);
	}

	private static final String _MESSAGTIME = "_tiptime";
	public long getMessageTipTime(){
		return mTpf.getLong(_MESSAGTIME,0);
	}

	public void setMessageTime(long time){
		mTpf.put(_MESSAGTIME,time);
	}

	private static final String _SMSTIME = "smstime";
	public void saveLastSmsTime(long time){
		mTpf.put(_SMSTIME,time);
	}
	public long getLastSmsTime(){
		return mTpf.getLong(_SMSTIME,0);
	}

	private static final String _BIZ = "currentBiz";
	public void setCurrentBizValue(int biz){
		mTpf.put(_BIZ,biz);
	}

	public int getCurrentBizValue(){
		return mTpf.getInt(_BIZ,0);
	}

}
