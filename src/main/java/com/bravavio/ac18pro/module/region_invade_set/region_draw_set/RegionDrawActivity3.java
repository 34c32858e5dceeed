/*
 * Shows a live camera view with an overlay where the user draws an alarm polygon, and writes the
 * polygon and two switches back into the person-detect config held in the static field of
 * RegionInvadeSetActivity3. initData reads that config and the device passed by startActivity. An
 * offline device gets a dialog and the screen closes. An online device with non-empty extra
 * capabilities gets the player prepared and the config loaded into the UI, which sets
 * configLoaded. onPause writes back only after that, and onStart and onStop drive whichever player
 * the platform value selected.
 */
package com.bravavio.ac18pro.module.region_invade_set.region_draw_set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityRegionDraw3Binding;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

public class RegionDrawActivity3 extends BaseActivity<ActivityRegionDraw3Binding, RegionDrawViewModel> {
    public static final String TAG = "RegionDrawActivity3";
    /**
     * Key for the Serializable device extra; startActivity and initData must use the same key or
     * initData reads null.
     */
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;
    private PanelDevice panelDevice;
    /**
     * Becomes true only after loadConfigToUI ran, so onPause never overwrites the shared polygon
     * with points that were not loaded from it.
     */
    private boolean configLoaded;

    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, RegionDrawActivity3.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, Gravity.TOP);

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_region_draw3;
    }

    @Override
    protected Class<RegionDrawViewModel> getViewModel() {
        return RegionDrawViewModel.class;
    }

    @Override
    protected void initData() {

        mViewBinding.toolbar.toolbarTitle.setText("设置区域报警");

        // Copies the reference, not the object, so the field writes in onPause change the same
        // config that RegionInvadeSetActivity3 holds.
        smartAnalyseResponse = RegionInvadeSetActivity3.smartAnalyseResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // checkDeviceState only schedules finish, so initData keeps running; the status test below
        // repeats the online check so that an offline device gets no player and no loaded config.
        checkDeviceState();

        if (mCommonDevice.getStatus() == 1) {
            if (!TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
                initPlayer();
                loadConfigToUI(smartAnalyseResponse);
                configLoaded = true;
            }
        }
    }

    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyse) {
        mViewBinding.sbEnableDrawRect.setChecked(smartAnalyse.drawrect);
        mViewBinding.sbDrawHumanRect.setChecked(smartAnalyse.draw_human_enable);
        // The clear button resets the polygon to a four-corner square spanning 0 to 100 on both
        // axes.
        mViewBinding.btnClearLines.setOnClickListener(v -> {
            List<Point> points = new LinkedList<>();
            points.add(new Point(0, 0));
            points.add(new Point(100, 0));
            points.add(new Point(100, 100));
            points.add(new Point(0, 100));
            mViewBinding.drawAreaView0.resetPoints(points);
        });

        // Parsing is deferred until the button's view has been posted. Coordinates are stored as
        // strings, so a value such as "12a" throws NumberFormatException; setPoints is then
        // skipped, the overlay keeps its previous points and only the stack trace is printed.
        mViewBinding.btnClearLines.post(() -> {
            List<Point> points = new ArrayList<>();
            runOnUiThread(() -> {
                try {
                    mViewBinding.tipDrawLines.setText(R.string.tip_draw_polygon);
                    for (NetSDK_PersonDetectAlarm.Point mPolygonPoint : smartAnalyse.mPolygonPoints) {
                        int x = Integer.parseInt(mPolygonPoint.x);
                        int y = Integer.parseInt(mPolygonPoint.y);
                        points.add(new Point(x, y));
                    }
                    mViewBinding.drawAreaView0.setPoints(points);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        });
    }

    private void initPlayer() {
        ArrayList<CommonDevice> commonDevices = new ArrayList<>();
        // For a gun-ball device the view plays channel index 1, the second channel, so its channel
        // list must hold at least two entries.
        if (mCommonDevice.isGunBall()) {
            commonDevices.add(mCommonDevice.getChannelList().get(1));
        } else {
            commonDevices.add(mCommonDevice);
        }

        // Both players are hidden first so that exactly one becomes visible below.
        mViewBinding.videoPlayerFrag.setVisibility(View.GONE);
        mViewBinding.videoPlayerFragLt.setVisibility(View.GONE);
        // Platform 1 uses the Lt player; every other value uses videoPlayerFrag. onStart and
        // onStop branch on the same test.
        if (mCommonDevice.getPlatform() == 1) {
            mViewBinding.videoPlayerFragLt.setVisibility(View.VISIBLE);
            mViewBinding.videoPlayerFragLt.prepare(commonDevices.get(0));
            // The player is sized to screen width by a 16:9 height: a 1080-pixel width gives 1080
            // * 9 / 16 = 607 after integer truncation. The same params object then goes to the
            // draw overlay, so the overlay covers exactly the video area.
            ViewGroup.LayoutParams params = mViewBinding.videoPlayerFragLt.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).width = (int) ScreenUtils.getScreenWidth(this);
            ((RelativeLayout.LayoutParams) params).height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.videoPlayerFragLt.setLayoutParams(params);
            mViewBinding.drawAreaView0.setLayoutParams(params);
        } else {
            mViewBinding.videoPlayerFrag.setVisibility(View.VISIBLE);
            mViewBinding.videoPlayerFrag.setCurrentDevice(this, commonDevices, 0, null);
            ViewGroup.LayoutParams params = mViewBinding.videoPlayerFrag.getLayoutParams();
            ((RelativeLayout.LayoutParams) params).width = (int) ScreenUtils.getScreenWidth(this);
            ((RelativeLayout.LayoutParams) params).height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
            mViewBinding.videoPlayerFrag.setLayoutParams(params);
            mViewBinding.drawAreaView0.setLayoutParams(params);
        }

    }


    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            // showNotOnlineDialog
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            // After 1500 ms on the main looper the dialog is dismissed and the screen closes.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> finish());

        // Each shape button replaces the current points with the list the draw view builds for 3,
        // 4 or 5 vertices.
        mViewBinding.llShape03.setOnClickListener(v -> {
            mViewBinding.drawAreaView0.setPointBeans(mViewBinding.drawAreaView0.getShapeList(3));
        });

        mViewBinding.llShape04.setOnClickListener(v -> {
            mViewBinding.drawAreaView0.setPointBeans(mViewBinding.drawAreaView0.getShapeList(4));
        });

        mViewBinding.llShape05.setOnClickListener(v -> {
            mViewBinding.drawAreaView0.setPointBeans(mViewBinding.drawAreaView0.getShapeList(5));
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mCommonDevice.getPlatform() == 1) {
            mViewBinding.videoPlayerFragLt.startLtPlayer();
        } else {
            mViewBinding.videoPlayerFrag.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!configLoaded) {
            return;
        }
        // Writes the switches and the polygon back into the shared config each time the screen
        // pauses after the saved config was loaded. The points are stored as decimal strings.
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.draw_human_enable = mViewBinding.sbDrawHumanRect.isChecked();

        // The list is cleared before refilling, so the stored polygon holds exactly the drawn
        // points, in drawing order; a Point(25, 40) becomes x "25", y "40".
        smartAnalyseResponse.mPolygonPoints.clear();
        for (Point point : mViewBinding.drawAreaView0.getPoints()) {
            NetSDK_PersonDetectAlarm.Point p = new NetSDK_PersonDetectAlarm.Point();
            p.x = String.valueOf(point.x);
            p.y = String.valueOf(point.y);
            smartAnalyseResponse.mPolygonPoints.add(p);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (mCommonDevice.getPlatform() == 1) {
            mViewBinding.videoPlayerFragLt.stop();
        } else {
            mViewBinding.videoPlayerFrag.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mViewBinding.videoPlayerFrag.release();
    }

    // 判断两线段是否相交
    public static boolean test_intersection(double px1, double py1, double px2, double py2, double px3, double py3, double px4, double py4) {
        // bounding boxes must overlap
        if (!((px1 > px2 ? px1 : px2) < (px3 < px4 ? px3 : px4))
                && !((py1 > py2 ? py1 : py2) < (py3 < py4 ? py3 : py4))
                && !((px3 > px4 ? px3 : px4) < (px1 < px2 ? px1 : px2))
                && !((py3 > py4 ? py3 : py4) < (py1 < py2 ? py1 : py2))) {
            // straddle test: each segment's end points must not lie strictly on the same side of the other
            double dy34 = py4 - py3;
            double dx34 = px4 - px3;
            if (!(((px1 - px3) * dy34 - (py1 - py3) * dx34) * ((px2 - px3) * dy34 - (py2 - py3) * dx34) > 0.0)) {
                double dy12 = py2 - py1;
                double dx12 = px2 - px1;
                // The same test with the roles swapped. In the example, dy12 = 2 and dx12 = 2 give
                // -4 and 4, so the method returns true.
                if (!(((px3 - px1) * dy12 - (py3 - py1) * dx12) * ((px4 - px1) * dy12 - (py4 - py1) * dx12) > 0.0)) {
                    return true;
                }
            }
        }
        // Reached when the boxes don't overlap or either straddle test finds both end points
        // strictly on one side.
        return false;
    }

}
