/*
 * Grid adapter over the inherited mList of BabyAsignStudentState items. Each cell shows a
 * student's avatar, name, a check mark and a mask, with the icon and mask chosen by the item's
 * type. Selection is kept in each item's ischeck flag. setOneCheck, setAllCheck and setAllUncheck
 * change the flag and call notifyDataSetChanged so getExView redraws the cells, while isALlSelect
 * and getSelectListBabyAsignData read the flag back. Items whose enabled flag is true count as no
 * longer selectable: getSelectListBabyAsignData leaves them out, and setAllUncheck leaves their
 * flag alone.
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

/**
 * 送小孩
 */
public class GridSendStudAdapter extends BaseListAdapter<BabyAsignStudentState> {

	private Context context;
	private LayoutInflater inflater;
	/**
	 * Overwritten on every getExView call, so outside a bind it refers to the row bound last.
	 */
	private ViewHolder vh;
	

	public GridSendStudAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * The body is empty, so reaching the end of the grid triggers nothing.
	 */
	@Override
	protected void onReachBottom() {
	}

	class ViewHolder {
		RoundImageView headImageView;
		TextView studentNameTv;
		ImageView checkImg;
		View maskView;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_student, parent, false);
			vh = new ViewHolder();
			vh.checkImg = (ImageView) convertView.findViewById(R.id.class_item_student_check);
			vh.headImageView = (RoundImageView) convertView.findViewById(R.id.class_student_headimage);
			vh.studentNameTv = (TextView) convertView.findViewById(R.id.class_student_name);
			vh.maskView = convertView.findViewById(R.id.class_item_student_mask);
			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}
		BabyAsignStudentState stu = mList.get(position);
		if (stu != null) {
			vh.studentNameTv.setText(stu.getStudent().getStuname());
			// The mark is hidden first and shown only for checked items, so a recycled cell does
			// not keep an earlier item's mark.
			vh.checkImg.setVisibility(View.INVISIBLE);
			if (stu.isIscheck()) {
				vh.checkImg.setVisibility(View.VISIBLE);
			}

			// Types 0 and 1 show the mask and type 2 hides it. Any other type leaves the recycled
			// cell's icon and mask as they were.
			if ("0".equals(stu.getType())) { // 未送走
				vh.checkImg.setImageResource(R.drawable.submit_delivery);
				vh.maskView.setVisibility(View.VISIBLE);
			} else if ("1".equals(stu.getType())) { // 未送到
				vh.checkImg.setImageResource(R.drawable.selected);
				vh.maskView.setVisibility(View.VISIBLE);
			} else if ("2".equals(stu.getType())) { // 已送到
				vh.maskView.setVisibility(View.GONE);
				vh.checkImg.setImageResource(R.drawable.selected);
			}

			if (!StringUtils.isEmpty(stu.getStudent().getStupic())) {
				ImageLoader.getInstance().displayImage("http://media.campus.example/" + stu.getStudent().getStupic(), vh.headImageView,
						MyApplication.bgOps);
			} else {
				// Loading a null URI still goes through the loader, so a recycled cell gives up
				// the previous student's avatar; bgOps decides what appears instead.
				ImageLoader.getInstance().displayImage(null, vh.headImageView, MyApplication.bgOps);
			}
		}
		return convertView;
	}

	/**
	 * 是否全选了
	 * 
	 * @return
	 */
	public boolean isALlSelect() {
		// An empty list returns true, since no item fails the check.
		for (BabyAsignStudentState stu : mList) {
			if (!stu.isIscheck()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 所有的是否都是不能选的
	 * 
	 * @return
	 */
	public boolean isAllEnbler() {
		// Returns true only when every item's enabled flag is true, and an empty list also gives
		// true.
		for (BabyAsignStudentState stu : mList) {
			if (!stu.isEnabled()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * 单个反转选中状态
	 * 
	 * @param pos
	 */
	public void setOneCheck(int pos) {
		// The item is toggled without a null check and whatever its enabled flag is, so pos must
		// be a valid position.
		BabyAsignStudentState stu = (BabyAsignStudentState)getItem(pos);
		if (stu.isIscheck()) {
			stu.setIscheck(false);
		} else {
			stu.setIscheck(true);
		}
		notifyDataSetChanged();
	}

	/**
	 * 全不选
	 */
	public void setAllUncheck() {
		for (BabyAsignStudentState stu : mList) {
			// Only items whose enabled flag is false are cleared; enabled items keep their ischeck
			// value.
			if (!stu.isEnabled()) {
				stu.setIscheck(false);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 全选
	 */
	public void setAllCheck() {
		for (BabyAsignStudentState stu : mList) {
			// Every item is checked here, including enabled ones, but getSelectListBabyAsignData
			// still leaves the enabled ones out.
			stu.setIscheck(true);
		}
		notifyDataSetChanged();
	}
	public List<BabyAsignStudentState> getSelectListBabyAsignData(){
		List<BabyAsignStudentState> selectList = new ArrayList<BabyAsignStudentState>();
		for (BabyAsignStudentState student : mList) {
			if (student.isEnabled()) { //当前的enable为true，表示不能再选择
				continue;
			}
			if (student.isIscheck()) {
				selectList.add(student);
			}
		}
		return selectList;
	}
	
}
