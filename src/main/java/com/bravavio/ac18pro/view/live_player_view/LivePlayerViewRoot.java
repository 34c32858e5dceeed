/*
 * A RelativeLayout that hosts four LivePlayerView panes from an inflated layout and shows a device
 * list either one device at full screen width or four at half width each. setDevices stores the
 * list and window start, binds devices to panes through setViewData, then show4Screen stops the
 * panes, resizes and shows the right ones and restarts playback. Single-finger horizontal swipes
 * caught in onInterceptTouchEvent call lastPage or nextPage, which move the window and call
 * setDevices again. A double tap reported by a pane at scale 1 toggles the mode. Paging reads the
 * list and context that setDevices stores.
 */
package com.bravavio.ac18pro.view.live_player_view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.framework.common_lib.util.ScreenUtils;

import java.util.ArrayList;

public class LivePlayerViewRoot extends RelativeLayout {

    /**
     * Fingers down since the last ACTION_DOWN; reset to 1 on down and incremented per extra
     * pointer but never decremented, so a gesture that ever had two fingers cannot page.
     */
    private int pointCount;
    private Context context;
    private RelativeLayout rlPlayContainer;


    private boolean isShow4Screen = false;//默认是1*1
    /**
     * Filled by initView from the four layout ids; device index i is shown in pane i % 4.
     */
    private LivePlayerView[] livePlayerViews = new LivePlayerView[4];
    private ConstraintLayout clTextureRootView;
    private boolean isFullScreen;//是否全屏模式
    private static int FLING_MIN_DISTANCE_X = 100;//最小滑动距离
    private int mDownX;//记录手指按下去的X位置

    private int mDownY;//记录手指按下去的Y位置
    private int mSelectItemIndex;
    /**
     * List index of the first device on screen: the top of the 2x2 window, or the single device in
     * 1x1 mode.
     */
    private int mFirstItemIndex;
    private ArrayList<CommonDevice> list;
    private boolean isNvr;
    private CommonDevice mCurrentDevice;

    public LivePlayerViewRoot(Context context) {
        this(context, null);
    }

    public LivePlayerViewRoot(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LivePlayerViewRoot(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context, attrs);

    }

    /*初始化数据显示的位置，和当前是1*1还是2*2模式*/
    public void setDevices(Context context, ArrayList<CommonDevice> list, int mFirstItemIndex, int mSelectItemIndex) {
        this.context = context;
        this.list = list;
        this.mFirstItemIndex = mFirstItemIndex;
        this.mCurrentDevice = list.get(mFirstItemIndex);
        this.mSelectItemIndex = mSelectItemIndex;
        // Devices are bound before show4Screen restarts the panes, so playback starts on the new
        // assignment.
        setViewData(context, list);
        show4Screen(isShow4Screen, mSelectItemIndex);
    }

    /*设置数据，显示几个*/
    private void setViewData(Context context, ArrayList<CommonDevice> list) {
        if (list == null) return;
        // Pane k gets index mFirstItemIndex + k, e.g. a first index of 4 binds devices 4 to 7 to
        // panes 0 to 3.
        if (isShow4Screen) {//4个都要显示
            livePlayerViews[0].setCurrentDevice(context, list, mFirstItemIndex, iGestureDetectListener);
            livePlayerViews[1].setCurrentDevice(context, list, mFirstItemIndex + 1, iGestureDetectListener);
            livePlayerViews[2].setCurrentDevice(context, list, mFirstItemIndex + 2, iGestureDetectListener);
            livePlayerViews[3].setCurrentDevice(context, list, mFirstItemIndex + 3, iGestureDetectListener);

        } else {
            // Only the selected pane is bound, e.g. selecting device 6 uses pane 2, the same pane
            // show4Screen makes visible.
            livePlayerViews[mSelectItemIndex % 4].setCurrentDevice(context, list, mFirstItemIndex, iGestureDetectListener);
        }

    }

