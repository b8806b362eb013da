/*
 * Clears the app's internal cache folder on a background thread, and the external cache folder too
 * when it exists, then reports to the listener on the UI thread.
 */
package com.cydelor.youtushop.component;

import android.content.Context;
import android.os.AsyncTask;

import com.cydelor.youtushop.utils.DataCleanManager;

/**
 * 后台清除缓存，完成后回调
 */
public class AsyncClearCache extends AsyncTask<Void, Void, Boolean> {

	private Context context;
	private OnClearCacheListener listener;

	public AsyncClearCache(Context context, OnClearCacheListener listener) {
		this.context = context;
		this.listener = listener;
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		DataCleanManager.cleanFolder(context.getCacheDir());
		// getExternalCacheDir returns null when shared storage is unavailable, so the external
		// folder is cleaned only when it exists.
		if (context.getExternalCacheDir() != null) {
			DataCleanManager.cleanFolder(context.getExternalCacheDir());
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		listener.handler(result);
	}

	public interface OnClearCacheListener {
		public void handler(boolean result);
	}
}
