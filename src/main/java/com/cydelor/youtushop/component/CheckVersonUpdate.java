/*
 * Asks the shop server for the latest app build as soon as it is constructed, and if the server's
 * version code is above the installed versionCode it shows an update dialog. Confirming runs
 * AsyncDownload, which streams the APK into the app's external files directory behind a horizontal
 * progress dialog. It deletes the file unless its package name and signatures match the installed
 * app, then opens the system installer. isShow decides whether the request spinner, error messages
 * and the already-latest toast appear, and a forced update drops the cancel button. myDialog is
 * shared between the download task's callbacks and closeMyDialog.
 */
package com.cydelor.youtushop.component;

import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.alibaba.fastjson.JSONObject;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.bean.VersionUpdateBean;
import com.cydelor.youtushop.bean.VersionUpdateDataBean;
import com.cydelor.youtushop.http.AsyncHttpRequest;
import com.cydelor.youtushop.http.HttpRequestResult;
import com.cydelor.youtushop.utils.CommonUtils;
import com.cydelor.youtushop.utils.ConstantUtils;
import com.loopj.android.http.TextHttpResponseHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;

import org.apache.http.Header;

public class CheckVersonUpdate {
	private Context context;

	/**
	 * Set once the server marks the update as forced and never reset afterwards; it removes the
	 * cancel button and makes Back call CommonUtils.exitSystem on the update dialog.
	 */
	boolean isUpdate = false;
	private DownloadManager manager;
	private boolean isChecked = false;
	/**
	 * When false the check runs silently, with no spinner and no error or already-latest toast, so
	 * only a newer version produces visible UI.
	 */
	private boolean isShow = false;

	/**
	 * 
	 * @param context
	 * @param isShow
	 *            true=并没有发现新版本的时候，会Toast提示用户
	 */
	public CheckVersonUpdate(Context context, boolean isShow) {
		this.context = context;
		this.isShow = isShow;
		// The request starts from the constructor, so creating an instance runs the whole check;
		// the context is later used to show AlertDialogs.
		getServerVersion();
	}

