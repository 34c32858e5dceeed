/*
 * Tells RecyclerView's DiffUtil when two alarm list entries are the same item, by comparing key
 * ids, and when their contents are unchanged, by equals.
 */
package com.bravavio.ac18pro.module.home.fragment.alarm_msg.diff;

import androidx.recyclerview.widget.DiffUtil;

import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;

public class EntityDiffCallback extends DiffUtil.ItemCallback<AlarmRspData.DataDTO> {

    @Override
    public boolean areItemsTheSame(AlarmRspData.DataDTO oldItem, AlarmRspData.DataDTO newItem) {
        // Any exception, such as a null key id on the old item, makes the pair count as different
        // items instead of breaking the diff.
        try {
            return oldItem.getKeyId().equals(newItem.getKeyId());
        } catch (Exception ex) {
            return false;
        }
    }

    @Override
    public boolean areContentsTheSame(AlarmRspData.DataDTO oldItem, AlarmRspData.DataDTO newItem) {
        return oldItem.equals(newItem);
    }
}