    /**
     * Only stores the flag; it takes effect on the next setDevices call.
     */
    public void setShow4Screen(boolean show4Screen) {
        isShow4Screen = show4Screen;
    }

    public void setFullScreen(boolean fullScreen) {
        isFullScreen = fullScreen;
    }

    private void initView(final Context context, AttributeSet attrs) {
        //通过LayoutInflater将一个布局引入到当前布局当中
        View view = LayoutInflater.from(context).inflate(R.layout.live_item_root_layout, this, true);
        clTextureRootView = view.findViewById(R.id.clTextureRootView);

        livePlayerViews[0] = view.findViewById(R.id.livePlayerView0);
        livePlayerViews[1] = view.findViewById(R.id.livePlayerView1);
        livePlayerViews[2] = view.findViewById(R.id.livePlayerView2);
        livePlayerViews[3] = view.findViewById(R.id.livePlayerView3);

    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        boolean isDispatch = true;
        int x = (int) event.getX();

        int y = (int) event.getY();
        // Any scale other than exactly 1.0 counts as zoomed and turns off swipe paging.
        float scale = livePlayerViews[mSelectItemIndex % 4].getTextureView().getScale();
        int isAmp = scale == 1.0f ? 0 : 1;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                pointCount = 1;
                mDownX = (int) event.getX();
                mDownY = (int) event.getY();
                // Returning false on down lets the child panes receive the gesture; interception
                // happens only on a qualifying move.
                return false;
            case MotionEvent.ACTION_POINTER_DOWN:
            case MotionEvent.ACTION_POINTER_2_DOWN:
                pointCount++;
                return false;

            case MotionEvent.ACTION_UP:
                return false;
            case MotionEvent.ACTION_MOVE:
                float abs = Math.abs(x - mDownX);
                float abs1 = Math.abs(y - mDownY);
                float v = x - mDownX;
                Log.d("xtm", "point_num==>" + pointCount);
                // 单指、未放大且水平滑动足够远时翻页
                if (pointCount == 1 && isAmp == 0) {
                    // A swipe needs more than 100 horizontal units and over twice the vertical
                    // distance: dx 150 with dy 60 pages (75 > 60), dy 80 does not.
                    if (Math.abs(v) > FLING_MIN_DISTANCE_X &&
                            abs * 0.5f > abs1) {
                        // A rightward swipe goes back a page and a leftward one goes forward;
                        // returning true takes the rest of the gesture from the children.
                        if (v > 0) {
                            lastPage();
                            return isDispatch;
                        }
                        nextPage();
                        return isDispatch;
                    }
                }
                return false;
        }
        return false;
    }

    public void start() {
        for (int i = 0; i < livePlayerViews.length; i++) {
            livePlayerViews[i].start();
        }
    }

    public void stop() {
        for (int i = 0; i < livePlayerViews.length; i++) {
            livePlayerViews[i].stop();
        }
    }

    private void show4Screen(boolean show, int pos) {
        // Every pane is stopped first so that only the panes shown afterwards are started again.
        stop();
        if (show) {
            for (LivePlayerView livePlayerView : livePlayerViews) {
                ViewGroup.LayoutParams layoutParams = livePlayerView.getLayoutParams();
                // The context passed to setDevices is cast to Activity here; each pane gets half
                // the screen width.
                layoutParams.width = (int) ScreenUtils.getScreenWidth((Activity) context) / 2;
                livePlayerView.setLayoutParams(layoutParams);
            }
            for (LivePlayerView livePlayerView : livePlayerViews) {
                livePlayerView.setVisibility(VISIBLE);
            }
            start();
        } else {
            // Leaving 2x2 mode resets the window start to the selected device.
            mFirstItemIndex = mSelectItemIndex;
            for (LivePlayerView livePlayerView : livePlayerViews) {
                livePlayerView.setVisibility(GONE);
            }
            livePlayerViews[pos % 4].setVisibility(VISIBLE);
            ViewGroup.LayoutParams layoutParams = livePlayerViews[pos % 4].getLayoutParams();
            layoutParams.width = (int) ScreenUtils.getScreenWidth((Activity) context);
            livePlayerViews[pos % 4].setLayoutParams(layoutParams);
            livePlayerViews[pos % 4].start();
        }
    }


    private LivePlayerView.IGestureDetectListener iGestureDetectListener = new LivePlayerView.IGestureDetectListener() {
        @Override
        public void click(int pos) {
            Toast.makeText(context, "点击了" + pos, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void doubleClick(int pos, float scale) {
            Toast.makeText(context, "双击了" + pos, Toast.LENGTH_SHORT).show();
            // The mode only toggles at scale 1; the tapped index becomes both first and selected,
            // so entering 2x2 from device 5 shows devices 5 to 8.
            if (scale == 1.f) {
                isShow4Screen = !isShow4Screen;
                mFirstItemIndex = pos;
                mSelectItemIndex = pos;
                setDevices(context, list, mFirstItemIndex, mSelectItemIndex);
            }
        }
    };

    private void lastPage() {
        Log.d("xtm", "before lastPage==>" + isShow4Screen + ",mFirstItemIndex=" + mFirstItemIndex + ",mSelectItemIndex=" + mSelectItemIndex);

        if (isShow4Screen) {
            // Going back in 2x2 mode steps 4 but clamps at 0: a first index of 6 becomes 2, then
            // 0, then shows the first-page toast.
            if (mFirstItemIndex == 0) {
                Toast.makeText(context, "已经是第一页了！", Toast.LENGTH_SHORT).show();
                return;
            }
            if (mFirstItemIndex >= 4) {
                mFirstItemIndex = mFirstItemIndex - 4;
            } else {
                mFirstItemIndex = 0;
            }
            mSelectItemIndex = mFirstItemIndex;
            setDevices(context, list, mFirstItemIndex, mFirstItemIndex);
        } else {
            if (mFirstItemIndex == 0) {
                Toast.makeText(context, "已经是第一页了！", Toast.LENGTH_SHORT).show();
                return;
            }
            mFirstItemIndex = mFirstItemIndex - 1;
            mSelectItemIndex = mFirstItemIndex;
            setDevices(context, list, mFirstItemIndex, mFirstItemIndex);

        }

        Log.d("xtm", "after lastPage==>" + isShow4Screen + ",mFirstItemIndex=" + mFirstItemIndex + ",mSelectItemIndex=" + mSelectItemIndex);


    }

    private void nextPage() {
        Log.d("xtm", "before nextPage==>" + isShow4Screen + ",mFirstItemIndex=" + mFirstItemIndex + ",mSelectItemIndex=" + mSelectItemIndex);

        if (isShow4Screen) {
            // Advances only if a device lies beyond the current window: with 9 devices, first
            // index 4 moves to 8 (9 > 8), but 8 stays (9 is not > 12).
            if (list.size() > mFirstItemIndex + 4) {
                mFirstItemIndex = mFirstItemIndex + 4;
                mSelectItemIndex = mFirstItemIndex;
                setDevices(context, list, mFirstItemIndex, mFirstItemIndex);
            } else {
                Toast.makeText(context, "已是是最后一页了！", Toast.LENGTH_SHORT).show();
            }
        } else {
            // In 1x1 mode the last valid index is size - 1, so paging stops there.
            if (mFirstItemIndex >= list.size() - 1) {
                Toast.makeText(context, "已是是最后一页了！", Toast.LENGTH_SHORT).show();
                return;
            }
            mFirstItemIndex = mFirstItemIndex + 1;
            mSelectItemIndex = mFirstItemIndex;
            setDevices(context, list, mFirstItemIndex, mFirstItemIndex);

        }

        // Logs the window state after paging, whether it moved or not.
        Log.d("xtm", "before nextPage==>" + isShow4Screen + ",mFirstItemIndex=" + mFirstItemIndex + ",mSelectItemIndex=" + mSelectItemIndex);

    }


}
