/*
 * Supplies square image cells from one of two sources: local file paths when localList has
 * entries, otherwise remote Attach items loaded by ImageLoader. getCount, getItem and getView all
 * apply the same localList null-or-empty test, so they agree on which list is in use. attachList
 * must be non-null whenever localList is null or empty.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.Attach;

import java.util.List;

public class PicAdapter extends BaseAdapter {
    Context context;
    private List<Attach> attachList;
    private List<String> localList;
    private BitmapFactory.Options options;
    private DisplayImageOptions bigPicOps;
    /**
     * This pixel width is divided by three for each cell's side; with 1080, every cell is 360 by
     * 360.
     */
    private int screen;

    public PicAdapter(Context context, List<Attach> attachList,
            List<String> localList,int screen) {
        this.context = context;
        this.attachList = attachList;
        this.localList = localList;
        options = new BitmapFactory.Options();
        options.inSampleSize = 3;
        this.screen = screen;
        // Remote images show process_bg while loading, are cached in memory and on disk, and
        // decode as RGB_565, which stores 2 bytes per pixel instead of 4.
        bigPicOps = new DisplayImageOptions.Builder().showImageOnLoading(
                R.drawable.process_bg).cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).build();
    }

    @Override
    public int getCount() {
        if (localList == null ||
                localList.isEmpty()) {
            return attachList.size();
        } else {
            return localList.size();
        }
    }

    @Override
    public Object getItem(int position) {
        if (localList == null ||
                localList.isEmpty()) {
            return attachList.get(position);
        } else {
            return localList.get(position);
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = View.inflate(context,
                    R.layout.child_widget_imageview, null);
            holder = new ViewHolder();
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_photo);
            // The size is set only when a row is inflated; recycled rows keep it, since they come
            // from this same adapter.
            ViewGroup.LayoutParams lp = holder.ivPhoto.getLayoutParams();
            lp.width = screen / 3;
            lp.height = screen/ 3;
            holder.ivPhoto.setLayoutParams(lp);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (localList == null || localList.isEmpty()) {
            final Attach attach = attachList.get(position);
            String fjnr = attach.getFjnr();
            // The Fjnr value is appended to the resource base address.
            ImageLoader.getInstance().displayImage("http://resource.kindergarten.example/" + fjnr,holder.ivPhoto, bigPicOps);
        } else {
            final String localUrl = localList.get(position);
            // Local files are decoded with the subsampling options synchronously inside getView,
            // not through the image loader.
            holder.ivPhoto.setImageBitmap(BitmapFactory.decodeFile(
                    localUrl, options));
            holder.ivPhoto.setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                }
            });
        }
        return convertView;
    }

    class ViewHolder {
        ImageView ivPhoto;
    }
}
