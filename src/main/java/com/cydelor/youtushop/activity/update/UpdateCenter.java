/*
 * Checks the server for a newer app version and coordinates downloading and installing it. A
 * static isDownloading flag keeps runs from overlapping. When a network is up, checkUpdate calls
 * HttpUtils.checkVersion; for a higher version code it hands the data to startDownload.
 * startDownload opens UpdateCenterActivity unless that version is already on disk, is ignored, or
 * the screen is already open. checkInstall later reads the version info saved in SettingSP, checks
 * the downloaded APK's package and signatures, and offers to install it.
 */
package com.cydelor.youtushop.activity.update;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.LauncherActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import com.alibaba.fastjson.JSON;
import com.cydelor.youtushop.MyApplication;
import com.cydelor.youtushop.R;
import com.cydelor.youtushop.activity.login.ForgetPwdActivity;
import com.cydelor.youtushop.activity.login.LoginActivity;
import com.cydelor.youtushop.activity.login.RegisterActivity;
import com.cydelor.youtushop.base.BaseActivity;
import com.cydelor.youtushop.data.SettingSP;
import com.cydelor.youtushop.http.HttpUtils;
import com.cydelor.youtushop.http.bean.UpdateVersionBean;
import com.cydelor.youtushop.http.httphandler.FoaviJsonHttpResponseHandler;
import com.cydelor.youtushop.http.parsebean.ParseNormalBean;
import com.cydelor.youtushop.http.parsebean.ParseUpdateVersionBean;
import com.cydelor.youtushop.util.CommUtil;
import com.cydelor.youtushop.util.FileUtil;
import com.cydelor.youtushop.util.Md5Util;
import com.cydelor.youtushop.util.NetUtil;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

public class UpdateCenter {

	/**
	 * While this is true, checkUpdate does nothing. It is cleared on failure, when there is no
	 * newer version, for an ignored version, when the install dialog closes, and by
	 * UpdateCenterActivity through setIsDownloading.
	 */
	private static boolean isDownloading;

	public static synchronized void checkUpdate(final Context ctx) {
		if (NetUtil.isWifiConnected() || NetUtil.isMobileConnected()) {
			if (!isDownloading) {
				// Set before the asynchronous request, so a second call made before the reply
				// arrives is skipped.
				isDownloading = true;

				HashMap<String, String> paramMap = new HashMap<String, String>();
				HttpUtils.checkVersion(paramMap, new FoaviJsonHttpResponseHandler<ParseUpdateVersionBean>((BaseActivity) null, false, true) {
					@Override
					public void onSuccess(ParseUpdateVersionBean bean) {
						super.onSuccess(bean);
						// Example: server version 12 against installed 11 starts the download; 11
						// against 11 only clears the flag.
						if (bean.getDatas().getVersionCode() > CommUtil.getAppVersionCode(ctx)) {
							startDownload(ctx, bean.getDatas());
						} else {
							isDownloading = false;
						}
					}

					@Override
					public void onFailure(ParseNormalBean bean) {
						super.onFailure(bean);
						isDownloading = false;
					}
				});
			}
		}
	}

	public static synchronized void startDownload(Context ctx, UpdateVersionBean cfg) {
		File apkFile = getApkFile();
		// Returns early when the temp APK already carries the offered version code; the flag stays
		// set on this path.
		if (FileUtil.fileIsExists(apkFile.getPath())) {
			int apkVer = CommUtil.getAppVersionCode(apkFile.getPath());
			if (apkVer == cfg.getVersionCode()) {
				return;
			}
		}
		// IGNORE_VERSION defaults to 0 and is written when the user picks ignore in either dialog;
		// an offer equal to it is dropped.
		int ignoreVer = SettingSP.getInstance().getInt("IGNORE_VERSION", 0);
		if (cfg.getVersionCode() != ignoreVer) {
			boolean hasShow = false;
			// Scans the app's activity list so a second update screen is not stacked on one that
			// is already open.
			for (Activity activity : MyApplication.getActivityList()) {
				if (activity instanceof UpdateCenterActivity) {
					hasShow = true;
					break;
				}
			}

			if (!hasShow) {
				Intent it = new Intent(ctx, UpdateCenterActivity.class);
				it.putExtra("INTENT_DATA", cfg);
				// NEW_TASK is needed because ctx may be a Context that is not an Activity.
				it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				ctx.startActivity(it);
			}
		} else {
			isDownloading = false;
		}
	}

