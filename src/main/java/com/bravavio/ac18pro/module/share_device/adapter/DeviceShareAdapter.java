/*
 * Shows one row per entry in mDataSet, using the item_share_device layout. Each row puts the
 * entry's identity alias into the tvAccount text view. getCount reports the size of mDataSet, so
 * the list shows exactly as many rows as there are entries.
 */
package com.bravavio.ac18pro.module.share_device.adapter;

import android.content.Context;
import android.widget.TextView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.share_device.bean.ShareDeviceBeanResponse;
import com.framework.common_lib.adapter.SimpleBaseAdapter;

public class DeviceShareAdapter extends SimpleBaseAdapter<ShareDeviceBeanResponse.DataDTO> {
    public DeviceShareAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindDataView(ViewHolder holder, int position) {
        ShareDeviceBeanResponse.DataDTO datum = mDataSet.get(position);
        ((TextView) holder.findViewById(R.id.tvAccount)).setText(datum.getIdentityAlias());
    }

    @Override
    protected int getResId() {
        return R.layout.item_share_device;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }
}
