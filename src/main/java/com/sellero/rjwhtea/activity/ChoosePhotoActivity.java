/*
 * Builds a newest-first list of image paths once in onCreate and hands it, with the chosen list,
 * screen width, single-pick flag and limit, to ChoosePhotoListAdapter, which keeps the selection.
 * The Done button takes the adapter's selection and returns it. The back image and text finish
 * without setting a result. The limit comes from the intent and is 9 by default.
 */
package com.sellero.rjwhtea.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.a.a.d.StringUtils;
import com.sellero.rjwhtea.R;
import com.belnerel.dingdong.client.adapter.ChoosePhotoListAdapter;
import com.belnerel.dingdong.client.constant.LocalConstant;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Picks pictures from the device. Returns SELECT_RESULT_MOOD_PICS with the chosen paths under
 * "moodPics". "isselone" "1" allows one picture, otherwise up to "limt".
 */
public class ChoosePhotoActivity extends BaseActivity {

	private GridView photoGv;
	private TextView emptyTv;
	private ChoosePhotoListAdapter adapter;
	private List<String> photoPaths = new ArrayList<String>();
	private ArrayList<String> choose = new ArrayList<String>();
	private String isselone;
	private String albumTitle;
	private int limt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_choose_photo_main);
		parsIntent();
		initTitle();
		initView();
	}

	private void parsIntent() {
		Intent intent = getIntent();
		isselone = intent.getStringExtra("isselone");
		albumTitle = intent.getStringExtra("albumTitle");
		limt = intent.getIntExtra("limt", 9);
		// Single mode overrides any limt: isselone 1 with limt 5 still allows one picture.
		if ("1".equals(isselone)) {
			limt = 1;
		}
	}

	private void initTitle() {
		setTitleText(this, StringUtils.isEmpty(albumTitle) ? "选择图片" : albumTitle, "返回", "完成", true);
		setLeftClose(this);
		setLeftTvClose(this);
		getRightTV(this).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ArrayList<String> selected = adapter.getAllSelectes();
				// An empty or null selection keeps the screen open and shows a toast.
				if (selected == null || selected.isEmpty()) {
					showToast("请选择图片！");
					return;
				}
				Intent intent = new Intent();
				intent.putStringArrayListExtra("moodPics", selected);
				setResult(LocalConstant.SELECT_RESULT_MOOD_PICS, intent);
				finish();
			}
		});
	}

	private void initView() {
		photoGv = (GridView) findViewById(R.id.gv_choose_photo);
		emptyTv = (TextView) findViewById(R.id.tv_choose_photo_empty);
		loadPhotos();
		int screen = getResources().getDisplayMetrics().widthPixels;
		adapter = new ChoosePhotoListAdapter(this, photoPaths, choose, screen, isselone, limt);
		photoGv.setAdapter(adapter);
		// The empty text shows only when both sources found nothing.
		emptyTv.setVisibility(photoPaths.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * MediaStore first, newest first; when it gives nothing, the DCIM and Pictures folders.
	 */
	private void loadPhotos() {
		photoPaths.clear();
		Cursor cursor = null;
		try {
			// Only the DATA column, the file path, is read, sorted by DATE_MODIFIED descending.
			cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					new String[] { MediaStore.Images.Media.DATA }, null, null,
					MediaStore.Images.Media.DATE_MODIFIED + " DESC");
			if (cursor != null) {
				while (cursor.moveToNext()) {
					String path = cursor.getString(0);
					// Rows whose file no longer exists are skipped, so the grid holds only paths
					// that are present.
					if (!StringUtils.isEmpty(path) && new File(path).exists()) {
						photoPaths.add(path);
					}
				}
			}
		} catch (Exception e) {
			// A query error is printed and left to the folder scan below; finally still closes the
			// cursor.
			e.printStackTrace();
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// The folder scan runs only when MediaStore gave no usable path, and it is never merged
		// with MediaStore's results.
		if (photoPaths.isEmpty()) {
			List<File> files = new ArrayList<File>();
			scanDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), files);
			scanDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), files);
			Collections.sort(files, new Comparator<File>() {
				@Override
				public int compare(File f1, File f2) {
					// Comparing f2 before f1 gives descending lastModified: a file changed at 2000
					// ms sorts ahead of one changed at 1000 ms.
					return Long.valueOf(f2.lastModified()).compareTo(f1.lastModified());
				}
			});
			for (File file : files) {
				photoPaths.add(file.getPath());
			}
		}
	}

	private void scanDir(File dir, List<File> files) {
		// A missing public folder, or a path that is a file, adds nothing.
		if (dir == null || !dir.isDirectory()) {
			return;
		}
		File[] list = dir.listFiles();
		// listFiles returns null on an I/O error or denied access, and that folder is skipped.
		if (list == null) {
			return;
		}
		for (File file : list) {
			if (file.isDirectory()) {
				scanDir(file, files);
			} else {
				// Lower-casing lets IMG.JPG match. Only jpg, jpeg and png files are taken, at any
				// depth of subfolders.
				String name = file.getName().toLowerCase();
				if (name.endsWith(".jpg") || name.endsWith(".jpeg") || name.endsWith(".png")) {
					files.add(file);
				}
			}
		}
	}
}
