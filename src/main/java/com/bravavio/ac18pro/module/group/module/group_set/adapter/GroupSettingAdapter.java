/*
 * Backs a RecyclerView list of selectable devices, where each row shows a device's nickname, its
 * group device type, a cached thumbnail and a lamp icon for selected or unselected. The caller
 * hands in a list with setData. Tapping a row flips that device's select flag, redraws the row and
 * reports the position to the listener. getSelectDevices then collects the flagged devices, and
 * removeData drops them. The adapter keeps the caller's list reference itself, so toggles and
 * removals also change the caller's list.
 */
package com.bravavio.ac18pro.module.group.module.group_set.adapter;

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

public class GroupSettingAdapter extends RecyclerView.Adapter<GroupSettingAdapter.GroupSettingViewHolder>implements View.OnClickListener {
    private static final String TAG = GroupSettingAdapter.class.getSimpleName();
    private Context context;
    private ArrayList<SelectDevice> devGroups;
    private ItemClickListener mItemClickListener;
    /**
     * Fresco resource URI for the empty-list drawable, shown when a device's thumbnail file is
     * missing.
     */
    private Uri mEmptyDrawableUri = Uri.parse("res:///" + R.drawable.empty_list);

    public GroupSettingAdapter(Context context) {
        this.context = context;
    }

    /**
     * Stores the reference rather than a copy. A full refresh follows because any row may have
     * changed.
     */
    public void setData(ArrayList<SelectDevice> groups) {
        this.devGroups = groups;
        notifyDataSetChanged();
    }

    /**
     * Each entry is removed by equals(), one match per call, and entries not in the list are
     * ignored by List.remove. A full refresh follows because the removed rows can be scattered.
     */
    public void removeData(List<SelectDevice> select) {
        for (int i = 0; i < select.size(); i++) {
            devGroups.remove(select.get(i));
        }
        notifyDataSetChanged();
    }

    /**
     * Builds a new list in adapter order that holds the same device objects, so callers can toggle
     * them. It is empty when nothing is selected.
     */
    public List<SelectDevice> getSelectDevices() {
        List<SelectDevice> selects = new ArrayList<>();
        for (SelectDevice selectDevice : devGroups) {
            if (selectDevice.isSelect()) {
                selects.add(selectDevice);
            }
        }
        return selects;
    }

    @NonNull
    @Override
    public GroupSettingViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_setting, parent, false);
        return new GroupSettingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GroupSettingViewHolder holder, int position) {
        SelectDevice selectDevice = devGroups.get(position);
        holder.tvGroupAddDevTitle.setText(selectDevice.getNickName());
        // The thumbnail is only set when the device has an iotId. Otherwise the image view keeps
        // whatever image it last showed.
        if(!TextUtils.isEmpty(selectDevice.getIotId())) {
            // The iotId is first translated through GlobalVariable.sDeviceIotIdMap, and the result
            // is used as the key for the thumbnail cache. If the file is null or not on disk, the
            // empty drawable is used instead.
            File thumbFile = VideoThumbCache.getThumbFile(
                    GlobalVariable.sDeviceIotIdMap.get(selectDevice.getIotId())
            );
            if (thumbFile != null && thumbFile.exists()) {
                Uri uri = Uri.parse("file://" + thumbFile.getAbsolutePath());
                holder.draweeViewShotScreenShow.setImageURI(uri);
            } else {
                holder.draweeViewShotScreenShow.setImageURI(mEmptyDrawableUri);
            }
        }
        holder.tvGroupDevType.setText(selectDevice.getGroupDevType());
        holder.iv_intelligent_double_light.setImageResource(selectDevice.isSelect() ? R.drawable.lamplight_select:R.drawable.lamplight_not_select);
        // The click changes the flag on the model object itself. It then rebinds only this row,
        // which swaps the lamp icon. The listener runs afterwards, so it already sees the new
        // flag.
        holder.itemView.setOnClickListener((v) -> {
            Log.d(TAG, "onItemClick:   当前选择的id=" + position);
            selectDevice.setSelect(!selectDevice.isSelect());
            notifyItemChanged(position);
            if (mItemClickListener != null) {
                mItemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // devGroups stays null until setData is called, and the list shows zero rows until then.
        if (devGroups == null) {
            return 0;
        }
        return !devGroups.isEmpty() ? devGroups.size() : 0;
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the four child views once per inflated row so that binding can reuse them.
     */
    static class GroupSettingViewHolder extends RecyclerView.ViewHolder {
        ImageView iv_intelligent_double_light;
        TextView tvGroupDevType;
        TextView tvGroupAddDevTitle;
        SimpleDraweeView draweeViewShotScreenShow;
        public GroupSettingViewHolder(View itemView) {
            super(itemView);
            iv_intelligent_double_light = itemView.findViewById(R.id.iv_intelligent_double_light);
            tvGroupDevType = itemView.findViewById(R.id.tvGroupDevType);
            tvGroupAddDevTitle = itemView.findViewById(R.id.tvGroupAddDevTitle);
            draweeViewShotScreenShow = itemView.findViewById(R.id.draweeView_shotScreenShow);
        }
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        mItemClickListener = itemClickListener;

    }
    /**
     * Receives the position of the tapped row after that row's select flag has been toggled.
     */
    public interface ItemClickListener {
        void onItemClick(int position);
    }

}
