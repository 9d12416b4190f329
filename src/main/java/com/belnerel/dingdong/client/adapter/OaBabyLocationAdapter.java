/*
 * Lists students in oa_baby_item1 rows with avatar and name, loading the stupic photo from the
 * resource host only when a path exists. Every row shows the same online icon and 在线 text, and no
 * Student field affects that status.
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
import com.belnerel.dingdong.client.bean.localbean.Student;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

public class OaBabyLocationAdapter extends BaseListAdapter<Student> {
	private LayoutInflater layoutInflater;
	private Context context;

	// 构造方法
	public OaBabyLocationAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	// 重写
	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.oa_baby_item1, null);
		}
		RoundImageView iv = ViewHolder.get(convertView, R.id.avatar);
		TextView tv = ViewHolder.get(convertView, R.id.name);
		// The view with id age holds the status icon.
		ImageView state = ViewHolder.get(convertView, R.id.age);
		TextView address = ViewHolder.get(convertView, R.id.address);

		Student stu = mList.get(position);

		if (stu != null) {
			// 图片
			if (!StringUtils.isEmpty(stu.getStupic())) {
				// The path is appended to the fixed resource host and shown with the bgOps display
				// options.
				ImageLoader.getInstance().displayImage("http://resource.app-cdn.example/" + stu.getStupic(), iv, MyApplication.bgOps);
			}
			// 名字
			tv.setText(stu.getStuname());
			// 状态图标
			state.setImageResource(R.drawable.icno_online);
			// 状态文字
			address.setText("在线");
		}
	 return convertView;
	}

	@Override
	protected void onReachBottom() {

	}
}
