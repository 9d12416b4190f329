/*
 * Lists a student's family contacts, one per row, showing the name (fcw) and phone (fphone).
 * Tapping a row's icon places a call to that number, or shows a toast if the number is empty.
 * Views are reused through the inner ViewHolder stored as the row's tag.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.util.ToastUtil;
import com.belnerel.dingdong.client.R;
import com.belnerel.dingdong.client.bean.localbean.StuFamily;

import java.util.List;

/**
 * 选择家长的Adapter
 */
public class ChooseBabyParentPhoneAdapter extends BaseAdapter 
{
	Context	mContext;
	private List<StuFamily> stufamily;
	private LayoutInflater inflater;
	
	public ChooseBabyParentPhoneAdapter(Context mContext,List<StuFamily> stufamily) {
		super();
		this.stufamily = stufamily;
		inflater = LayoutInflater.from(mContext);
		this.mContext=mContext;
	}
	
	@Override
	public int getCount() {
		// A null list counts as zero rows, so getView is never asked for a position.
		return stufamily != null ? stufamily.size() : 0;
	}
	@Override
	public Object getItem(int position) {
		return 0;
	}
	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating against the parent with attachToRoot false keeps the row's layout
			// parameters from its XML.
			convertView = inflater.inflate(R.layout.item_choose_parent_contact, parent,false);
			holder = new ViewHolder();
			holder.name = (TextView) convertView.findViewById(R.id.family_name);
			holder.phone = (TextView) convertView.findViewById(R.id.family_phone);
			holder.icon=(ImageView) convertView.findViewById(R.id.family_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		if(stufamily !=null )
		{
			String name=stufamily.get(position).getFcw();      
			final String phone=stufamily.get(position).getFphone();
			holder.name.setText(name);
			holder.phone.setText(phone);
			// A new listener is attached on every bind so the closure holds this row's phone; a
			// recycled view would otherwise dial the number of the row it showed before.
			holder.icon.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v) 
				{		
					if(StringUtils.isEmpty(phone))
					{
						ToastUtil.showToast(mContext, "电话号码为空！");
					}
					else
					{
						//用intent启动拨打电话 
					    Intent phoneintent = new Intent("android.intent.action.CALL",  Uri.parse("tel:"+phone)); 
					    mContext.startActivity(phoneintent);  
					}
				}
			});
		}
	
		return convertView;
	}
	
	class ViewHolder {
		TextView name;
		TextView phone;
		ImageView icon;
	}
}
