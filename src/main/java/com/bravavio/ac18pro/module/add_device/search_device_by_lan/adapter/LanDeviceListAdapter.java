/*
 * Binds a list of devices found on the local network into rows of an item layout, showing each
 * device's name, IP address and Gid, and choosing an NVR or camera icon from the device's type
 * name.
 */
package com.bravavio.ac18pro.module.add_device.search_device_by_lan.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.add_device.search_device_by_lan.bean.LanDevice;
import com.framework.common_lib.adapter.SimpleBaseAdapter;
import com.google.android.material.imageview.ShapeableImageView;

public class LanDeviceListAdapter extends SimpleBaseAdapter<LanDevice> {

    public LanDeviceListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // The row count comes straight from the backing data set, so an empty list shows no rows.
        return mDataSet.size();
    }

    @Override
    protected int getResId() {
        return R.layout.item_lan_device;
    }

    @Override
    protected void bindDataView(ViewHolder holder, int position) {

        // The position indexes the backing data set directly, so it must be below the value
        // getCount() returns.
        LanDevice commonDevice = mDataSet.get(position);

        ShapeableImageView ivDeviceIcon = (ShapeableImageView) holder.findViewById(R.id.ivDeviceIcon);
        TextView tvTitle = (TextView) holder.findViewById(R.id.tvTitle);
        TextView tvDeviceIp = (TextView) holder.findViewById(R.id.tvDeviceIp);
        TextView tvDeviceGID = (TextView) holder.findViewById(R.id.tvDeviceGID);

        tvTitle.setText(commonDevice.getmDevName());
        tvDeviceIp.setText(commonDevice.getIpAddress());
        tvDeviceGID.setText(commonDevice.getmGid());

        // A type name containing "NVS-NVR" gets the NVR icon. A null, empty or any other type name
        // falls through to the camera icon.
        if (!TextUtils.isEmpty(commonDevice.getDevTypeName())
                && commonDevice.getDevTypeName().contains("NVS-NVR")) {
            ivDeviceIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_nvr_default));
        } else {
            ivDeviceIcon.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.ic_camera_default));
        }

    }
}
