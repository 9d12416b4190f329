/*
 * Backs a grid of picked bitmaps that always ends with a default bitmap, which the user taps to
 * add more. The constructor seeds the list with that default. Additions are inserted at
 * getListCount(), so they land just before it. getCount includes the default bitmap, so the grid
 * shows one more cell than there are real picks.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.sellero.rjwhtea.R;

import java.util.ArrayList;
import java.util.List;

public class MoodSendPicGridViewAdapter extends BaseAdapter
{
	private Bitmap defBim;
	private List<Bitmap> attachList;
	private Context context; 
	class ViewHolder {
        ImageView ivPhoto;
    }
	
	/**
	 * The default bitmap starts as the only element. With just that, getListCount() returns 0.
	 */
	public MoodSendPicGridViewAdapter(Context context,Bitmap defBim){
		this.context = context;
		attachList = new ArrayList<Bitmap>();
		this.defBim = defBim;
		attachList.add(defBim);
		
	}
	
	/**     
	 * Number of items before the trailing default bitmap.
	 */  
	public int getListCount(){
		// For example, with two picks plus the default the size is 3, so this returns 2. A size of
		// 1 or 0 returns 0.
		if(attachList.size()!=1&&attachList.size()!=0) 
			return attachList.size() - 1 ;
		else return 0;
	}
	
	/**     
	 * Inserts the bitmap before the trailing default bitmap.
	 */  
	public void addListData(Bitmap bitmap){
		attachList.add(getListCount(),bitmap);
	}
	
	/**     
	 * Inserts the bitmaps before the trailing default bitmap.
	 */  
	public void addListData(List<Bitmap> list){
		// The inserted batch keeps its order and stays ahead of the default bitmap.
		attachList.addAll(getListCount(), list);
	}
	
	@Override
	public int getCount() {
		return attachList.size() ;
	}

	@Override
	public Object getItem(int position) {
		return attachList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if(convertView == null)
		{
			// The holder is attached on first inflate so later recycled views skip findViewById.
			convertView = View.inflate(context, R.layout.item_send_mood_pic, null);
			holder = new ViewHolder();
			holder.ivPhoto = (ImageView)convertView.findViewById(R.id.item_btn_mood_pic);
			convertView.setTag(holder);
		}
		else
		{
			holder = (ViewHolder)convertView.getTag();
		}
		Bitmap bitmap = attachList.get(position);
		holder.ivPhoto.setImageBitmap(bitmap);
		return convertView;
	}
	

}
