/*
 * Lets the user choose how they are addressed, as one of seven relatives, and keeps the choice as
 * an int under the "callName" preference. onCreate sets the title, binds each row layout to this
 * click handler, then setCheckIcon reads the stored value and shows that row's check image. A row
 * tap writes the matching constant, returns result code 2 to the caller and closes the screen.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellero.rjwhtea.R;

/**
 * 称谓选择
 */
public class ParentCallNameActivity extends BaseActivity implements OnClickListener {
	
	/**
	 * 	1、妈妈 2、爸爸 3、爷爷 4、奶奶 5、姥爷 6、姥姥 7、亲属
	 */
	public static final int MAMA = 1;
	public static final int BABA = 2;
	public static final int YEYE = 3;
	public static final int NAINAI = 4;
	public static final int LAOYE = 5;
	public static final int LAOLAO = 6;
	public static final int QINSHU = 7;

	/**
	 * Check-mark images, one per row; they stay null until initView has run, so disableAllIconView
	 * and setCheckIcon must come after it.
	 */
	private ImageView mamaIV;
	private ImageView babaIV;
	private ImageView yeyeIV;
	private ImageView nainaiIV;
	private ImageView laoyeIV;
	private ImageView laolaoIV;
	private ImageView qinshuIV;
	
	/**
	 * Hides every check mark so setCheckIcon can then reveal just one; INVISIBLE keeps each
	 * image's space, so the rows keep their layout.
	 */
	private void disableAllIconView(){
		mamaIV.setVisibility(View.INVISIBLE);
		babaIV.setVisibility(View.INVISIBLE);
		yeyeIV.setVisibility(View.INVISIBLE);
		nainaiIV.setVisibility(View.INVISIBLE);
		laoyeIV.setVisibility(View.INVISIBLE);
		laolaoIV.setVisibility(View.INVISIBLE);
		qinshuIV.setVisibility(View.INVISIBLE);
	}

	/**
	 * Each row's LinearLayout sends clicks to onClick, which tells rows apart by view id; the
	 * ImageView next to it is that row's check mark.
	 */
	private void initView() {

		((LinearLayout) findViewById(R.id.parent_call_mama_lay)).setOnClickListener(this);
		mamaIV = (ImageView) findViewById(R.id.parent_call_mama_img);
		((LinearLayout) findViewById(R.id.parent_call_baba_lay)).setOnClickListener(this);
		babaIV = (ImageView) findViewById(R.id.parent_call_baba_img);
		((LinearLayout) findViewById(R.id.parent_call_yeye_lay)).setOnClickListener(this);
		yeyeIV = (ImageView) findViewById(R.id.parent_call_yeye_img);
		((LinearLayout) findViewById(R.id.parent_call_nainai_lay)).setOnClickListener(this);
		nainaiIV = (ImageView) findViewById(R.id.parent_call_nainai_img);
		((LinearLayout) findViewById(R.id.parent_call_laoye_lay)).setOnClickListener(this);
		laoyeIV = (ImageView) findViewById(R.id.parent_call_laoye_img);
		((LinearLayout) findViewById(R.id.parent_call_laolao_lay)).setOnClickListener(this);
		laolaoIV = (ImageView) findViewById(R.id.parent_call_laolao_img);
		((LinearLayout) findViewById(R.id.parent_call_qinshu_lay)).setOnClickListener(this);
		qinshuIV = (ImageView) findViewById(R.id.parent_call_qinshu_img);
	}
	
	private void setCheckIcon(){
		int callname = spUtil.getIntPreferenceByParamName(this, "callName");
		disableAllIconView();
		switch (callname) {
		// A stored 0 falls through to MAMA, so a zero value shows the first row checked; any value
		// outside 0 to 7 reaches default and leaves every mark hidden.
		case 0:
		case MAMA:
			mamaIV.setVisibility(View.VISIBLE);
			break;
		case BABA:
			babaIV.setVisibility(View.VISIBLE);
			break;
		case YEYE:
			yeyeIV.setVisibility(View.VISIBLE);
			break;
		case NAINAI:
			nainaiIV.setVisibility(View.VISIBLE);
			break;
		case LAOYE:
			laoyeIV.setVisibility(View.VISIBLE);
			break;
		case LAOLAO:
			laolaoIV.setVisibility(View.VISIBLE);
			break;
		case QINSHU:
			qinshuIV.setVisibility(View.VISIBLE);
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		// The seven row layouts are the only views given this listener; an unknown id writes
		// nothing but still returns the result and closes.
		switch (v.getId()) {
		case R.id.parent_call_mama_lay:
			spUtil.setIntPreference(this, "callName", MAMA);
			break;
		case R.id.parent_call_baba_lay:
			spUtil.setIntPreference(this, "callName", BABA);
			break;
		case R.id.parent_call_yeye_lay:
			spUtil.setIntPreference(this, "callName", YEYE);
			break;
		case R.id.parent_call_nainai_lay:
			spUtil.setIntPreference(this, "callName", NAINAI);
			break;
		case R.id.parent_call_laoye_lay:
			spUtil.setIntPreference(this, "callName", LAOYE);
			break;
		case R.id.parent_call_laolao_lay:
			spUtil.setIntPreference(this, "callName", LAOLAO);
			break;
		case R.id.parent_call_qinshu_lay:
			spUtil.setIntPreference(this, "callName", QINSHU);
			break;
		default:
			break;
		}
		
		// Code 2 is returned whatever row was chosen, so the caller learns only that a choice was
		// saved and must read "callName" itself.
		setResult(2);
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_parent_call_name);

		setTitleImgVisible(this, 0, 0);
		setTitleText(this, "称谓", "返回",null,true);
		initView();
		// Runs after initView because it touches the check images that initView looks up.
		setCheckIcon();
		// Back closes without setResult, so the caller gets the default cancelled result and no
		// new choice is written.
		getLeftTV(this).setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		setLeftClose(this);
	}
}
