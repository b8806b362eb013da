/*
 * Base screen for picking an image. showSelectImageDialog creates a camera or album popup, and the
 * picker's result arrives in onActivityResult, which forwards it to that popup. The popup reports
 * a path, which reaches onGetPictureSuccess as a File.
 */
package com.cydelor.youtushop.base;

import android.content.Intent;
import android.text.TextUtils;

import com.cydelor.youtushop.component.PopupWindowView;

import java.io.File;

/**
 * 需要选图片（拍照或相册）的界面的基类：showSelectImageDialog 弹出选择，选好后回调 onGetPictureSuccess
 */
public class BasePictureActivity extends BaseActivity {

	private PopupWindowView popupWindowView;

	/** 弹出拍照/相册选择 */
	protected void showSelectImageDialog() {
		// A new popup replaces any earlier one, so only the latest receives activity results.
		popupWindowView = new PopupWindowView(this, findViewById(android.R.id.content), false, new PopupWindowView.FetchImageCallback() {
			@Override
			public void handleResult(String imgPath) {
				// An empty or null path is dropped, so onGetPictureSuccess only ever gets a
				// non-empty path.
				if (!TextUtils.isEmpty(imgPath)) {
					onGetPictureSuccess(new File(imgPath));
				}
			}
		});
	}

	/** 选好了图片 */
	protected void onGetPictureSuccess(File file) {
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Before showSelectImageDialog has run there is no popup, and results are not forwarded.
		if (popupWindowView != null) {
			popupWindowView.onActivityResult(requestCode, resultCode, data);
		}
	}
}
