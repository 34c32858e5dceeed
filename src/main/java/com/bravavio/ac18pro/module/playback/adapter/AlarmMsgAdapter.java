/*
 * Binds a list of alarm messages to playback list rows, each showing its creation time, title and
 * snapshot, and passes row taps to a single listener. The list is replaced by setData, extended at
 * the end by loadMoreData or at the top by loadOneData, each followed by a full refresh.
 */
package com.bravavio.ac18pro.module.playback.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ItemOfPlaybackAlarmListBinding;
import com.bravavio.ac18pro.module.home.fragment.alarm_msg.bean.AlarmRspData;
import com.framework.common_lib.adapter.BaseVDBAdapter;
import com.framework.common_lib.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AlarmMsgAdapter extends BaseVDBAdapter<ItemOfPlaybackAlarmListBinding> {

    /**
     * Owned by the adapter; getData hands out this same list, so outside changes show on the next
     * refresh.
     */
    private List<AlarmRspData.DataDTO> mDataSet = new ArrayList<>();
    private IOnItemClick iOnItemClick;

    /**
     * One formatter shared by every row bind.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    @Override
    protected void onBindView2Holder(ItemOfPlaybackAlarmListBinding dataBinding, int position) {
        AlarmRspData.DataDTO dataDTO =  mDataSet.get(position);

        // format takes getGmtCreate's value as an Object; a Date or a millisecond Number both
        // format with the pattern above.
        dataBinding.tvTime.setText(dateFormat.format(dataDTO.getGmtCreate()) + "");
        // position is captured at bind time; every data change calls notifyDataSetChanged, which
        // rebinds rows with fresh positions.
        dataBinding.llMsgWarningItem.setOnClickListener(v -> {
            if (iOnItemClick != null) iOnItemClick.onItemClick(v, position, dataDTO);
        });
        dataBinding.tvStatus.setText(dataDTO.getTitle());
        if (TextUtils.isEmpty(dataDTO.getPicUrl())) {
            dataBinding.ivCatchPic.setImageURI("res:///"+R.drawable.device_default);
        }else{
            dataBinding.ivCatchPic.setImageURI(Uri.parse(dataDTO.getPicUrl()));
        }

    }

    @Override
    protected int getItemContentViewId() {
        return R.layout.item_of_playback_alarm_list;
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public List<AlarmRspData.DataDTO> getData() {
        return mDataSet;
    }

    /**
     * A null list still empties the adapter but posts no change notification.
     */
    public void setData(List<AlarmRspData.DataDTO> dataSet) {
        this.mDataSet.clear();
        if (dataSet != null) {
            mDataSet.addAll(dataSet);
            LogUtils.dTag("alarm","data set:" + mDataSet);
            notifyDataSetChanged();
        }
    }

    public void loadMoreData(List<AlarmRspData.DataDTO> data) {
        if (data != null) {
            mDataSet.addAll(data);
            notifyDataSetChanged();
        }
    }
    /**
     * The new item goes to index 0, shifting every other row down by one.
     */
    public void loadOneData(AlarmRspData.DataDTO data) {
        if (data != null) {
            mDataSet.add(0,data);
            notifyDataSetChanged();
        }
    }

    public void setOnItemClick(IOnItemClick onItemClick) {
        this.iOnItemClick = onItemClick;
    }

    public interface IOnItemClick {
        void onItemClick(View view, int position, AlarmRspData.DataDTO dataDTO);
    }

}
