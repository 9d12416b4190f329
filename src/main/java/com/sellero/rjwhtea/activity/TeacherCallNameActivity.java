/*
 * Lets the user pick one job title from a fixed list of ten and stores it as an integer code in
 * preferences under "teacherCallName". onCreate binds each row and its check icon. setCheckIcon
 * then hides every icon and shows only the one matching the stored code. Tapping any row writes
 * that row's code, returns result code 3 and closes, so the caller must re-read the preference
 * rather than receive the value in an Intent.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellero.rjwhtea.R;

/**
 * 
* @ClassName: TeacherCallNameActivity 
* @Description: 老师称呼选择界面
*
 */
public class TeacherCallNameActivity extends BaseActivity implements OnClickListener{
	
	/** 园长 */
	public static final int YUANZHANG = 102;
	/** 教学园长 */
	public static final int JIAOXUEYUANZHANG = 103;
	/** 主任 */
	public static final int ZHUREN = 3;
	/** 主任助理 */
	public static final int ZHURENZHULI = 4;
	/** 班主任 */
	public static final int BANZHUREN = 5;
	/** 教师 */
	public static final int JIAOSHI = 6;
	/** 助教 */
	public static final int ZHUJIAO = 7;
	/** 后勤 */
	public static final int HOUQIN = 110;
	/** 外教 */
	public static final int WAIJIAO = 9;
	/** 门卫	 */
	public static final int MENWEI = 10;
	
