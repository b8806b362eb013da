/*
 * Adapter base that holds the item list and answers count, item and id from it; subclasses supply
 * getView.
 */
package com.cydelor.youtushop.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 列表适配器的基类，持有数据列表
 * 
 * @param <T>
 */
public abstract class MyBaseAdapter<T> extends BaseAdapter {

	protected Context context;
	private List<T> lst;

	public MyBaseAdapter(Context context, List<T> lst) {
		this.context = context;
		// A null list becomes an empty one, so getCount returns 0 instead of throwing.
		this.lst = lst != null ? lst : new ArrayList<T>();
	}

	/**
	 * 更新数据并刷新列表
	 */
	public void updateDatas(List<T> lst) {
		// The given list is kept by reference, not copied, so later changes to it show after the
		// next notifyDataSetChanged.
		this.lst = lst != null ? lst : new ArrayList<T>();
		notifyDataSetChanged();
	}

	public Context getCtx() {
		return context;
	}

	public List<T> getLst() {
		return lst;
	}

	@Override
	public int getCount() {
		return lst.size();
	}

	@Override
	public T getItem(int position) {
		return lst.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay with an item when the data
		// changes.
		return position;
	}
}
