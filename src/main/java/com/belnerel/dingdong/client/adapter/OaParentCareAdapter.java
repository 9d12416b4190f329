/*
 * Renders each ParentNotice as an oa_parent_care_item row with an image, the content from Dznr,
 * the person from Dzr and the time from Dzsj.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.ParentNotice;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

/**
 * 家长关怀笔记
 */
public class OaParentCareAdapter extends BaseListAdapter<ParentNotice> {

    private LayoutInflater inflater;// 布局加载器
    private Context context;

    public OaParentCareAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);

    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // Child views are looked up through ViewHolder.get on every call, so a recycled row needs
        // no extra tagging here.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oa_parent_care_item, null);
        }

        TextView tvContent = ViewHolder.get(convertView, R.id.tv_content);
        RoundImageView rvImage = ViewHolder
                .get(convertView, R.id.iv_sphImg);
        TextView tvPublisher = ViewHolder
                .get(convertView, R.id.tv_publisher);
        TextView tvPublishTime = ViewHolder.get(convertView,
                R.id.tv_publishTime);

        // A null entry leaves the row exactly as it was recycled or inflated, since none of the
        // setters run.
        ParentNotice babyNote = mList.get(position);
        if(babyNote != null){
            // The image is requested only when Xplj is non-empty; otherwise the placeholder shows.
            if(!StringUtils.isEmpty(babyNote.getXplj())){
                ImageLoader.getInstance().displayImage("http://resource.kindergarten.example/" + babyNote.getXplj(), rvImage,MyApplication.bgOps);
            } else {
                // Passing null rather than skipping the call lets the image loader cancel any
                // pending load on this reused view and replace its image, so a previous row's
                // picture does not linger.
                ImageLoader.getInstance().displayImage(null, rvImage, MyApplication.bgOps);
            }
            // The three texts are set on each bind, which overwrites any values left from the
            // recycled row.
            tvPublisher.setText(babyNote.getDzr());
            tvPublishTime.setText(babyNote.getDzsj());
            tvContent.setText(babyNote.getDznr());

        }
        
        return convertView;
    }

    @Override
    protected void onReachBottom() {
    }

}