	/**
	 * Check marks, one per row; after setCheckIcon, at most one of them is visible.
	 */
	private ImageView yzIV;			// 园长
	private ImageView jxyzIV;		// 教学园长
	private ImageView jxzrIV;		// 主任
	private ImageView yzzlIV;		// 主任助理
	private ImageView bzrIV;		// 班主任
	private ImageView jsIV;			// 教师
	private ImageView zjIV;			// 助教
	private ImageView hqIV;			// 后勤
	private ImageView wjIV;			// 外教
	private ImageView mwIV;			// 门卫

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_teacher_call_name);
		setTitleImgVisible(this, 0, 0);
		setTitleText(this, "职位列表", "返回", null, true);
		initView();
		setCheckIcon();
		// The left title item closes without changing the stored code.
		getLeftTV(this).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		setLeftClose(this);
	}
	

	/**
	 * Must run before setCheckIcon, which dereferences all ten icon fields. Each row container
	 * gets this activity as click listener, while its icon is kept for visibility changes.
	 */
	private void initView() {
		LinearLayout yzLL = (LinearLayout) findViewById(R.id.llM_call_yuanzhang);
		yzIV = (ImageView) findViewById(R.id.ivM_yuanzhang);
		yzLL.setOnClickListener(this);
		
		LinearLayout jxyzLL = (LinearLayout) findViewById(R.id.llM_call_jxyuanzhang);
		jxyzIV = (ImageView) findViewById(R.id.ivM_jxyuanzhang);
		jxyzLL.setOnClickListener(this);
				
		LinearLayout jxzrLL = (LinearLayout) findViewById(R.id.llM_call_jxzhuren);
		jxzrIV = (ImageView) findViewById(R.id.ivM_jxzhuren);
		jxzrLL.setOnClickListener(this);
		
		LinearLayout yzzlLL = (LinearLayout) findViewById(R.id.llM_call_yzzhuli);
		yzzlIV = (ImageView) findViewById(R.id.ivM_yzzhuli);
		yzzlLL.setOnClickListener(this);
		
		LinearLayout bzrLL = (LinearLayout) findViewById(R.id.llM_call_banzhuren);
		bzrIV = (ImageView) findViewById(R.id.ivM_banzhuren);
		bzrLL.setOnClickListener(this);
		
		LinearLayout jsLL = (LinearLayout) findViewById(R.id.llM_call_jiaoshi);
		jsIV = (ImageView) findViewById(R.id.ivM_jiaoshi);
		jsLL.setOnClickListener(this);

		LinearLayout zjLL = (LinearLayout) findViewById(R.id.llM_call_zhujiao);
		zjIV = (ImageView) findViewById(R.id.ivM_zhujiao);
		zjLL.setOnClickListener(this);

		LinearLayout hqLL = (LinearLayout) findViewById(R.id.llM_call_houqing);
		hqIV = (ImageView) findViewById(R.id.ivM_houqing);
		hqLL.setOnClickListener(this);

		LinearLayout wjLL = (LinearLayout) findViewById(R.id.llM_call_waijiao);
		wjIV = (ImageView) findViewById(R.id.ivM_waijiao);
		wjLL.setOnClickListener(this);
		
		LinearLayout mwLL=(LinearLayout) findViewById(R.id.llM_call_menwei);
		mwIV=(ImageView) findViewById(R.id.ivM_menwei);
		mwLL.setOnClickListener(this);
		
	}

	private void setCheckIcon() {
		// The stored code is mapped to an icon: for example, 102 shows the first row's mark and 5
		// shows the class-teacher row's mark. A value matching none of the ten codes leaves every
		// icon hidden.
		int type = spUtil.getIntPreferenceByParamName(this, "teacherCallName");
		// Hiding all icons first keeps at most one mark visible.
		disableAllIconView();
		switch(type){
		case YUANZHANG:
			yzIV.setVisibility(View.VISIBLE);
			break;
		case JIAOXUEYUANZHANG:
			jxyzIV.setVisibility(View.VISIBLE);
			break;
		case ZHUREN:
			jxzrIV.setVisibility(View.VISIBLE);
			break;
		case ZHURENZHULI:
			yzzlIV.setVisibility(View.VISIBLE);
			break;
		case BANZHUREN:
			bzrIV.setVisibility(View.VISIBLE);
			break;
		case JIAOSHI:
			jsIV.setVisibility(View.VISIBLE);
			break;
		case ZHUJIAO:
			zjIV.setVisibility(View.VISIBLE);
			break;
		case HOUQIN:
			hqIV.setVisibility(View.VISIBLE);
			break;
		case WAIJIAO:
			wjIV.setVisibility(View.VISIBLE);
			break;
		case MENWEI:
			mwIV.setVisibility(View.VISIBLE);
		}
		
	}

	private void disableAllIconView() {
		yzIV.setVisibility(View.INVISIBLE);		// 园长
		jxyzIV.setVisibility(View.INVISIBLE);		// 教学园长
		jxzrIV.setVisibility(View.INVISIBLE);		// 主任
		yzzlIV.setVisibility(View.INVISIBLE);		// 主任助理
		bzrIV.setVisibility(View.INVISIBLE);		// 班主任
		jsIV.setVisibility(View.INVISIBLE);			// 教师
		zjIV.setVisibility(View.INVISIBLE);			// 助教
		hqIV.setVisibility(View.INVISIBLE);			// 后勤
		wjIV.setVisibility(View.INVISIBLE);			// 外教
		mwIV.setVisibility(View.INVISIBLE);			// 门卫
	}


	@Override
	public void onClick(View v) {
		// The codes are not contiguous (102, 103, 3 to 7, 110, 9, 10), so the stored value
		// identifies a title, not a row position.
		switch(v.getId()){
		case R.id.llM_call_yuanzhang:
			spUtil.setIntPreference(this, "teacherCallName", YUANZHANG);
			break;
		case R.id.llM_call_jxyuanzhang:
			spUtil.setIntPreference(this, "teacherCallName", JIAOXUEYUANZHANG);
			break;
		case R.id.llM_call_jxzhuren:
			spUtil.setIntPreference(this, "teacherCallName", ZHUREN);
			break;
		case R.id.llM_call_yzzhuli:
			spUtil.setIntPreference(this, "teacherCallName", ZHURENZHULI);
			break;
		case R.id.llM_call_banzhuren:
			spUtil.setIntPreference(this, "teacherCallName", BANZHUREN);
			break;
		case R.id.llM_call_jiaoshi:
			spUtil.setIntPreference(this, "teacherCallName", JIAOSHI);
			break;
		case R.id.llM_call_zhujiao:
			spUtil.setIntPreference(this, "teacherCallName", ZHUJIAO);
			break;
		case R.id.llM_call_houqing:
			spUtil.setIntPreference(this, "teacherCallName", HOUQIN);
			break;
		case R.id.llM_call_waijiao:
			spUtil.setIntPreference(this, "teacherCallName", WAIJIAO);
			break;
		case R.id.llM_call_menwei:
			spUtil.setIntPreference(this, "teacherCallName",MENWEI);
			break;
		// Other ids store nothing but still reach the result and finish below.
		default: 
			break;
		}
		// Result code 3 is sent for every click, including the default branch, with no data
		// Intent; the chosen code travels only through preferences.
		setResult(3);
		finish();
	}
}
