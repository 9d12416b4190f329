/*
 * Fills a publish_account_item row for each Gzhxx entry with its publish time from FBSJ and its
 * title from XXBT. When FMTP is set, it also loads a cover image from the resource base address.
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
import com.belnerel.dingdong.client.bean.localbean.Gzhxx;
import com.belnerel.dingdong.client.util.ViewHolder;

/**
 * 公众号
 */
public class PublishAccountAdapter extends BaseListAdapter<Gzhxx> {
    private Context context = null;
    private LayoutInflater inflater;

    public PublishAccountAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when no recycled one is offered; all lookups below go through
        // ViewHolder.get.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.publish_account_item, null);
        }
        TextView publish_account_item_timer = ViewHolder
                .get(convertView, R.id.publish_account_item_timer);
        TextView publish_account_item_notice = ViewHolder
                .get(convertView, R.id.publish_account_item_notice);
        TextView publish_account_item_content = ViewHolder.get(
                convertView, R.id.publish_account_item_content);
        ImageView publish_account_item_img = ViewHolder.get(convertView,
                R.id.publish_account_item_img);
        Gzhxx info = mList.get(position);
        // Time and title are cleared first so a null entry does not keep the text of the row this
        // view was recycled from.
        publish_account_item_timer.setText(null);
        publish_account_item_notice.setText(null);
        if(info != null){
            publish_account_item_timer.setText(info.getFBSJ());
            publish_account_item_notice.setText(info.getXXBT());
            // XXBT feeds both the notice line and the content line, so the two show the same text.
            publish_account_item_content.setText(info.getXXBT());
            // An empty FMTP skips the load, so no request is made for a missing cover.
            if(!StringUtils.isEmpty(info.getFMTP())){
                ImageLoader.getInstance().displayImage("http://resource.kindergarten.example/" + info.getFMTP(), publish_account_item_img,MyApplication.bgOps);
            }
        }         

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }
}
