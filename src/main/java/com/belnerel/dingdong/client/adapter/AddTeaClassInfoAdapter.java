/*
 * Renders a list of ClassInfoElement rows, each showing a class name and a marker image that is
 * visible only on the row whose position equals the stored checked index. Callers move the marker
 * with setCurrentChecked, and the setter does not notify the list itself.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.ClassInfoElement;
import com.belnerel.dingdong.client.util.ViewHolder;

public class AddTeaClassInfoAdapter extends BaseListAdapter<ClassInfoElement> {


	private LayoutInflater inflater;
	private Context context;

	public AddTeaClassInfoAdapter(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
	}

	@Override
	protected void onReachBottom() {
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_class_list, null);
		}
		TextView className_tv = ViewHolder.get(convertView, R.id.item_class_text);
		ImageView class_img = ViewHolder.get(convertView, R.id.item_class_img);
		className_tv.setText(mList.get(position).getClassname());
		
		// Visibility is set in both branches because a recycled row may still show the marker from
		// the row it was last used for.
		if(position == checked){
			class_img.setVisibility(View.VISIBLE);
		}else{
			class_img.setVisibility(View.INVISIBLE);
		}
		
		return convertView;
	}
	
	/**
	 * Index of the marked row. It starts at 0, so the first row is marked, and a value outside the
	 * list range marks no row.
	 */
	private int checked = 0;
	
	public void setCurrentChecked(int checked){
		this.checked = checked;
	}

}
