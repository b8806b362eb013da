/*
 * Shows a full-screen popup offering camera capture or gallery pick, then turns the chosen image
 * into a file path and hands it to a FetchImageCallback. The constructor builds and shows the
 * popup at once. A click anywhere on it closes it, and the camera or gallery button then starts an
 * activity for result through the context cast to Activity. The host activity must forward its
 * onActivityResult here, where the request code picks the branch. Camera and gallery results go
 * straight to the callback, or, when cropping is on, through a crop activity whose output file
 * mFile is then reported.
 */
package com.cydelor.youtushop.component;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.cydelor.youtushop.R;
import com.cydelor.youtushop.utils.CommonUtils;

import java.io.File;
import java.net.URLDecoder;

public class PopupWindowView {
	
	/**
	 * 调用相机
	 */
	private static final int TAKE_CAMERA = 1;
	
	/**
	 * 获取照片
	 */
	private static final int FETCH_PHOTO = 2;
	
	/**
	 * 裁切图片
	 */
	private static final int CROP_PHOTO = 3;
	
	public static final String UP = "up";
	
	private View mView;
    private PopupWindow pop;
	private View layout;
	private Button btnCamera;
	private Button btnPhoto;
	private Button btnCancel;
	private LinearLayout linearLayout;
	
	//是否需要裁切,默认不需要	
	private boolean mIsCrop = false;
	
	//裁切的宽高,默认200,200
	private int mCropWidth = 200;
	
	private int mCropHeight = 200;
	
	//默认裁切出来的图片保存名称
	private String fileName = "temp.jpg";
	
	/**
	 * Set by takePicture to the camera's output location and read back through getPictureUri when
	 * the TAKE_CAMERA result arrives; null until a capture is started.
	 */
	private Uri mUri = null;
	
	/**
	 * Crop output location, built in the constructor from the app's external files directory plus
	 * fileName; cropImageUri refuses to start while it is null.
	 */
	private File mFile = null;
	
	private FetchImageCallback mCallBack = null;
	
	private Context mContext;
	
	/**
	 * With a null context or parent it returns before any field is set and shows nothing;
	 * otherwise it resolves mFile and immediately shows the popup.
	 */
	public PopupWindowView(Context context, View parent, boolean isCrop, FetchImageCallback callBack) {
		if (context == null || parent == null) {
			return;
		}
		this.mContext = context;
		this.layout = parent;
		this.mIsCrop = isCrop;
		this.mCallBack = callBack;
		
		if (context != null && parent != null) {
			mFile = context.getExternalFilesDir("");
			if (mFile != null && mFile.exists()) {
				mFile = new File(mFile, fileName);
			}
			initViews();
		}
	}
	
	private Uri getPictureUri(){
		return mUri;
	}
	
	public void setFileName(String filename) {
		this.fileName = filename;
	}
	
	public void setCropWidthAndHeight(int width , int height) {
		this.mCropWidth = width;
		this.mCropHeight = height;
	}
	
    private void initViews(){
        mView = LayoutInflater.from(mContext).inflate(R.layout.pop_camera, null);
        linearLayout = (LinearLayout)mView.findViewById(R.id.layoutCamera);
        btnCamera = (Button) mView.findViewById(R.id.btnCamera);
        btnPhoto = (Button) mView.findViewById(R.id.btnPhoto);
        btnCancel = (Button) mView.findViewById(R.id.btnCancel);
        // Tag -1 falls to the default branch, so the background layout and cancel only close the
        // popup; 0 starts the camera and 1 the gallery.
        onClickButton(linearLayout, -1);
        onClickButton(btnCamera, 0);
        onClickButton(btnPhoto, 1);
        onClickButton(btnCancel, -1);
        showPopupWindow();
    }
    
    private void showPopupWindow() {
    	// A non-null background drawable is what lets a PopupWindow close on outside touches and
    	// the back key on older platform versions.
    	pop = new PopupWindow(mView, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT, true);
    	pop.setOutsideTouchable(true);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.showAtLocation(layout, Gravity.CENTER, 0, 0);
    }
    