	private void getServerVersion() {
		final AsyncHttpRequest client = new AsyncHttpRequest(context);
		if (isShow)
			client.showProgressDialog();

		client.get("Shop/Index/apk_version", new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				if (isShow)
					client.closeProgressDialog();
				// Any exception from parsing or from checkInfo, such as a non-numeric version
				// code, lands in this catch and shows the server_error toast only when isShow is
				// set.
				try {

					if (!HttpRequestResult.isError(responseString)) {
						VersionUpdateBean updateBean = JSONObject.parseObject(responseString, VersionUpdateBean.class);
						if (updateBean != null) {
							checkInfo(updateBean.getDatas());
						}
					}

				} catch (Exception e) {
					e.printStackTrace();
					if (isShow)
						CommonUtils.showToast(context, context.getString(R.string.server_error));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
				// Failures are silent when isShow is false; the spinner was never shown in that
				// case, so there is nothing to close.
				if (isShow) {
					client.closeProgressDialog();
					HttpRequestResult.onError(context, statusCode, responseString, throwable);
				}
			}
		});

	}

	private int getApkVersion() {
		// Falls back to 1 when the package info cannot be read, so any server version code of 2 or
		// more then counts as newer.
		int version = 1;
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo info = packageManager.getPackageInfo(context.getPackageName(), 0);
			version = info.versionCode;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return version;
	}

	private void checkInfo(final VersionUpdateDataBean dataBean) {
		// Proceeds only when the server gives both a download URL and a version code; if either is
		// missing the check ends without any message, even with isShow set.
		if (dataBean != null && !TextUtils.isEmpty(dataBean.getDownloadUrl())) {
			String serverVersionStr = dataBean.getVersionCode();
			int apkVer = getApkVersion();
			if (!TextUtils.isEmpty(serverVersionStr)) {
				// Example: server "12" against installed 11 takes the update branch, while "11" or
				// "10" count as current; a non-numeric string throws NumberFormatException, caught
				// in onSuccess.
				int serverVersion = Integer.valueOf(serverVersionStr);
				if (serverVersion <= apkVer) {
					if (isShow)
						CommonUtils.showToast(context, context.getString(R.string.version_is_new));

				} else {
					// Written to the ConstantUtils static fields before the dialog appears, so
					// they are set even if the user then cancels.
					ConstantUtils.versionCode = serverVersionStr;
					ConstantUtils.versionName = dataBean.getVersionName();
					showUpdateInfo(dataBean);
				}
			}
		}
	}

	private void showUpdateInfo(final VersionUpdateDataBean dataBean) {
		if (dataBean != null && !TextUtils.isEmpty(dataBean.getDownloadUrl())) {
			if (dataBean.isForcedUpdate()) {
				isUpdate = true;
			}

			AlertDialog.Builder dialog = new AlertDialog.Builder(context);
			dialog.setIcon(R.mipmap.ic_launcher);
			dialog.setTitle(context.getString(R.string.version_update));
			if (!TextUtils.isEmpty(dataBean.getUpdateContent()))
				dialog.setMessage(dataBean.getUpdateContent());
			// Not cancelable, so outside touches and, for a non-forced update, Back do nothing;
			// the buttons are the only way out.
			dialog.setCancelable(false);
			dialog.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						dialog.dismiss();
						new AsyncDownload(dataBean.getDownloadUrl()).execute();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});

			if (!isUpdate) {
				dialog.setNegativeButton(context.getString(R.string.cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
			} else {
				// For a forced update Back calls CommonUtils.exitSystem and Search is swallowed;
				// returning true consumes the key so the dialog does nothing else with it.
				dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
					@Override
					public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
						boolean result = false;
						switch (keyCode) {
						case KeyEvent.KEYCODE_BACK:// 监听后退按键
							CommonUtils.exitSystem(context);
							result = true;
							break;
						case KeyEvent.KEYCODE_SEARCH:// 监听搜索按键
							result = true;
							break;
						default:
							break;
						}
						return result;
					}
				});
			}
			dialog.create().show();
		}
	}

	/**
	 * Runs the download off the main thread: onPreExecute shows myDialog, onProgressUpdate moves
	 * it, and onPostExecute either hands a verified file to closeMyDialog or only dismisses the
	 * progress dialog.
	 */
	class AsyncDownload extends AsyncTask<Void, Integer, File> {

		private String url;

		public AsyncDownload(String url) {
			this.url = url;
		}

		@Override
		protected File doInBackground(Void... params) {
			URLConnection con = null;
			InputStream is = null;
			OutputStream os = null;
			File file = null;
			try {
				URL mUrl = new URL(url);
				con = mUrl.openConnection();
				is = con.getInputStream();
				// 设置文件路径
				File f = context.getExternalFilesDir("");
				// Each download gets a new file named by the current millisecond in the app's
				// external files directory.
				if (!f.exists())
					f.mkdir();
				String fileName = System.currentTimeMillis() + ".apk";
				file = new File(f, fileName);

				byte[] b = new byte[1024];
				long total = 0;
				int len = -1;

				os = new FileOutputStream(file);
				int length = con.getContentLength();
				// Percent comes from bytes read so far over the server's Content-Length: 512000 of
				// 1024000 bytes gives 50, which onProgressUpdate passes to myDialog, whose max is
				// 100.
				while ((len = is.read(b)) != -1) {
					total += len;
					// 获取下载进度
					publishProgress((int) (total * 100 / length));
					os.write(b, 0, len);
				}
			} catch (Exception e) {
				e.printStackTrace();
				// Any read or write failure returns null, so a partial file is never passed on to
				// install.
				file = null;
			} finally {
				try {
					if (is != null) {
						is.close();
					}
					if (os != null) {
						os.close();
					}
				} catch (Exception e) {
					e.printStackTrace();
					file = null;
				}
			}
			// Runs after both streams are closed so the whole archive is read; a file whose
			// package or signatures differ from the installed app is deleted and treated as a
			// failed download.
			if (file != null && !matchesInstalledSignatures(file)) {
				file.delete();
				file = null;
			}
			return file;
		}

		@Override
		protected void onPostExecute(File result) {
			// A null result, from any download or signature failure, only closes the progress
			// dialog, with no message to the user.
			if (result != null) {
				closeMyDialog(result);
			} else if (myDialog != null && myDialog.isShowing()) {
				myDialog.dismiss();
			}
		}

		@Override
		protected void onPreExecute() {
			showDownloadProgress();
		}

		@Override
		protected void onProgressUpdate(Integer... values) {
			super.onProgressUpdate(values);
			myDialog.setProgress(values[0]);
		}
	}

	// 下载安装包
	private ProgressDialog myDialog;

	private void showDownloadProgress() {
		// Created fresh for each download in onPreExecute; its 0 to 100 range matches the
		// percentages published by doInBackground.
		myDialog = new ProgressDialog(context);
		myDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		myDialog.setTitle(context.getString(R.string.uploading));
		myDialog.setIcon(R.mipmap.ic_launcher);
		myDialog.setProgress(0);
		myDialog.setMax(100);
		myDialog.setCancelable(false);
		myDialog.show();
	}

	private void closeMyDialog(File file) {
		if (myDialog != null && myDialog.isShowing()) {
			myDialog.dismiss();
		}

		// The install prompt is shown first and the installer is then launched at once, so the
		// prompt stays behind it and can open the installer again.
		installApkDialog(file);
		installApk(file);
	}

	private void installApkDialog(final File file) {
		AlertDialog.Builder dialog = new AlertDialog.Builder(context);
		dialog.setIcon(R.mipmap.ic_launcher);
		dialog.setTitle(context.getString(R.string.install_apk));
		dialog.setCancelable(false);
		dialog.setPositiveButton(context.getString(R.string.confirm), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					// Setting the private mShowing flag of the dialog's superclass to false makes
					// the automatic dismiss after this click treat the dialog as already closed,
					// so it stays on screen and each press launches the installer again.
					Field field = dialog.getClass().getSuperclass().getDeclaredField("mShowing");
					field.setAccessible(true);
					// 将mShowing变量设为false，表示对话框已关闭
					field.set(dialog, false);
					installApk(file);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		// Back and Search are consumed, so together with setCancelable(false) the prompt has no
		// way out except its confirm button.
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				boolean result = false;
				switch (keyCode) {
				case KeyEvent.KEYCODE_BACK:// 监听后退按键
					result = true;
					break;
				case KeyEvent.KEYCODE_SEARCH:// 监听搜索按键
					result = true;
					break;
				default:
					break;
				}
				return result;
			}
		});
		dialog.create().show();
	}

	private boolean matchesInstalledSignatures(File file) {
		// Returns true only when the archive parses, declares this app's package name and carries
		// a non-empty signature array equal element by element, in order, to the installed one;
		// any exception counts as a mismatch.
		try {
			PackageManager packageManager = context.getPackageManager();
			PackageInfo archive = packageManager.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
			if (archive == null || !context.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = packageManager.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature[] archiveSignatures = archive.signatures;
			Signature[] installedSignatures = installed.signatures;
			if (archiveSignatures == null || installedSignatures == null || archiveSignatures.length == 0) {
				return false;
			}
			return Arrays.equals(archiveSignatures, installedSignatures);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	private void installApk(File file) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		// FLAG_ACTIVITY_NEW_TASK lets the install screen start even when the context is not an
		// Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		context.startActivity(intent);
	}
}
