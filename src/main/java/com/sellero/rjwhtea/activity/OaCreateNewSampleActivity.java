/*
 * Lets the user write a new template with a title and content and save it from the title bar's
 * right button. doCreateNewSample stops with a toast when either field is empty; otherwise it
 * shows the loading dialog and calls ApiRequest.saveTemplate. The reply reaches
 * onServerDataAcquired, which dismisses the dialog and closes the screen on a positive result
 * code.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.a.a.c.HttpResult;
import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.constant.NetConstant;
import com.belnerel.dingdong.client.network.ApiRequest;
import com.belnerel.dingdong.client.network.HttpWebServiceCallBack;

/**
 * @ClassName: OaCreateNewSampleActivity
 * @Description: 新增模板 Activity
 * 
 */
public class OaCreateNewSampleActivity extends BaseActivity implements HttpWebServiceCallBack{
	
	private EditText sampleTitleEt;
	private EditText sampleContentEt;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oa_create_new_sample);
		initTitle();
		initView();
	}
	
	/**
	 * @Description:初始化标题栏
	 */
	private void initTitle(){
		setTitleText(this, "新增模板", "返回", "保存", true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightTV(this).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				doCreateNewSample();
			}
		});
	}
	
	private void initView(){
		sampleTitleEt = (EditText) findViewById(R.id.et_sample_title);
		sampleContentEt = (EditText) findViewById(R.id.et_sample_content);
	}
	
	protected void doCreateNewSample(){
		
		String title = sampleTitleEt.getText().toString();
		String content = sampleContentEt.getText().toString();
		
		// Title is checked first, so with both fields empty only the title prompt appears and
		// nothing is sent.
		if(StringUtils.isEmpty(title)){
			showToast("请输入模板标题！");
			return;
		}
		
		if(StringUtils.isEmpty(content)){
			showToast("请输入模板内容！");
			return;
		}
		
		// Closed in onServerDataAcquired before the action switch, whatever the action or result.
		showLoadDialog();
		ApiRequest.saveTemplate(title, content, this);
	}

	@Override
	public void onServerDataAcquired(int action, HttpResult response, boolean isAllsuccess) {
		dismissLoadDialog();
		switch (action) {
			case NetConstant.SAVETEMPLATE:
				// Only SAVETEMPLATE is handled. A positive result code closes the screen; otherwise
				// the server message is shown when it is not empty.
				if(response.getResultCode() > 0){
					finish();
				}else{
					if(!StringUtils.isEmpty(response.getResultMsg())){
						showToast(response.getResultMsg());
					}
				}
				break;
		}
	}

}