    private void closePop() {
    	if (pop != null && pop.isShowing()) {
    		pop.dismiss();
    	}
    }
    
	private void onClickButton(View view, final int tag) {
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Closing first means the popup is already gone when the camera or gallery
				// activity comes up.
				closePop();
				switch (tag) {
				case 0:
					takePicture();
					break;
				case 1:
					getPicture();
					break;
				default:
					break;
				}
			}
		});
	}
	
	private void takePicture() {
		Intent intent = null;
		if (!isExitsSdcard()) {
			Toast.makeText(mContext, "SD卡不存在", Toast.LENGTH_LONG).show();
		} else {
			// Each capture gets a new file named by System.currentTimeMillis() in the cache
			// directory; the URI is kept in the field because the camera writes to EXTRA_OUTPUT
			// and the result branch must find the photo there.
			mUri = Uri.fromFile(new File(createDirectory(mContext, ""), System.currentTimeMillis() + ".jpg"));
			intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT, mUri);
			((Activity) mContext).startActivityForResult(intent, TAKE_CAMERA);
		}
	}

	private void getPicture() {
		Intent intent = null;
		// Below API 19 a generic image chooser is used; from 19 on the pick goes straight to the
		// external MediaStore images.
		if (Build.VERSION.SDK_INT < 19) { 
			intent = new Intent(Intent.ACTION_GET_CONTENT); 
			intent.setType("image/*"); 
		} else { 
			intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI); 
		}
		((Activity) mContext).startActivityForResult(intent, FETCH_PHOTO);
	}	
	
	private void cropImageUri(Uri uri) {
		if (mFile == null) {
			CommonUtils.showToast(mContext, "启动相机异常");
			return;
		}
		// Aspect and output extras both use the crop size, so the defaults give a 200x200 square;
		// return-data false with EXTRA_OUTPUT makes the cropper write to mFile instead of
		// returning a bitmap.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", mCropWidth);
		intent.putExtra("aspectY", mCropHeight);
		intent.putExtra("outputX", mCropWidth);
		intent.putExtra("outputY", mCropHeight);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		intent.putExtra("return-data", false);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mFile));
		((Activity) mContext).startActivityForResult(intent, CROP_PHOTO);
	}
	
	/**
	 * Any result other than RESULT_OK, including a user cancel, is dropped without calling the
	 * callback.
	 */
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (Activity.RESULT_OK != resultCode) {
			return;
		}
		// This local hides the field; in the camera branch it is filled from the field through
		// getPictureUri.
		Uri mUri = null;
		switch (requestCode) {
		case TAKE_CAMERA:
			mUri = getPictureUri();
			if (mUri != null) {
				if (mIsCrop) {
					cropImageUri(mUri);
				} else {
					mCallBack.handleResult(getPhotoUrl(mUri));
				}
			} else {
				CommonUtils.showToast(mContext, "照片获取失败!");
			}
			break;

		case FETCH_PHOTO:
			if (data != null) {
				mUri = data.getData();
				// getSystemUri must resolve the picked URI to a file URI; if it cannot, the user
				// sees a toast and the callback is not called.
				if (getSystemUri(mUri) != null) {
					if (mIsCrop) {
						cropImageUri(getSystemUri(mUri));
					} else {
						mCallBack.handleResult(getPhotoUrl(mUri));
					}
				} else {
					CommonUtils.showToast(mContext, "照片获取失败!");
				}
			}
			break;
			
		case CROP_PHOTO:
			// The cropper has written to mFile, so its absolute path is the result.
			mCallBack.handleResult(mFile.getAbsolutePath());
			break;
			
		default:
			break;
		}
	}

	private String getPhotoUrl(Uri uri) {
		String path = null;
		if (uri != null) {
			Uri mUri = getSystemUri(uri);
			if (mUri != null) {
				path = mUri.toString();	
				if (path.startsWith("file:///")) {
					path = path.substring(path.indexOf("file:///")+7, path.length());
				} else if (path.startsWith("content://")) {
					path = path.substring(path.indexOf("content://")+9, path.length());
				}
			}
		}
		return path;
	}
	
	/**
	 * Resolves a file or content URI to a file URI for the image's path, with null when nothing is
	 * found or any step throws.
	 */
	private Uri getSystemUri(Uri uri) {
		
		if (uri == null) {
			return null;
		}
		
		String path = null;
		String[] proj = null;
		Cursor cursor = null;
		String uriStr = null;
		try {
			uriStr = uri.toString();
			// A file URI already holds the path, and cutting the first 7 characters keeps its
			// leading slash.
			if (uriStr != null && uriStr.contains("file:///")) {
				path = uriStr.substring(uriStr.indexOf("file:///")+7, uriStr.length());
			} else if (uriStr != null && uriStr.startsWith("content://")) {
				// Content URIs whose decoded form holds an id after a second colon are looked up
				// in MediaStore images by _ID; other content URIs are asked directly for the DATA
				// column.
				if (getUriId(uriStr) != null) {
					proj = new String[]{MediaStore.Images.Media.DATA};
					cursor = mContext.getContentResolver().query(
							MediaStore.Images.Media.EXTERNAL_CONTENT_URI, proj,
							MediaStore.Images.Media._ID + "=?", getUriId(uriStr), null);
					if (null != cursor && cursor.moveToFirst()) {
						int columnIndex = cursor.getColumnIndexOrThrow(proj[0]);
						path = cursor.getString(columnIndex);
					}
				} else {
					proj = new String[] { MediaStore.Images.Media.DATA };
					cursor = ((Activity) mContext).managedQuery(uri, proj, null, null, null);
					int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					path = cursor.getString(column_index);
				}
			} else {
				proj = new String[] { MediaStore.Images.Media.DATA };
				cursor = ((Activity) mContext).managedQuery(uri, proj, null, null, null);
				int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
				cursor.moveToFirst();
				path = cursor.getString(column_index);
			}

		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		
		// An empty or null path becomes null, which callers treat as failure.
		if (!TextUtils.isEmpty(path)) {
			return Uri.fromFile(new File(path));
		} else {
			return null;
		}

	}
	
	private String[] getUriId(String uri) {
		if (!TextUtils.isEmpty(uri) && uri.startsWith("content://")) {
			try {
				uri = URLDecoder.decode(uri, "utf-8");
				String[] array = uri.split(":");
				if (array != null && array.length > 2) {
					return new String[] { array[2] };
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		return null;
	}
	
	/**
	 * 检测是否存在sdcard
	 * @return
	 */
	private boolean isExitsSdcard() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			return true;
		} else {
			return false;
		}	
	}
	
	/**
	 * An empty name gives the cache directory itself, and a name without a leading slash gets one,
	 * so "img" becomes <cache>/img. The directory is created when missing; any exception is
	 * swallowed and the file object built so far is returned.
	 */
	private File createDirectory(Context context, String name) {
		File catchDir = null;
		try {
			if (!TextUtils.isEmpty(name)) {
				if (!name.startsWith("/")) {
					name = String.format("/%s", name);
				}
			} else {
				name = "";
			}			
			if (CommonUtils.sdcardIsAvaiable()) {
				catchDir = new File(String.format("%s%s", context.getExternalCacheDir(), name));
			} else {
				catchDir = new File(String.format("%s%s", context.getCacheDir(), name));
			}
			if (!catchDir.exists()) {
				catchDir.mkdirs();
			}
		} catch (Exception e) {
		}
		return catchDir;
	}
	
	/**
	 * Receives the local path of the captured, picked or cropped image.
	 */
	public interface FetchImageCallback {
		
		public void handleResult(String filePath);
		
	}
    
}
