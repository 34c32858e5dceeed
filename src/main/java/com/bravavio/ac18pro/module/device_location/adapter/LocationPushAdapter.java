/*
 * Renders push-message rows for device binding and factory-reset events. Each row's warning text
 * is built from the item's type, user, timestamp and address, plus one device nickname that the
 * screen sets for all rows. Views come from a view binding inflated in onCreateViewHolder and held
 * by the holder.
 */
package com.bravavio.ac18pro.module.device_location.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.databinding.ItemDeviceLocationPushMsgBinding;
import com.bravavio.ac18pro.module.device_location.bean.DeviceLastLocation;
import com.chad.library.adapter4.BaseQuickAdapter;

import java.text.SimpleDateFormat;

public class LocationPushAdapter extends BaseQuickAdapter<DeviceLastLocation.ListDTO, LocationPushAdapter.MyViewHolder> {
    /**
     * Starts empty, so rows bound before setDeviceName show an empty name inside the brackets.
     */
    private String nickname = "";
    /**
     * addTM is read as seconds and multiplied by 1000 into milliseconds; for example 60 formats as
     * one minute past the epoch in the device's time zone.
     */
    private final SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm:ss");

    @Override
    protected void onBindViewHolder(MyViewHolder holder, int position, DeviceLastLocation.ListDTO item) {
        final Integer type = item.getType();
        // Type 2 is a binding notice that names the binding user, and type 1 is a factory-reset
        // notice; any other type leaves the title and content as they were.
        if (type == 2) {
            holder.mBinding.tvDeviceBindPrompt.setText("设备绑定提示");
            String text = String.format("您的设备【%s】已被【%s】于【%s %s】绑定。若非您本人操作，请立即核查设备状态，警惕异常风险！", nickname, item.getUsername(), item.getAddTM() == null ? "" : simpleDateFormat.format(item.getAddTM().intValue() * 1000L), item.getAddress());
            holder.mBinding.tvDeviceBindContent.setText(text);
        } else if (type == 1) {
            holder.mBinding.tvDeviceBindPrompt.setText("设备恢复出厂提示");
            String text = String.format("您的设备【%s】于【%s %s】执行了恢复出厂操作。若非您本人操作，请立即核查设备状态，警惕异常风险！", nickname, item.getAddTM() == null ? "" : simpleDateFormat.format(item.getAddTM().intValue() * 1000L), item.getAddress());
            holder.mBinding.tvDeviceBindContent.setText(text);
        }
        // The separate time view is set only when addTM is present, while a null addTM inside the
        // message text becomes an empty string.
        if (item.getAddTM() != null) {
            holder.mBinding.tvDeviceBindTime.setText(simpleDateFormat.format(item.getAddTM() * 1000L));
        }
    }

    @Override
    protected MyViewHolder onCreateViewHolder(Context context, ViewGroup parent, int viewType) {
        ItemDeviceLocationPushMsgBinding mBinding = ItemDeviceLocationPushMsgBinding.inflate(LayoutInflater.from(context), parent, false);
        return new MyViewHolder(mBinding.getRoot(), mBinding);
    }

    /**
     * Stores the name used by later binds; rows that are already bound are not redrawn here.
     */
    public void setDeviceName(String nickname) {
        this.nickname = nickname;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private final ItemDeviceLocationPushMsgBinding mBinding;

        public MyViewHolder(View itemView, ItemDeviceLocationPushMsgBinding mBinding) {
            super(itemView);
            this.mBinding = mBinding;
        }
    }
}