	public static synchronized boolean checkInstall(final Activity ctx) {
		if (ctx instanceof LoginActivity ||
				ctx instanceof LauncherActivity ||
				ctx instanceof RegisterActivity ||
				ctx instanceof ForgetPwdActivity) {
			return false;
		}

		String str = SettingSP.getInstance().getString("UPDATE_VERSION_INFO", null);
		if (!CommUtil.isEmpty(str)) {
			// If the stored string parses to null, the saved info and the flag are both cleared.
			UpdateVersionBean cfg = JSON.parseObject(str, UpdateVersionBean.class);
			if (cfg == null) {
				isDownloading = false;
				SettingSP.getInstance().putString("UPDATE_VERSION_INFO", null);
				return false;
			}

			final File apkFile = getApkFile();
			// A file whose package name or signatures differ from the installed app is deleted
			// before any install offer.
			if (FileUtil.fileIsExists(apkFile.getPath()) && !matchesAppSignature(ctx, apkFile)) {
				FileUtil.deleteFile(apkFile);
			}
			if (FileUtil.fileIsExists(apkFile.getPath())) {
				final int apkVer = CommUtil.getAppVersionCode(apkFile.getPath());
				final int curVer = CommUtil.getAppVersionCode(ctx);

				int ignoreVer = SettingSP.getInstance().getInt("IGNORE_VERSION", 0);
				// Example: file version 12, installed 11 and ignored 0 shows the dialog; a file at
				// 11 or at the ignored version does not.
				if (apkVer != ignoreVer && apkVer > curVer) {
					AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
					builder.setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();

							Intent install = new Intent();
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							install.setAction(Intent.ACTION_VIEW);
							Uri data;
							if (Build.VERSION.SDK_INT >= 24) {
								data = FileProvider.getUriForFile(ctx, "com.cydelor.youtushop.fileprovider", apkFile);
								install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
							} else {
								data = Uri.fromFile(apkFile);
							}
							install.setDataAndType(data, "application/vnd.android.package-archive");
							ctx.startActivity(install);
						}
					});

					// A forced update gets no ignore button and the dialog can't be cancelled.
					if (cfg.isForcedUpdate()) {
						builder.setCancelable(false);
					} else {
						builder.setNegativeButton(R.string.ignore_ver, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								SettingSP.getInstance().putString("UPDATE_VERSION_INFO", null);
								SettingSP.getInstance().putInt("IGNORE_VERSION", apkVer);
								FileUtil.deleteFile(apkFile);
							}
						});
					}

					builder.setMessage(cfg.getUpdateContent());

					AlertDialog dialog = builder.create();
					dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
						@Override
						public void onDismiss(DialogInterface dialog) {
							isDownloading = false;
						}
					});
					dialog.show();
					return true;
				}
			}
		}

		// Without a usable newer APK, the saved info and the flag are both cleared, so the next
		// check starts fresh.
		isDownloading = false;
		SettingSP.getInstance().putString("UPDATE_VERSION_INFO", null);
		return false;
	}

	private static boolean matchesAppSignature(Context ctx, File apk) {
		try {
			PackageManager pm = ctx.getPackageManager();
			// The archive must parse, carry at least one signature and share the app's package
			// name before signatures are compared. Arrays.equals also requires the same order.
			PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
			if (archive == null || archive.signatures == null || archive.signatures.length == 0
					|| !ctx.getPackageName().equals(archive.packageName)) {
				return false;
			}
			PackageInfo installed = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, installed.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			// If getPackageInfo throws NameNotFoundException, the result counts as no match.
			return false;
		}
	}

	public static File getApkFile() {
		// The name never changes, so every download and check uses the same file in the temp path.
		File apkFile = new File(FileUtil.getTempPath(), Md5Util.md5("uotoo.apk") + ".apk");
		return apkFile;
	}

	public static void setIsDownloading(boolean isDownloading) {
		UpdateCenter.isDownloading = isDownloading;
	}
}
