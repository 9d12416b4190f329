/*
 * Lists rate templates from a ResRateTemplateList in one of two modes: currentSelected 0 shows the
 * system templates and 1 shows the custom ones. getCount, getView and setCurrentSelected all use
 * the same mode field, and button taps are passed to an OnUseTempClick callback with the
 * template's Tid. Custom rows also show delete and write icons, and rmTemp drops a custom template
 * by Tid. After setCurrentSelected or rmTemp, the caller has to refresh the list itself, since
 * neither method notifies the list view.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.jsonbean.ResRateTemplateList;
import com.belnerel.dingdong.client.bean.localbean.MyHomeSample;
import com.belnerel.dingdong.client.bean.localbean.SystemSample;

import java.util.List;

public class OaUseHomeTempleAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    /**
     * Holds only the holder of the row being bound; it is replaced on every getView call and
     * carries no state between rows.
     */
    private ViewHolder vh;
    private List<MyHomeSample> customlist;
    private List<SystemSample> systemlist;
    private int currentSelected = 0;
    OnUseTempClick mOnUseTempClick = null;

    /**
     * template.getJysctemplate() must be non-null; the two lists it returns are kept and read on
     * every later call.
     */
    public OaUseHomeTempleAdapter(Context context, ResRateTemplateList template,
            int currentSelected, OnUseTempClick onUseTempClick) {
        this.currentSelected = currentSelected;
        this.mOnUseTempClick = onUseTempClick;
        inflater = LayoutInflater.from(context);
        customlist = template.getJysctemplate().getCustomlist();
        systemlist = template.getJysctemplate().getSystemlist();
    }

    public int getCount() {

        // Any mode other than 0 or 1, or a null list for the chosen mode, yields 0 rows, so
        // getView is not asked for any position.
        if (currentSelected == 0) {
            if (systemlist != null)
                return systemlist.size();
        } else if (currentSelected == 1) {
            if (customlist != null)
                return customlist.size();
        }
        return 0;
    }

    public Object getItem(int position) {
        return null;
    }

    public long getItemId(int position) {
        return position;
    }

    /**
     * The holder is built once per inflated row and stored as the view's tag, so recycled rows
     * skip findViewById.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            vh = new ViewHolder();
            convertView = inflater.inflate(R.layout.oa_use_home_temp_item,
                    parent, false);
            vh.contentTv = (TextView) convertView.findViewById(
                    R.id.tv_ouhti_content);
            vh.deleteIv = (ImageView) convertView.findViewById(
                    R.id.iv_ouhti_delete);
            vh.writeBtn = (ImageView) convertView.findViewById(
                    R.id.iv_ouhti_write);
            vh.titleTv = (TextView) convertView.findViewById(R.id.ouhti_title);
            vh.useBtn = (Button) convertView.findViewById(R.id.tv_ouhti_use);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Any mode other than 0 binds from customlist; getCount limits that to mode 1.
        if (currentSelected == 0) {
            final SystemSample sample = systemlist.get(position);
            if (sample != null) {
                vh.deleteIv.setVisibility(View.GONE);
                vh.writeBtn.setVisibility(View.GONE);
                vh.titleTv.setText(sample.getTname());
                vh.contentTv.setText(sample.getTcontent());
                // A new listener is set on every bind and captures this row's sample, so a
                // recycled button always reports the template now shown.
                vh.useBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnUseTempClick != null)
                            mOnUseTempClick.onUseBtnClick(sample.getTid(),
                                    sample.getTcontent());
                    }
                });
                
                
                
            }
        } else {
            final MyHomeSample sample = customlist.get(position);
            if (sample != null) {
                
                // Both icons are made visible again because a recycled row may come from system
                // mode, where they are hidden.
                vh.deleteIv.setVisibility(View.VISIBLE);
                vh.writeBtn.setVisibility(View.VISIBLE);
                vh.titleTv.setText(sample.getTname());
                vh.contentTv.setText(sample.getTcontent());
                vh.useBtn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnUseTempClick != null)
                            mOnUseTempClick.onUseBtnClick(sample.getTid(),
                                    sample.getTcontent());
                    }
                });

                vh.deleteIv.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mOnUseTempClick != null)
                            mOnUseTempClick.onDeleteBtnClick(sample.getTid());
                    }});
            }
        }
        return convertView;
    }

    class ViewHolder {
        TextView titleTv;
        TextView contentTv;
        ImageView deleteIv;
        ImageView writeBtn;
        Button useBtn;
    }

    public interface OnUseTempClick {
        void onUseBtnClick(String TId, String content);

        void onDeleteBtnClick(String TId);
    }

    /**
     * 在自定模板list中删除一个模板
     */
    public void rmTemp(String Id) {
        // Removes only the first template whose Tid is non-empty and equal to Id. Templates with
        // an empty Tid never match, and an unknown Id leaves the list unchanged.
        int index = -1;
        for (int i = 0; i < customlist.size(); i++) {
            MyHomeSample sample = customlist.get(i);
            if (!StringUtils.isEmpty(sample.getTid())
                    && sample.getTid().equals(Id)) {
                index = i;
                break;
            }
        }
        if (index >= 0) {
            customlist.remove(index);
        }
    }

    public void setCurrentSelected(int currentSelected) {
        this.currentSelected = currentSelected;
    }
}
