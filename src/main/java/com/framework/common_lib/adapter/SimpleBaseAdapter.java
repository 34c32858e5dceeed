/*
 * Backs a ListView-style BaseAdapter with a list the adapter owns. setData and loadOneData change
 * mDataSet and call notifyDataSetChanged, and getCount and getItem read it. getView recycles rows
 * by keeping a ViewHolder in each row view's tag before passing it to the subclass's bindDataView.
 * The ViewHolder caches views by id, so repeated lookups on a recycled row skip findViewById.
 */
package com.framework.common_lib.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** List adapter over {@code mDataSet}; rows inflate {@link #getResId()} and are filled by bindDataView. */
public abstract class SimpleBaseAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected final List<T> mDataSet = new ArrayList<>();

    public SimpleBaseAdapter(Context context) {
        mContext = context;
    }

    protected abstract int getResId();

    protected abstract void bindDataView(ViewHolder holder, int position);

    /**
     * Copies the items into mDataSet instead of keeping the caller's list, so later changes to
     * that list do not reach the adapter. A null argument empties the adapter.
     */
    public void setData(List<T> data) {
        mDataSet.clear();
        if (data != null) {
            mDataSet.addAll(data);
        }
        notifyDataSetChanged();
    }

    public List<T> getData() {
        return mDataSet;
    }

    public void loadOneData(T item) {
        mDataSet.add(item);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public T getItem(int position) {
        return mDataSet.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are added
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row stores its holder as the view's tag, and a recycled row reads it back, so
        // other code must not replace that tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(getResId(), parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindDataView(holder, position);
        return convertView;
    }

    public static class ViewHolder {
        private final View mItemView;
        private final SparseArray<View> mViews = new SparseArray<>();

        ViewHolder(View itemView) {
            mItemView = itemView;
        }

        public View findViewById(int id) {
            View view = mViews.get(id);
            // A lookup that finds nothing stores null, so the search runs again on the next call
            // for that id.
            if (view == null) {
                view = mItemView.findViewById(id);
                mViews.put(id, view);
            }
            return view;
        }
    }
}
