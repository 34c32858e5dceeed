/*
 * RecyclerView adapter for the group picker: one row per GroupSelectBean, followed by one extra
 * row for creating a new group. The position equal to the list size gets the new-group view type,
 * and every lower position gets a group row. Toggling a row's checkbox reports its adapter
 * position and checked state through ItemChildClickListener, and tapping the add icon calls
 * OnItemNewGroupListener. The inner view holders read the listener fields when an event happens,
 * so listeners set after binding still take effect.
 */
package com.bravavio.ac18pro.module.group.fragment.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ItemChangeGroupNameBinding;
import com.bravavio.ac18pro.module.group.fragment.bean.GroupSelectBean;

import java.util.ArrayList;
import java.util.List;

public class GroupDialogAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_GROUP = 0;
    private static final int TYPE_NEW_GROUP = 1;

    /**
     * Holds the list passed to setData without copying it, so the owner can change selection flags
     * on the same objects and then ask for a refresh.
     */
    private List<GroupSelectBean> groupList = new ArrayList<>();

    ItemChildClickListener itemChildClickListener;

    public void setData(List<GroupSelectBean> list){
        this.groupList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // With 3 groups, positions 0 to 2 are group rows and position 3, equal to the size, is the
        // new-group row.
        if (position == groupList.size()) {
            return TYPE_NEW_GROUP;
        }
        return TYPE_GROUP;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_NEW_GROUP) {
            View view = inflater.inflate(R.layout.item_change_group_new, parent, false);
            return new NewGroupViewHolder(view);
        } else {
            ItemChangeGroupNameBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.item_change_group_name, parent, false);
            return new ChangeGroupNameDialogViewHolder(binding);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChangeGroupNameDialogViewHolder) {
            // Only group-type holders reach this branch, and they are only bound at positions
            // below groupList.size(), so the index stays in range.
            GroupSelectBean groupSelectBean = groupList.get(position);
            ((ChangeGroupNameDialogViewHolder) holder).bind(groupSelectBean);
        } else if (holder instanceof NewGroupViewHolder) {
            ((NewGroupViewHolder) holder).ivAddGroup.setOnClickListener(v -> {
                if (onItemNewGroupListener != null) {
                    onItemNewGroupListener.onNewGroup();
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The extra 1 is the trailing new-group row, so an empty list still shows that one row.
        return groupList.size() + 1;
    }

    class ChangeGroupNameDialogViewHolder extends RecyclerView.ViewHolder {
        private final ItemChangeGroupNameBinding binding;

        public ChangeGroupNameDialogViewHolder(ItemChangeGroupNameBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(GroupSelectBean groupSelectBean) {
            binding.tvGroupName.setText(groupSelectBean.getGroupName());
            binding.tvGroupDeviceSize.setText("设备数：" +groupSelectBean.getDevCount());
            // The old listener is removed before setChecked, so restoring the saved state during
            // binding does not fire the selection callback, which would otherwise trigger another
            // full refresh.
            binding.cbSelectGroup.setOnCheckedChangeListener(null);
            binding.cbSelectGroup.setChecked(groupSelectBean.isSelect());
            // The device's current group shows a label instead of a checkbox, so that group cannot
            // be picked as the target.
            if (groupSelectBean.isCurrentGroup()) {
                binding.tvCurrentGroup.setVisibility(View.VISIBLE);
                binding.cbSelectGroup.setVisibility(View.GONE);
            } else {
                binding.tvCurrentGroup.setVisibility(View.GONE);
                binding.cbSelectGroup.setVisibility(View.VISIBLE);
            }
            binding.cbSelectGroup.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){

                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // NO_POSITION means the holder is no longer tied to an adapter position, for
                    // example during an update, so the event is dropped instead of passing a bad
                    // index.
                    if (getBindingAdapterPosition() == RecyclerView.NO_POSITION) return;
                    if (itemChildClickListener!=null) itemChildClickListener.onItemChildClick(buttonView,getBindingAdapterPosition(),isChecked);
                }
            });
        }
    }

    class NewGroupViewHolder extends RecyclerView.ViewHolder {
        ImageView ivAddGroup;

        public NewGroupViewHolder(View itemView) {
            super(itemView);
            ivAddGroup = itemView.findViewById(R.id.ivAddGroup);
        }
    }

    public void setItemChildClickListener(ItemChildClickListener itemChildClickListener) {
        this.itemChildClickListener = itemChildClickListener;
    }

    public interface ItemChildClickListener {
        /**
         * bindingAdapterPosition indexes groupList directly, because group rows come before the
         * new-group row.
         */
        void onItemChildClick(View buttonView, int bindingAdapterPosition, boolean isChecked);
    }

    private OnItemNewGroupListener onItemNewGroupListener;

    public interface OnItemNewGroupListener {
        void onNewGroup();
    }

    public void setOnItemNewGroupListener(OnItemNewGroupListener onItemNewGroupListener) {
        this.onItemNewGroupListener = onItemNewGroupListener;
    }
}
