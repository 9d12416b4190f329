/*
 * Binds each BabyRate in the adapter's list to a home_helper_item row for OaHomeHelperActivity.
 * Each row shows the avatar, the name from Xsxm and a level badge. The Bbbx string drives both the
 * red dot and which of six level drawables appears.
 */
package com.belnerel.dingdong.client.adapter;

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
import com.sellero.rjwhtea.activity.OaHomeHelperActivity;
import com.belnerel.dingdong.client.bean.localbean.BabyRate;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.widget.RoundImageView;

/**
 * 校务管理-->家园互助的分享单条宝宝评价adapter
 */
public class OaHomeHelperAdapter extends BaseListAdapter<BabyRate> {
    private LayoutInflater inflater;
    private OaHomeHelperActivity context;
    private int week;

    public OaHomeHelperAdapter(OaHomeHelperActivity context, int week) {
        this.context = context;
        this.week = week;
        inflater = LayoutInflater.from(context);
    }

    @Override
    protected void onReachBottom() {

    }

    @Override
    protected View getExView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated only when the list offers no recycled one, so every view below
        // must be set on each call or it keeps the previous item's value.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.home_helper_item, null);
        }
        RoundImageView ivAvatar = ViewHolder.get(convertView,
                R.id.rv_hhi_avatar);
        TextView tvChickName = ViewHolder.get(convertView, R.id.tv_hhi_name);
        ImageView ivLevel = ViewHolder.get(convertView, R.id.iv_hhi_level);
        ImageView ivExcelRed = ViewHolder.get(convertView, R.id.iv_hhi_dot);
        BabyRate info = mList.get(position);
        if (info != null) {
            // The avatar path from Xplj is appended to the fixed resource base address and loaded
            // asynchronously with the shared MyApplication.bgOps options.
            ImageLoader.getInstance()
                    .displayImage("http://resource.kindergarten.example/" + info.getXplj(), ivAvatar,
                            MyApplication.bgOps);
            tvChickName.setText(info.getXsxm());
            // The dot appears only for the exact string "-1"; an empty Bbbx hides it, since "" is
            // not "-1".
            if ("-1".equals(info.getBbbx())) {
                ivExcelRed.setVisibility(View.VISIBLE);
            } else {
                ivExcelRed.setVisibility(View.GONE);
            }

            // Bbbx must be empty or an integer string, as Integer.valueOf throws
            // NumberFormatException otherwise; an empty value stays at -1, which hides the badge
            // below.
            int bbbx = -1;
            if (!StringUtils.isEmpty(info.getBbbx())) {
                bbbx = Integer.valueOf(info.getBbbx()).intValue();
            }
            // The badge is made visible first because a recycled row may have been hidden by an
            // earlier -1 item.
            ivLevel.setVisibility(View.VISIBLE);
            // Levels 0 to 5 map to level_1 to level_6; for example, Bbbx "2" gives bbbx 2 and
            // home_helper_level_3, with the dot hidden. Other values set no image.
            switch (bbbx) {
                case -1:
                    ivLevel.setVisibility(View.GONE);
                    break;
                case 0:
                    ivLevel.setImageResource(R.drawable.home_helper_level_1);
                    break;
                case 1:
                    ivLevel.setImageResource(R.drawable.home_helper_level_2);
                    break;
                case 2:
                    ivLevel.setImageResource(R.drawable.home_helper_level_3);
                    break;
                case 3:
                    ivLevel.setImageResource(R.drawable.home_helper_level_4);
                    break;
                case 4:
                    ivLevel.setImageResource(R.drawable.home_helper_level_5);
                    break;
                case 5:
                    ivLevel.setImageResource(R.drawable.home_helper_level_6);
                    break;
            }
        }

        return convertView;
    }

}
