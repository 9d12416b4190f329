/*
 * A plain BaseAdapter over a list of UploadPicData that shows a downsampled thumbnail decoded from
 * each facePath, a title, a status text and a progress bar. The delete icon removes the record
 * through DbDao and then reloads the whole upload table. It replaces picDataList with the result,
 * so after a delete the rows reflect the database rather than the list passed to the constructor.
 */
package com.belnerel.dingdong.client.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.bean.localbean.UploadPicData;
import com.belnerel.dingdong.client.database.DbDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 上传列表适配器
 */
public class UploadListAdapter extends BaseAdapter {

	/**
	 * Starts as the constructor's list; each delete replaces it with a fresh database query.
	 */
	List<UploadPicData> picDataList;
	private ViewHolder vh;// 视图容器
	private LayoutInflater inflater;// 布局加载器
	private Context context;
	/**
	 * Obtained from DbDao.getInstance and used by the delete handlers.
	 */
	DbDao dao;

	class ViewHolder {
		ProgressBar progressBar;// 上传进度
		ImageView deleteImg;// 删除按钮
		TextView statusTv;// 上传结果
		ImageView faceImg;// 上传图片
		TextView titleTv;// 图片标题
	}

	public UploadListAdapter(Context context, List<UploadPicData> picDataList) {
		this.picDataList = picDataList;
		this.context = context;
		inflater = LayoutInflater.from(context);
		dao = DbDao.getInstance(context);
		// One Options object is created here and reused for every decode. getView sets
		// inSampleSize to 6 before each decode.
		options = new BitmapFactory.Options();
		options.inSampleSize = 3;
	}
	
	private BitmapFactory.Options options;

	@Override
	public int getCount() {
		return picDataList.size();
	}

	@Override
	public Object getItem(int position) {
		return picDataList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * The list position doubles as the item id.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_upload_list, parent, false);
			vh = new ViewHolder();

			vh.faceImg = (ImageView) convertView.findViewById(R.id.upload_head_pic);
			vh.titleTv = (TextView) convertView.findViewById(R.id.upload_head_pic_title);
			vh.statusTv = (TextView) convertView.findViewById(R.id.upload_state_tv);
			vh.progressBar = (ProgressBar) convertView.findViewById(R.id.upload_state_progress);
			vh.deleteImg = (ImageView) convertView.findViewById(R.id.item_upload_list_delete);

			convertView.setTag(vh);
		} else {
			vh = (ViewHolder) convertView.getTag();
		}

		final UploadPicData data = picDataList.get(position);
		// Each side is divided by the sample factor, and RGB_565 stores two bytes per pixel
		// instead of four, which keeps thumbnails small.
		options.inSampleSize = 6; // 宽高缩小为原来的六分之一
		options.inPreferredConfig = Bitmap.Config.RGB_565; //优化内存
		options.inPurgeable = true; // 同时设置才会有效
		options.inInputShareable = true; // 当系统内存不够时候图片自动被回收

		// decodeFile returns null for a missing or unreadable file, and setImageBitmap(null) then
		// leaves the image empty.
		Bitmap bitmap = BitmapFactory.decodeFile(data.getFacePath(),options);

		vh.faceImg.setImageBitmap(bitmap);
		final String facePath = data.getFacePath();
		vh.titleTv.setText(data.getUploadName());
		String uploadStatus = data.getUploadStatus();
		// The status code picks the label: "3" shows success, "2" failure and "1" waiting, all
		// with the bar hidden. "4" shows uploading with the bar visible.
		if ("3".equals(uploadStatus)) {
			vh.statusTv.setText("上传成功");
			vh.progressBar.setVisibility(View.GONE);
		} else if ("2".equals(uploadStatus)) {
			vh.statusTv.setText("上传失败");
			vh.progressBar.setVisibility(View.GONE);
		} else if ("1".equals(uploadStatus)) {
			vh.statusTv.setText("等待上传");
			vh.progressBar.setVisibility(View.GONE);
		} else if ("4".equals(uploadStatus)) {
			vh.statusTv.setText("正在上传");
			vh.progressBar.setVisibility(View.VISIBLE);
			// Integer.valueOf throws NumberFormatException unless uploadFinishedSize is a numeric
			// string.
			vh.progressBar.setProgress(Integer.valueOf(data.getUploadFinishedSize()));
		}
		
		vh.deleteImg.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The delete goes by uploadId, and then the full list is re-queried. A null result
				// becomes an empty list so that getCount can still call size().
				dao.deleteUpItem(data.getUploadId());
				picDataList = dao.queryAllUploadPicData();
                if (picDataList == null) {
                	picDataList = new ArrayList<UploadPicData>();
                }
                // Redraws every row from the reloaded list.
                notifyDataSetChanged();
                
			}
		});

		return convertView;
	}

}
