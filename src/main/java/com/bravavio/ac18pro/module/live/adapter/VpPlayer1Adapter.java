/*
 * Supplies a ViewPager with one page per device, and each page holds a single LivePlayerView bound
 * to the device at the page's position. setData copies the caller's list into the adapter's own
 * list and notifies the pager. instantiateItem then inflates a page, labels it with its place in
 * the list and forwards taps on the player to the click and double-click callbacks, when they are
 * set, passing the page position.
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

public class VpPlayer1Adapter extends PagerAdapter {
    /**
     * Owned by the adapter: setData refills this list in place rather than replacing it, so the
     * list returned by getData is always this same object.
     */
    private ArrayList<CommonDevice> mDataSet = new ArrayList<>();
    private Context context;

    private OnItemClick onItemClick;

    private OnItemDoubleClick onItemDoubleClick;

    public VpPlayer1Adapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return mDataSet.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the inflated page view itself as its key object, so comparing
        // identity is enough to match them.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View view = LayoutInflater.from(context).inflate(R.layout.item_vp_one_mode, container, false);
        view.setTag(position);
        TextView tvTips = view.findViewById(R.id.tvTips);
        LivePlayerView livePlayerView = view.findViewById(R.id.livePlayerViewMode1);
        // A one-based label, e.g. the third of five devices shows "3/5".
        tvTips.setText((position + 1) + "/" + mDataSet.size());
        // The player receives the whole list plus this page's index. The index it reports back is
        // ignored, and the page position is forwarded instead.
        livePlayerView.setCurrentDevice(context, mDataSet, position, new LivePlayerView.IGestureDetectListener() {
            @Override
            public void click(int index) {
                if (onItemClick != null) {
                    onItemClick.onItemClick(position);
                }
            }

            @Override
            public void doubleClick(int index, float velocityX) {
                if (onItemDoubleClick != null) {
                    onItemDoubleClick.onItemDoubleClick(position, velocityX);
                }

            }
        });
        container.addView(view);
        return view;
    }


    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public List<CommonDevice> getData() {
        return mDataSet;
    }

    /**
     * Null is treated as an empty list, and the old contents are cleared first in either case.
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
