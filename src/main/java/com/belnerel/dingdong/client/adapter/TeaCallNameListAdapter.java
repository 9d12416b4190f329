/*
 * Shows Gwxx entries by their gwmc and marks with a check icon the one entry whose gwid equals the
 * defaultGwId given at construction. getGwId and getGwMc read the same fields by list position.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.Gwxx;
import com.belnerel.dingdong.client.util.ViewHolder;

/**
 * 教师列表适配器
 */
public class TeaCallNameListAdapter extends BaseListAdapter<Gwxx> {
	
	private Context context;
	/**
	 * Set only in the constructor, so the marked entry stays the same for the adapter's lifetime.
	 */
	private String defaultGwId = null;

	public TeaCallNameListAdapter(Context context, String defaultGwId) {
		this.context = context;
		this.defaultGwId = defaultGwId;
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_callname_view, null);
		}
		TextView nameTv = ViewHolder.get(convertView, R.id.item_callname_name);
		ImageView checkImg = ViewHolder.get(convertView, R.id.item_callname_check);
		Gwxx gwxx = mList.get(position);
		if (gwxx != null) {
			nameTv.setText(gwxx.getGwmc());
			// Calls equals on the item's gwid, so that value must be non-null. A null defaultGwId
			// matches no entry.
			if(gwxx.getGwid().equals(defaultGwId)){
				checkImg.setVisibility(View.VISIBLE);
			}else{
				checkImg.setVisibility(View.INVISIBLE);
			}
			
		}
		return convertView;
	}

	@Override
	protected void onReachBottom() {
	}

	/**
	 * The position must be within mList, or get throws.
	 */
	public String getGwId(int position){
		return mList.get(position).getGwid();
	}
	
	public String getGwMc(int position){
		return mList.get(position).getGwmc();
	}
}
