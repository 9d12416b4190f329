package com.a.a.c;

import java.util.HashMap;
import java.util.Map;

import com.alibaba.fastjson.JSON;
import com.belnerel.dingdong.client.bean.jsonbean.*;
import com.belnerel.dingdong.client.bean.localbean.CircleComment;
import com.belnerel.dingdong.client.bean.localbean.CircleMoodBean;

/**
 * The web service's reply packet: api, result code and message, and dataStr, the bean of the api as JSON.
 */
public class HttpResult {

	private static final Map<Integer, Class<?>> BEANS = new HashMap<Integer, Class<?>>();

	static {
		BEANS.put(10, UserLoginBean.class);
		BEANS.put(22, ResGetHdxx.class);
		BEANS.put(27, LikeMoodBean.class);
		BEANS.put(28, IssueMoodBean.class);
		BEANS.put(29, HiddenMoodBean.class);
		BEANS.put(30, ResGetUsage.class);
		BEANS.put(36, ResGetSchedules.class);
		BEANS.put(37, GetPublicMsgBean.class);
		BEANS.put(38, ResGetPhoto.class);
		BEANS.put(39, ResGetNoticeRead.class);
		BEANS.put(40, ResGetNotice.class);
		BEANS.put(42, GetLinkBean.class);
		BEANS.put(43, ResGetLeave.class);
		BEANS.put(45, ResGetCookBook.class);
		BEANS.put(46, ResCollection.class);
		BEANS.put(47, ResGetClassAlbum.class);
		BEANS.put(48, CircleMoodBean.class);
		BEANS.put(53, DeleteMoodBean.class);
		BEANS.put(62, ResGetJsxx.class);
		BEANS.put(65, ResRateTemplateList.class);
		BEANS.put(66, ResGetStuRate.class);
		BEANS.put(68, ResGetStuRateList.class);
		BEANS.put(70, ResGeTeacher.class);
		BEANS.put(84, ResAttendInfoList.class);
		BEANS.put(95, CircleComment.class);
		BEANS.put(98, DeleteCommentBean.class);
		BEANS.put(102, ResGetParentNotice.class);
		BEANS.put(103, ResAttendance.class);
		BEANS.put(107, ResSmsCodeBean.class);
		BEANS.put(117, ResGetEmail.class);
		BEANS.put(119, ResGetMyAlbum.class);
		BEANS.put(120, ResGetNotice.class);
		BEANS.put(121, ResGetStudentList.class);
	}

	private int api;
	private String oriApi;
	private int resultCode;
	private String resultMsg;
	private String dataStr;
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
		Class<?> type = BEANS.get(api);
		if (type != null && dataStr != null && dataStr.length() > 0) {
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
