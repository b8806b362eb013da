/*
 * Callback a grid adapter invokes with the tapped cell's view, position and id.
 */
package com.cydelor.youtushop.adapter;

import android.view.View;

/**
 * ListAsGridBaseAdapter 中格子的点击
 */
public interface GridItemClickListener {

	void onGridItemClicked(View v, int position, long itemId);
}
