package com.bravavio.ac18pro.module.gun_ball_live_lt;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live.LiveViewModel;
import com.bravavio.ac18pro.module.live.adapter.PrePointSetAdapter;
import com.bravavio.ac18pro.module.live.bean.PrePointBean;
import com.bravavio.ac18pro.util.protocol.panel_device.CwPanelDeviceHelper;
import com.bravavio.ac18pro.util.protocol.panel_device.EasyResponse;
import com.sf.ui_library.view.toast.ToastTools;
import com.blankj.utilcode.util.FileUtils;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.kongzue.dialog.interfaces.OnMenuItemClickListener;
import com.kongzue.dialog.util.InputInfo;
import com.kongzue.dialog.v3.BottomMenu;
import com.kongzue.dialog.v3.InputDialog;
import com.kongzue.dialog.v3.MessageDialog;
import java.util.ArrayList;

/**
 * Live player screen for this device type that drives pan/tilt and preset points. Preset points
 * can be added, called or deleted by number, and the selected one can be made the home point with
 * a home time.
 */
public class GunBallLtActivity extends BaseActivity<ActivityLivePlayerGunBallLtBinding, GunBallLtViewModel> {
    public static final String TAG;

    private CommonDevice mCommonDevice;
    private int mPortPlayWidth;//竖屏播放宽度
    private int mPortPlayHeight;//竖屏播放高度

    private LiveViewModel livePlayerViewModel;
    /**
     * Chooses which tab of the bottom PTZ panel is shown. CRUISE, SCAN and TRACK share the
     * preset-point panel and its underline, and differ only in which control rows are visible.
     */
    private enum CLOUD_VIEW_TYPE {
        CLOUD_OP,//云台转动，包括放大缩小
        PRE_POINT_SET, //预置点设置
        CRUISE, //巡航设置
        SCAN, //横竖扫
        TRACK, //跟踪设置
    }
    private CLOUD_VIEW_TYPE mCurrentCloudViewType;

    /**
     * Final, so every loop and the adapter update below work on this one list instance.
     */
    private final ArrayList<PrePointBean> mPrePointBeans = new ArrayList<>();//预置点列表
    /**
     * Kept as a field because the delete responses run after deleteChoicePrePoint returns and
     * still need the selection that was confirmed.
     */
    private ArrayList<PrePointBean> selectDeletePrePoints;

    private CwPanelDeviceHelper deviceHelper;  //面板机帮助类

    private PrePointSetAdapter prePointAdapter;

