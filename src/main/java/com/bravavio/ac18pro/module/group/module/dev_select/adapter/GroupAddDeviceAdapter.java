/*
 * Adapter for the device picker's list: each row shows a nickname, a type label, the group name
 * when present and a cached thumbnail. Tapping a row flips the SelectDevice's select flag and
 * redraws that row. getSelectDevices returns the flagged entries of the list most recently given
 * to setData. Because flags live on the SelectDevice objects themselves, a device ticked in one
 * list is still ticked when the same object appears in a later list.
 */
package com.bravavio.ac18pro.module.group.module.dev_select.adapter;

import com.bravavio.ac18pro.bean.device.CommonDevice;
import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.group.module.dev_select.bean.SelectDevice;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GroupAddDeviceAdapter extends RecyclerView.Adapter<GroupAddDeviceAdapter.GroupAddDeviceViewHolder> implements View.OnClickListener {
    private static final String TAG = GroupAddDeviceAdapter.class.getSimpleName();
    private ArrayList<SelectDevice> devGroups;
    private ItemClickListener mItemClickListener;
    private Context context;

    private Uri mEmptyDrawableUri = Uri.parse("res:///" + R.drawable.empty_list);

    public GroupAddDeviceAdapter(Context context) {
        this.context = context;
    }


    /**
     * Stores the caller's list itself, not a copy, and redraws everything. getItemCount and
     * getSelectDevices read this field, so setData comes before either.
     */
    public void setData(ArrayList<SelectDevice> devices) {
        this.devGroups = devices;
        notifyDataSetChanged();
    }

    /**
     * Scans only the list currently set, so ticked devices hidden by a search filter or on the
     * other tab are not returned.
     */
    public List<SelectDevice> getSelectDevices() {
        List<SelectDevice> selectDevices = new ArrayList<>();
        for (SelectDevice devGroup : devGroups) {
            if (devGroup.isSelect()) {
                selectDevices.add(devGroup);
            }
        }
        return selectDevices;
    }

    @NonNull
    @Override
    public GroupAddDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_add_device, parent, false);
        GroupAddDeviceViewHolder devGroupViewHolder = new GroupAddDeviceViewHolder(view);
        return devGroupViewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull GroupAddDeviceViewHolder holder, @SuppressLint("RecyclerView") int position) {
        SelectDevice devGroup = devGroups.get(position);
        holder.tvGroupAddDevTitle.setText(devGroup.getNickName());
        if (!TextUtils.isEmpty(devGroup.getIotId())) {
            // The thumbnail cache is asked with the device looked up through the IoT ID. The
            // placeholder is shown when no cached file exists.
            CommonDevice deviceId = GlobalVariable.sDeviceIotIdMap.get(devGroup.getIotId());
            File file = VideoThumbCache.getThumbFile(deviceId);
            if (file != null && file.exists()) {
                Uri uri = Uri.parse("file://" + file.getAbsolutePath());
                holder.draweeViewShotScreenShow.setImageURI(uri);
            } else {
                holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
            }
        }
        holder.tvGroupDevType.setText(devGroup.getGroupDevType());
        // Ungrouped devices carry an empty group name and show no group label.
        if (TextUtils.isEmpty(devGroup.getGroupName())) {
            holder.tvGroupName.setVisibility(View.GONE);
        } else {
            holder.tvGroupName.setVisibility(View.VISIBLE);
            holder.tvGroupName.setText(devGroup.getGroupName());
        }

        // The tick icon is chosen from the flag on every bind, so recycled rows always match their
        // data.
        holder.iv_intelligent_double_light.setImageResource(
                devGroup.isSelect() ? R.drawable.lamplight_select : R.drawable.lamplight_not_select);
        // The click toggles the flag and rebinds this row through notifyItemChanged, which redraws
        // the icon, then informs any registered listener.
        holder.itemView.setOnClickListener(view -> {
            Log.d(TAG, "onItemClick:   当前选择的id=" + position);
            devGroup.setSelect(!devGroup.isSelect());
            notifyItemChanged(position);
            if (this.mItemClickListener != null) {
                this.mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns 0 for an empty list and the list's size otherwise.
        return devGroups.isEmpty() ? 0 : devGroups.size();
    }


    /**
     * Looks up each row's views once when the holder is created, so binding only sets values.
     */
    static class GroupAddDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_intelligent_double_light;
        TextView tvGroupDevType;
        TextView tvGroupAddDevTitle;
        TextView tvGroupName;

        SimpleDraweeView draweeViewShotScreenShow;

        public GroupAddDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            iv_intelligent_double_light = itemView.findViewById(R.id.iv_intelligent_double_light);
            tvGroupDevType = itemView.findViewById(R.id.tvGroupDevType);
            tvGroupAddDevTitle = itemView.findViewById(R.id.tvGroupAddDevTitle);
            tvGroupName = itemView.findViewById(R.id.tvGroupName);
            draweeViewShotScreenShow = itemView.findViewById(R.id.draweeView_shotScreenShow);
        }
    }

    /**
     * Receives the position of a tapped row after its select flag has been toggled.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }


    public void setOnItemClickListener(ItemClickListener mItemClickListener) {
        this.mItemClickListener = mItemClickListener;
    }


    @Override
    public void onClick(View view) {
    }
}
