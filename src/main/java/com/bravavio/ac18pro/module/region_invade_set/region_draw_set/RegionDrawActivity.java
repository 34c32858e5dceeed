/*
 * Shows live video of the device with a drawing overlay sized to match it, and loads the alarm's
 * polygon points and two switch states from the shared config. initData reads the device from the
 * Intent and closes the screen after 1500 ms when the device status is not 1. Only for an online
 * device with non-empty extra capabilities does it start the player and fill the UI. onPause
 * requires at least three points and no crossing edges before writing the polygon back. onStart
 * and onStop start and stop the player.
 */
package com.bravavio.ac18pro.module.region_invade_set.region_draw_set;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityRegionDrawBinding;
import com.bravavio.ac18pro.module.region_invade_set.RegionInvadeSetActivity3;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.protocol.bean.NetSDK_PersonDetectAlarm;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.blankj.utilcode.util.ToastUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.v3.WaitDialog;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * Edits the polygon region of a person-detection alarm over the live video. Changes go into the
 * config object shared with RegionInvadeSetActivity3.
 */
public class RegionDrawActivity extends BaseActivity<ActivityRegionDrawBinding, RegionDrawViewModel> {

    public static final String TAG = RegionDrawActivity.class.getSimpleName();

    /**
     * Extra key for the CommonDevice, which travels as a Serializable and is read back with
     * getSerializableExtra in initData.
     */
    private static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    private NetSDK_PersonDetectAlarm smartAnalyseResponse;

    public static void startActivity(Context context, CommonDevice device) {
        Intent intent = new Intent(context, RegionDrawActivity.class);
        intent.putExtra(intent_key_device, device);
        context.startActivity(intent);
    }

    @Override
    protected Class<RegionDrawViewModel> getViewModel() {
        return RegionDrawViewModel.class;
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_region_draw;
    }

