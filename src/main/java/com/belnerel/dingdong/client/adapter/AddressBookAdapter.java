/*
 * Lays out a contact list as teacher rows first, then one header row, then student rows, and maps
 * each flat position onto the right list by offsetting with the teacher count. getItemViewType
 * gives 0 for teacher positions, 1 for the header at the position equal to the teacher count, and
 * 2 beyond it. getView inflates and tags a holder for each type, reuses the holder on recycled
 * views, then binds the data. Call-button taps go to the phone listeners, teacher avatar taps open
 * BabyDataActivity, and student avatar taps go to the delete listener. Student indexes rely on
 * teacherListSize, taken at construction, matching the current teacher list.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.ImageUtils;
import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.BabyDataActivity;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.bean.localbean.Teacher;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.List;

/**
 * 描述:通讯录
 * */
public class AddressBookAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	DeleteListener deleteListener;
	PhoneClickListener phoneClickListener;
	BabyPhoneClickListener babyPhoneClickListener;
	/**
	 * Teacher count taken once at construction. A student's index is the position minus this count
	 * minus 1 for the header.
	 */
	private int teacherListSize = 0;

	private List<Teacher> teacherList;
	private List<Student> studentList;
	Context mContext;

	public AddressBookAdapter(Context context, List<Teacher> teacherList,
			List<Student> studentList, PhoneClickListener phoneClickListener, BabyPhoneClickListener babyPhoneClickListener,DeleteListener deleteListener) {
		mContext = context;
		this.teacherList = teacherList;
		this.studentList = studentList;
		this.deleteListener = deleteListener;
		this.phoneClickListener = phoneClickListener;
		this.babyPhoneClickListener = babyPhoneClickListener;
		inflater = LayoutInflater.from(context);
		if (teacherList != null && !teacherList.isEmpty()) {
			teacherListSize = teacherList.size();
		}
	}

	@Override
	public int getCount() {
		int teacherListNum = 0;
		if (teacherList != null && !teacherList.isEmpty()) {
			teacherListNum = teacherList.size();
		}
		int studentListNum = 0;
		if (studentList != null && !studentList.isEmpty()) {
			studentListNum = studentList.size();
		}
		// The +1 is the header row, so the list has one row even when both lists are null or
		// empty. Example: 2 teachers and 3 students give 6 rows.
		return teacherListNum + studentListNum + 1;
	}

	@Override
	public Object getItem(int position) {
		// No item objects are exposed. Callers use the id and name getters below with an adapter
		// position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Example with 2 teachers: positions 0 and 1 are teachers, 2 is the header, and 3 onward
		// are students.
		int teacherCount = teacherList != null ? teacherList.size() : 0;
		if (position < teacherCount) {
			return 0;
		} else if (position == teacherCount) {
			return 1;
		} else {
			return 2;
		}
	}

	public String getStudentId(int post) {
		// Converts an adapter position to a student index. With 2 teachers, position 3 maps to
		// student 0, so this is valid only for type-2 positions.
		return studentList.get(post - teacherListSize - 1).getStuid();
	}
	public String getStudentName(int post) {
		return studentList.get(post - teacherListSize - 1).getStuname();
	}
	
	public String getTeacherId(int post) {
		// The position is used directly as the index, so this is valid only for type-0 positions.
		return teacherList.get(post).getTeacherid();
	}
	
	public String getTeacherName(int post) {
		return teacherList.get(post).getTeachername();
	}
	@Override
	public int getViewTypeCount() {
		// Must match the three values getItemViewType returns, so that a recycled view is handed
		// back only to a row of the same type.
		return 3;
	}

	/**
	 * Holders cache a row's child views on its tag, so recycled rows skip the findViewById
	 * lookups.
	 */
	static class StudentViewHolder {
		TextView bookName;
		ImageView callBtn;
		RoundImageView headImg;
	}

	static class TeacherViewHolder {
		TextView bookName;
		ImageView callBtn;
		RoundImageView headImg;
	}

	static class TitleViewHolder {
		TextView nameTV;
		TextView numberTV;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TeacherViewHolder teacherViewHolder = null;
		StudentViewHolder myStudentViewHolder = null;
		TitleViewHolder titleViewHolder = null;
		
		int type = getItemViewType(position);
		// Because recycled views come only from rows of the same type, the tag cast in the else
		// branch always matches the holder stored here.
		if (convertView == null) {

			switch (type) {
			case 0:
				// Teacher and student rows share the item_booklist layout but keep separate holder
				// types.
				convertView = inflater.inflate(R.layout.item_booklist, null);
				teacherViewHolder = new TeacherViewHolder();
				teacherViewHolder.bookName = (TextView) convertView
						.findViewById(R.id.bookname);
				teacherViewHolder.callBtn = (ImageView) convertView
						.findViewById(R.id.call);
				teacherViewHolder.headImg = (RoundImageView) convertView
						.findViewById(R.id.headimg);
				convertView.setTag(teacherViewHolder);
				break;
			case 1:
				convertView = inflater
						.inflate(R.layout.item_booktiltlist, null);
				titleViewHolder = new TitleViewHolder();
				titleViewHolder.nameTV = (TextView) convertView
						.findViewById(R.id.tv_classname);
				titleViewHolder.numberTV = (TextView) convertView
						.findViewById(R.id.tv_classnum);
				convertView.setTag(titleViewHolder);
				break;
			case 2:
				convertView = inflater.inflate(R.layout.item_booklist, null);
				myStudentViewHolder = new StudentViewHolder();
				myStudentViewHolder.bookName = (TextView) convertView
						.findViewById(R.id.bookname);
				myStudentViewHolder.callBtn = (ImageView) convertView
						.findViewById(R.id.call);
				myStudentViewHolder.headImg = (RoundImageView) convertView
						.findViewById(R.id.headimg);
				convertView.setTag(myStudentViewHolder);
				break;
			}
		} else {
			switch (type) {
			case 0:
				teacherViewHolder = (TeacherViewHolder) convertView.getTag();
				break;
			case 1:
				titleViewHolder = (TitleViewHolder) convertView.getTag();
				break;
			case 2:
				myStudentViewHolder = (StudentViewHolder) convertView.getTag();
				break;
			}
		}

		switch (type) {
		case 0:
			if (this.teacherList != null && !teacherList.isEmpty()) {

				Teacher teacher = teacherList.get(position);
				// Values are copied into finals, so the click listeners keep this row's data even
				// after the view is recycled for another row.
				final String phone = teacher.getPhone();
				final String teachername = teacher.getTeachername();
				final String teacherid = teacher.getTeacherid();

				teacherViewHolder.bookName.setText(teachername);
				// Listeners are set again on every bind, since a recycled view still carries the
				// previous row's listeners.
				teacherViewHolder.callBtn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (phoneClickListener != null) {
							phoneClickListener.onPhoneClickListener(teachername,
									phone);
						}
					}
				});
				teacherViewHolder.headImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
							Intent intent = new Intent(mContext, BabyDataActivity.class);
							intent.putExtra("personId", teacherid);
							intent.putExtra("isTeacher", true);
							mContext.startActivity(intent);
					}
				});
				
				if (!StringUtils.isEmpty(teacher.getTeacherpic())) {
					// The stored picture is a relative path appended to the resource host.
					ImageLoader.getInstance().displayImage(
							"http://resource.example/" + teacher.getTeacherpic(),
							teacherViewHolder.headImg, MyApplication.avOps);
				} else {
					// Loading a null URI makes the loader replace any image a recycled view still
					// holds, handled by the options in MyApplication.avOps.
					ImageLoader.getInstance().displayImage(null, teacherViewHolder.headImg, MyApplication.avOps);
				}
			}
			break;

		case 1:
			titleViewHolder.nameTV.setText("学生");
			// The header counts students only, and shows 0 when the list is null.
			titleViewHolder.numberTV.setText((studentList != null ? studentList.size() : 0)+"人");
			break;

		case 2:
			if (this.studentList != null && !studentList.isEmpty()) {
				// Uses the same offset as getStudentId: the position minus the teacher count minus
				// the header.
				Student student = studentList.get(position - teacherListSize - 1);
				final List<StuFamily> stufamily = student.getStufamily();
				final String stuname = student.getStuname();
				final String stuid = student.getStuid();
				myStudentViewHolder.bookName.setText(student.getStuname());
				myStudentViewHolder.callBtn
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								if (babyPhoneClickListener != null) {
									babyPhoneClickListener.onBabyPhoneClickListener(
											stuname, stufamily);
								}
							}
						});
				myStudentViewHolder.headImg.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (deleteListener != null) {
							// An avatar tap reports the student id with false for isTeacher.
							deleteListener.onDeleteListener(stuid, false);
						}
					}
				});
				
				if (!StringUtils.isEmpty(student.getStupic())) {
					// Student pictures load through ImageUtils, while the empty case still goes
					// through ImageLoader.
					ImageUtils.loadDrawable(mContext, myStudentViewHolder.headImg,
							"http://resource.example/" + student.getStupic());
				} else {
					ImageLoader.getInstance().displayImage(null, myStudentViewHolder.headImg, MyApplication.avOps);
				}
			}
			break;
		}
		return convertView;
	}

	public interface DeleteListener{
		void onDeleteListener(String stuId, boolean isTeacher);
	}
	public interface PhoneClickListener{
		void onPhoneClickListener(String name, String phone);
	}
	public interface BabyPhoneClickListener{
		void onBabyPhoneClickListener(String name, List<StuFamily> stuFamilies);
	}
}
