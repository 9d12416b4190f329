/*
 * Static helpers that each turn one user action into a request: each fills a parameter map and
 * calls HttpWebService.getDataFromServer with an api code and httpget true. Most read dwid and
 * userid from MyApplication.spUtil through MyApplication.app, so they depend on those values
 * having been stored; doLogin and teacherCheckIn do not. Most helpers hand the reply to the
 * caller's callback. updatePwd, delLeaveRequest and doSetNotify instead show a progress dialog and
 * handle the reply themselves with toasts on the given activity. getDataFromServer also adds
 * platform and version to each map.
 */
package com.belnerel.dingdong.client.network;

import android.app.Activity;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.util.ToastUtil;
import com.sellero.rjwhtea.util.MyProgressDialog;

import java.util.HashMap;
import java.util.Map;

public class ApiRequest {

	
	//登录接口
	public static void doLogin(String username, String password,HttpWebServiceCallBack cb) {
		
		// Sends the account and password as given plus a fixed osversion of "1", with no dwid or
		// userid, and passes the USERLOGIN reply straight to cb.
		Map<String, String> map = new HashMap<String, String>();
		map.put("osversion", "1");
		map.put("account", username);
		map.put("pwd", password); 
		HttpWebService.getDataFromServer(NetConstant.USERLOGIN, map, true, cb);
	}
	
	//修改密码接口
	public static void updatePwd(final Activity activity,String oldpwd,String newpwd) {
		// The dialog is shown before the request and closed inside the callback, so it stays up
		// for the whole round trip.
		final MyProgressDialog dialog = new MyProgressDialog(activity, "请稍等...");
		dialog.show();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("oldpwd", oldpwd);
		map.put("newpwd", newpwd);
		HttpWebService.getDataFromServer(NetConstant.UPDATEPWD, map, true, new HttpWebServiceCallBack() {
			
			@Override
			public void onServerDataAcquired(int api, HttpResult packet, boolean fromNet) {
				// The dialog is left alone once the activity is finishing; the toasts below still
				// use the activity.
				if(!activity.isFinishing()){
					dialog.dismiss();
				}
				if (packet.getResultCode() > 0) {
					ToastUtil.showToast(activity, "修改成功！");
				}else{
					// A failure message containing 原密码错误 gets a fixed toast; any other failure
					// shows the server message as it is.
					if(packet.getResultMsg().contains("原密码错误")){
						ToastUtil.showToast(activity, "原密码错误!");
					}else{
						
					ToastUtil.showToast(activity, packet.getResultMsg());
					}
				}
			}
		});
	}
	
	//发帖接口
	public static void addAlbum(String title,String content ,HttpWebServiceCallBack cb) {
		// classid is also read from the stored values, next to dwid and userid, while title and
		// content come from the caller.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("classid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "classid"));
		map.put("title", title);
		map.put("content", content);
		HttpWebService.getDataFromServer(NetConstant.ADDALBUM, map, true, cb);
	}
	
	//发起请假申请接口
	/**
	 * @param nr 请假内容
	 * @param kssj 开始时间
	 * @param jssj 结束时间
	 */
	public static void addLeave(String bjbm,String nr,String kssj,String jssj,String qjsy,HttpWebServiceCallBack cb) {
		// Sends kssj, jssj and qjsy together with the stored dwid and userid to ADDLEAVE.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("kssj", kssj);
		map.put("jssj", jssj);
		map.put("qjsy", qjsy);
		HttpWebService.getDataFromServer(NetConstant.ADDLEAVE, map, true, cb);
	}
	
	//提交评论
	/**
	 * @param nr 内容
	 * @param xxid 消息ID
	 * @param hfrid 对谁说  传入 0 为对消息评论，传入userid为回复某人
	 */
	public static void commentMood(String nr,String xxid,String hfrid,HttpWebServiceCallBack cb) {
		// nr is sent under the key content; xxid and hfrid are sent as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("content", nr);
		map.put("xxid", xxid);
		map.put("hfrid", hfrid);
		HttpWebService.getDataFromServer(NetConstant.COMMENTMOOD, map, true, cb);
	}
	
	
	//收藏心情
	/**
	 * userid  xxid
	 */
	public static void collectionMood(String xxid,HttpWebServiceCallBack cb) {
		// Unlike the other helpers, passes the numeric api code 104 directly instead of a
		// NetConstant field.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("xxid", xxid);
		HttpWebService.getDataFromServer(104, map, true, cb);
	}
	
	//取消收藏心情
	/**
	 * userid  xxbm
	 */
	public static void cancelCollection(String xxbm,HttpWebServiceCallBack cb) {
		// Keyed by xxbm rather than by the xxid that collectionMood sends.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("xxbm", xxbm);
		HttpWebService.getDataFromServer(NetConstant.CANCELCOLLECTION, map, true, cb);
	}
	
	//删除心情的评论
	/**
	 * userid  xxid plid
	 */
	public static void deleteComment(String xxid,String plid,HttpWebServiceCallBack cb) {
		// Sends both xxid and plid with the stored ids to DELETECOMMENT.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("xxid", xxid);
		map.put("plid", plid);
		HttpWebService.getDataFromServer(NetConstant.DELETECOMMENT, map, true, cb);
	}
	
