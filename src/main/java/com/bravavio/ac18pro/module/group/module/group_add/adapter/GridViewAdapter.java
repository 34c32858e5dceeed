/*
 * Backs a grid of text cells with an array of strings, colouring each cell gray if its text also
 * appears in the disabled array and black otherwise. getView reuses the recycled view when one is
 * passed and inflates the given layout resource only when there is none.
 */
package com.bravavio.ac18pro.module.group.module.group_add.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.Arrays;

public class GridViewAdapter extends BaseAdapter {
    private final Context context;
    private final int resource;
    private final String[] items;
    // 禁用项，显示为灰色
    private final String[] disabledItems;

    /**
     * The arrays are kept by reference. disabledItems must not be null, because getView wraps it
     * with Arrays.asList on every call.
     */
    public GridViewAdapter(Context context, int resource, String[] items, String[] disaabledItems) {
        this.context = context;
        this.resource = resource;
        this.items = items;
        this.disabledItems = disaabledItems;

    }

    @Override
    public int getCount() {
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextView textView;
        if (convertView == null) {
            // The inflated root is cast straight to TextView, so the layout resource must have a
            // TextView as its root element.
            textView = (TextView) LayoutInflater.from(context).inflate(resource, parent, false);
        } else {
            textView = (TextView) convertView;
        }

        String item = items[position];
        Log.d("getView", "getView: ===>" +item+";position="+position);

        // The match is by string equality and is rebuilt per call. For example, with items
        // {"A","B","A"} and disabled {"A"}, positions 0 and 2 are both gray.
        if (Arrays.asList(disabledItems).contains(item)) {
            textView.setTextColor(Color.GRAY);
            textView.setText(items[position]);

        } else {
            textView.setTextColor(Color.BLACK);
            textView.setText(items[position]);

        }

        return textView;
    }

}