    @Override
    protected void registerViewModelObserver() {
        super.registerViewModelObserver();

    }
    /**
     * Asks for a preset number and sends it with code 107. The add and call dialogs below follow
     * the same pattern and differ only in the code sent.
     */
    private void deleteOnvifDialog(){
        InputDialog inputDialog = InputDialog.show(this, "删除预置点", null,"确定","取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        // Three digits with a number keyboard still allows 256 to 999, so the range check below is
        // still needed.
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if(TextUtils.isEmpty(inputStr)){
                ToastUtil.showShort("预置点不能为空");
            }else{
                try {
                    // The catch below covers both a failed parse and anything thrown while sending
                    // the request, and shows the same short message for either.
                    int idx = Integer.parseInt(inputStr);
                    // Only 1 to 255 is sent. 0 and values of 256 or more are rejected before any
                    // request goes out.
                    if(idx<1||idx>255){
                        ToastTools.showWarningTips(GunBallLtActivity.this,"请输入正确的预置点(1~255)！",0);
                    }else{
                        // The panel device is looked up by the device's IoT id. A missing entry
                        // gives null from the map, and that null is passed on unchanged.
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),107,idx ,((success, data) -> {
                            if(success){
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"删除预置点成功！",0);
                            }else {
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"删除预置点失败！",0);
                            }
                        }));
                    }
                }catch (Exception e){
                    ToastUtil.showShort("预置点删除异常");
                }
            }
            return false;
        });
    }
    /**
     * Same flow as the delete dialog, but sends code 102 for the entered preset number.
     */
    private void callOnvifDialog(){
        InputDialog inputDialog = InputDialog.show(this, "调用预置点", null,"确定","取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if(TextUtils.isEmpty(inputStr)){
                ToastUtil.showShort("预置点不能为空");
            }else{
                try {
                    int idx = Integer.parseInt(inputStr);
                    if(idx<1||idx>255){
                        ToastTools.showWarningTips(GunBallLtActivity.this,"请输入正确的预置点(1~255)！",0);
                    }else{
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),102,idx ,((success, data) -> {
                            if(success){
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"调用预置点成功！",0);
                            }else {
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"调用预置点失败！",0);
                            }
                        }));
                    }
                }catch (Exception e){
                    ToastUtil.showShort("预置点调用异常");
                }
            }

            return false;
        });

    }
    /**
     * Same flow as the delete dialog, but sends code 101 for the entered preset number.
     */
    private void setOnvifDialog(){
        InputDialog inputDialog = InputDialog.show(this, "添加预置点", null,"确定","取消");
        inputDialog.setHintText("1~255");
        InputInfo inputInfo = new InputInfo();
        inputInfo.setMAX_LENGTH(3);
        inputInfo.setInputType(InputType.TYPE_CLASS_NUMBER);
        inputDialog.setInputInfo(inputInfo);

        inputDialog.setOnOkButtonClickListener((baseDialog, v, inputStr) -> {
            if(TextUtils.isEmpty(inputStr)){
                ToastUtil.showShort("预置点不能为空");
            }else{
                try {
                    int idx = Integer.parseInt(inputStr);
                    if(idx<1||idx>255){
                        ToastTools.showWarningTips(GunBallLtActivity.this,"请输入正确的预置点(1~255)！",0);
                    }else{
                        livePlayerViewModel.onVifPrePoint(mCommonDevice.getIotId(),GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId()),101,idx ,((success, data) -> {
                            if(success){
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"设置预置点成功！",0);
                            }else {
                                ToastTools.showSuccessTips(GunBallLtActivity.this,"设置预置点失败！",0);
                            }
                        }));
                    }
                }catch (Exception e){
                    ToastUtil.showShort("设置预置点异常");
                }
            }
            return false;
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Recomputed on every resume, so a change in screen width is picked up when the screen
        // returns.
        mPortPlayWidth = (int) ScreenUtils.getScreenWidth(this);
        // Width times 9 is done in int, then divided by 16f and truncated. For example, width 1080
        // gives 9720 / 16 = 607.5, stored as 607.
        mPortPlayHeight = (int) (mPortPlayWidth * 9 / 16f);// 16:9
    }
    /**
     * Switches between the pre-point menu bar and the edit menu bar and updates the edit mode of all pre-points.
     *
     * @param isShowEditView whether the edit menu bar is shown
     */
    private void showPointEditMenuBar(boolean isShowEditView){
        ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llPrePointMenuBar.setVisibility(isShowEditView ? View.INVISIBLE : View.VISIBLE);
        ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llPointEditMenuBar.setVisibility(isShowEditView ? View.VISIBLE : View.INVISIBLE);
        // INVISIBLE rather than GONE keeps the space of the hidden bar, so the two bars swap in
        // place.
        final ArrayList<PrePointBean> prePointList = mPrePointBeans;
        if (isShowEditView) {
            for (int i = 0; i < prePointList.size(); i++) {
                PrePointBean prePointBean = prePointList.get(i);
                prePointBean.setEditMode(true);
            }
        } else {
            // Leaving edit mode also clears every check mark, so the next selection in
            // getSelectDeletePrePoints starts empty.
            for (int i = 0; i < prePointList.size(); i++) {
                PrePointBean prePointBean = prePointList.get(i);
                prePointBean.setEditMode(false);
                prePointBean.setCheck(false);
            }
        }
        prePointAdapter.notifyDataSetChanged();
    }
    /**
     * Makes the single selected pre-point the home point and asks for the home time.
     */
    private void setHomePoint(){
        // Needs exactly one checked point. Zero or several only show a hint, and nothing is sent.
        final ArrayList<PrePointBean> prePointList = mPrePointBeans;
        ArrayList<PrePointBean> selectDeletePrePoint = getSelectDeletePrePoints();
        if (selectDeletePrePoint.size() == 1) {
            final PrePointBean prePointBean = selectDeletePrePoint.get(0);
            //先把原先的Home点去掉
            prePointBean.setHomePoint(1);
            // Only one point may hold the home mark locally. Every other point with value 1 is
            // reset to 0, and the identity check keeps the chosen point set.
            for (int i = 0; i < prePointList.size(); i++) {
                PrePointBean prePoint = prePointList.get(i);
                if (prePoint.isHomePoint()==1 && prePoint != prePointBean) {
                    prePoint.setHomePoint(0);
                }
            }
            // The chosen text is sent as is. The menu index maps straight into this array, so its
            // order must match the menu.
            final String[] homeTimes = {"10", "20", "30", "40", "50", "60"};
            BottomMenu.show(this, "设置看守位时间", homeTimes, new OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    deviceHelper.setHomePoint(prePointBean, homeTimes[index], new EasyResponse() {
                        @Override
                        public void onResp(CommonDevice commonDevice, boolean isSuccess, Object tag) {
                            if (isSuccess) {
                                Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_set_home_success), Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_set_home_failed), Toast.LENGTH_SHORT).show();
                            }
                            // The list is re-queried after both success and failure, so the local
                            // home marks set above are replaced by the device's state.
                            queryPropertiesData();
                            showPointEditMenuBar(false);
                        }
                    });
                }
            });
        } else if (selectDeletePrePoint.size() == 0) {
            Toast.makeText(this, "请选择一个预置点！", Toast.LENGTH_SHORT).show();
        } else if (selectDeletePrePoint.size() > 1) {
            Toast.makeText(this, "只能选择一个预置点作为看守位！", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * Sends one request that is not tied to a selected point. It then refreshes the list and
     * leaves edit mode whatever the result.
     */
    private void deleteHomePoint(){
        deviceHelper.deleteHomePoint(new EasyResponse() {
            @Override
            public void onResp(CommonDevice commonDevice, boolean isSuccess, Object tag) {
                if (isSuccess) {
                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_delete_home_success), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_delete_home_failed), Toast.LENGTH_SHORT).show();
                }
                queryPropertiesData();
                showPointEditMenuBar(false);
            }
        });
    }

    /**
     * Nothing is sent until the user confirms. An empty selection stops here with a hint.
     */
    private void deleteChoicePrePoint(){
        selectDeletePrePoints = getSelectDeletePrePoints();//选中的预置点
        if (selectDeletePrePoints.size() == 0) {
            Toast.makeText(this, getString(R.string.plz_select_pre_point_to_delete), Toast.LENGTH_SHORT).show();
            return;
        }
        MessageDialog
                .show(this, getString(R.string.friendly_tips), getString(R.string.whether_delete_pre_point), getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener((baseDialog, v) -> {
                    // One delete request is sent for each selected point. The local picture file
                    // is deleted before its request goes out.
                    for (int i = 0; i < selectDeletePrePoints.size(); i++) {
                        final PrePointBean prePointBean = selectDeletePrePoints.get(i);
                        FileUtils.delete(prePointBean.getPicPath());
                        deviceHelper.deletePrePoint(mCommonDevice, prePointBean, new EasyResponse() {
                            @Override
                            public void onResp(CommonDevice device, boolean isSuccess, Object tag) {
                                if (isSuccess) {
                                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_delete_success), Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(GunBallLtActivity.this, getString(R.string.pre_point_delete_failed), Toast.LENGTH_SHORT).show();
                                }
                                // Runs once per response. All confirmed points are removed from
                                // the shared list and pushed to the adapter each time, whatever
                                // that response's result.
                                if (selectDeletePrePoints != null && selectDeletePrePoints.size() > 0) {
                                    mPrePointBeans.removeAll(selectDeletePrePoints);
                                    prePointAdapter.setData(mPrePointBeans);
                                }
                                showPointEditMenuBar(false);
                            }
                        });

                    }
                    baseDialog.doDismiss();
                    return false;
                })
                .setOnCancelButtonClickListener((baseDialog, v) -> {
                    baseDialog.doDismiss();
                    return false;
                });
    }

    /**
     * Resets both panels and both underlines before the switch, so only the chosen tab ends up
     * visible and highlighted.
     */
    private void showPtzSet(CLOUD_VIEW_TYPE cloudViewType) {
        mCurrentCloudViewType = cloudViewType;
        ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clCloudView.setVisibility(View.GONE);
        ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPrePointSetView.setVisibility(View.GONE); //这些是子属性 + 预置点，需要全部隐藏
        //隐藏下划线
        ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_gray));
        ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.ivCloseAdvance.setVisibility(View.VISIBLE);
        // Rows that must keep their place, such as the track and call rows, use INVISIBLE. Rows
        // that should take no space use GONE.
        switch (cloudViewType) {
            case CLOUD_OP:
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.viewBottomLineCloud.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clCloudView.setVisibility(View.VISIBLE);
                break;
            case PRE_POINT_SET:
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.VISIBLE);//预置点菜单
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.gridViewPrePoint.setVisibility(View.VISIBLE);//预置点列表
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPtzLayout.setVisibility(View.GONE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llCallCmd.setVisibility(View.INVISIBLE);

                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);
                break;
            case CRUISE:
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);

                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);

                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.VISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                break;
            case SCAN:
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);

                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llTrackOpenClose.setVisibility(View.INVISIBLE);

                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);

                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);

                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llSweepBound.setVisibility(View.VISIBLE);
                break;
            case TRACK:
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.viewBottomLinePrePoint.setBackground(getResources().getDrawable(R.drawable.shape_circle_blue));
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPrePointSetView.setVisibility(View.VISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llPrePointMenuBar.setVisibility(View.GONE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.gridViewPrePoint.setVisibility(View.GONE);

                //关闭和打开跟踪
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llCallCmd.setVisibility(View.VISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llTrackOpenClose.setVisibility(View.VISIBLE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.clPtzLayout.setVisibility(View.VISIBLE);

                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llSweepBound.setVisibility(View.GONE);
                ((ActivityLivePlayerGunBallLtBinding) mViewBinding).bottomLayoutPtz.llCruiseOpenClose.setVisibility(View.GONE);
                break;
        }
    }
    /**
     * Builds a new list on every call. It is never null, it is empty when nothing is checked, and
     * it keeps the order of mPrePointBeans. Both deletion and home-point setting use it.
     */
    private ArrayList<PrePointBean> getSelectDeletePrePoints() {
        ArrayList<PrePointBean> selectDeletePrePoint = new ArrayList<>();
        final ArrayList<PrePointBean> prePointList = mPrePointBeans;
        for (int i = 0; i < prePointList.size(); i++) {
            final PrePointBean prePointBean = prePointList.get(i);
            if (prePointBean.isCheck()) {
                selectDeletePrePoint.add(prePointBean);
                LogUtils.dTag(TAG, "预置点选择了：" + prePointBean);
            }
        }
        return selectDeletePrePoint;
    }
}
