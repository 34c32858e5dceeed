/*
 * Adapts a list of LanDevice entries for a ListView. Each row shows the device's IP address as the
 * title and its serial string as a black subtitle. Row views are recycled through a ViewHolder
 * stored in the view tag. setData swaps in a new list and redraws.
 */
package com.bravavio.ac18pro.module.cloud_authorization.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.lan_device.bean.LanDevice;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class CloudIdAuthorizationDeviceListAdapter extends BaseAdapter {
    private static final String TAG = "RecordFileListAdapter";
    private Context mContext;//通过主程序的构造函数传过来的Context
    private List<LanDevice> mItemList;//成员变量来接收传过来的数据
    private ViewHolder mHolder;
    public static int isLine = -1;

    /**
     * Holds the entity of the row most recently bound by getView; it is overwritten on every call.
     */
    LanDevice itemListEntity;


    /**
     * Keeps a reference to the caller's list rather than a copy, so getCount and getView read
     * whatever that list holds at the time they run.
     */
    public CloudIdAuthorizationDeviceListAdapter(Context context, List<LanDevice> itemList) {
        mContext = context;
        mItemList = itemList;
    }

    @Override
    public int getCount() {
        return mItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return mItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Items carry no stable id, so the row position serves as the id.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        Log.d(TAG, "getView " + position);
        itemListEntity = mItemList.get(position);

        // A new holder is made on every call; for a recycled row it is replaced by the holder
        // already stored in the view's tag.
        mHolder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_of_cloud_id_authorization, viewGroup, false);
            mHolder.tv_title = convertView.findViewById(R.id.tv_title);
            mHolder.tv_sub_title = convertView.findViewById(R.id.tv_sub_title);
            mHolder.id_right_icon = convertView.findViewById(R.id.id_right_icon);
            convertView.setTag(mHolder);
        } else {
            // Only a view tagged with this adapter's ViewHolder is reused; any other recycled view
            // is inflated afresh and given a new holder.
            if (convertView.getTag() instanceof ViewHolder) {
                mHolder = (ViewHolder) convertView.getTag();
            } else {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_of_record_file_list, viewGroup, false);


                mHolder.tv_title = convertView.findViewById(R.id.tv_title);
                mHolder.tv_sub_title = convertView.findViewById(R.id.tv_sub_title);
                mHolder.id_right_icon = convertView.findViewById(R.id.id_right_icon);
                convertView.setTag(mHolder);
            }
        }
        String title = "";
        if (!TextUtils.isEmpty(itemListEntity.uid)) {
            title = title + itemListEntity.uid;
        } else {
            title = mContext.getString(R.string.no_gid);
        }

        if (!TextUtils.isEmpty(itemListEntity.osd)) {
            title = title + itemListEntity.osd;
        } else {
            title = mContext.getString(R.string.unnamed);
        }
        // The row title is the device's IP address, and the subtitle below is its serial string.
        mHolder.tv_title.setText(itemListEntity.ipaddr);


        mHolder.tv_sub_title.setTextColor(mContext.getResources().getColor(R.color.black_2));
        mHolder.tv_sub_title.setText(itemListEntity.sn_str);

        return convertView;
    }


    /**
     * Replaces the backing list and calls notifyDataSetChanged, so the ListView asks for the new
     * count and rebinds its visible rows.
     */
    public void setData(List<LanDevice> itemList) {
        mItemList = itemList;
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views so findViewById runs only when a row is inflated.
     */
    static class ViewHolder {//将自定义控件存在ViewHolder中进行复用
        TextView tv_title;
        TextView tv_sub_title;
        TextView tv_sub_title1;
        SimpleDraweeView id_right_icon;
    }
}
