/*
 * Holds one web-service reply and turns its JSON payload into a typed bean. A caller fills api,
 * resultCode, resultMsg and dataStr through the setters or the three-argument constructor. It then
 * calls genObject, which looks up the bean class for api in the static BEANS table and parses
 * dataStr with fastjson into obj. getObj returns null until genObject has run with a registered
 * api and non-empty data, and callers cast the result to the class registered for that api.
 */
package com.a.a.c;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.bean.jsonbean.*;
import com.belnerel.dingdong.client.bean.localbean.CircleComment;
import com.belnerel.dingdong.client.bean.localbean.CircleMoodBean;

/**
 * The web service's reply packet: api, result code and message, and dataStr, the bean of the api as JSON.
 */
public class HttpResult {

	/**
	 * Maps api codes to bean classes. It is filled once in the static block and only read
	 * afterwards. If two keys are equal, the later put replaces the earlier class.
	 */
	private static final Map<Integer, Class<?>> BEANS = new HashMap<Integer, Class<?>>();

	static {
		BEANS.put(NetConstant.USERLOGIN, UserLoginBean.class);
		BEANS.put(NetConstant.P_GETDYNAMIC, ResGetHdxx.class);
		BEANS.put(NetConstant.LIKEMOOD, LikeMoodBean.class);
		BEANS.put(NetConstant.ISSUEMOOD, IssueMoodBean.class);
		BEANS.put(NetConstant.HIDDENMOOD, HiddenMoodBean.class);
		BEANS.put(NetConstant.GETUSAGEHELP, ResGetUsage.class);
		BEANS.put(NetConstant.GETSCHEDULES, ResGetSchedules.class);
		BEANS.put(NetConstant.GETPUBLICMSG, GetPublicMsgBean.class);
		BEANS.put(NetConstant.GETPHOTO, ResGetPhoto.class);
		BEANS.put(NetConstant.GETNOTICEREAD, ResGetNoticeRead.class);
		BEANS.put(NetConstant.GETNOTICE, ResGetNotice.class);
		BEANS.put(NetConstant.GETLINK, GetLinkBean.class);
		BEANS.put(NetConstant.GETLEAVE, ResGetLeave.class);
		BEANS.put(NetConstant.GETCOOKBOOK, ResGetCookBook.class);
		BEANS.put(NetConstant.GETCOLLECTION, ResCollection.class);
		BEANS.put(NetConstant.GETCLASSALBUM, ResGetClassAlbum.class);
		BEANS.put(NetConstant.GETCIRCLEMOOD, CircleMoodBean.class);
		BEANS.put(NetConstant.DELETEMOOD, DeleteMoodBean.class);
		// Keyed by the plain number 62 rather than a NetConstant field, so changing a constant
		// never moves this entry.
		BEANS.put(62, ResGetJsxx.class);
		BEANS.put(NetConstant.GETRATETEMPLATELIST, ResRateTemplateList.class);
		BEANS.put(NetConstant.GETSTUDENTRATE, ResGetStuRate.class);
		BEANS.put(NetConstant.GETSTUDENTRATELIST, ResGetStuRateList.class);
		BEANS.put(NetConstant.GETTEACHER, ResGeTeacher.class);
		BEANS.put(NetConstant.STUATTENDINFO, ResAttendInfoList.class);
		BEANS.put(NetConstant.COMMENTMOOD, CircleComment.class);
		BEANS.put(NetConstant.DELETECOMMENT, DeleteCommentBean.class);
		BEANS.put(NetConstant.GETPARENTNOTICE, ResGetParentNotice.class);
		BEANS.put(NetConstant.GETATTENDANCE, ResAttendance.class);
		BEANS.put(NetConstant.TYPE_SMS_CODE, ResSmsCodeBean.class);
		BEANS.put(NetConstant.GETMYEMAIL, ResGetEmail.class);
		BEANS.put(NetConstant.GETMYALBUM, ResGetMyAlbum.class);
		// GETNOTICE and GETMYNOTICE both map to ResGetNotice, so obj's class alone cannot tell the
		// two replies apart; api must be checked.
		BEANS.put(NetConstant.GETMYNOTICE, ResGetNotice.class);
		BEANS.put(NetConstant.GETSTUDENTLIST, ResGetStudentList.class);
	}

	private int api;
	private String oriApi;
	private int resultCode;
	private String resultMsg;
	private String dataStr;
	/**
	 * Set only by genObject; there is no setter.
	 */
	private Object obj;

	public HttpResult() {
	}

	public HttpResult(int api, int resultCode, String resultMsg) {
		this.api = api;
		this.resultCode = resultCode;
		this.resultMsg = resultMsg;
	}

	/** 生成从dataStr中解析成的对象 */
	public void genObject() {
		// An api missing from BEANS gives null here.
		Class<?> type = BEANS.get(api);
		// Parsing needs a registered class and a non-empty dataStr; otherwise obj keeps its prior
		// value, which is null on a fresh instance. Example: api USERLOGIN with dataStr "{}"
		// yields a UserLoginBean whose fields are all null.
		if (type != null && dataStr != null && dataStr.length() > 0) {
			// Malformed JSON makes fastjson throw out of genObject and leaves obj unchanged.
			obj = JSON.parseObject(dataStr, type);
		}
	}

	public int getApi() {
		return api;
	}

	public void setApi(int api) {
		this.api = api;
	}

	public String getOriApi() {
		return oriApi;
	}

	public void setOriApi(String oriApi) {
		this.oriApi = oriApi;
	}

	public int getResultCode() {
		return resultCode;
	}

	public void setResultCode(int resultCode) {
		this.resultCode = resultCode;
	}

	public String getResultMsg() {
		return resultMsg;
	}

	public void setResultMsg(String resultMsg) {
		this.resultMsg = resultMsg;
	}

	public String getDataStr() {
		return dataStr;
	}

	public void setDataStr(String dataStr) {
		this.dataStr = dataStr;
	}

	public Object getObj() {
		return obj;
	}
}