    @Override
    protected void initToolbar() {
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.toolbar.mainToolbar, 48);
    }

    @Override
    protected void initData() {
        mViewBinding.toolbar.toolbarTitle.setText("设置区域报警");

        // Same object as the static on RegionInvadeSetActivity3, not a copy, so edits in onPause
        // are visible there. A null here fails in loadConfigToUI and onPause.
        smartAnalyseResponse = RegionInvadeSetActivity3.smartAnalyseResponse;
        mCommonDevice = (CommonDevice) getIntent().getSerializableExtra(intent_key_device);

        // checkDeviceState only schedules the finish, so the rest of initData still runs; the
        // status check below keeps an offline device from reaching the player.
        checkDeviceState();

        if (mCommonDevice.getStatus() == 1 && !TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            initPlayer();

            loadConfigToUI(smartAnalyseResponse);
        }

    }

    private void loadConfigToUI(NetSDK_PersonDetectAlarm smartAnalyseResponse) {
        mViewBinding.sbEnableDrawRect.setChecked(smartAnalyseResponse.drawrect);
        mViewBinding.sbDrawHumanRect.setChecked(smartAnalyseResponse.draw_human_enable);
        // Resets the overlay to the square (0,0),(100,0),(100,100),(0,100), the same shape onPause
        // stores when region drawing is switched off.
        mViewBinding.btnClearLines.setOnClickListener((View v) -> {
            List<Point> points = new LinkedList<>();
            points.add(new Point(0, 0));
            points.add(new Point(100, 0));
            points.add(new Point(100, 100));
            points.add(new Point(0, 100));
            mViewBinding.drawAreaView0.resetPoints(points);
        });

        //读取配置
        new Thread(() -> {
            // The worker thread only posts to the UI thread, so the parsing and initDraw run on
            // the main thread after this method has returned.
            List<Point> points = new ArrayList<>();
            runOnUiThread(() -> {
                try {
                    mViewBinding.tipDrawLines.setText(R.string.tip_draw_polygon);
                    for (NetSDK_PersonDetectAlarm.Point p : smartAnalyseResponse.mPolygonPoints) {
                        // Points are stored as strings. A non-numeric value makes parseInt throw,
                        // the catch below prints the stack trace, and initDraw and the listener
                        // are then skipped.
                        int x = Integer.parseInt(p.x);
                        int y = Integer.parseInt(p.y);
                        points.add(new Point(x, y));
                    }

                    mViewBinding.drawAreaView0.initDraw(
                            1,
                            points,
                            10);
                    mViewBinding.drawAreaView0.setEventListener(() -> {
                        ToastUtils.showShort(R.string.polygon_point_limit);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            });
        }).start();

    }

    private void initPlayer() {
        ArrayList<CommonDevice> devices = new ArrayList<>();

        // For a gun-ball device the player gets channel 1 of its channel list rather than the
        // device itself, so getChannelList must hold at least two entries.
        if (mCommonDevice.isGunBall()) {
            devices.add(mCommonDevice.getChannelList().get(1));
        } else {
            devices.add(mCommonDevice);
        }

        mViewBinding.videoPlayerFrag.setCurrentDevice(this, devices, 0, null);

        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) mViewBinding.videoPlayerFrag.getLayoutParams();
        llp.width = (int) ScreenUtils.getScreenWidth(this);
        // Height is 9/16 of the screen width using integer division; for example, width 1080 gives
        // 9720 / 16 = 607. The overlay reuses the same LayoutParams, so it covers the video
        // exactly.
        llp.height = (int) ScreenUtils.getScreenWidth(this) * 9 / 16;
        mViewBinding.videoPlayerFrag.setLayoutParams(llp);
        mViewBinding.drawAreaView0.setLayoutParams(llp);
    }

    private void checkDeviceState() {
        if (mCommonDevice.getStatus() != 1) {
            WaitDialog.show(this, "设备离线，请检查设备网络！");
            // Posted on the main looper so the offline message stays up for 1500 ms before the
            // dialog closes and the activity finishes.
            new Handler(Looper.getMainLooper()).postDelayed(() -> {
                WaitDialog.dismiss();
                finish();
            }, 1500);
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.toolbar.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        mViewBinding.videoPlayerFrag.start();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Same condition as in initData: when the UI was never filled from the config, nothing is
        // written back.
        if (mCommonDevice.getStatus() != 1 || TextUtils.isEmpty(mCommonDevice.getExtraCapabilities())) {
            return;
        }
        // Both switch states are written before validation. They are kept even when a check below
        // returns early, which leaves mPolygonPoints at its previous contents.
        smartAnalyseResponse.drawrect = mViewBinding.sbEnableDrawRect.isChecked();
        smartAnalyseResponse.draw_human_enable = mViewBinding.sbDrawHumanRect.isChecked();
        if (smartAnalyseResponse.drawrect) {
            if (mViewBinding.drawAreaView0.mPoints.size() < 3) {
                TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip),
                        getResources().getString(R.string.tip_more_polygon_line));
                Toast.makeText(this, getResources().getString(R.string.tip_more_polygon_line), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // For points P0..Pn-1, line k joins P(k+1) to Pk for k < n-1, and the closing line
                // added after the loop joins P0 to Pn-1. This gives n edges, where edge k shares a
                // point with edges k-1 and k+1, wrapping at both ends.
                List<RegionInvadeSetActivity3.Line> lines = new LinkedList<>();
                Point prePoint = null;
                for (Point p : mViewBinding.drawAreaView0.mPoints) {
                    // The first point only seeds prePoint; each later point forms an edge with the
                    // point before it.
                    if (prePoint == null) {

                    } else {
                        RegionInvadeSetActivity3.Line line = new RegionInvadeSetActivity3.Line(p.x, p.y, prePoint.x, prePoint.y);
                        lines.add(line);
                    }
                    prePoint = p;
                }

                lines.add(new RegionInvadeSetActivity3.Line(
                        mViewBinding.drawAreaView0.mPoints.get(0).x,
                        mViewBinding.drawAreaView0.mPoints.get(0).y,
                        prePoint.x, prePoint.y));

                //检查是否有交叉线
                boolean hasIntersectionLines = false;
                for (int i = 0; i < lines.size(); i++) {
                    for (int j = 0; j < lines.size(); j++) {
                        RegionInvadeSetActivity3.Line line = lines.get(i);
                        RegionInvadeSetActivity3.Line line2 = lines.get(j);

                        //i-1
                        int l1 = i - 1;
                        // l1 and l2 are the wrapped neighbours of edge i; for 5 edges, i = 0 gives
                        // l1 = 4 and l2 = 1.
                        if (l1 < 0) {
                            l1 = lines.size() - 1;
                        }

                        int l2 = i + 1;
                        if (l2 > lines.size() - 1) {
                            l2 = 0;
                        }

                        // Neighbouring edges share an endpoint, which test_intersection would
                        // count as a crossing, so they are skipped. With exactly three points
                        // every pair is skipped, so a triangle always passes.
                        if (i == j || l2 == j || l1 == j) {
                            // 跳过同一条线和相邻线段的比较
                            continue;
                        }

                        Log.d(TAG, "check (" + line.x1 + "," + line.y1 + ")(" + line.x2 + "," + line.y2 + ")" +
                                "(" + line2.x1 + "," + line2.y1 + ")(" + line2.x2 + "," + line2.y2 + ")");
                        if (test_intersection(
                                line.x1, line.y1, line.x2, line.y2,
                                line2.x1, line2.y1, line2.x2, line2.y2)) {
                            Log.d(TAG, "intersection (" + line.x1 + "," + line.y1 + ")(" + line.x2 + "," + line.y2 + ")" +
                                    "(" + line2.x1 + "," + line2.y1 + ")(" + line2.x2 + "," + line2.y2 + ")");
                            hasIntersectionLines = true;
                            // This break only leaves the inner loop; the check below also stops
                            // the outer loop at the first crossing.
                            break;
                        }
                    }
                    if (hasIntersectionLines) {
                        break;
                    }
                }

                if (hasIntersectionLines) {
                    TipDialogs.showNormalInfoDialog(this, getResources().getString(R.string.tip),
                            getResources().getString(R.string.tip_intersection_lines));
                    return;
                }
            }
        } else {
            List<Point> points = new LinkedList<>();
            points.add(new Point(0, 0));
            points.add(new Point(100, 0));
            points.add(new Point(100, 100));
            points.add(new Point(0, 100));
            mViewBinding.drawAreaView0.resetPoints(points);
        }

        //传递数据
        smartAnalyseResponse.mPolygonPoints.clear();
        // The list was cleared just above and is rebuilt from the overlay's current points in
        // drawing order, converted back to strings.
        for (Point p : mViewBinding.drawAreaView0.mPoints) {
            NetSDK_PersonDetectAlarm.Point p1 = new NetSDK_PersonDetectAlarm.Point();
            p1.x = String.valueOf(p.x);
            p1.y = String.valueOf(p.y);
            smartAnalyseResponse.mPolygonPoints.add(p1);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        mViewBinding.videoPlayerFrag.stop();
    }

    /**
     * Reports whether segment (x1,y1)-(x2,y2) meets segment (x3,y3)-(x4,y4). A bounding-box test
     * rejects far-apart pairs, then each segment must have the other's endpoints on opposite sides
     * of it or on its line. Touching and collinear overlapping segments return true, because a
     * zero cross product passes both checks.
     */
    public static boolean test_intersection(
            double x1,double y1,double x2,double y2,double x3,double y3,double x4,double y4) {
        double big_x12=x1>x2?x1:x2 ; // 最大的x1,x2
        double small_x34=x3>x4?x4:x3; // 最小的x3,x4

        // big_x1_x2 holds the smaller of x1 and x2, and small_x3_x4 holds the larger of x3 and x4;
        // the y pair below works the same way.
        double big_x1_x2=x1>x2?x2:x1 ;
        double small_x3_x4=x3>x4?x3:x4;


        double big_y12=y1>y2?y1:y2 ; // 最大的y1,y2
        double small_y34=y3>y4?y4:y3; // 最小的y3,y4
        double big_y1_y2=y1>y2?y2:y1 ;
        double small_y3_y4=y3>y4?y3:y4;

        // The four checks reject when the boxes do not overlap, that is, when on some axis the
        // maximum of one segment lies below the minimum of the other.
        if (big_x12<small_x34) return false;
        if (big_y12<small_y34) return false;
        if (small_x3_x4<big_x1_x2) return false;
        if (small_y3_y4<big_y1_y2) return false;

        //计算叉积
        double cross_124=(x3-x1)*(y2-y1)-(y3-y1)*(x2-x1);
        double cross_123=(x4-x1)*(y2-y1)-(y4-y1)*(x2-x1);
        double cross_314=(x1-x3)*(y4-y3)-(y1-y3)*(x4-x3);
        double cross_312=(x2-x3)*(y4-y3)-(y2-y3)*(x4-x3);

        // Example: (0,0)-(2,2) against (0,2)-(2,0) gives cross_124 = -4 and cross_123 = 4, product
        // -16. It also gives cross_314 = 4 and cross_312 = -4, product -16. Neither test rejects,
        // so the segments cross.
        if (cross_124*cross_123>0) return false;
        if(cross_312*cross_314>0)  return false;

        return true;
    }

}
