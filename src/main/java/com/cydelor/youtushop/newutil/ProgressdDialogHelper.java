/*
 * Holds references to the views of a progress dialog: title and body text, a progress bar,
 * progress and byte-count labels, and their parent view.
 */
package com.cydelor.youtushop.newutil;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

public class ProgressdDialogHelper {

	/**
	 * 设置标题内容
	 */
	private TextView tv_title;
	/**
	 * 设置正文内容
	 */
	private TextView tv_content;
	/**
	 * 控制进度条
	 */
	private ProgressBar pbar;
	/**
	 * 控制进度
	 */
	private TextView tvProgress;
	/**
	 * 控制已加载数据 或剩余数据
	 */
	private TextView tvBytes;

	/**
	 * 父布局view
	 */

	private View parentView;
}
