/*
 * Requests Android runtime permissions through a builder. with sets the activity, permissions and
 * callback store the inputs, and request must come last. request drops the permissions that are
 * already granted and calls onGranted at once if none remain. Otherwise it adds a headless
 * RequestFragment, which issues the system request. When the answer arrives the fragment removes
 * itself and hands the results to onResult, which chooses between onGranted and onDenied.
 */
package com.cydelor.youtushop.utils;

import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * 运行时权限：都已授权时直接回调 onGranted；否则向用户申请，用户答复后回调 onGranted 或 onDenied(code)。
 * code 为 DENIED_FOREVER（1）表示有权限被拒绝且不再询问，只能到应用设置里开启；为 DENIED（0）表示这次被拒绝。
 * 申请由加在界面上的一个没有视图的 Fragment 发出，答复也由它接收。
 */
public class PermissionHelper {

	public static final int DENIED = 0;
	public static final int DENIED_FOREVER = 1;
	private static final String TAG = "PermissionHelper";
	private static final int REQUEST_CODE = 1;

	private FragmentActivity activity;
	private String[] permissions;
	private Callback callback;

	private PermissionHelper(FragmentActivity activity) {
		this.activity = activity;
	}

	public static PermissionHelper with(FragmentActivity activity) {
		return new PermissionHelper(activity);
	}

	public PermissionHelper permissions(String... permissions) {
		this.permissions = permissions;
		return this;
	}

	public PermissionHelper callback(Callback callback) {
		this.callback = callback;
		return this;
	}

	public void request() {
		List<String> missing = new ArrayList<String>();
		for (String permission : permissions) {
			if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			callback.onGranted();
			return;
		}
		RequestFragment fragment = new RequestFragment();
		fragment.helper = this;
		// commitNow attaches the fragment synchronously, so requestPermissions on the next line is
		// called on a fragment that is already added.
		activity.getSupportFragmentManager().beginTransaction().add(fragment, TAG).commitNow();
		fragment.requestPermissions(missing.toArray(new String[missing.size()]), REQUEST_CODE);
	}

	/** 用户的答复：全部允许时 onGranted，否则 onDenied */
	private void onResult(String[] asked, int[] grantResults) {
		// code starts below DENIED, so it stays negative only when every permission was granted.
		// Math.max lets DENIED_FOREVER win, e.g. one plain denial plus one permanent denial gives
		// 1.
		int code = -1;
		for (int i = 0; i < asked.length; i++) {
			// A grantResults array shorter than the asked list counts the missing entries as
			// denied.
			if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
				// 拒绝后系统不再给出说明的，是选了不再询问
				boolean forever = !ActivityCompat.shouldShowRequestPermissionRationale(activity, asked[i]);
				code = Math.max(code, forever ? DENIED_FOREVER : DENIED);
			}
		}
		if (code < 0) {
			callback.onGranted();
		} else {
			callback.onDenied(code);
		}
	}

	public interface Callback {
		void onGranted();

		void onDenied(int code);
	}

	/** 发出申请并接收答复，答复后即移除 */
	public static class RequestFragment extends Fragment {

		/**
		 * Set directly by request before the fragment is added. A fragment the system recreates
		 * has it null, so its results are ignored.
		 */
		private PermissionHelper helper;

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			// The fragment removes itself before dispatching. commitAllowingStateLoss does not
			// throw if the activity has already saved its state.
			if (getFragmentManager() != null) {
				getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
			}
			if (helper != null && requestCode == REQUEST_CODE) {
				helper.onResult(permissions, grantResults);
			}
		}
	}
}
