/*
 * Binds each DeviceGroupInfo of the list given to setData to a row showing nickname, group name,
 * type label, online state and a cached video thumbnail. The list is kept by reference, so
 * in-place swaps made by the owner appear once it notifies the moves. Tapping a thumbnail loads it
 * with Glide as a bitmap and shows it in a photo dialog. Tapping the row passes its current
 * adapter position to an optional ItemClickListener.
 */
package com.bravavio.ac18pro.module.group.module.dev_sort.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.group.bean.DeviceGroupInfo;
import com.bravavio.ac18pro.util.video_thumb.VideoThumbCache;
import com.bravavio.ac18pro.view.dialog.DialogUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.File;
import java.util.List;

public class GroupDeviceSortAdapter extends RecyclerView.Adapter<GroupDeviceSortAdapter.GroupDeviceSortViewHolder> implements View.OnClickListener {

    private static final String TAG = "GroupDeviceSortAdapter";

    private Context context;

    /**
     * Not copied: the caller's list is read on every bind and count, and it is null until setData
     * is called.
     */
    private List<DeviceGroupInfo> devGroups;

    // 空白图的uri String
    private Uri mEmptyDrawableUri = Uri.parse("res:///" + R.drawable.empty_list);



    public GroupDeviceSortAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<DeviceGroupInfo> devGroups) {
        this.devGroups = devGroups;
        // Full refresh, because the whole list may have been replaced.
        notifyDataSetChanged();
    }

    @Override
    public GroupDeviceSortViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_dev_sort, parent, false);
        return new GroupDeviceSortViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull GroupDeviceSortViewHolder holder, int position) {
        // This position is valid only for this bind; the click handlers below read the holder's
        // position again when they fire.
        DeviceGroupInfo deviceGroupInfo = devGroups.get(position);

        holder.tvGroupAddDevTitle.setText(deviceGroupInfo.getNickName());//设置设备名称
        // Rows are recycled, so the text is cleared when there is no group instead of keeping the
        // previous item's name.
        if (!TextUtils.isEmpty( deviceGroupInfo.getGroup())){
            holder.tvGroupName.setText(deviceGroupInfo.getGroup());//设置分组名称

        }else {
            holder.tvGroupName.setText("");//设备没有被设置分组
        }
        // The thumbnail is handled only for items with an iotId, which is mapped through
        // GlobalVariable.sDeviceIotIdMap to the key that VideoThumbCache.getThumbFile takes.
        if (!TextUtils.isEmpty(deviceGroupInfo.getIotId())) {
            File thumbFile = VideoThumbCache.getThumbFile(GlobalVariable.sDeviceIotIdMap.get(deviceGroupInfo.getIotId()));
            if (thumbFile != null && thumbFile.exists()) {
                Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                holder.draweeViewShotScreenShow.setImageURI(uri);
                holder.draweeViewShotScreenShow.setOnClickListener(view -> {
                    // -1 is RecyclerView.NO_POSITION: the holder was unbound or its item removed
                    // after binding, so the tap is ignored.
                    if (holder.getBindingAdapterPosition() == -1) {
                        return;
                    }
                    // fitCenter scales the bitmap to fit inside the target size without cropping.
                    RequestOptions requestOptions = new RequestOptions().fitCenter();
                    Glide.with(view.getContext()).asBitmap()
                            .apply(requestOptions)
                            .load(uri).into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                    if (holder.itemView.getContext() != null) {
                                        DialogUtils.createPhotoViewDialog(holder.itemView.getContext(), resource).show();
                                    }
                                }
                            });
                });
            } else {
                // Shows the placeholder and removes any click listener left by an earlier bind of
                // this recycled view, so tapping the placeholder does nothing.
                holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
                holder.draweeViewShotScreenShow.setOnClickListener(null);
            }
        }

        holder.tvGroupDevType.setText(deviceGroupInfo.getGroupDevType());//设置设备类型
        // Status 1 counts as online; any other value, including an unset one, shows as offline.
        if (deviceGroupInfo.getStatus() == 1) {
            // 在线
            holder.tvGroupDevStatus.setTextColor(context.getResources().getColor(R.color.rec_date_color));
            holder.tvGroupDevStatus.setText("(" + context.getResources().getString(R.string.lan_dev_online) + ")");
        } else {
            // 离线
            holder.tvGroupDevStatus.setTextColor(context.getResources().getColor(R.color.gray_13));
            holder.tvGroupDevStatus.setText("(" + context.getResources().getString(R.string.lan_dev_offline) + ")");
        }
        // Position is read at click time because drag moves shift rows without rebinding them, so
        // the position from bind time could be stale.
        holder.itemView.setOnClickListener((v) -> {
            if (mItemClickListener != null) {
                int position1 = holder.getBindingAdapterPosition();
                if (position1 == -1) {
                    return;
                }
                mItemClickListener.onItemClick(position1);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero rows until setData is called.
        return devGroups == null ? 0 : devGroups.size();
    }

    /**
     * item点击接口
     */
    public interface ItemClickListener {
        /**
         * Receives the row's adapter position as it is at click time.
         */
        void onItemClick(int position);
    }

    /**
     * Optional; while it is null, row taps are ignored.
     */
    private ItemClickListener mItemClickListener;

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

    static class GroupDeviceSortViewHolder extends RecyclerView.ViewHolder {



        ImageView iv_intelligent_double_light;  //分组设备的图片

        TextView tvGroupDevType;  //分组设备的类型

        TextView tvGroupDevStatus;  //分组设备的状态

        TextView tvGroupAddDevTitle;  //分组设备的名字

        TextView tvGroupName;  //分组设备的分组name

        SimpleDraweeView draweeViewShotScreenShow; //分组设备screenShow


        /**
         * The views are looked up once per holder and reused for every item bound to it.
         */
        public GroupDeviceSortViewHolder(View itemView) {
            super(itemView);
            iv_intelligent_double_light = itemView.findViewById(R.id.iv_intelligent_double_light);

            tvGroupDevType = itemView.findViewById(R.id.tvGroupDevType);

            tvGroupDevStatus = itemView.findViewById(R.id.tvGroupDevStatus);

            tvGroupAddDevTitle = itemView.findViewById(R.id.tvGroupAddDevTitle);

            tvGroupName = itemView.findViewById(R.id.tvGroupName);

            draweeViewShotScreenShow = itemView.findViewById(R.id.draweeView_shotScreenShow);
        }
    }

    @Override
    public void onClick(View view) {

    }
}
