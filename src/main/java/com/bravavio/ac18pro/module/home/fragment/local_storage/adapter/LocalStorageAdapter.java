/*
 * Shows a list of local photos and videos as bound rows, each with a thumbnail, a creation time
 * and, for videos, a duration label, and lets the user open or select them. The adapter owns one
 * list of MediaData that setData replaces, loadMoreData appends to and loadOneData puts in front
 * of; each change redraws all rows. A shared edit-mode flag decides whether a row tap opens a
 * player activity or toggles that item's check flag. After each selection change it recounts the
 * checked items and tells the fragment whether some are chosen and whether all are, while delete
 * and share requests go straight to the fragment.
 */
package com.bravavio.ac18pro.module.home.fragment.local_storage.adapter;

import android.view.View;
import android.widget.CompoundButton;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ItemLocalStorageBinding;
import com.bravavio.ac18pro.module.home.fragment.local_storage.LocalStorageFragment;
import com.bravavio.ac18pro.module.home.fragment.local_storage.bean.MediaData;
import com.bravavio.ac18pro.module.photo_player.PhotoPlayerActivity;
import com.bravavio.ac18pro.module.video_player.VideoPlayerActivity;
import com.bravavio.ac18pro.util.video.VideoUtil;
import com.bumptech.glide.Glide;
import com.framework.common_lib.adapter.BaseVDBAdapter;
import com.framework.common_lib.util.LogUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class LocalStorageAdapter extends BaseVDBAdapter<ItemLocalStorageBinding> {

    /**
     * Backing list; getData hands out this same instance, so a caller that changes it changes what
     * the adapter shows.
     */
    private List<MediaData> mDataSet;
    /**
     * When true, rows show the checkbox instead of the right icon and taps toggle selection; it is
     * set only through enterEditMode.
     */
    private boolean isEditeMode;
    private final SimpleDateFormat simpleDateFormat;
    private LocalStorageFragment localStorageFragment;

    public LocalStorageAdapter(LocalStorageFragment localStorageFragment) {
        this.mDataSet = new ArrayList<>();
        this.localStorageFragment = localStorageFragment;

        // Turns the creation time, read as milliseconds since the epoch, into a year-month-day and
        // time label with Chinese unit characters.
        simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
    }

    @Override
    protected int getItemContentViewId() {
        return R.layout.item_local_storage;
    }

    @Override
    protected void onBindView2Holder(ItemLocalStorageBinding b, int position) {
        MediaData mediaData = mDataSet.get(position);

        // Visibility is set in both branches because a recycled row keeps whatever state it had
        // for the item it showed before.
        if (isEditeMode) {
            b.idRightIcon.setVisibility(View.GONE);
            b.cbEditeChoice.setVisibility(View.VISIBLE);
        } else {
            b.idRightIcon.setVisibility(View.VISIBLE);
            b.cbEditeChoice.setVisibility(View.GONE);
        }

        // Pictures get an empty title and no video mask, videos show their duration through
        // VideoUtil.long2Time; a type matching neither constant leaves title, mask and thumbnail
        // as the recycled row had them.
        if (mediaData.getMediaType() == MediaData.TYPE_PIC) {
            b.tvTitle.setText("");
            b.idIsVideoMask.setVisibility(View.GONE);

            Glide.with(b.getRoot().getContext()).load(new File(mediaData.getSrcPath())).into(b.idThumbnail);
        } else if (mediaData.getMediaType() == MediaData.TYPE_VIDEO) {
            b.tvTitle.setText(VideoUtil.long2Time(mediaData.getDuration()));
            b.idIsVideoMask.setVisibility(View.VISIBLE);

            Glide.with(b.getRoot().getContext()).load(mediaData.getSrcPath()).into(b.idThumbnail);
        }

        // This runs before the new listener is attached, so any listener left from an earlier
        // binding is still on the checkbox; the isPressed check below keeps that call from writing
        // to another item.
        b.cbEditeChoice.setChecked(mediaData.isCheck());
        b.tvSubTitle.setText(simpleDateFormat.format(new Date(mediaData.getDateCreate())));


        b.getRoot().setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning false leaves the long press unconsumed.
                return false;
            }
        });

        b.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mediaData.getMediaType() == MediaData.TYPE_PIC) {
                    if (isEditeMode) {
                        // In edit mode a tap anywhere on the row flips the checkbox and the item's
                        // flag together and then refreshes the fragment's selection state; the
                        // picture and video branches do the same here and differ only in which
                        // player they start.
                        boolean isChecked = !b.cbEditeChoice.isChecked();
                        b.cbEditeChoice.setChecked(isChecked);
                        mediaData.setCheck(isChecked);

                        checkSelectState();
                    } else {
                        //图片点击
                        PhotoPlayerActivity.startActivity(b.getRoot().getContext(), mediaData.getSrcPath(), mediaData.getFileName());
                    }
                } else {
                    if (isEditeMode) {
                        boolean isChecked = !b.cbEditeChoice.isChecked();
                        b.cbEditeChoice.setChecked(isChecked);
                        mediaData.setCheck(isChecked);

                        checkSelectState();
                    } else {
                        //视频点击
                        VideoPlayerActivity.startActivity(b.getRoot().getContext(), mediaData.getSrcPath(), mediaData.getFileName());
                    }
                }
            }
        });

        b.cbEditeChoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only changes made by pressing the checkbox count; setChecked calls from binding
                // or from row taps are ignored, so a row tap is not recounted twice and a stale
                // item is not written.
                if (buttonView.isPressed()) {
                    b.cbEditeChoice.setChecked(isChecked);
                    mediaData.setCheck(isChecked);

                    checkSelectState();
                }
            }
        });
    }

    /**
     * Counts checked items over the whole list; for example 3 items with 2 checked reports some
     * chosen but not all. An empty list gives a count of 0 equal to its size, so it reports
     * nothing chosen yet select-all true.
     */
    private void checkSelectState() {
        List<MediaData> data = getData();
        boolean haveSelect = false;
        boolean isSelectAll = false;
        int selectNum = 0;
        for (int i = 0; i < data.size(); i++) {
            MediaData mediaData = data.get(i);
            if (mediaData.isCheck()) {
                selectNum++;
                haveSelect = true;
            }
        }
        localStorageFragment.haveSomeItemChoice(haveSelect);
        isSelectAll = selectNum == data.size();
        localStorageFragment.isSelectAllState(isSelectAll);
    }

    @Override
    public int getItemCount() {
        return mDataSet.size();
    }

    public List<MediaData> getData() {
        return mDataSet;
    }

    /**
     * Copies the references into the adapter's own list, so later changes to the passed list do
     * not show up here; null just clears the list.
     */
    public void setData(List<MediaData> mediaDataList) {
        LogUtils.dTag("xtm", "刷新数据：" + (mediaDataList == null ? 0 : mediaDataList.size()));

        mDataSet.clear();
        if (mediaDataList != null) {
            mDataSet.addAll(mediaDataList);
        }
        notifyDataSetChanged();
    }

    public void loadMoreData(List<MediaData> data) {
        if (data != null) {
            mDataSet.addAll(data);
            notifyDataSetChanged();
        }
    }

    /**
     * The new item goes to the top of the list.
     */
    public void loadOneData(MediaData mediaData) {
        if (mediaData != null) {
            mDataSet.add(0, mediaData);
            notifyDataSetChanged();
        }
    }

    /**
     * Clears every check flag whether entering or leaving edit mode, so each edit session starts
     * with nothing selected; the fragment is not told about the cleared state here.
     */
    public void enterEditMode(boolean isEdite) {
        List<MediaData> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(false);
        }
        isEditeMode = isEdite;
        notifyDataSetChanged();
    }

    /**
     * 全选
     */
    public void checkAll() {
        // With a non-empty list the report after this always says something is chosen and all are.
        List<MediaData> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(true);
        }
        notifyDataSetChanged();

        checkSelectState();
    }

    /**
     * 删除
     */
    public void deleteChoiceItem() {
        localStorageFragment.deleteSelectItem();
    }

    /**
     * 分享
     */
    public void sendChoiceItem() {
        localStorageFragment.sendSelectItem();
    }

    /**
     * 取消全选
     */
    public void cancelCheckAll() {
        // After clearing, a non-empty list reports nothing chosen and not all selected.
        List<MediaData> data = getData();
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setCheck(false);
        }
        notifyDataSetChanged();

        checkSelectState();
    }

}
