/*
 * Generic list adapter that keeps its own item list and leaves row creation and binding to
 * subclasses. getView asks onCreateViewHolder for a BaseHoldeView only when no recycled row is
 * given, stores it as the row's tag, and then calls onBindHoldeView for every row shown. Every
 * mutator ends with notifyDataSetChanged so the list view redraws.
 */
package com.belnotec.pay.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseListAdapter<T, ListViewHolder extends BaseHoldeView> extends BaseAdapter {

	/**
	 * Owned by the adapter; replaceAll and appendAll copy references into it, so later changes to
	 * the caller's list are not seen.
	 */
	private ArrayList<T> mDatas = new ArrayList<T>();

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public Object getItem(int position) {
		// Unlike the adapters that return the position, this returns the stored item.
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public void replaceAll(List<T> objects) {
		mDatas.clear();
		mDatas.addAll(objects);
		notifyDataSetChanged();
	}

	public void appendAll(List<T> objects) {
		mDatas.addAll(objects);
		notifyDataSetChanged();
	}

	public void append(T object) {
		mDatas.add(object);
		notifyDataSetChanged();
	}

	/** 清除所有数据 **/
	public void removeAll() {
		mDatas.clear();
		notifyDataSetChanged();
	}

	/**
	 * 直接移除某个Item
	 * 
	 * @param object
	 */
	public void removeItem(T object) {
		// remove(Object) drops only the first equal element; an absent item leaves the list
		// unchanged, but the view is still notified.
		if (mDatas.contains(object))
			mDatas.remove(object);

		notifyDataSetChanged();
	}

	protected abstract ListViewHolder onCreateViewHolder(LayoutInflater li, ViewGroup parent, int type, int position);

	protected abstract void onBindHoldeView(ListViewHolder holder, int position, T item);

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final T item = mDatas.get(position);
		BaseHoldeView holder = null;

		if (convertView == null) {
			// The view type comes from getItemViewType, which stays 0 unless a subclass overrides
			// it.
			holder = onCreateViewHolder(LayoutInflater.from(parent.getContext()), parent, getItemViewType(position),
					position);
			// The holder's root becomes the row, and the tag lets a recycled row return the same
			// holder with its cached child lookups.
			convertView = holder.root;
			convertView.setTag(holder);
		} else {
			holder = (BaseHoldeView) convertView.getTag();
		}

		// The cast assumes every recycled row was created by this adapter's onCreateViewHolder.
		onBindHoldeView((ListViewHolder) holder, position, item);
		return convertView;
	}
}
