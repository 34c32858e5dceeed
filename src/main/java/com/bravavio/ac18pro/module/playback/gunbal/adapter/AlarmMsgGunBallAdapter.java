/*
 * Renders the alarm items built by the gun/ball view model as list rows. Each row shows the
 * formatted event time, the title, a "from" line built from the nickname, and a thumbnail, which
 * falls back to a bundled drawable when there is no picture URL. setData replaces the list,
 * loadMoreData appends, and loadOneData inserts at the top; each is followed by a full refresh.
 * Row taps go to the listener set with setOnItemClick.
 */
package com.bravavio.ac18pro.module.playback.gunbal.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ItemOfPlaybackGunBallAlarmListBinding;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.framework.common_lib.adapter.BaseVDBAdapter;
import com.framework.common_lib.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlarmMsgGunBallAdapter extends BaseVDBAdapter<ItemOfPlaybackGunBallAlarmListBinding> {

    private List<AlarmRspData.DataDTO> mDataSet = new ArrayList<>();
    /**
     * One formatter is shared by all rows. gmtCreate is epoch milliseconds, so an item whose time
     * failed to parse (0) shows the epoch start in the local zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private IOnItemClick iOnItemClick;

    @Override
    protected int getItemContentViewId() {
        return R.layout.item_of_playback_gun_ball_alarm_list;
    }

    @Override
    protected void onBindView2Holder(ItemOfPlaybackGunBallAlarmListBinding binding, final int pos) {
        final AlarmRspData.DataDTO currentData = mDataSet.get(pos);
        binding.tvTime.setText("" + dateFormat.format(currentData.getGmtCreate()));
        binding.llMsgWarningItem.setOnClickListener(v -> {
            if (iOnItemClick != null) {
                // pos is the position at bind time; the bound item is passed as well, so the
                // listener gets the data without looking it up again.
                iOnItemClick.onItemClick(v, pos, currentData);
            }
        });
        binding.tvStatus.setText(currentData.getTitle());
        String nickName = currentData.getNickName();
        if(!TextUtils.isEmpty(nickName)){
            binding.tvFrom.setText(nickName);
        }
        if (TextUtils.isEmpty(currentData.getPicUrl())){
            binding.ivCatchPic.setImageURI("res:///" + R.drawable.empty_list);
        }else {
            binding.ivCatchPic.setImageURI(Uri.parse(currentData.getPicUrl()));
        }
        // Decides the final state of tvFrom: a non-empty nickname becomes the come_from text, a
        // space and the nickname; an empty one hides the view.
        String from = currentData.getNickName();
        if (!TextUtils.isEmpty(from)) {
            binding.tvFrom.setVisibility(View.VISIBLE);
            binding.tvFrom.setText(binding.tvFrom.getResources().getString(R.string.come_from) + " " + from);
        } else {
            binding.tvFrom.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }


    /**
     * Returns the adapter's own list rather than a copy; any change made through it needs a notify
     * call before it is shown.
     */
    public List<AlarmRspData.DataDTO> getData() {
        return mDataSet;
    }

    /**
     * A null argument leaves the list empty, and the view still refreshes.
     */
    public void setData(List<AlarmRspData.DataDTO> dataDTOList) {
        mDataSet.clear();
        if (dataDTOList != null) {
            mDataSet.addAll(dataDTOList);
            LogUtils.dTag("alarm","data set:"+mDataSet);
        }
        notifyDataSetChanged();
    }

    public void loadMoreData(List<AlarmRspData.DataDTO> dataDTOList){
        if (dataDTOList != null) {
            mDataSet.addAll(dataDTOList);
            notifyDataSetChanged();
        }
    }
    public void loadOneData(AlarmRspData.DataDTO dataDTO){
        if (dataDTO != null) {
            // Inserts at index 0, so a new item lands on top of a newest-first list.
            mDataSet.add(0,dataDTO);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClick(IOnItemClick iOnItemClick) {
        this.iOnItemClick = iOnItemClick;
    }


    public interface IOnItemClick {
        void onItemClick(View view, int pos, AlarmRspData.DataDTO item);
    }


}
