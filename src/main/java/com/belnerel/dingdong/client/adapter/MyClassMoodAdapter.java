/*
 * Binds each class-circle post (a CircleInfo) to a recycled list row. It fills in the author
 * avatar, title, tag badge, text, a voice clip, pictures, likes and comments. getExView looks up
 * the row's sub-views and calls initText first, which hides the picture and voice areas; initVoice
 * and initPic run afterwards and show those areas again when the post carries attachments, so that
 * order must stay. Taps on like, comment, more and single comment rows become calls on the
 * ItemMyClassMoodClickListener given to the constructor, tagged with the row position, while
 * picture taps and the weekly-menu post open activities directly. The width stored in screen sizes
 * every picture grid.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.d.a.BaseListAdapter;
import com.sellero.rjwhtea.MyApplication;
import com.sellero.rjwhtea.R;
import com.sellero.rjwhtea.activity.ImageListBrowseActivity;
import com.sellero.rjwhtea.activity.MyClassMoodActiviy;
import com.sellero.rjwhtea.activity.OaFoodListActivity;
import com.belnerel.dingdong.client.bean.localbean.Attach;
import com.belnerel.dingdong.client.bean.localbean.CircleInfo;
import com.belnerel.dingdong.client.util.PublicUtil;
import com.belnerel.dingdong.client.util.ViewHolder;
import com.belnerel.dingdong.client.view.EmoticonsTextView;
import com.belnerel.dingdong.client.widget.MyGridView;
import com.belnerel.dingdong.client.widget.RoundImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级圈adapter
 */
public class MyClassMoodAdapter extends BaseListAdapter<CircleInfo> {
    private LayoutInflater inflater;
    Context mContext;
    ItemMyClassMoodClickListener classMyMoodClickListener;
    /**
     * Full display width in pixels, read once in the constructor and used only to derive screen.
     */
    private int width_screen = 0;
    /**
     * Three quarters of the display width, rounded, used as the width budget of the picture grid
     * by both PicAdapter and setGvLayout; a 1080-pixel-wide display gives 810.
     */
    private int screen;
    /**
     * Takes the activity as well as the context because the display metrics come from the
     * activity's window manager; the width is read once here, so later size changes are not picked
     * up.
     */
    public MyClassMoodAdapter(MyClassMoodActiviy activity, Context context, ItemMyClassMoodClickListener listener) {
        classMyMoodClickListener = null;
        mContext = context;
        inflater = LayoutInflater.from(context);
        classMyMoodClickListener = listener;
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        width_screen = dm.widthPixels;
        // Math.round on a double returns a long, hence the int cast; 1080 * 0.75 = 810.0 becomes
        // 810.
        screen = (int) Math.round(width_screen * 0.75);

    }


    /**
     * Callbacks raised from row taps; each carries the post id (xxid or dyid) and the adapter
     * position of the row, so the receiver can act on that item.
     */
    public interface ItemMyClassMoodClickListener {
        /**
         * Raised by the row's comment button with a null commenter id and name, and by a tap on
         * another user's comment with that commenter's id and name.
         */
        abstract void onCommentAnswerClicked(String xxid, String plrid, String plr, int position);

        /**
         * Raised by the like button; this adapter always passes "1" as good, whatever the current
         * like state.
         */
        abstract void onGoodClicked(String xxid, String fsrid, String good, int position);

        /**
         * Raised by both the more icon and the more layout, with the post's flag strings passed
         * through unchanged.
         */
        abstract void onMoreBtnClicked(String xxid, String fsrid, String hideable, String issc, String ispb, int position);
        
        /**
         * Raised when a tapped comment's commenter id equals the user id stored in preferences.
         */
        public abstract void onCommentDeleteClickListener(String dyid, String plid, int position);
    }

