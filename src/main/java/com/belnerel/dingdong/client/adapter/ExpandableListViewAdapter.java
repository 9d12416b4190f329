/*
 * Feeds an ExpandableListView with contacts and forwards row taps to up to three caller-supplied
 * callbacks. Every group-level method maps groupPosition to a list the same way, so
 * getChildrenCount, getGroup and getChildView agree on which teacher or class a position means. On
 * the call button, a teacher row reports the teacher's name and phone, and a student row reports
 * the student's name and family list. Tapping the avatar reports the person's id with a flag
 * telling teacher from student. getGroupView builds each header from getGroup and
 * getChildrenCount.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.ClassBean;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Contacts grouped as an optional teacher group at position 0, present only when teacherList is
 * non-empty, followed by one group per ClassBean in classList. Every group method applies the same
 * offset.
 */
public class ExpandableListViewAdapter extends BaseExpandableListAdapter {
	private Context context;
	private LayoutInflater inflater;
	/**
	 * The constructor replaces these initial lists with the caller's lists, so the adapter reads
	 * the caller's objects directly. Both must be non-null, because every method calls isEmpty on
	 * them.
	 */
	public List<ClassBean> classList = new ArrayList<ClassBean>();
	public List<Teacher> teacherList = new ArrayList<Teacher>();
	/**
	 * Any of the three callbacks may be null, because each click handler checks its callback
	 * before calling it.
	 */
	PhoneClickListener phoneClickListener;
	BabyPhoneClickListener babyPhoneClickListener;
	DeleteListener deleteListener;

	public ExpandableListViewAdapter(Context context, List<ClassBean> list, List<Teacher> teacherList, PhoneClickListener phoneClickListener, BabyPhoneClickListener babyPhoneClickListener, DeleteListener deleteListener) {
		this.context = context;
		this.classList = list;
		this.teacherList = teacherList;
		this.phoneClickListener = phoneClickListener;
		this.babyPhoneClickListener = babyPhoneClickListener;
		this.deleteListener = deleteListener;
		inflater = LayoutInflater.from(context);
	}

