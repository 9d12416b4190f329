/*
 * Handles the reply to the voice upload. The JSON body is read as a result bean; state "1" sets
 * result 2 and closes the detail screen. Any other state, or a network failure, shows a
 * save-failed toast, while an exception during parsing shows a different toast.
 */
package com.sellero.rjwhtea.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.sellero.rjwhtea.util.BKAjaxCallBack;
import com.belnerel.dingdong.client.bean.jsonbean.ResBaseBean;

//上传语音结果回调
 class VoiceUploadCallBack extends BKAjaxCallBack<Object>{
	final OaHomeHelpDetailsActivity activity;
	VoiceUploadCallBack(OaHomeHelpDetailsActivity activity, Object o) {
		super(o);
		this.activity=activity;
	}

	
	@Override
	public void onFailure(Throwable t, String strMsg) {
		Toast.makeText(activity, "保存失败!", 10).show();
	}

	@Override
	public void onSuccess(Object t) {
		try {
			ResBaseBean bean=JSON.parseObject(t.toString(), ResBaseBean.class);
			if(bean.getExeustate().getState().equals("1")){
				activity.setResult(2);
				activity.finish();
			}else{
				Toast.makeText(activity, "保存失败!", 10).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
			activity.showToast("图片上传失败！");
		}
	}
}