    @Override
    protected View getExView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled, so a non-null convertView still holds the previous post's content,
        // and each part below must be set or hidden on every call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_class_mood_view, null);
        }
        final int pos = position;
        RoundImageView avatarImg = ViewHolder.get(convertView, R.id.myclass_img_avatar);
        TextView titleText = ViewHolder.get(convertView, R.id.myclass_tv_name);//标题
        TextView tagNameText = ViewHolder.get(convertView, R.id.myclass_label);//标签名称
        TextView timeText = ViewHolder.get(convertView, R.id.myclass_tv_time);//发送时间
        RelativeLayout tagLabel = ViewHolder.get(convertView, R.id.myclass_labels);//动态标签
        MyGridView photoGrid = ViewHolder.get(convertView, R.id.myclass_grid);//九宫格
        LinearLayout goodButton = ViewHolder.get(convertView, R.id.adapter_layout_zan);//赞
        LinearLayout zanLayout = ViewHolder.get(convertView, R.id.adapter_layout_big_zan);
        LinearLayout commLayout = ViewHolder.get(convertView, R.id.adapter_layout_comment);//评论
        LinearLayout commentLayout = ViewHolder.get(convertView, R.id.adapter_layout_big_comment);
        ImageView moreImg = ViewHolder.get(convertView, R.id.adapter_img_more);//更多按钮
        LinearLayout moreLayout = ViewHolder.get(convertView, R.id.adapter_layout_more_interact);
        TextView zanText = ViewHolder.get(convertView, R.id.adapter_text_big_zan);//赞
        LinearLayout commentList = ViewHolder.get(convertView, R.id.adapter_layout_comment_list);//评论列表
        EmoticonsTextView contentText = ViewHolder.get(convertView, R.id.myclass_tv_content);//内容
        FrameLayout voiceLayout = ViewHolder.get(convertView, R.id.adapter_voice_imgbtn_layout);
        ImageButton voiceButton = ViewHolder.get(convertView, R.id.adapter_voice_imgbtn);
        TextView voiceTime = ViewHolder.get(convertView, R.id.adapter_voice_textview);//语音
        ImageView voiceIcon = ViewHolder.get(convertView, R.id.ll_voice);
        voiceIcon.setTag(pos);
        ImageView zanImg = ViewHolder.get(convertView, R.id.adapter_img_zan);
        // Reset to the default avatar before any load, so a recycled row does not keep the
        // previous author's picture when this post has no avatar path.
        avatarImg.setImageResource(R.drawable.mood_avatar_default);
        ImageView picImg = ViewHolder.get(convertView, R.id.iv_myclass_item);
        // initComment only appends rows, so the old comment rows are cleared first; without this a
        // recycled row would show the previous post's comments above these.
        commentList.removeAllViews();

        final CircleInfo entity = mList.get(pos);
        // A null entry leaves the recycled view exactly as it was.
        if (entity != null) {
            // The avatar path is relative and is joined to a fixed media host before loading.
            if (!StringUtils.isEmpty(entity.getXplj())) {
                ImageLoader.getInstance().displayImage("http://media.example/" + entity.getXplj(), avatarImg,
                        MyApplication.bgOps);
            }
            final String xxid = entity.getXxid();
            final String fsrid = entity.getFsrid();
            final String hideable = entity.getSfkpb();
            final String ispb = entity.getSfpb();
            final String issc = entity.getSfksc();
            // Must run before initVoice and initPic: it hides the grid, the single picture and the
            // voice area, which those two show again as needed.
            initText(titleText, tagNameText, timeText, photoGrid, tagLabel, contentText, voiceLayout, picImg, entity);//文字部分

            // With no attachments the voice and picture sections stay hidden by initText, and the
            // text body keeps the visibility initText chose.
            if (entity.getAttachlist() != null && entity.getAttachlist().isEmpty() == false) {
                List<Attach> attachlist = entity.getAttachlist();
                Attach voiceAttach = null;
                List<Attach> picAttachList = new ArrayList<Attach>();// 创建要显示的图片集合
                // Type "2" collects pictures in list order; type "1" is a voice clip, and with
                // several the last one wins; any other type is ignored. Types 2, 1, 2 give two
                // pictures and one voice clip.
                for (Attach attach : attachlist) {
                    String filetype = attach.getFjlx();
                    if ("2".equals(filetype)) {//如果是图片
                        picAttachList.add(attach);
                    } else if ("1".equals(filetype)) {//如果是语音
                        voiceAttach = attach;
                    }
                }
                initVoice(contentText, voiceLayout, voiceButton, voiceTime, voiceIcon, entity, voiceAttach);//语音部分
                initPic(photoGrid, picImg, entity, picAttachList);//图片部分
            }
            // Click handlers are attached again on every bind, so they capture this row's ids and
            // position rather than a recycled row's.
            initButton(pos, goodButton, commLayout, moreImg, moreLayout, xxid, fsrid, hideable, ispb, issc); //按钮部分
            initZan(zanLayout, zanText, zanImg, entity); //赞
            initComment(pos, commentLayout, commentList, entity, xxid); //评论
        }

        return convertView;
    }

    /**
     * 图片九宫格
     *
     * @param photoGrid
     * @param entity
     * @param picAttachList
     */
    private void initPic(final MyGridView photoGrid, ImageView picImg, final CircleInfo entity, final List<Attach> picAttachList) {
        // Exactly one picture goes to the standalone ImageView with the large-image options; two
        // or more go to the grid; none hides both.
        if (!picAttachList.isEmpty()) {
            if (picAttachList.size() == 1) {//如果只有一张图片
                picImg.setVisibility(View.VISIBLE);
                photoGrid.setVisibility(View.GONE);
                String picPath = "http://media.example/" + picAttachList.get(0).getFjnr();
                // The browser receives a one-element list and opens at index 0.
                final ArrayList<String> imageUrls = new ArrayList<String>();// 创建要显示的图片路径
                imageUrls.add(picPath);

                picImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(mContext, ImageListBrowseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", imageUrls);
                        intent.putExtras(bundle);
                        intent.putExtra("position", 0);
                        mContext.startActivity(intent);
                    }
                });
                ImageLoader
                        .getInstance().displayImage(picPath, picImg,
                                MyApplication.bigOps);

            } else {
                picImg.setVisibility(View.GONE);
                photoGrid.setVisibility(View.VISIBLE);
                // PicAdapter gets the same width budget that setGvLayout uses, so the cells match
                // the grid size computed next.
                photoGrid.setAdapter(new PicAdapter(mContext, picAttachList, null, screen));
                setGvLayout(photoGrid, picAttachList.size());

                photoGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, final View view, int pt, long id) {
                        // The URLs are rebuilt on each tap from the full picture list, and pt, the
                        // tapped cell index, becomes the start position, so the browser opens on
                        // the tapped picture with the rest reachable by swiping.
                        ArrayList<String> imageUrls = new ArrayList<String>();// 创建要显示的图片路径
                        for (int i = 0; i < picAttachList.size(); i++) {
                            String url = "http://media.example/" + picAttachList.get(i).getFjnr();
                            imageUrls.add(url);
                        }

                        Intent intent = new Intent(mContext, ImageListBrowseActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("list", imageUrls);
                        intent.putExtras(bundle);
                        intent.putExtra("position", pt);
                        mContext.startActivity(intent);
                    }
                });
            }
        } else {
            photoGrid.setVisibility(View.GONE);
            picImg.setVisibility(View.GONE);
        }
    }
    
    
    /**
     * 赞
     *
     * @param zanLayout
     * @param zanText
     * @param entity
     */
    private void initZan(LinearLayout zanLayout, TextView zanText, ImageView zanImg, final CircleInfo entity) {
        // "0" shows the unliked icon and any other non-empty value the liked one.
        if (entity.getIfgood() != null && !entity.getIfgood().isEmpty()) {
            if (entity.getIfgood().equals("0")) {
                zanImg.setBackgroundResource(R.drawable.classmood_zan_off);
            } else {
                zanImg.setBackgroundResource(R.drawable.classmood_zan_on);
            }
        }
        if (entity.getGoodlist() != null && entity.getGoodlist().isEmpty() == false) {
            zanLayout.setVisibility(View.VISIBLE);
            // Liker names are joined with an ideographic comma, so A, B and C become "A、B、C".
            StringBuilder zansb = new StringBuilder();
            for (int i = 0; i < entity.getGoodlist().size(); i++) {
                zansb.append(entity.getGoodlist().get(i)
                        .getZyhmc());
                if (i != entity.getGoodlist().size() - 1) {
                    zansb.append("、");
                }
            }
            // A single liker's name is shown alone, all of it in the name colour.
            if (entity.getGoodlist().size() < 2) {
                SpannableString objSpanttxtString = new SpannableString(zansb.toString());
                objSpanttxtString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(
                                R.color.mood_zan_name)), 0, zansb.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                zanText.setText(objSpanttxtString);
            } else {
                // With two or more likers a suffix carrying the count is appended. For "A、B"
                // (length 3) the name colour covers 0–3 and the content colour covers 3 to the
                // end.
                String zan = zansb.toString() + "等" + entity.getGoodlist().size() + "人赞";
                SpannableString objSpanttxtString = new SpannableString(zan);
                objSpanttxtString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(
                                R.color.mood_zan_name)), 0, zansb.toString().length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                objSpanttxtString.setSpan(
                        new ForegroundColorSpan(mContext.getResources().getColor(
                                R.color.my_mood_content_text)), zansb.toString().length(), zan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                zanText.setText(objSpanttxtString);
            }
        } else {
            zanLayout.setVisibility(View.GONE);
        }
    }


    /**
     * 评论
     *
     * @param position
     * @param commentLayout
     * @param commentList
     * @param entity
     * @param dyid
     */
    private void initComment(final int position, LinearLayout commentLayout, LinearLayout commentList, final CircleInfo entity,
                             final String dyid) {
        // Each comment becomes a new horizontal LinearLayout holding an EmoticonsTextView,
        // appended to commentList, which getExView cleared beforehand.
        if (entity.getCommentlist() != null && entity.getCommentlist().isEmpty() == false) {
            commentLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < entity.getCommentlist().size(); i++) {
                // Copied into final locals so that each click listener captures its own comment's
                // values.
                final String plr = entity.getCommentlist().get(i).getPlr();
                final String hfr = entity.getCommentlist().get(i).getHfr();
                final String plid = entity.getCommentlist().get(i).getPlid();
                final String plrid = entity.getCommentlist().get(i).getPlrid();
                final String plnr = entity.getCommentlist().get(i).getPlnr();
                // An empty reply target (hfr) means a plain comment shown as "commenter:text";
                // otherwise it is a reply, with a two-character marker between the two names.
                if (StringUtils.isEmpty(entity.getCommentlist().get(i)
                        .getHfr())) {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.setTag(entity.getCommentlist().get(i).getPlrid());
                    linearLayout.setClickable(true);
                    linearLayout.setBackgroundResource(R.drawable.mood_comment_item_bg);
                    EmoticonsTextView emoticonsTextView = new EmoticonsTextView(mContext);
                    emoticonsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    emoticonsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            14);
                    StringBuilder reply = new StringBuilder();
                    reply.append(plr).append(":")
                            .append(plnr);
                    // For plr "Li" and text "hi", "Li:hi" gets the name colour on 0–2 and the
                    // comment colour on 2–5, so the colon takes the comment colour.
                    SpannableString objSpanttxtString = new SpannableString(reply.toString());
                    objSpanttxtString
                            .setSpan(
                                    new ForegroundColorSpan(mContext.getResources().getColor(
                                            R.color.my_mood_name_text)),
                                    0,
                                    plr
                                            .length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    objSpanttxtString
                            .setSpan(
                                    new ForegroundColorSpan(mContext.getResources().getColor(
                                            R.color.my_mood_comment_text)),
                                    plr.length(),
                                    reply.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emoticonsTextView.setText(objSpanttxtString);
                    linearLayout.addView(emoticonsTextView);

                    commentList.addView(linearLayout);
                    // Compares the stored user id with the commenter id: a tap on one's own
                    // comment asks for deletion, and a tap on anyone else's starts a reply to that
                    // commenter.
                    linearLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String currentUserId = MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid");
                            if (currentUserId.equals(plrid)) {
                                if (classMyMoodClickListener != null) {
                                    classMyMoodClickListener.onCommentDeleteClickListener(dyid, plid, position);
                                }
                            } else {
                                if (classMyMoodClickListener != null) {
                                    classMyMoodClickListener.onCommentAnswerClicked(dyid, plrid,
                                            plr, position);
                                }
                            }
                        }
                    });
                } else {
                    LinearLayout linearLayout = new LinearLayout(mContext);
                    linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                    linearLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    linearLayout.setClickable(true);
                    linearLayout.setBackgroundResource(R.drawable.mood_comment_item_bg);
                    EmoticonsTextView emoticonsTextView = new EmoticonsTextView(mContext);
                    emoticonsTextView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    emoticonsTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP,
                            14);
                    StringBuilder reply = new StringBuilder();
                    reply.append(plr)
                            .append("回复").append(hfr).append(":").append(plnr);
                    // With plr "Li", hfr "Wang" and text "hi" the string "Li回复Wang:hi" has 11
                    // characters, and the spans below colour 0–2 and 4–9 as names and 2–4 and 9–11
                    // as comment text.
                    SpannableString objSpanttxtString = new SpannableString(reply.toString());
                    objSpanttxtString
                            .setSpan(
                                    new ForegroundColorSpan(mContext.getResources().getColor(
                                            R.color.my_mood_name_text)),
                                    0,
                                    plr
                                            .length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // Starts after the two-character marker; the +3 covers the marker plus the
                    // colon, so in a reply the colon takes the name colour, unlike in a plain
                    // comment.
                    objSpanttxtString
                            .setSpan(
                                    new ForegroundColorSpan(mContext.getResources().getColor(
                                            R.color.my_mood_name_text)),
                                    plr
                                            .length()
                                            + 2,
                                    hfr.length()
                                            + plr.length() + 3,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    objSpanttxtString
                            .setSpan(
                                    new ForegroundColorSpan(mContext.getResources().getColor(
                                            R.color.my_mood_comment_text)),
                                    plr
                                            .length(),
                                    plr.length()
                                            + 2,
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    objSpanttxtString
                            .setSpan(
                                    new ForegroundColorSpan(mContext.getResources().getColor(
                                            R.color.my_mood_comment_text)),
                                    hfr.length()
                                            + plr.length() + 3,
                                    reply.length(),
                                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    emoticonsTextView.setText(objSpanttxtString);
                    linearLayout.addView(emoticonsTextView);

                    commentList.addView(linearLayout);
                    // Same rule as for plain comments; a reply goes to the commenter (plr), not to
                    // the person they answered.
                    linearLayout.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            String currentUserId = MyApplication.spUtil.getStrPreferenceByParamName(MyApplication.app, "userid");
                            if (currentUserId.equals(plrid)) {
                                if (classMyMoodClickListener != null) {
                                    classMyMoodClickListener.onCommentDeleteClickListener(dyid, plid, position);
                                }
                            } else {
                                if (classMyMoodClickListener != null) {
                                    classMyMoodClickListener.onCommentAnswerClicked(dyid, plrid,
                                            plr, position);
                                }
                            }
                        }
                    });
                }
            }
        } else {
            commentLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 按钮部分
     *
     * @param position
     * @param goodButton
     * @param commButton
     * @param moreImg
     * @param moreLayout
     * @param dyid
     * @param userid
     * @param hideable
     */
    private void initButton(final int position, LinearLayout goodButton, LinearLayout commButton,
                            ImageView moreImg, LinearLayout moreLayout, final String dyid, final String userid, final String hideable,
                            final String ispb, final String issc) {
        //评论
        commButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A null commenter id and name mark a new top-level comment rather than a reply.
                if (classMyMoodClickListener != null) {
                    classMyMoodClickListener.onCommentAnswerClicked(dyid, null, null,
                            position);
                }
            }
        });
        //赞
        goodButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (classMyMoodClickListener != null) {
                    // userid here is the post sender's id (fsrid), passed as the second argument.
                    classMyMoodClickListener.onGoodClicked(dyid, userid, "1",
                            position);
                }
            }
        });
        //更多
        moreImg.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (classMyMoodClickListener != null) {
                    classMyMoodClickListener.onMoreBtnClicked(dyid, userid, hideable, issc, ispb,
                            position);
                }
            }
        });
        // The whole more area reacts the same way as the icon, giving a larger tap target.
        moreLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (classMyMoodClickListener != null) {
                    classMyMoodClickListener.onMoreBtnClicked(dyid, userid, hideable, issc, ispb,
                            position);
                }
            }
        });

    }

    /**
     * 语音部分
     *
     * @param contentText
     * @param voiceLayout
     * @param voiceButton
     * @param voiceTime
     * @param entity
     */
    private void initVoice(EmoticonsTextView contentText, FrameLayout voiceLayout, ImageButton voiceButton, TextView voiceTime,
                           final ImageView voiceIcon, CircleInfo entity, Attach voiceAttach) {
        // A voice post hides the text body; this runs after initText and so overrides its
        // visibility choice.
        if (voiceAttach != null) {
            contentText.setVisibility(View.GONE);
            voiceLayout.setVisibility(View.VISIBLE);
            if (entity.getAttachlist() != null && entity.getAttachlist().isEmpty() == false) {
                // The duration from getNrcd is followed by two apostrophes, so 12 becomes 12''.
                String time = voiceAttach.getNrcd() + "''";
                voiceTime.setText(time);
                final String currentPath = voiceAttach.getFjnr();
                voiceButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The path is the raw attachment content, not joined to the media host as
                        // picture paths are.
                        PublicUtil.playVoice(voiceIcon, currentPath);
                    }
                });
            }
        } else {
            voiceLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 外部内容布局
     *
     * @param titleText
     * @param tagNameText
     * @param timeText
     * @param photoGrid
     * @param tagLabel
     * @param contentText
     * @param voiceLayout
     * @param entity
     */
    private void initText(TextView titleText, TextView tagNameText, TextView timeText, MyGridView photoGrid, RelativeLayout tagLabel,
                          EmoticonsTextView contentText, FrameLayout voiceLayout, ImageView picImg, final CircleInfo entity) {
        // Title, badge and text are set only when getYhlxid is non-null; getDtlx then picks the
        // menu post, the schedule post or an ordinary post.
        timeText.setText(entity.getFssj());
        if (entity.getYhlxid() != null) {
            // Type "6" gets a fixed title, a notice badge and a fixed prompt; tapping the prompt
            // opens OaFoodListActivity with getDtid passed under "date".
            if ("6".equals(entity.getDtlx())) {
                titleText.setText("每周食谱");
                titleText.setTextColor(mContext.getResources().getColor(
                        R.color.my_mood_name_text));
                tagNameText.setBackgroundResource(R.drawable.mood_tag_notice_bg);
                tagNameText.setText("通知");
                tagNameText.setTextColor(mContext.getResources().getColor(
                        R.color.mood_tag_text));
                contentText.setText("点击查看本周食谱");
                contentText.setTextColor(mContext.getResources().getColor(
                        R.color.mood_zan_name));

                contentText.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        Intent foodList = new Intent(mContext,
                                OaFoodListActivity.class);
                        foodList.putExtra("date", entity.getDtid());
                        mContext.startActivity(foodList);
                    }
                });
                tagLabel.setVisibility(View.GONE);
            } else if ("5".equals(entity.getDtlx())) {
                titleText.setText("本周课表");
                titleText.setTextColor(mContext.getResources().getColor(
                        R.color.my_mood_name_text));
                tagNameText.setBackgroundResource(R.drawable.mood_tag_notice_bg);
                tagNameText.setText("通知");
                tagNameText.setTextColor(mContext.getResources().getColor(
                        R.color.mood_tag_text));
                tagLabel.setVisibility(View.GONE);
            } else {
                // Ordinary posts read only the first tagconfig entry; an empty list makes get(0)
                // throw IndexOutOfBoundsException, and a null list a NullPointerException.
                if (entity.getTagconfig().get(0) != null) {
                    if (entity.getTagconfig().get(0)
                            .getName() != null
                            && !entity.getTagconfig().get(0)
                            .getName().isEmpty()) {

                        // A non-empty tag name becomes the title in the sender colour; otherwise
                        // the sender name from getFsr is used, with the text colour left
                        // unchanged.
                        titleText.setText(entity.getTagconfig().get(0)
                                .getName());
                        titleText.setTextColor(mContext.getResources()
                                .getColor(R.color.mood_sender_name));
                    } else {

                        titleText.setText(entity.getFsr());
                    }
                    if (entity.getTagconfig().get(0)
                            .getTag() != null
                            && !entity.getTagconfig().get(0)
                            .getTag().isEmpty()) {
                        tagNameText.setVisibility(View.VISIBLE);
                        tagNameText.setText(entity.getTagconfig().get(0)
                                .getTag());

                        // Both colours are "r,g,b" decimal strings: "255,128,0" gives
                        // Color.rgb(255, 128, 0). Fewer than three parts throw
                        // ArrayIndexOutOfBoundsException, non-numeric parts throw
                        // NumberFormatException, and a null getColor throws NullPointerException
                        // even when getBgcolor is set.
                        if (entity.getTagconfig().get(0)
                                .getBgcolor() != null) {

                            int r1 = Integer.valueOf(entity.getTagconfig()
                                    .get(0).getBgcolor().split(",")[0]);
                            int g1 = Integer.valueOf(entity.getTagconfig()
                                    .get(0).getBgcolor().split(",")[1]);
                            int b1 = Integer.valueOf(entity.getTagconfig()
                                    .get(0).getBgcolor().split(",")[2]);
                            int r2 = Integer.valueOf(entity.getTagconfig()
                                    .get(0).getColor().split(",")[0]);
                            int g2 = Integer.valueOf(entity.getTagconfig()
                                    .get(0).getColor().split(",")[1]);
                            int b2 = Integer.valueOf(entity.getTagconfig()
                                    .get(0).getColor().split(",")[2]);
                            tagNameText.setTextColor(Color.rgb(r2, g2, b2));

                            // The tag background drawable is loaded from resources and filled with
                            // the parsed background colour.
                            GradientDrawable myGrad = (GradientDrawable) mContext
                                    .getResources().getDrawable(R.drawable.mood_tag_bg);
                            myGrad.setColor(Color.rgb(r1, g1, b1));
                            tagNameText.setBackground(myGrad);
                        }
                    } else {
                        // INVISIBLE rather than GONE keeps the badge's space in the layout.
                        tagNameText.setVisibility(View.INVISIBLE);
                    }
                }

                contentText.setText(entity.getNr());
                contentText.setTextColor(mContext.getResources().getColor(
                        R.color.my_mood_content_text));
                tagLabel.setVisibility(View.VISIBLE);
            }
        }
        // Visibility follows getNr(), except for the menu post whose text was replaced above.
        if (!StringUtils.isEmpty(entity.getNr()) || ("6".equals(entity.getDtlx()) && entity.getYhlxid() != null)) {
            contentText.setVisibility(View.VISIBLE);
        } else {
            contentText.setVisibility(View.GONE);
        }
        // These three start hidden on every bind; initVoice and initPic show them again only when
        // the post has attachments.
        photoGrid.setVisibility(View.GONE);
        voiceLayout.setVisibility(View.GONE);
        picImg.setVisibility(View.GONE);
    }

    /**
     * 按图片数量设置九宫格的宽高和列数
     *
     * @param length int 图片数量
     */
    private void setGvLayout(MyGridView gv, int length) {
        // The cell size is a third of screen. The height is set from it before the 2-pixel padding
        // is added, and the padded value is used for the width of each column.
        ViewGroup.LayoutParams para = gv.getLayoutParams();
        int gvHeight = screen / 3;
        para.height = gvHeight;
        // With screen 810: 2 pictures give width 544, height 270 and 2 columns; 4 give width 544,
        // height 540 and 2 columns in two rows; 5 or more give width 816, height 540 and 3
        // columns. A length of 1 never arrives here, because initPic shows a single picture
        // separately.
        if (length <= 3) {
            gvHeight += 2;
            para.width = gvHeight * length;
            gv.setNumColumns(length);
        } else if (length <= 4) {
            gvHeight += 2;
            para.width = gvHeight * 2;
            para.height = 2 * para.height;
            gv.setNumColumns(2);
        } else if (length >= 5) {
            gvHeight += 2;
            para.width = gvHeight * 3;
            gv.setNumColumns(3);
            para.height = 2 * para.height;
        }
        gv.setLayoutParams(para);
    }

    /**
     * Left empty, so reaching the end of the list triggers nothing in this adapter.
     */
    @Override
    protected void onReachBottom() {

    }

}