	/**
	 * Children are not exposed as objects. getChildView builds rows straight from teacherList and
	 * classList.
	 */
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return null;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Ids are the plain positions within a group.
		return childPosition;
	}

	/**
	 * The holder is stored on the row with setTag, so a recycled row skips the findViewById
	 * lookups.
	 */
	class ViewHolder {
		TextView bookName;
		ImageView callBtn;
		RoundImageView headImg;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		final ViewHolder localViewHolder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pcenter_contact, null);
			localViewHolder = new ViewHolder();
			localViewHolder.bookName = (TextView) convertView.findViewById(R.id.myPcc_nameTv);
			localViewHolder.callBtn = (ImageView) convertView.findViewById(R.id.myPcc_callBtn);
			localViewHolder.headImg = (RoundImageView) convertView.findViewById(R.id.myPcc_headImg);

			convertView.setTag(localViewHolder);
		} else {
			localViewHolder = (ViewHolder) convertView.getTag();
		}
		// 老师的联系人
		if (groupPosition == 0 && !teacherList.isEmpty()) {
			Teacher teacher = teacherList.get(childPosition);
			final String phone = teacher.getPhone();
			final String teachername = teacher.getTeachername();
			final String teacherid = teacher.getTeacherid();
			localViewHolder.bookName.setText(teachername);
			// Name, phone and id are captured in final locals, so the listeners set on a recycled
			// row refer to this row's person and replace the earlier listeners.
			localViewHolder.callBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (phoneClickListener != null) {
						phoneClickListener.phoneOnClick(teachername, phone);
					}
				}
			});
			localViewHolder.headImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (deleteListener != null) {
						// true marks a teacher id; the student branch passes false for a student
						// id.
						deleteListener.onDeleteListener(teacherid, true);
					}
				}
			});
			if (!StringUtils.isEmpty(teacher.getTeacherpic())) {
				ImageLoader.getInstance().displayImage("http://media.campus.example/" + teacher.getTeacherpic(), localViewHolder.headImg, MyApplication.bgOps);
			}
			// 宝贝的联系人
		} else {
			// getChildrenCount reports 0 children in this case, so the list view does not normally
			// ask for such a row.
			if (classList.isEmpty()) {
				return convertView;
			}
			ClassBean classBean = null;
			// Class groups shift by one when the teacher group exists. With teachers and two
			// classes, group 2 reads classList.get(1).
			if (teacherList.isEmpty()) {
				classBean = classList.get(groupPosition);
			} else {
				classBean = classList.get(groupPosition - 1);
			}

			// A null class or a null student list also gives 0 in getChildrenCount, which matches
			// this early return.
			if (classBean == null || classBean.getStulist() == null) {
				return convertView;
			}
			Student student = classBean.getStulist().get(childPosition);
			final String stuname = student.getStuname();
			final String stuid = student.getStuid();
			String stupic = student.getStupic();
			// The family list is captured for the call-button callback, which receives it together
			// with the student's name.
			final List<StuFamily> stufamily = student.getStufamily();

			localViewHolder.bookName.setText(stuname);
			localViewHolder.callBtn.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (babyPhoneClickListener != null) {
						babyPhoneClickListener.babyPhoneOnClick(stuname, stufamily);
					}
				}
			});
			localViewHolder.headImg.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					if (deleteListener != null) {
						deleteListener.onDeleteListener(stuid, false);
					}
				}
			});
			if (!StringUtils.isEmpty(student.getStupic())) {
				ImageLoader.getInstance().displayImage("http://media.campus.example/" + stupic, localViewHolder.headImg, MyApplication.bgOps);
			}
		}
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// For example, with 3 teachers and two classes of 20 and 25 students, groups 0, 1 and 2
		// report 3, 20 and 25 children.
		if (groupPosition == 0 && !teacherList.isEmpty()) {
			return teacherList.size();
		} else {
			if (classList.isEmpty()) {
				return 0;
			}
			ClassBean classBean = null;
			if (teacherList.isEmpty()) {
				classBean = classList.get(groupPosition);
			} else {
				classBean = classList.get(groupPosition - 1);
			}
			if (classBean != null && classBean.getStulist() != null) {
				return classBean.getStulist().size();
			}
		}
		return 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// The teacher group returns a fixed label. A class group returns its class name, or an
		// empty string when classList is empty or the class is null.
		if (groupPosition == 0 && !teacherList.isEmpty()) {
			return "老师";
		} else {
			if (classList.isEmpty()) {
				return "";
			}
			ClassBean classBean = null;
			if (teacherList.isEmpty()) {
				classBean = classList.get(groupPosition);
			} else {
				classBean = classList.get(groupPosition - 1);
			}
			if (classBean != null) {
				return classBean.getClassname();
			}
		}
		return "";
	}

	@Override
	public int getGroupCount() {
		// One extra group is counted only when there are teachers; for example, two classes plus
		// teachers give 3 groups, numbered 0 to 2.
		return classList.size() + (teacherList.isEmpty() ? 0 : 1);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_pcenter_contact_group, null);
		}
		TextView tv = (TextView) convertView.findViewById(R.id.group_name);
		TextView groupTv = (TextView) convertView.findViewById(R.id.group_num);
		tv.setText(getGroup(groupPosition).toString());
		// The header shows the child count from getChildrenCount followed by a fixed suffix.
		groupTv.setText(getChildrenCount(groupPosition) + "人");
		return convertView;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Receives a teacher's name and phone when that row's call button is tapped.
	 */
	public interface PhoneClickListener {
		public void phoneOnClick(String name, String phone);
	}

	/**
	 * Receives a student's name and family list when that row's call button is tapped.
	 */
	public interface BabyPhoneClickListener {
		public void babyPhoneOnClick(String name, List<StuFamily> list);
	}

	/**
	 * Receives the id of the person whose avatar was tapped, with true for a teacher and false for
	 * a student.
	 */
	public interface DeleteListener {
		public void onDeleteListener(String uid, boolean isTeacher);
	}
}
