/*
 * Lists the students stored locally for the current user on a baby-location screen, with a head
 * count and the class name. onCreate loads the class records first because initView reads them,
 * then doGetAllLocalBabyData fills the adapter and the count. Tapping a student only shows a toast
 * saying location is not yet available.
 */
package com.sellero.rjwhtea.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.OaBabyLocationAdapter;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.database.DbDao;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: OaBabyLocationActivity
 * @Description: 宝宝定位 Activity
 * 
 */
public class OaBabyLocationActivity extends BaseActivity{
	
	private OaBabyLocationAdapter adapter; 
	private ListView babyLv;
	private TextView numberTv;
	private List<ClassInfoElement> classList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oa_baby_location);
		// Loaded before initView, which only uses the first record, for the class name label; with
		// no records the label keeps its layout text.
		classList = MyApplication.db.findAll(ClassInfoElement.class);
		initTitle();
		initView();
		doGetAllLocalBabyData();
	}
	
	/**
	 * @Description:初始化标题栏
	 */
	private void initTitle(){
		setTitleText(this, "宝宝定位", "返回", null, true);
		setLeftClose(this);
		setLeftTvClose(this);
	}
	
	private void initView(){
		numberTv = (TextView) findViewById(R.id.tv_number);
		TextView classNameTv = (TextView) findViewById(R.id.tv_classname);
		babyLv = (ListView) findViewById(R.id.lv_data);
		adapter = new OaBabyLocationAdapter(this);
		babyLv.setAdapter(adapter);
		babyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,	long id) {
				
				showToast("宝宝定位功能暂未开放！");
			}
		});
		
		//班级信息设置
		if(!classList.isEmpty())
			classNameTv.setText(classList.get(0).getClassname());
		
	}
	
	private void doGetAllLocalBabyData(){
		// Students are looked up by the user id saved in preferences, with null as the second
		// argument. A null or empty result leaves dataList empty, so the count reads "0人" and an
		// empty list is appended.
		List<Student> list = DbDao.queryStudentListBook(MyApplication.spUtil.getStrPreferenceByParamName(ap, "userid"), null);
		List<Student> dataList = new ArrayList<Student>();
		if(list != null && list.size() > 0){
			for(int i = 0; i < list.size(); i++){
				dataList.add(list.get(i));
			}
		}
		numberTv.setText(dataList.size() + "人");
		adapter.appendToList(dataList);
	}

}
