/*
 * Shows a chat thread of Hdxx messages. Each message goes into a right_talk or left_talk bubble by
 * its Sfbr flag, then gets its sender, time and one of three bodies chosen by Xxlb: text, voice or
 * picture. getViewTypeCount and getItemViewType split rows by the same Sfbr test that picks the
 * layout, so the list only recycles a bubble of the matching side. Voice taps start VoiceService
 * to fetch the clip and animate the icon, and picture taps open ImageListBrowseActivity. reverse
 * flips the message order in place.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.ImageListBrowseActivity;
import com.belnerel.dingdong.client.bean.localbean.Hdxx;
import com.belnerel.dingdong.client.service.VoiceService;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.view.EmoticonsTextView;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 家庭账户聊天
 */
public class PersonAccountAdapter extends BaseListAdapter<Hdxx> {

    private LayoutInflater inflater;// 布局加载器
    private BitmapFactory.Options options;
    Context context = null;
    /**
     * Decides how the sender name is shown: empty keeps the layout's default text, "1" hides it,
     * and any other value shows Fsr.
     */
    private String xh;

    public PersonAccountAdapter(Context context, String xh) {
        this.context = context;
        this.xh = xh;
        inflater = LayoutInflater.from(context);
        options = new BitmapFactory.Options();
        options.inSampleSize = 2;
    }

    @Override
    protected View getExView(int position, View convertView,
            ViewGroup parent) {
        final Hdxx info = mList.get(position);
        final String nr = info.getNr();
        // The layout is picked only on inflate; a recycled convertView already has the right side
        // because getItemViewType uses the same Sfbr test.
        if (convertView == null) {
            if ("0".equals(info.getSfbr())) {
                convertView = inflater.inflate(R.layout.right_talk, null);
            } else {
                convertView = inflater.inflate(R.layout.left_talk, null);
            }
        }
        TextView me_persion_talk_timer = ViewHolder.get(convertView,
                R.id.me_persion_talk_timer);
        EmoticonsTextView me_persion_talk_content = ViewHolder.get(convertView,
                R.id.me_persion_talk_content);
        TextView tv_chatName = ViewHolder
                .get(convertView, R.id.tv_chatName);
        RoundImageView iv_photo = ViewHolder
                .get(convertView, R.id.iv_photo);
        final ImageView iv_tyk_rjwh_voice = ViewHolder.get(convertView,
                R.id.iv_tyk_rjwh_voice);
        LinearLayout ll_me_tyk_rjwh_dette_describe_voice = ViewHolder.get(convertView,
                R.id.ll_me_tyk_rjwh_dette_describe_voice);
        TextView tv_tyk_rjwh_voice_time = ViewHolder.get(convertView,
                R.id.tv_tyk_rjwh_voice_time);
        ImageView ivContentPic = ViewHolder.get(convertView,
                R.id.iv_content);

        // 获取图像
        if (!StringUtils.isEmpty(info.getXplj())) {
            // An empty Xplj clears the avatar through a null load rather than leaving a recycled
            // row's picture in place.
            ImageLoader.getInstance().displayImage(
                    "http://resource.kindergarten.example/" + info.getXplj(), iv_photo,
                    MyApplication.bgOps);
        } else {
            ImageLoader.getInstance().displayImage(null, iv_photo, MyApplication.bgOps);
        }

        if (!StringUtils.isEmpty(xh)) {
            if("1".equals(xh)){
                tv_chatName.setVisibility(View.GONE);
            }else{
                tv_chatName.setText(info.getFsr());       
            }

        }
        iv_tyk_rjwh_voice.setTag(position);
        me_persion_talk_timer.setText(info.getFssj());
        // Each of the three branches sets the visibility of all three body views, so a recycled
        // row shows only the body for its own type.
        if ("0".equals(info.getXxlb())) {
            me_persion_talk_content.setVisibility(View.VISIBLE);
            ivContentPic.setVisibility(View.GONE);
            ll_me_tyk_rjwh_dette_describe_voice.setVisibility(View.GONE);
            me_persion_talk_content.setText(info.getNr());
        } else if ("1".equals(info.getXxlb())) {
            me_persion_talk_content.setVisibility(View.GONE);
            ivContentPic.setVisibility(View.GONE);
            ll_me_tyk_rjwh_dette_describe_voice.setVisibility(View.VISIBLE);
            // Nrcd gets a trailing apostrophe; for example, 12 is shown as 12'.
            tv_tyk_rjwh_voice_time.setText(info.getNrcd() + "'");
            ll_me_tyk_rjwh_dette_describe_voice
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The clip URL is the resource base address plus Nr, captured as nr
                            // when the row was bound, and the service is told to act under the
                            // "download" action.
                            Intent intent = new Intent(context,VoiceService.class) ;
                            intent.setAction("download") ;
                            intent.putExtra(VoiceService.VoiceUrl, "http://resource.kindergarten.example/"+nr) ;
                            context.startService(intent) ;
                            // The voice icon's background must be an AnimationDrawable, or this
                            // cast throws ClassCastException; starting it plays the icon's
                            // animation.
                            AnimationDrawable animation = (AnimationDrawable) iv_tyk_rjwh_voice
                                    .getBackground();
                            animation.start();

                        }
                    });

        } else if ("2".equals(info.getXxlb())) {
            me_persion_talk_content.setVisibility(View.GONE);
            ivContentPic.setVisibility(View.VISIBLE);
            ll_me_tyk_rjwh_dette_describe_voice.setVisibility(View.GONE);
            // The picture is loaded without display options, unlike the avatar, so the loader's
            // default settings apply.
            ImageLoader.getInstance().displayImage("http://resource.kindergarten.example/" + info.getNr(),
                    ivContentPic);
            ivContentPic.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The viewer gets a one-item list under the key "list" and the string "1"
                    // under "position".
                    ArrayList<String> list = new ArrayList<String>();
                    list.add("http://resource.kindergarten.example/" + nr);

                    Intent intent = new Intent(context,
                            ImageListBrowseActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("list", list);
                    intent.putExtras(bundle);
                    intent.putExtra("position", "1");
                    context.startActivity(intent);

                }
            });
        }

        return convertView;
    }

    @Override
    protected void onReachBottom() {

    }

    // 每行一个layout
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    // 产生这个layout
    @Override
    public int getItemViewType(int i) {
        // Must agree with the layout choice in getExView: "0" maps to type 0 (right_talk), and
        // every other value, including null, maps to type 1 (left_talk).
        if ("0".equals(mList.get(i).getSfbr())) {
            return 0;
        } else {
            return 1;
        }
    }

    /**
     * Reverses mList in place without notifying the list, so the caller must refresh it afterward;
     * view types follow the new order since getItemViewType reads mList.
     */
    public void reverse() {
        Collections.reverse(mList);
    }
}
