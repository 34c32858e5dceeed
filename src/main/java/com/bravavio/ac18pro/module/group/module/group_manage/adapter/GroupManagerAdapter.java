/*
 * Shows a list of device groups in a RecyclerView, one row per Group with its title and how many
 * devices it holds. The caller passes the list in with setData. RecyclerView then asks
 * getItemCount and onBindViewHolder for each row. A row tap is passed on as that row's position to
 * the listener set with setOnItemClickListener, and the caller maps it back to its own list.
 */
package com.bravavio.ac18pro.module.group.module.group_manage.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.module.group.module.group_manage.bean.Group;

import java.util.ArrayList;
import java.util.List;

public class GroupManagerAdapter extends RecyclerView.Adapter<GroupManagerAdapter.GroupMAddDeviceViewHolder> implements View.OnClickListener {
    private static final String TAG = "GroupManagerAdapter";
    private Context context;
    private ArrayList<Group> devGroups;

    /**
     * Keeps the caller's list by reference rather than copying it, then redraws every row.
     */
    public void setData(ArrayList<Group> data) {
        devGroups = data;
        notifyDataSetChanged();
    }

    public GroupManagerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public GroupMAddDeviceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_manager, parent, false);
        return new GroupManagerAdapter.GroupMAddDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupMAddDeviceViewHolder holder, int position) {
        // The device count is the size of the group's items list, so a group with three
        // DeviceGroupInfo entries shows "3".
        String groupName = devGroups.get(position).getTitle();
        List<DeviceGroupInfo> deviceGroupInfos = devGroups.get(position).getItems();
        int deviceCount = deviceGroupInfos.size();
        holder.itemTvGroupManager.setText(groupName);
        // Concatenating with "" turns the count into text, because setText given a bare int would
        // treat it as a string resource id.
        holder.itemTvDevCount.setText(deviceCount + "");
        // The listener field is read when the row is tapped, so a listener set after binding still
        // gets clicks, and a null one makes the tap do nothing.
        holder.itemView.setOnClickListener(view -> {
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A list that has not been set yet (null) gives zero rows instead of failing.
        return (devGroups == null || devGroups.isEmpty()) ? 0 : devGroups.size();
    }

    @Override
    public void onClick(View view) {
    }

    static class GroupMAddDeviceViewHolder extends RecyclerView.ViewHolder {
        TextView itemTvGroupManager;
        TextView itemTvDevCount;
        ImageView ivGroupManager;

        public GroupMAddDeviceViewHolder(@NonNull View itemView) {
            super(itemView);
            itemTvGroupManager = itemView.findViewById(R.id.itemTvGroupManager);
            itemTvDevCount = itemView.findViewById(R.id.itemTvDevCount);
            ivGroupManager = itemView.findViewById(R.id.ivGroupManager);
        }
    }

    private GroupManagerAdapter.ItemClickListener mItemClickListener;

    public void setOnItemClickListener(GroupManagerAdapter.ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}
