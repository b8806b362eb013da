/*
 * Keeps the hosting Context in mContext from onAttach onward, so it is null before the fragment is
 * attached.
 */
package com.cydelor.youtushop.fragment;

import android.content.Context;
import android.support.v4.app.Fragment;

/**
 * fragment 包里各页面的基类，mContext 即所在的界面
 */
public class BaseFragment extends Fragment {

	protected Context mContext;

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}
}
