/*
 * Subclasses report the number of items and build each cell. The adapter counts rows, places cells
 * side by side with equal weight, pads the last row with empty views, and sends cell taps to the
 * GridItemClickListener with the item's flat position.
 */
package com.cydelor.youtushop.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

/**
 * 让 ListView 按格子显示的适配器：每行放 numColumns 个子项，子项由 getItemView 给出
 */
public abstract class ListAsGridBaseAdapter extends BaseAdapter {

	private Context context;
	private int numColumns = 1;
	private GridItemClickListener onGridClickListener;

	public ListAsGridBaseAdapter(Context context) {
		this.context = context;
	}

	/** 子项个数 */
	public abstract int getItemCount();

	/** 第 position 个子项的界面 */
	protected abstract View getItemView(int position, View convertView, ViewGroup parent);

	public void setNumColumns(int numColumns) {
		this.numColumns = numColumns;
		notifyDataSetChanged();
	}

	public void setOnGridClickListener(GridItemClickListener listener) {
		this.onGridClickListener = listener;
	}

	/** 行数 */
	@Override
	public int getCount() {
		// Rounds up: 7 items in 3 columns give (7 + 2) / 3 = 3 rows.
		return (getItemCount() + numColumns - 1) / numColumns;
	}

	@Override
	public View getView(int row, View convertView, ViewGroup parent) {
		LinearLayout rowLayout = new LinearLayout(context);
		for (int i = 0; i < numColumns; i++) {
			// Row 2 with 3 columns covers positions 6, 7 and 8; with 7 items, positions 7 and 8
			// become empty spacer views so the cell widths stay equal.
			final int position = row * numColumns + i;
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
			if (position < getItemCount()) {
				// A new row and new cells are built on each call; the convertView passed in is not
				// used.
				View item = getItemView(position, null, rowLayout);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (onGridClickListener != null) {
							onGridClickListener.onGridItemClicked(v, position, getItemId(position));
						}
					}
				});
				rowLayout.addView(item, params);
			} else {
				rowLayout.addView(new View(context), params);
			}
		}
		return rowLayout;
	}
}
