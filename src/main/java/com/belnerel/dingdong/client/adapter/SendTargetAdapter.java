/*
 * Lists BabyAsignStudentState items with the student name, head image, check icon and a mask over
 * the head, and keeps the selection in each item's ischeck flag. The select-all, clear and toggle
 * methods change those flags in mList and call notifyDataSetChanged, so getExView redraws the rows
 * from them. The query methods read the same flags back as items, stuids or stunames, in list
 * order.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.BabyAsignStudentState;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

public class SendTargetAdapter extends BaseListAdapter<BabyAsignStudentState> {
	/**
	 * Reassigned on each getExView call to the holder of the row being bound. Each row keeps its
	 * own holder in its view tag.
	 */
	private ViewHolder vh;// 视图容器
	private LayoutInflater inflater;// 布局加载器
	private Context context;

	/**
	 * Caches the child views of one row, so findViewById runs only when a row is first inflated.
	 */
	class ViewHolder {
		ImageView checkImg;// 选中、未选中、选中后不可点击的样式图片
		RoundImageView headImageView;// 学生头像
		TextView studentNameTv;
		View maskView;
	}

	@Override
	protected void onReachBottom() {

	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with attachToRoot false applies the parent's layout params
			// without attaching the row; the list view attaches it.
			convertView = inflater.inflate(R.layout.item_send_target, parent, false);
			vh = new ViewHolder();
			vh.checkImg = (ImageView) convertView.findViewById(R.id.item_send_targe_img);
			vh.headImageView = (RoundImageView) convertView.findViewById(R.id.item_send_targe_head);
			vh.studentNameTv = (TextView) convertView.findViewById(R.id.item_send_targe_name);
			vh.maskView = (View) convertView.findViewById(R.id.item_send_targe_head_mask);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		
		BabyAsignStudentState data = mList.get(position);
		if(data != null){
			vh.studentNameTv.setText(data.getStudent().getStuname());
			// The icon is hidden first and shown only for checked items, so a recycled row never
			// keeps the previous item's check state.
			vh.checkImg.setVisibility(View.INVISIBLE);
			if(data.isIscheck()){
				vh.checkImg.setVisibility(View.VISIBLE);
			}
			// The type picks the icon and mask: "0" gives the unchecked icon with the mask, "1"
			// the checked icon with the mask, and "2" the checked icon with no mask. Any other
			// value changes neither.
			if("0".equals(data.getType())){
				vh.checkImg.setImageResource(R.drawable.img_default_checkbox);
				vh.maskView.setVisibility(View.VISIBLE);
			}else if("1".equals(data.getType())){
				vh.checkImg.setImageResource(R.drawable.img_selected_checkbox);
				vh.maskView.setVisibility(View.VISIBLE);
			}else if("2".equals(data.getType())){
				vh.maskView.setVisibility(View.GONE);
				vh.checkImg.setImageResource(R.drawable.img_selected_checkbox);
			}
			// The head image is loaded only when stupic is non-empty, from a fixed image host,
			// using MyApplication.bgOps.
			if(!StringUtils.isEmpty(data.getStudent().getStupic())){
				ImageLoader.getInstance().displayImage("http://img.school-app.example/"+data.getStudent().getStupic(), vh.headImageView,
				MyApplication.bgOps);
			}
		}
		
		return convertView;
	}

	/**
	 * The inflater is created once here and reused for every new row.
	 */
	public SendTargetAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * 设置全选中
	 */
	public void setAllCheck() {
		// Every item is flagged regardless of its type, and a single notifyDataSetChanged then
		// redraws all rows.
		for (BabyAsignStudentState babyAsignStudent : mList) {
			babyAsignStudent.setIscheck(true);
		}
		notifyDataSetChanged();
	}

	/**
	 * 设置取消全选
	 */
	public void setAllUncheck() {
		for (BabyAsignStudentState babyAsignStudent : mList) {
			babyAsignStudent.setIscheck(false);
		}
		notifyDataSetChanged();
	}

	/**
	 * 判断是否为全选状态
	 * 
	 * @return 是否为全选状态
	 */
	public boolean isALlSelect() {
		// Returns at the first unchecked item; for example, three items with the second unchecked
		// give false after two checks. An empty list returns true.
		for (BabyAsignStudentState babyAsignStudent : mList) {
			if (false == babyAsignStudent.isIscheck()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 切换单项的选中状态
	 * 
	 * @param position 列表位置
	 */
	public void setOneCheck(int position) {
		// getItem comes from the base adapter, so the position must lie within mList. The flag
		// flips and the row redraws with the icon shown or hidden.
		BabyAsignStudentState data = (BabyAsignStudentState) getItem(position);
		if (data.isIscheck()) {
			data.setIscheck(false);
		} else {
			data.setIscheck(true);
		}
		notifyDataSetChanged();

	}

	/**
	 * 获取选中列表
	 * @return 已选中列表
	 */
	public List<BabyAsignStudentState> getSelectListBabyAsignData() {
		// The new list holds the same item objects, so changing a returned item also changes what
		// the adapter shows.
		List<BabyAsignStudentState> SelectListStudent = new ArrayList<BabyAsignStudentState>();
		for (BabyAsignStudentState babyAsignStudents : mList) {
			if (true == babyAsignStudents.isIscheck()) {
				SelectListStudent.add(babyAsignStudents);
			}
		}
		return SelectListStudent;
	}
	
	/**
	 * 获取选中列表
	 * @return 已选中列表StuId
	 */
	public List<String> getSelectedStu() {
		List<String> selectedStu = new ArrayList<String>();
		for (BabyAsignStudentState babyAsssignStudentState : mList) {
			if (true == babyAsssignStudentState.isIscheck()) {
				// Collects stuid values in list order. The result is an empty list when nothing is
				// checked.
				selectedStu.add(babyAsssignStudentState.getStudent().getStuid());
			}
		}
		return  selectedStu;
	}
	/**
	 * 获取选中列表
	 * @return 已选中列表StuName
	 */
	public List<String> getSelectedStuName() {
		List<String> selectedStuName = new ArrayList<String>();
		for (BabyAsignStudentState babyAsssignStudentState : mList) {
			if (true == babyAsssignStudentState.isIscheck()) {
				// Built in the same order as getSelectedStu, so index i in both lists refers to
				// the same student.
				selectedStuName.add(babyAsssignStudentState.getStudent().getStuname());
			}
		}
		return  selectedStuName;
	}
	
}
