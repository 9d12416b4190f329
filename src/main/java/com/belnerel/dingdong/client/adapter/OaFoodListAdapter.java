/*
 * Binds one Cook per oa_food_list_item row, choosing a topic icon by exact match on the meal title
 * and showing the recipe text. Four titles are recognised: 早餐, 早点, 午餐 and 午点. Any other title
 * leaves the icon unchanged.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.Cook;
import com.belnerel.dingdong.client.util.ViewHolder;

public class OaFoodListAdapter extends BaseListAdapter<Cook>{
	private Context context;
	private LayoutInflater layoutInflater;

	// 构造方法
	public OaFoodListAdapter (Context context){
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
	}

	@Override
	protected View getExView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = layoutInflater.inflate(R.layout.oa_food_list_item,null);
		}
		TextView tvContent = ViewHolder.get(convertView, R.id.tvContent);
		ImageView ivTopic = ViewHolder.get(convertView, R.id.ivTopic);
		Cook cook = mList.get(position);
		if(cook != null){
			if("早餐".equals(cook.getTitle())){
				ivTopic.setImageResource(R.drawable.yaotlm_zc_zczd_zcf);
			}else if("早点".equals(cook.getTitle())){
				ivTopic.setImageResource(R.drawable.yaotlm_zc_zczd_zcd);
			}else if("午餐".equals(cook.getTitle())){
				ivTopic.setImageResource(R.drawable.yaotlm_zc_zczd_wcf);
			}else if("午点".equals(cook.getTitle())){
				ivTopic.setImageResource(R.drawable.yaotlm_zc_zczd_wcd);
			}
			String content = cook.getCookinfo();
			// TextUtils.isEmpty treats null and "" alike, so both show the 暂无食谱 placeholder in
			// gray_dark, while real text uses gray.
			if(TextUtils.isEmpty(content)){
				tvContent.setText("暂无食谱");
				tvContent.setTextColor(context.getResources().getColor(R.color.gray_dark));
			}else{
				tvContent.setText(content);
				tvContent.setTextColor(context.getResources().getColor(R.color.gray));
			}
		}

		return convertView;

	}

	@Override
	protected void onReachBottom() {

	}
}