	//删除自己发布的心情
	/**
	 * userid  xxid
	 */
	public static void deleteMood(String xxid,HttpWebServiceCallBack cb) {
		// Only xxid is added to the stored ids.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("xxid", xxid);
		HttpWebService.getDataFromServer(NetConstant.DELETEMOOD, map, true, cb);
	}
	
	//取消屏蔽别人心情
	public static void hiddenMood(String xxid,String sfpb,HttpWebServiceCallBack cb) {
		// sfpb is forwarded unchanged next to xxid, so the caller's value is what HIDDENMOOD
		// receives.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("xxid", xxid);
		map.put("sfpb", sfpb);
		HttpWebService.getDataFromServer(NetConstant.HIDDENMOOD, map, true, cb);
	}
	
	//发布模板
	public static void saveTemplate(String mbmc,String nr,HttpWebServiceCallBack cb) {
		// mblx is always "0" here; only mbmc and nr come from the caller.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("mblx", "0");
		map.put("mbmc", mbmc);
		map.put("nr", nr);
		HttpWebService.getDataFromServer(NetConstant.SAVETEMPLATE, map, true, cb);
	}
	
	//模板及记录删除接口
	public static void delLeaveRequest(final Activity act,String jlbm) {
		// Handles the dialog the same way as updatePwd. On failure the toast shows the server
		// message, or the numeric result code when the message is empty.
		final MyProgressDialog dialog = new MyProgressDialog(act, "请稍等...");
			dialog.show();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("jlbm", jlbm);
		HttpWebService.getDataFromServer(NetConstant.DELLEAVEREQUEST, map, true, new HttpWebServiceCallBack() {
			
			@Override
			public void onServerDataAcquired(int requestCode, HttpResult resp, boolean
					 isCache) {
				if(!act.isFinishing()){
					dialog.dismiss();
				}
				if (resp.getResultCode() > 0) {
					ToastUtil.showToast(act, "删除成功！");
				} else {
					if (!StringUtils.isEmpty(resp.getResultMsg()))
						ToastUtil.showToast(act, resp.getResultMsg());
					else
						ToastUtil.showToast(act, resp.getResultCode());
				}
			}
		});
	}
	
	//修改设备通知设置
	public static void doSetNotify(final Activity act,boolean isNotif) {
		// value is "1" when isNotif is true and "0" when it is false, and type is fixed at "0".
		// Only success is reported; a failed reply just closes the dialog.
		final MyProgressDialog dialog = new MyProgressDialog(act, "请稍等...");
		dialog.show();
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("value", isNotif ? "1" : "0");
		map.put("type", "0");
		
		HttpWebService.getDataFromServer(NetConstant.PUSHSET, map, true, new HttpWebServiceCallBack() {
			
			@Override
			public void onServerDataAcquired(int requestCode, HttpResult resp, boolean
					fromNet) {
				if(!act.isFinishing()){
					dialog.dismiss();
				}
				if (resp.getResultCode() > 0) {
					ToastUtil.showToast(act, "修改成功！");
				}
			}
		});
	}
	
	//发送Email接口
	public static void sendEmail(String bjbm,String sdzt,String nr,String sfnm,String lb,HttpWebServiceCallBack cb) {
		// nr is sent as content and bjid is taken from the stored classid; sfnm is sent as given.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("content", nr);
		map.put("sfnm", sfnm);
		map.put("bjid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "classid"));
		HttpWebService.getDataFromServer(NetConstant.SENDEMAIL, map, true, cb);
	}
	
	//发送聊天内容接口
	public static void sendChatContent(String xxlb,String nr,String jsrid,String jsr,String hdlb,HttpWebServiceCallBack cb) {
		// The sender fields come from storage: fsrid from userid and fsr from userName, so this
		// map has no userid key. MsgFragment has a SENDMSG case that toasts failed replies.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("fsrid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("fsr", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userName"));
		map.put("nr", nr);
		map.put("jsrid", jsrid);
		map.put("jsr", jsr);
		map.put("xxlb", xxlb);
		map.put("hdlb", hdlb);
		HttpWebService.getDataFromServer(NetConstant.SENDMSG, map, true, cb);
	}
	
	//发布新的班级心情（文字）
	public static void sendNewClassMoodText(String nr,HttpWebServiceCallBack cb) {
		// dtlx "2" and sfyndt "0" are fixed, so only the text nr varies between calls.
		Map<String, String> map = new HashMap<String, String>();
		map.put("dwid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "dwid"));
		map.put("userid", MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid"));
		map.put("nr", nr);
		map.put("dtlx", "2");//文字
		map.put("sfyndt", "0");
		HttpWebService.getDataFromServer(NetConstant.ISSUEMOOD, map, true, cb);
	}
	

	/**
	 * 老师的签到签退接口 
	 * @param userid
	 * @param dwid
	 * @param attendtype 0签到，1 签退
	 * @param cb
	 */
	public static void teacherCheckIn(String userid,String dwid,String attendtype,HttpWebServiceCallBack cb) {
		// userid and dwid come from the arguments here, not from storage, so the caller chooses
		// whose attendance is sent; attendtype is passed through unchanged.
		Map<String, String> map = new HashMap<String, String>();
		map.put("userid", userid);
		map.put("dwid", dwid);
		map.put("attendtype", attendtype);
		HttpWebService.getDataFromServer(NetConstant.TEACHERCHECKIN, map, true, cb);
	}
	
	
}
