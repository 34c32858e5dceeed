/*
 * Supplies a ViewPager whose pages each hold four LivePlayerViews showing consecutive devices from
 * one shared list, so page p covers indices 4p to 4p+3. getCount rounds the device count up to
 * whole pages and never reports fewer than one. The players share one gesture listener that
 * forwards the index each player reports, unchanged, to the optional click and double-click
 * callbacks. setData refills the list and notifies the pager.
 */
package com.bravavio.ac18pro.module.live.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.view.live_player_view.LivePlayerView;

import java.util.ArrayList;
import java.util.List;

public class VpPlayer4Adapter extends PagerAdapter {

    private ArrayList<CommonDevice> mDataSet = new ArrayList<>();
    private Context context;
    private OnItemClick onItemClick;
    private OnItemDoubleClick onItemDoubleClick;


    public VpPlayer4Adapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_vp_four_mode, container, false);
        view.setTag(position);
        TextView tvTips = view.findViewById(R.id.tvTips);
        LivePlayerView livePlayerView0 = view.findViewById(R.id.livePlayerView0);
        LivePlayerView livePlayerView1 = view.findViewById(R.id.livePlayerView1);
        LivePlayerView livePlayerView2 = view.findViewById(R.id.livePlayerView2);
        LivePlayerView livePlayerView3 = view.findViewById(R.id.livePlayerView3);
        // The total shown is the page count, not the device count, e.g. 10 devices give "1/3" on
        // the first page.
        tvTips.setText((position + 1) + "/" + getCount());


        // each page shows four consecutive devices
        livePlayerView0.setCurrentDevice(context, mDataSet, position * 4, iGestureDetectListener);
        // Example: on page 2 the players get indices 8, 9, 10 and 11, so with 9 devices the last
        // three indices lie beyond the end of the list and are handed to the players as they are.
        livePlayerView1.setCurrentDevice(context, mDataSet, position * 4 + 1, iGestureDetectListener);
        livePlayerView2.setCurrentDevice(context, mDataSet, position * 4 + 2, iGestureDetectListener);
        livePlayerView3.setCurrentDevice(context, mDataSet, position * 4 + 3, iGestureDetectListener);

        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    /**
     * A single listener instance serves all four players on every page. It passes on the index the
     * player reports rather than the page position.
     */
    LivePlayerView.IGestureDetectListener iGestureDetectListener = new LivePlayerView.IGestureDetectListener() {
        @Override
        public void click(int position) {
            if (onItemClick != null) {
                onItemClick.onItemClick(position);
            }
        }

        @Override
        public void doubleClick(int position, float velocityX) {
            if (onItemDoubleClick != null) {
                onItemDoubleClick.onItemDoubleClick(position, velocityX);
            }
        }
    };

    @Override
    public int getCount() {
        // An empty list still yields one page, and its four players receive indices 0 to 3 of an
        // empty list.
        if (mDataSet == null || mDataSet.size() == 0) {
            return 1;
        }

        if (mDataSet.size() <= 4) {
            return 1;
        }

        // Ceiling division: 8 devices give 2 pages, and 9 give 9/4 + 1 = 3. Counts from 1 to 4
        // have already returned 1 above, which matches this formula for those counts.
        if (mDataSet.size() % 4 == 0) {
            return mDataSet.size() / 4;
        } else {

            return mDataSet.size() / 4 + 1;
        }

    }

    /**
     * Returns the adapter's own list, not a copy, so changing it directly bypasses
     * notifyDataSetChanged.
     */
    public List<CommonDevice> getData() {
        return mDataSet;
    }

    /**
     * Null clears the list, and the page count then falls back to one.
     */
    public void setData(List<CommonDevice> mDataSet) {
        this.mDataSet.clear();
        if (mDataSet != null) {
            this.mDataSet.addAll(mDataSet);
        }
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }

    public void setOnItemDoubleClick(OnItemDoubleClick onItemDoubleClick) {
        this.onItemDoubleClick = onItemDoubleClick;
    }

    public interface OnItemClick {
        void onItemClick(int position);
    }

    public interface OnItemDoubleClick {
        void onItemDoubleClick(int position, float velocityX);
    }
}
