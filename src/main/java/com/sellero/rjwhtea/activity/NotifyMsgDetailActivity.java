/*
 * Shows one notice passed in through intent extras: title, send time, sender, body and an image.
 * When a file path is given, the image is loaded from it; otherwise a built-in drawable chosen by
 * the type extra is shown. onCreate must run initView before setData, because setData writes into
 * the views that initView looks up.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;

public class NotifyMsgDetailActivity extends BaseActivity {

	private TextView titleTv, timeTv, contentTv, name;
	private ImageView imgIv;

	private void initTitle() {
		setTitleText(this, "通知详情", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
	}

	private void initView() {
		titleTv = (TextView) findViewById(R.id.notifyDetailTitleTv);
		timeTv = (TextView) findViewById(R.id.notifyDetailTimeTv);
		imgIv = (ImageView) findViewById(R.id.notifyDetailImgIv);
		contentTv = (TextView) findViewById(R.id.notifyDetailContentTv);
		name = (TextView) findViewById(R.id.notifyDetailNameTv);
	}

	private void setData() {
		String time = this.getIntent().getStringExtra("time");
		String title = this.getIntent().getStringExtra("title");
		String fsr = this.getIntent().getStringExtra("fsr");
		String content = this.getIntent().getStringExtra("content");
		String type = this.getIntent().getStringExtra("type");
		String imgPath = this.getIntent().getStringExtra("xplj");

		titleTv.setText(title);
		timeTv.setText(time);
		contentTv.setText(content);
		name.setText(fsr);

		// A non-empty path is appended to the fixed resource base and loaded with the app's shared
		// display options in MyApplication.bgOps.
		if (!StringUtils.isEmpty(imgPath)) {
			String url = "http://resource.notice-files.example/" + imgPath;

			ImageLoader.getInstance().displayImage(url, imgIv, MyApplication.bgOps);
		} else {
			// Without a path, type "0" shows the teacher1 drawable. Any other value, including a
			// missing type, shows pai.
			if ("0".equals(type)) {
				imgIv.setImageResource(R.drawable.teacher1);
			} else {
				imgIv.setImageResource(R.drawable.pai);
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notifymsg_detail_layout);
		initTitle();
		initView();
		setData();
	}
}
