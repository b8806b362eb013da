/*
 * Shrinks each image path in the list on a background thread so both dimensions fit within
 * compressSize, writes each result as a JPEG at quality 100 into the app's external cache
 * directory under a timestamp name, and passes the new paths to the listener on the main thread.
 * Paths that cannot be decoded are skipped. A null or empty input list gives the listener null,
 * and an exception partway through stops the loop, keeping only the paths written before it.
 */
package com.cydelor.youtushop.component;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.cydelor.youtushop.R;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class CompressImage extends AsyncTask<Void, Integer, List<String>> {
	private Context context;
	private List<String> list;
	private ProgressDialog dialog;
	private CompressImageListener compressImageListener;
	private int compressSize = 1000;
	private String imgFormat = "jpg";
	private boolean isShow = false;

	public CompressImage(Context context, List<String> list, boolean isShow, CompressImageListener compressImageListener) {
		this.context = context;
		this.list = list;
		this.isShow = isShow;
		this.compressImageListener = compressImageListener;
	}

	/**
	 * @param size
	 *            要求将图片压缩到什么范围
	 */
	public void setSize(int size) {
		// Values of 400 or less are ignored and the previous limit, 1000 by default, is kept.
		if (size > 400)
			compressSize = size;
	}

	@Override
	protected void onPreExecute() {
		if (isShow) {
			dialog = new ProgressDialog(context);
			dialog.setProgressStyle(android.R.style.Theme_Dialog);
			dialog.setMessage(context.getString(R.string.loading));
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
		}
	}

	@Override
	protected List<String> doInBackground(Void... params) {
		return compress();
	}

	@Override
	protected void onPostExecute(List<String> result) {
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
		// Called even when the result is null or empty, so the listener must handle both.
		compressImageListener.hanlder(result);
	}

	private List<String> compress() {
		List<String> imgList = null;
		if (list != null && list.size() > 0) {
			try {
				imgList = new ArrayList<>();
				for (int i = 0; i < list.size(); i++) {
					Bitmap bitmap = compressImageSize(list.get(i));
					if (bitmap != null) {
						String fileName = String.format("%s/%s.%s", context.getExternalCacheDir(), System.currentTimeMillis(), imgFormat);
						bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(fileName)));
						imgList.add(fileName);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return imgList;
	}

	private Bitmap compressImageSize(String path) {
		Bitmap btp = null;
		if (!TextUtils.isEmpty(path)) {
			BufferedInputStream bis = null;
			try {
				bis = new BufferedInputStream(new FileInputStream(new File(path)));
				BitmapFactory.Options options = new BitmapFactory.Options();
				// The first pass reads only the dimensions; the stream is then closed and reopened
				// because that decode consumes it.
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(bis, null, options);
				bis.close();
				int i = 0;
				while (true) {
					// Finds the smallest shift i at which both halved sides fit, then samples by
					// i*2: for 4000x3000 with a limit of 1000, i reaches 2 and inSampleSize 4
					// gives 1000x750; for 1600x1200, i is 1 and inSampleSize 2 gives 800x600; an
					// image already within the limit gets 0, which the decoder treats as 1.
					if ((options.outWidth >> i <= compressSize) && (options.outHeight >> i <= compressSize)) {
						bis = new BufferedInputStream(new FileInputStream(new File(path)));
						options.inSampleSize = i * 2;
						options.inJustDecodeBounds = false;
						btp = BitmapFactory.decodeStream(bis, null, options);
						break;
					}
					i += 1;
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						e.printStackTrace();
					}
				}

			}
		}
		return btp;
	}

	public interface CompressImageListener {
		public void hanlder(List<String> list);
	}
}
