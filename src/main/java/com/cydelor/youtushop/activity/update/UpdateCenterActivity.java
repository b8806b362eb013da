/*
 * Shows the update offer passed in INTENT_DATA, downloads the new APK on confirm, and saves its
 * version info so UpdateCenter.checkInstall can offer the install later. initData posts the offer
 * dialog 500 ms after start. Ignoring or closing it finishes the activity, or exits the app for a
 * forced update. The download writes to a .temp file beside the APK path and renames it on
 * success. Failure and cancel both clear UpdateCenter's download flag.
 */
package com.cydelor.youtushop.activity.update;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.UpdateVersionBean;
import com.cydelor.youtushop.util.ProgressdDialogHelper;
import com.loopj.android.http.FileAsyncHttpResponseHandler;

import java.io.File;

import org.apache.http.Header;

public class UpdateCenterActivity extends BaseActivity {

	private UpdateVersionBean cfg;

	@Override
	protected void initContentView() {

	}

	@Override
	protected void initViews() {

	}

	@Override
	protected void initData() {
		MyApplication.getInstance().getHdler().postDelayed(new Runnable() {
			// Marks that confirm was tapped, so the dismiss listener, which that tap also
			// triggers, doesn't treat the close as a cancel.
			boolean isDownload;

			@Override
			public void run() {
				cfg = (UpdateVersionBean) getIntent().getSerializableExtra("INTENT_DATA");
				View updateVw = LayoutInflater.from(UpdateCenterActivity.this).inflate(R.layout.dialog_update_version, null, false);
				final TextView tvContent = (TextView) updateVw.findViewById(R.id.tv_update_hint);
				final TextView tvIgnore = (TextView) updateVw.findViewById(R.id.tv_update_ignore);
				final TextView tvConfirm = (TextView) updateVw.findViewById(R.id.tv_update_confirm);

				final Dialog dlg = new Dialog(UpdateCenterActivity.this, R.style.my_dialog);
				dlg.setContentView(updateVw);
				dlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
					@Override
					public void onDismiss(DialogInterface dialog) {
						// Any close other than confirm, whether ignore, back or an outside tap,
						// clears the download flag and ends the screen, or the app for a forced
						// update.
						if (!isDownload) {
							UpdateCenter.setIsDownloading(false);
							if (cfg.isForcedUpdate()) {
								MyApplication.getInstance().exit();
							} else {
								finish();
							}
						}
					}
				});

				tvContent.setText(cfg.getUpdateContent());
				if (cfg.isForcedUpdate()) {
					tvIgnore.setVisibility(View.GONE);
				} else {
					tvIgnore.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dlg.dismiss();
							// Ignore clears the saved info and records this version code, so
							// startDownload skips this version next time.
							SettingSP.getInstance().putString("UPDATE_VERSION_INFO", null);
							SettingSP.getInstance().putInt("IGNORE_VERSION", cfg.getVersionCode());
						}
					});
				}
				tvConfirm.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dlg.dismiss();
						// Set after dismiss; Dialog sends its dismiss callback through a posted
						// message, so the listener already sees true.
						isDownload = true;
						showProgress();
					}
				});

				dlg.show();
			}
		}, 500);
	}

	private void showProgress() {
		AlertDialog.Builder pgsBuilder = new AlertDialog.Builder(UpdateCenterActivity.this);
		pgsBuilder.setCancelable(false);
		pgsBuilder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				// Cancel aborts every request on the shared client, not only this download.
				HttpUtils.getClient().cancelAllRequests(true);

				UpdateCenter.setIsDownloading(false);
				if (cfg.isForcedUpdate()) {
					MyApplication.getInstance().exit();
				} else {
					finish();
				}
			}
		});

		View view = LayoutInflater.from(UpdateCenterActivity.this).inflate(R.layout.layout_myprogress, null, false);
		final ProgressdDialogHelper pgsHelper = new ProgressdDialogHelper(view);
		pgsHelper.setContentPlainText("正在下载中,请稍后……");
		pgsBuilder.setView(view);
		final AlertDialog pgsDialog = pgsBuilder.create();
		pgsDialog.show();

		final File apkFile = UpdateCenter.getApkFile();
		// Downloading to a separate .temp file keeps a half-written file off the APK path that
		// checkInstall reads.
		final File tempFile = new File(apkFile.getPath() + ".temp");
		HttpUtils.getClient().get(cfg.getDownloadUrl(), new FileAsyncHttpResponseHandler(tempFile) {
			@Override
			public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {
				UpdateCenter.setIsDownloading(false);
				// The isFinishing checks keep dialogs from showing on an activity that is closing.
				if (!UpdateCenterActivity.this.isFinishing()) {
					pgsDialog.dismiss();
					showErrDialog();
				}
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, File file) {
				if (!UpdateCenterActivity.this.isFinishing()) {
					// Replaces any older APK, then saves cfg as JSON under UPDATE_VERSION_INFO for
					// checkInstall to read back. The download flag stays set here; checkInstall
					// clears it.
					apkFile.delete();
					file.renameTo(apkFile);
					String updateInfo = JSON.toJSONString(cfg);
					SettingSP.getInstance().putString("UPDATE_VERSION_INFO", updateInfo);
					pgsDialog.dismiss();

					finish();
				}
			}

			@Override
			public void onProgress(long bytesWritten, long totalSize) {
				super.onProgress(bytesWritten, totalSize);
				if (!UpdateCenterActivity.this.isFinishing()) {
					// Passes the written and total byte counts on to the progress view.
					pgsHelper.setProgress(bytesWritten, totalSize);
				}
			}
		});
	}

	private void showErrDialog() {
		AlertDialog.Builder errBuilder = new AlertDialog.Builder(UpdateCenterActivity.this);
		errBuilder.setTitle("错误");
		errBuilder.setCancelable(false);
		errBuilder.setMessage("下载出错,请稍后再试……");
		errBuilder.setPositiveButton(R.string.close, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// The error dialog can't be cancelled, so close is the only way out; it ends the
				// screen, or the app for a forced update.
				if (cfg.isForcedUpdate()) {
					MyApplication.getInstance().exit();
				} else {
					finish();
				}
			}
		});

		AlertDialog errDialog = errBuilder.create();
		errDialog.show();
	}
}
