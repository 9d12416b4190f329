/*
 * Shows albums as oa_baby_album_grid_item cells with cover, title, photo count and creator line.
 * The isSignSelect flag is fixed at construction and switches every cell between browse mode
 * (forward arrow) and mark-for-delete mode (checkbox). Checkbox state lives in selectMap, keyed by
 * list position. In mark mode the map must first be filled by putToMap or setSelectedItem, because
 * a missing key unboxes null.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.Album;
import com.belnerel.dingdong.client.util.ViewHolder;

import java.util.HashMap;
import java.util.Map;

public class OaBabyAlbumAdapter extends BaseListAdapter<Album>{
	private Context context;
	private boolean isSignSelect = false;
	private LayoutInflater layoutInflater;
	private Map<Integer,Boolean> selectMap = new HashMap<Integer, Boolean>();

	public OaBabyAlbumAdapter (Context context,boolean isSignSelect){
		this.context = context;
		this.isSignSelect = isSignSelect;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.oa_baby_album_grid_item,null);
		}
		ImageView ivCover = ViewHolder.get(convertView, R.id.ivCover);
		TextView tvTitle = ViewHolder.get(convertView, R.id.tvTitle);
		TextView tvNum = ViewHolder.get(convertView, R.id.tvNum);
		ImageView ivGo = ViewHolder.get(convertView, R.id.ivGo);
		CheckBox cbSign = ViewHolder.get(convertView, R.id.cbSign);
		TextView tvBuilder = ViewHolder.get(convertView, R.id.tvBuilder);
		Album album = mList.get(position);

		if(album !=null){
			// The creator line is built only when both user and time exist, joining them with the
			// fixed characters 于 and 创建.
			if(album.getCuser() != null && album.getCtime() != null){
				tvBuilder.setText(album.getCuser()+"于"+album.getCtime()+"创建");
			}
			if (!StringUtils.isEmpty(album.getCover())) {
				ImageLoader.getInstance().displayImage("http://resource.app-cdn.example/"+album.getCover(), ivCover, MyApplication.bgOps);
			}
			tvTitle.setText(album.getTitle());
			tvNum.setText("("+album.getXpsl()+")张");
			if(isSignSelect){//标记删除
				ivGo.setVisibility(View.GONE);
				cbSign.setVisibility(View.VISIBLE);
				if(selectMap.get(position)){
					cbSign.setChecked(true);
				}else{
					cbSign.setChecked(false);
				}
			}else{
				ivGo.setVisibility(View.VISIBLE);
				cbSign.setVisibility(View.GONE);
			}
		}
		return convertView;
	}

	@Override
	protected void onReachBottom() {

	}

	/**
	 * Marks every current position unselected. Because keys are positions, it must be called again
	 * after the list changes size.
	 */
	public void putToMap(){
		for(int i=0; i < mList.size();i++){
			selectMap.put(i, false);
		}
	}

	/**
	 * Clears every mark and then flips the given one, which was just set to false, so it always
	 * ends checked and only one cell is selected at a time. With three albums, setSelectedItem(1)
	 * leaves {0:false, 1:true, 2:false}.
	 */
	public void setSelectedItem(int position){
		for(int i=0;i < mList.size();i++){
			selectMap.put(i,false);
		}
		selectMap.put(position, !selectMap.get(position));
		this.notifyDataSetChanged();
	}

}
