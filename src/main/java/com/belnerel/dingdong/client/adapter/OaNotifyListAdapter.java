/*
 * Fills an oa_notify_list_item row for each NoticeInfo with its title, send time, body and sender,
 * and picks the row's icon from the notice's Dtlx value.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.NoticeInfo;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

public class OaNotifyListAdapter extends BaseListAdapter<NoticeInfo> {
    private LayoutInflater inflater;
    private Context context;

    public OaNotifyListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is, so all four texts and the icon are overwritten below for
        // each position.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.oa_notify_list_item, null);
        }
        RoundImageView ivHead = ViewHolder.get(convertView,
                R.id.rv_oa_notify_list_ivHead);
        TextView oa_notify_testTimer = ViewHolder.get(convertView,
                R.id.oa_notify_testTimer);
        TextView oa_notify_nr = ViewHolder.get(convertView, R.id.oa_notify_nr);
        TextView oa_notify_bt = ViewHolder.get(convertView, R.id.oa_notify_bt);
        TextView oa_notify_people = ViewHolder.get(convertView,
                R.id.oa_notify_people);

        NoticeInfo info = mList.get(position);
        if (info != null) {
            // Dtlx must not be null because equals is called on it. "1" selects the notice_30 icon
            // and any other value selects the bluedot icon; the title is set the same way in both
            // branches.
            if (info.getDtlx().equals("1")) {
                oa_notify_bt.setText(info.getXxbt());
                ivHead.setImageResource(R.drawable.notice_30);
            } else {
                oa_notify_bt.setText(info.getXxbt());

                ivHead.setImageResource(R.drawable.bluedot);
            }
            // Time, body and sender are copied straight from Fssj, Nr and Fsr with no formatting.
            oa_notify_testTimer.setText(info.getFssj());

            oa_notify_nr.setText(info.getNr());
            oa_notify_people.setText(info.getFsr());
        }
        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

}
