/*
 * Turns Android layout resource ids into data binding objects and back. getDataBinder maps a
 * resource id to a dense local index through INTERNAL_LAYOUT_ID_LOOKUP, reads the root view's tag,
 * and builds the matching BindingImpl only when that tag equals the string expected for the
 * layout. getLayoutId goes the other way, from such a tag to a resource id, through
 * InnerLayoutIdLookup. convertBrIdToString names variable ids through InnerBrLookup, and
 * collectDependencies supplies the mappers of three other modules. All tables are static, filled
 * once by static initializers and only read afterwards, so instances carry no state and calls need
 * no particular order.
 */
package com.bravavio.ac18pro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bravavio.ac18pro.databinding.ActivityAboutBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityAddDeviceBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityAddDeviceByWifiBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityAddDeviceByWifiDoubleBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityAddDeviceByWireGuideBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityAdvancedSettingBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityAlarmMsgBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityAovWorkModeBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityAudioSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityBasicSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityBindDeviceBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityCloudAuthorizationBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityConfigNetworkBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityCustomAlarmVoiceBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityDefenderAlarmTimeSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityDevSortBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityDeviceInfoBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityDeviceLocationBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityDeviceMigrateBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityDeviceScanQrBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityDeviceShareBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityDeviceSharePermissionsBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityEasyToolsBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityFeedbackBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityForgetPasswordBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityG4ConfigSettingBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityGroupAddBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityGroupManagerBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityGroupSelectDevBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityGroupSettingBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityHomeBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityHumandetectSet2BindingImpl;
import com.bravavio.ac18pro.databinding.ActivityHumandetectSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityImgAdjustBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityIntelligentAlarmBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLanDeviceListBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLanDeviceRealPlayerBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLanPlaybackBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLightAlarmTimeSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLightSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLiveBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerFullScreenBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLivePlayerGunBallLtBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLocalCamConnectionTipBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLoginBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLtAliLiveBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLtCardPlaybackBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityLtPlaybackGunBallBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityManageRoomsListBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityMobileNetInfoBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityMsgPushSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityNetSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityNetSettingBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityNvrAlarmPushSettingBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityNvrInfoBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityNvrMainDeviceInfoBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityNvrSafeSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityNvrSubIpcInfoBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityNvrTmpLoginPwdGenBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityOsdsettingsBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityOverStepDrawBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityOverstepSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPermissionSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPersonCenterBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPhotoViewPlayerBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPlaybackBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPlaybackCloudBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPlaybackGunBallBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPlaybackLtBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPlaybackPlayer2BindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPlaybackPlayerBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPowerManager2BindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPowerManagerBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPtzConfigBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityPushAlarmTimeSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityRecordAudioBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityRegDeviceByBleConnectionBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityRegDeviceConnectionBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityRegionDraw3BindingImpl;
import com.bravavio.ac18pro.databinding.ActivityRegionDrawBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityRegisterBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityResetDeviceTipsBindingImpl;
import com.bravavio.ac18pro.databinding.ActivitySearchDeviceByLanBindingImpl;
import com.bravavio.ac18pro.databinding.ActivitySplashBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityStepOverSet2BindingImpl;
import com.bravavio.ac18pro.databinding.ActivityStreetLampBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityToolDiskCalculatorBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityUserCenterBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityUserQrBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityVideoCameraSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityVideoCaptureBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityVideoEncodeBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityVideoPlayerBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityVideoRecorderSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityVoiceAlarmTimeSetBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityWebPlayerBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityWechatBindPhoneBindingImpl;
import com.bravavio.ac18pro.databinding.ActivityWifiSettingBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentAlarmMsgBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentCardPlaybackBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentCloudPlaybackBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentCloudWebPlayerBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentDeviceListBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentLocalStorageBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentLtCardPlaybackBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentLtCloudPlaybackBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentMallBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentMineBindingImpl;
import com.bravavio.ac18pro.databinding.FragmentMonitorBindingImpl;
import com.bravavio.ac18pro.databinding.GunBallBottomLayoutPtzBindingImpl;
import com.bravavio.ac18pro.databinding.GunBallBottomLayoutSetBindingImpl;
import com.bravavio.ac18pro.databinding.GunBallBottomLayoutTalkBindingImpl;
import com.bravavio.ac18pro.databinding.ItemChangeGroupNameBindingImpl;
import com.bravavio.ac18pro.databinding.ItemCloudAdsConvenientBindingImpl;
import com.bravavio.ac18pro.databinding.ItemCloudAdsDataEncodeBindingImpl;
import com.bravavio.ac18pro.databinding.ItemCloudAdsExpansionBindingImpl;
import com.bravavio.ac18pro.databinding.ItemCloudAdsOpenBindingImpl;
import com.bravavio.ac18pro.databinding.ItemCloudAdsPreventLossBindingImpl;
import com.bravavio.ac18pro.databinding.ItemDeviceBigBindingImpl;
import com.bravavio.ac18pro.databinding.ItemDeviceGunBallBigBindingImpl;
import com.bravavio.ac18pro.databinding.ItemDeviceGunBallSmallBindingImpl;
import com.bravavio.ac18pro.databinding.ItemDeviceLocationPushMsgBindingImpl;
import com.bravavio.ac18pro.databinding.ItemDeviceNvrBindingImpl;
import com.bravavio.ac18pro.databinding.ItemDeviceSmallBindingImpl;
import com.bravavio.ac18pro.databinding.ItemDeviceSubBindingImpl;
import com.bravavio.ac18pro.databinding.ItemFlowAdsBindingImpl;
import com.bravavio.ac18pro.databinding.ItemGroupAddDeviceBindingImpl;
import com.bravavio.ac18pro.databinding.ItemGroupDevSortBindingImpl;
import com.bravavio.ac18pro.databinding.ItemGroupManagerBindingImpl;
import com.bravavio.ac18pro.databinding.ItemGroupSettingBindingImpl;
import com.bravavio.ac18pro.databinding.ItemLocalStorageBindingImpl;
import com.bravavio.ac18pro.databinding.ItemMsgWarningBindingImpl;
import com.bravavio.ac18pro.databinding.ItemOfPlaybackAlarmListBindingImpl;
import com.bravavio.ac18pro.databinding.ItemOfPlaybackGunBallAlarmListBindingImpl;
import com.bravavio.ac18pro.databinding.ItemOfStorageListBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutAutoBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutChangeZoomBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutCloudAdBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutDownloadingSdForamtBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutG4AdBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutLiveSpeechBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutManualBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutSettingShareItemBindingImpl;
import com.bravavio.ac18pro.databinding.LayoutTimerBindingImpl;
import com.bravavio.ac18pro.databinding.LiveBottomLayoutPtzBindingImpl;
import com.bravavio.ac18pro.databinding.LongPressMediaDialogBindingImpl;
import com.bravavio.ac18pro.databinding.PlaybackLtPlayerViewBindingImpl;
import com.bravavio.ac18pro.databinding.PopLocalShowModeBindingImpl;
import com.bravavio.ac18pro.databinding.RecModeSetActivityBindingImpl;
import com.bravavio.ac18pro.databinding.SdcardSetActivityBindingImpl;
import com.bravavio.ac18pro.databinding.ToolbarNormalBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Each lookup override answers from the static tables and signals "not one of these layouts" with
 * null or 0 rather than an exception. Exceptions come only when a known layout's view has an
 * absent or unexpected tag.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * Local indices run from 1 to 152 with no gaps, one per layout. Index 0 is left unused because
   * SparseIntArray.get returns 0 for a key it does not hold, and getDataBinder treats any result
   * not above 0 as an unknown layout. The numbering follows the alphabetical order of the layout
   * resource names, so inserting a layout shifts every later number. That is harmless only if the
   * constant, its lookup entry and its switch case change together.
   */
  private static final int LAYOUT_ACTIVITYABOUT = 1;

  /**
   * Indices 2 to 5 hold the add_device names. A name that is a prefix of another sorts first, so
   * activity_add_device precedes activity_add_device_by_wifi.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICE = 2;

  private static final int LAYOUT_ACTIVITYADDDEVICEBYWIFI = 3;

  /**
   * Gets 4. It comes after by_wifi (3) because a prefix sorts first, and before by_wire_guide (5)
   * because 'f' sorts before 'r'.
   */
  private static final int LAYOUT_ACTIVITYADDDEVICEBYWIFIDOUBLE = 4;

  private static final int LAYOUT_ACTIVITYADDDEVICEBYWIREGUIDE = 5;

  /**
   * activity_advanced_setting follows all add_device names because 'd' sorts before 'v' at the
   * third letter of add and adv.
   */
  private static final int LAYOUT_ACTIVITYADVANCEDSETTING = 6;

  private static final int LAYOUT_ACTIVITYALARMMSG = 7;

  /**
   * activity_aov_work_mode (8) sits between alarm_msg (7) and audio_set (9) by letter order, 'l'
   * before 'o' before 'u'. The name is used as it stands.
   */
  private static final int LAYOUT_ACTIVITYAOVWORKMODE = 8;

  private static final int LAYOUT_ACTIVITYAUDIOSET = 9;

  private static final int LAYOUT_ACTIVITYBASICSET = 10;

  /**
   * activity_bind_device (11) follows activity_basic_set (10) because 'a' sorts before 'i'.
   */
  private static final int LAYOUT_ACTIVITYBINDDEVICE = 11;

  private static final int LAYOUT_ACTIVITYCLOUDAUTHORIZATION = 12;

  /**
   * activity_config_network (13) lies between cloud_authorization (12) and custom_alarm_voice (14)
   * by 'l' before 'o' before 'u'.
   */
  private static final int LAYOUT_ACTIVITYCONFIGNETWORK = 13;

  private static final int LAYOUT_ACTIVITYCUSTOMALARMVOICE = 14;

  private static final int LAYOUT_ACTIVITYDEFENDERALARMTIMESET = 15;

  /**
   * activity_dev_sort takes 16 and activity_device_info takes 17 because '_' sorts before 'i'.
   * Values must stay distinct: two layouts given the same index would not compile as case labels
   * in one switch.
   */
  private static final int LAYOUT_ACTIVITYDEVSORT = 16;

  private static final int LAYOUT_ACTIVITYDEVICEINFO = 17;

  private static final int LAYOUT_ACTIVITYDEVICELOCATION = 18;

  private static final int LAYOUT_ACTIVITYDEVICEMIGRATE = 19;

  private static final int LAYOUT_ACTIVITYDEVICESCANQR = 20;

  private static final int LAYOUT_ACTIVITYDEVICESHARE = 21;

  /**
   * Index 22 extends activity_device_share (21) with _permissions, so it sorts right after it.
   */
  private static final int LAYOUT_ACTIVITYDEVICESHAREPERMISSIONS = 22;

  private static final int LAYOUT_ACTIVITYEASYTOOLS = 23;

  private static final int LAYOUT_ACTIVITYFEEDBACK = 24;

  private static final int LAYOUT_ACTIVITYFORGETPASSWORD = 25;

  /**
   * activity_g4_config_setting gets 26, between forget_password (25) and group_add (27), because
   * the digit '4' sorts before every letter.
   */
  private static final int LAYOUT_ACTIVITYG4CONFIGSETTING = 26;

  private static final int LAYOUT_ACTIVITYGROUPADD = 27;

  private static final int LAYOUT_ACTIVITYGROUPMANAGER = 28;

  private static final int LAYOUT_ACTIVITYGROUPSELECTDEV = 29;

  private static final int LAYOUT_ACTIVITYGROUPSETTING = 30;

  /**
   * Index 31 is the running example below. R.layout.activity_home maps here, its case in the first
   * switch expects the tag "layout/activity_home_0", and getLayoutId maps that tag back to
   * R.layout.activity_home.
   */
  private static final int LAYOUT_ACTIVITYHOME = 31;

  /**
   * humandetect_set is 32 and humandetect_set2 is 33 because a prefix sorts first. The import list
   * orders the two classes the other way, so the imports are no guide to these numbers.
   */
  private static final int LAYOUT_ACTIVITYHUMANDETECTSET = 32;

  private static final int LAYOUT_ACTIVITYHUMANDETECTSET2 = 33;

  private static final int LAYOUT_ACTIVITYIMGADJUST = 34;

  private static final int LAYOUT_ACTIVITYINTELLIGENTALARM = 35;

  /**
   * Indices 36 to 38 hold the lan names. activity_lan_device_list precedes
   * activity_lan_device_real_player because 'l' sorts before 'r'.
   */
  private static final int LAYOUT_ACTIVITYLANDEVICELIST = 36;

  private static final int LAYOUT_ACTIVITYLANDEVICEREALPLAYER = 37;

  private static final int LAYOUT_ACTIVITYLANPLAYBACK = 38;

  /**
   * activity_light_alarm_time_set (39) comes before activity_light_set (40) because 'a' sorts
   * before 's'.
   */
  private static final int LAYOUT_ACTIVITYLIGHTALARMTIMESET = 39;

  private static final int LAYOUT_ACTIVITYLIGHTSET = 40;

  private static final int LAYOUT_ACTIVITYLIVE = 41;

  private static final int LAYOUT_ACTIVITYLIVEPLAYERFULLSCREEN = 42;

  private static final int LAYOUT_ACTIVITYLIVEPLAYERGUNBALL = 43;

  private static final int LAYOUT_ACTIVITYLIVEPLAYERGUNBALLLT = 44;

  /**
   * activity_local_cam_connection_tip (45) comes after the live_player names because 'i' sorts
   * before 'o'. It comes before activity_login (46) because 'c' sorts before 'g'.
   */
  private static final int LAYOUT_ACTIVITYLOCALCAMCONNECTIONTIP = 45;

  private static final int LAYOUT_ACTIVITYLOGIN = 46;

  /**
   * activity_lt_ali_live (47) follows activity_login (46) because 'o' sorts before 't'. The lt
   * names are used as they stand.
   */
  private static final int LAYOUT_ACTIVITYLTALILIVE = 47;

  private static final int LAYOUT_ACTIVITYLTCARDPLAYBACK = 48;

  private static final int LAYOUT_ACTIVITYLTPLAYBACKGUNBALL = 49;

  private static final int LAYOUT_ACTIVITYMANAGEROOMSLIST = 50;

  private static final int LAYOUT_ACTIVITYMOBILENETINFO = 51;

  /**
   * Index 52 is the last value handled by the first switch in getDataBinder; indices 53 and up are
   * handled by the second.
   */
  private static final int LAYOUT_ACTIVITYMSGPUSHSET = 52;

  /**
   * activity_net_set (53) opens the range of the second switch. It precedes activity_net_setting
   * (54) because it is a prefix of it.
   */
  private static final int LAYOUT_ACTIVITYNETSET = 53;

  private static final int LAYOUT_ACTIVITYNETSETTING = 54;

  /**
   * Indices 55 to 60 hold the nvr names, ordered by the word after nvr_: alarm, info, main, safe,
   * sub, tmp.
   */
  private static final int LAYOUT_ACTIVITYNVRALARMPUSHSETTING = 55;

  private static final int LAYOUT_ACTIVITYNVRINFO = 56;

  private static final int LAYOUT_ACTIVITYNVRMAINDEVICEINFO = 57;

  private static final int LAYOUT_ACTIVITYNVRSAFESET = 58;

  private static final int LAYOUT_ACTIVITYNVRSUBIPCINFO = 59;

  private static final int LAYOUT_ACTIVITYNVRTMPLOGINPWDGEN = 60;

  private static final int LAYOUT_ACTIVITYOSDSETTINGS = 61;

  /**
   * activity_over_step_draw (62) precedes activity_overstep_set (63) because '_' sorts before 's'.
   * The two spellings differ, and each must match its own resource name and tag exactly.
   */
  private static final int LAYOUT_ACTIVITYOVERSTEPDRAW = 62;

  private static final int LAYOUT_ACTIVITYOVERSTEPSET = 63;

  /**
   * permission_set (64) precedes person_center (65) because 'm' sorts before 's' at the fourth
   * letter of perm and pers.
   */
  private static final int LAYOUT_ACTIVITYPERMISSIONSET = 64;

  private static final int LAYOUT_ACTIVITYPERSONCENTER = 65;

  private static final int LAYOUT_ACTIVITYPHOTOVIEWPLAYER = 66;

  private static final int LAYOUT_ACTIVITYPLAYBACK = 67;

  private static final int LAYOUT_ACTIVITYPLAYBACKCLOUD = 68;

  private static final int LAYOUT_ACTIVITYPLAYBACKGUNBALL = 69;

  private static final int LAYOUT_ACTIVITYPLAYBACKLT = 70;

  /**
   * playback_player is 71 and playback_player2 is 72. As with humandetect, the imports list the
   * class with the 2 first.
   */
  private static final int LAYOUT_ACTIVITYPLAYBACKPLAYER = 71;

  private static final int LAYOUT_ACTIVITYPLAYBACKPLAYER2 = 72;

  /**
   * power_manager (73) and power_manager2 (74) follow the same prefix-first rule.
   */
  private static final int LAYOUT_ACTIVITYPOWERMANAGER = 73;

  private static final int LAYOUT_ACTIVITYPOWERMANAGER2 = 74;

  private static final int LAYOUT_ACTIVITYPTZCONFIG = 75;

  private static final int LAYOUT_ACTIVITYPUSHALARMTIMESET = 76;

  private static final int LAYOUT_ACTIVITYRECORDAUDIO = 77;

  /**
   * The two reg_device names (78 and 79) come before region_draw (80) because '_' sorts before
   * 'i'.
   */
  private static final int LAYOUT_ACTIVITYREGDEVICEBYBLECONNECTION = 78;

  private static final int LAYOUT_ACTIVITYREGDEVICECONNECTION = 79;

  /**
   * region_draw (80) and region_draw3 (81) are followed by register (82) because 'o' sorts before
   * 's' at the fifth letter.
   */
  private static final int LAYOUT_ACTIVITYREGIONDRAW = 80;

  private static final int LAYOUT_ACTIVITYREGIONDRAW3 = 81;

  private static final int LAYOUT_ACTIVITYREGISTER = 82;

  private static final int LAYOUT_ACTIVITYRESETDEVICETIPS = 83;

  private static final int LAYOUT_ACTIVITYSEARCHDEVICEBYLAN = 84;

  private static final int LAYOUT_ACTIVITYSPLASH = 85;

  /**
   * activity_step_over_set2 has no sibling without the 2. It sorts under "ste", before street_lamp
   * (87).
   */
  private static final int LAYOUT_ACTIVITYSTEPOVERSET2 = 86;

  private static final int LAYOUT_ACTIVITYSTREETLAMP = 87;

  private static final int LAYOUT_ACTIVITYTOOLDISKCALCULATOR = 88;

  private static final int LAYOUT_ACTIVITYUSERCENTER = 89;

  private static final int LAYOUT_ACTIVITYUSERQR = 90;

  /**
   * Indices 91 to 95 hold the video names, ordered camera, capture, encode, player, recorder.
   */
  private static final int LAYOUT_ACTIVITYVIDEOCAMERASET = 91;

  private static final int LAYOUT_ACTIVITYVIDEOCAPTURE = 92;

  private static final int LAYOUT_ACTIVITYVIDEOENCODE = 93;

  private static final int LAYOUT_ACTIVITYVIDEOPLAYER = 94;

  private static final int LAYOUT_ACTIVITYVIDEORECORDERSET = 95;

  private static final int LAYOUT_ACTIVITYVOICEALARMTIMESET = 96;

  /**
   * activity_web_player (97) precedes activity_wechat_bind_phone (98) because 'b' sorts before
   * 'c'.
   */
  private static final int LAYOUT_ACTIVITYWEBPLAYER = 97;

  private static final int LAYOUT_ACTIVITYWECHATBINDPHONE = 98;

  /**
   * Index 99 closes the activity_ range, so indices 1 to 99 all belong to names starting with
   * activity_.
   */
  private static final int LAYOUT_ACTIVITYWIFISETTING = 99;

  /**
   * Indices 100 to 110 hold the fragment_ layouts, all resolved by the second switch.
   */
  private static final int LAYOUT_FRAGMENTALARMMSG = 100;

  private static final int LAYOUT_FRAGMENTCARDPLAYBACK = 101;

  private static final int LAYOUT_FRAGMENTCLOUDPLAYBACK = 102;

  private static final int LAYOUT_FRAGMENTCLOUDWEBPLAYER = 103;

  private static final int LAYOUT_FRAGMENTDEVICELIST = 104;

  private static final int LAYOUT_FRAGMENTLOCALSTORAGE = 105;

  private static final int LAYOUT_FRAGMENTLTCARDPLAYBACK = 106;

  private static final int LAYOUT_FRAGMENTLTCLOUDPLAYBACK = 107;

  private static final int LAYOUT_FRAGMENTMALL = 108;

  private static final int LAYOUT_FRAGMENTMINE = 109;

  private static final int LAYOUT_FRAGMENTMONITOR = 110;

  /**
   * Indices 111 to 113 hold the three gun_ball_bottom_layout names.
   */
  private static final int LAYOUT_GUNBALLBOTTOMLAYOUTPTZ = 111;

  private static final int LAYOUT_GUNBALLBOTTOMLAYOUTSET = 112;

  private static final int LAYOUT_GUNBALLBOTTOMLAYOUTTALK = 113;

  /**
   * Indices 114 to 136 hold the item_ layouts, sorted as item_change, item_cloud_ads, item_device,
   * item_flow, item_group, item_local, item_msg and item_of.
   */
  private static final int LAYOUT_ITEMCHANGEGROUPNAME = 114;

  private static final int LAYOUT_ITEMCLOUDADSCONVENIENT = 115;

  private static final int LAYOUT_ITEMCLOUDADSDATAENCODE = 116;

  private static final int LAYOUT_ITEMCLOUDADSEXPANSION = 117;

  private static final int LAYOUT_ITEMCLOUDADSOPEN = 118;

  private static final int LAYOUT_ITEMCLOUDADSPREVENTLOSS = 119;

  /**
   * item_device_big (120) and item_device_small (125) are separated by the gun_ball, location and
   * nvr item names, which sort between 'b' and 's'.
   */
  private static final int LAYOUT_ITEMDEVICEBIG = 120;

  private static final int LAYOUT_ITEMDEVICEGUNBALLBIG = 121;

  private static final int LAYOUT_ITEMDEVICEGUNBALLSMALL = 122;

  private static final int LAYOUT_ITEMDEVICELOCATIONPUSHMSG = 123;

  private static final int LAYOUT_ITEMDEVICENVR = 124;

  private static final int LAYOUT_ITEMDEVICESMALL = 125;

  private static final int LAYOUT_ITEMDEVICESUB = 126;

  /**
   * item_flow_ads (127) sits between the item_device names and the item_group names.
   */
  private static final int LAYOUT_ITEMFLOWADS = 127;

  private static final int LAYOUT_ITEMGROUPADDDEVICE = 128;

  private static final int LAYOUT_ITEMGROUPDEVSORT = 129;

  private static final int LAYOUT_ITEMGROUPMANAGER = 130;

  private static final int LAYOUT_ITEMGROUPSETTING = 131;

  private static final int LAYOUT_ITEMLOCALSTORAGE = 132;

  private static final int LAYOUT_ITEMMSGWARNING = 133;

  /**
   * The item_of names (134 to 136) sort after item_msg_warning (133) because 'm' sorts before 'o'.
   */
  private static final int LAYOUT_ITEMOFPLAYBACKALARMLIST = 134;

  private static final int LAYOUT_ITEMOFPLAYBACKGUNBALLALARMLIST = 135;

  private static final int LAYOUT_ITEMOFSTORAGELIST = 136;

  /**
   * Indices 137 to 145 hold the layout_ names.
   */
  private static final int LAYOUT_LAYOUTAUTO = 137;

  private static final int LAYOUT_LAYOUTCHANGEZOOM = 138;

  private static final int LAYOUT_LAYOUTCLOUDAD = 139;

  /**
   * The spelling foramt is kept as it stands. The expected tag string and the view's tag must
   * match character for character, so every occurrence of this name has to agree.
   */
  private static final int LAYOUT_LAYOUTDOWNLOADINGSDFORAMT = 140;

  private static final int LAYOUT_LAYOUTG4AD = 141;

  private static final int LAYOUT_LAYOUTLIVESPEECH = 142;

  private static final int LAYOUT_LAYOUTMANUAL = 143;

  private static final int LAYOUT_LAYOUTSETTINGSHAREITEM = 144;

  private static final int LAYOUT_LAYOUTTIMER = 145;

  /**
   * live_bottom_layout_ptz (146) sorts after every layout_ name because 'a' sorts before 'i'. It
   * starts the last group, which ends at toolbar_normal (152).
   */
  private static final int LAYOUT_LIVEBOTTOMLAYOUTPTZ = 146;

  private static final int LAYOUT_LONGPRESSMEDIADIALOG = 147;

  private static final int LAYOUT_PLAYBACKLTPLAYERVIEW = 148;

  private static final int LAYOUT_POPLOCALSHOWMODE = 149;

  /**
   * rec_mode_set_activity and sdcard_set_activity end with activity rather than starting with it.
   * They therefore sort under 'r' and 's' here, not inside 1 to 99.
   */
  private static final int LAYOUT_RECMODESETACTIVITY = 150;

  private static final int LAYOUT_SDCARDSETACTIVITY = 151;

  /**
   * 152 is both the highest index and the number of layouts. Both lookup tables are created with
   * 152 as their initial capacity.
   */
  private static final int LAYOUT_TOOLBARNORMAL = 152;

  /**
   * Maps each layout resource id (the key) to its local index (the value). SparseIntArray keeps
   * its keys sorted and answers get with a binary search, returning 0 for a key it does not hold.
   * Starting with room for 152 entries lets the static initializer fill it without growing the
   * backing arrays.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(152);

  static {
    // Runs once when the class is initialized, before any method can read the table. The order of
    // the puts does not matter for lookups, because SparseIntArray sorts by key, and the keys are
    // resource ids whose values come from R, not from these indices.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_about, LAYOUT_ACTIVITYABOUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device, LAYOUT_ACTIVITYADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_by_wifi, LAYOUT_ACTIVITYADDDEVICEBYWIFI);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_by_wifi_double, LAYOUT_ACTIVITYADDDEVICEBYWIFIDOUBLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_add_device_by_wire_guide, LAYOUT_ACTIVITYADDDEVICEBYWIREGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_advanced_setting, LAYOUT_ACTIVITYADVANCEDSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_alarm_msg, LAYOUT_ACTIVITYALARMMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_aov_work_mode, LAYOUT_ACTIVITYAOVWORKMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_audio_set, LAYOUT_ACTIVITYAUDIOSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_basic_set, LAYOUT_ACTIVITYBASICSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_device, LAYOUT_ACTIVITYBINDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_cloud_authorization, LAYOUT_ACTIVITYCLOUDAUTHORIZATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_config_network, LAYOUT_ACTIVITYCONFIGNETWORK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_custom_alarm_voice, LAYOUT_ACTIVITYCUSTOMALARMVOICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_defender_alarm_time_set, LAYOUT_ACTIVITYDEFENDERALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_dev_sort, LAYOUT_ACTIVITYDEVSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_info, LAYOUT_ACTIVITYDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_location, LAYOUT_ACTIVITYDEVICELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_migrate, LAYOUT_ACTIVITYDEVICEMIGRATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_scan_qr, LAYOUT_ACTIVITYDEVICESCANQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_share, LAYOUT_ACTIVITYDEVICESHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_device_share_permissions, LAYOUT_ACTIVITYDEVICESHAREPERMISSIONS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_easy_tools, LAYOUT_ACTIVITYEASYTOOLS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_feedback, LAYOUT_ACTIVITYFEEDBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_forget_password, LAYOUT_ACTIVITYFORGETPASSWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_g4_config_setting, LAYOUT_ACTIVITYG4CONFIGSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_add, LAYOUT_ACTIVITYGROUPADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_manager, LAYOUT_ACTIVITYGROUPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_select_dev, LAYOUT_ACTIVITYGROUPSELECTDEV);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_group_setting, LAYOUT_ACTIVITYGROUPSETTING);
    // Worked case: getDataBinder(component, view, R.layout.activity_home) gets 31 here, passes the
    // check for a value above 0, and lands on case LAYOUT_ACTIVITYHOME.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_home, LAYOUT_ACTIVITYHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_humandetect_set, LAYOUT_ACTIVITYHUMANDETECTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_humandetect_set2, LAYOUT_ACTIVITYHUMANDETECTSET2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_img_adjust, LAYOUT_ACTIVITYIMGADJUST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_intelligent_alarm, LAYOUT_ACTIVITYINTELLIGENTALARM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lan_device_list, LAYOUT_ACTIVITYLANDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lan_device_real_player, LAYOUT_ACTIVITYLANDEVICEREALPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lan_playback, LAYOUT_ACTIVITYLANPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_alarm_time_set, LAYOUT_ACTIVITYLIGHTALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_light_set, LAYOUT_ACTIVITYLIGHTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live, LAYOUT_ACTIVITYLIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_player_full_screen, LAYOUT_ACTIVITYLIVEPLAYERFULLSCREEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_player_gun_ball, LAYOUT_ACTIVITYLIVEPLAYERGUNBALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_live_player_gun_ball_lt, LAYOUT_ACTIVITYLIVEPLAYERGUNBALLLT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_local_cam_connection_tip, LAYOUT_ACTIVITYLOCALCAMCONNECTIONTIP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lt_ali_live, LAYOUT_ACTIVITYLTALILIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lt_card_playback, LAYOUT_ACTIVITYLTCARDPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_lt_playback_gun_ball, LAYOUT_ACTIVITYLTPLAYBACKGUNBALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_manage_rooms_list, LAYOUT_ACTIVITYMANAGEROOMSLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mobile_net_info, LAYOUT_ACTIVITYMOBILENETINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_msg_push_set, LAYOUT_ACTIVITYMSGPUSHSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_set, LAYOUT_ACTIVITYNETSET);
    // activity_net_setting is 54, so a view for it is matched in the second switch. net_set, one
    // entry above, is 53 and is handled there as well.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_net_setting, LAYOUT_ACTIVITYNETSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nvr_alarm_push_setting, LAYOUT_ACTIVITYNVRALARMPUSHSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nvr_info, LAYOUT_ACTIVITYNVRINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nvr_main_device_info, LAYOUT_ACTIVITYNVRMAINDEVICEINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nvr_safe_set, LAYOUT_ACTIVITYNVRSAFESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nvr_sub_ipc_info, LAYOUT_ACTIVITYNVRSUBIPCINFO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_nvr_tmp_login_pwd_gen, LAYOUT_ACTIVITYNVRTMPLOGINPWDGEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_osdsettings, LAYOUT_ACTIVITYOSDSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_over_step_draw, LAYOUT_ACTIVITYOVERSTEPDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_overstep_set, LAYOUT_ACTIVITYOVERSTEPSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_permission_set, LAYOUT_ACTIVITYPERMISSIONSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_person_center, LAYOUT_ACTIVITYPERSONCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_photo_view_player, LAYOUT_ACTIVITYPHOTOVIEWPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback, LAYOUT_ACTIVITYPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_cloud, LAYOUT_ACTIVITYPLAYBACKCLOUD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_gun_ball, LAYOUT_ACTIVITYPLAYBACKGUNBALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_lt, LAYOUT_ACTIVITYPLAYBACKLT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_player, LAYOUT_ACTIVITYPLAYBACKPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_playback_player2, LAYOUT_ACTIVITYPLAYBACKPLAYER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_manager, LAYOUT_ACTIVITYPOWERMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_power_manager2, LAYOUT_ACTIVITYPOWERMANAGER2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_ptz_config, LAYOUT_ACTIVITYPTZCONFIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_push_alarm_time_set, LAYOUT_ACTIVITYPUSHALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_record_audio, LAYOUT_ACTIVITYRECORDAUDIO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reg_device_by_ble_connection, LAYOUT_ACTIVITYREGDEVICEBYBLECONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reg_device_connection, LAYOUT_ACTIVITYREGDEVICECONNECTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region_draw, LAYOUT_ACTIVITYREGIONDRAW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_region_draw3, LAYOUT_ACTIVITYREGIONDRAW3);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_register, LAYOUT_ACTIVITYREGISTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_reset_device_tips, LAYOUT_ACTIVITYRESETDEVICETIPS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_search_device_by_lan, LAYOUT_ACTIVITYSEARCHDEVICEBYLAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_splash, LAYOUT_ACTIVITYSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_step_over_set2, LAYOUT_ACTIVITYSTEPOVERSET2);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_street_lamp, LAYOUT_ACTIVITYSTREETLAMP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_tool_disk_calculator, LAYOUT_ACTIVITYTOOLDISKCALCULATOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_center, LAYOUT_ACTIVITYUSERCENTER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_user_qr, LAYOUT_ACTIVITYUSERQR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_camera_set, LAYOUT_ACTIVITYVIDEOCAMERASET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_capture, LAYOUT_ACTIVITYVIDEOCAPTURE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_encode, LAYOUT_ACTIVITYVIDEOENCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_player, LAYOUT_ACTIVITYVIDEOPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_video_recorder_set, LAYOUT_ACTIVITYVIDEORECORDERSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_voice_alarm_time_set, LAYOUT_ACTIVITYVOICEALARMTIMESET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_web_player, LAYOUT_ACTIVITYWEBPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wechat_bind_phone, LAYOUT_ACTIVITYWECHATBINDPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_wifi_setting, LAYOUT_ACTIVITYWIFISETTING);
    // From here on every index is above 99. fragment_alarm_msg (100) is resolved by the second
    // switch, as are all later entries.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_alarm_msg, LAYOUT_FRAGMENTALARMMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_card_playback, LAYOUT_FRAGMENTCARDPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_playback, LAYOUT_FRAGMENTCLOUDPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_cloud_web_player, LAYOUT_FRAGMENTCLOUDWEBPLAYER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_device_list, LAYOUT_FRAGMENTDEVICELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_local_storage, LAYOUT_FRAGMENTLOCALSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lt_card_playback, LAYOUT_FRAGMENTLTCARDPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_lt_cloud_playback, LAYOUT_FRAGMENTLTCLOUDPLAYBACK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mall, LAYOUT_FRAGMENTMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_mine, LAYOUT_FRAGMENTMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_monitor, LAYOUT_FRAGMENTMONITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gun_ball_bottom_layout_ptz, LAYOUT_GUNBALLBOTTOMLAYOUTPTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gun_ball_bottom_layout_set, LAYOUT_GUNBALLBOTTOMLAYOUTSET);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.gun_ball_bottom_layout_talk, LAYOUT_GUNBALLBOTTOMLAYOUTTALK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_change_group_name, LAYOUT_ITEMCHANGEGROUPNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_ads_convenient, LAYOUT_ITEMCLOUDADSCONVENIENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_ads_data_encode, LAYOUT_ITEMCLOUDADSDATAENCODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_ads_expansion, LAYOUT_ITEMCLOUDADSEXPANSION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_ads_open, LAYOUT_ITEMCLOUDADSOPEN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_cloud_ads_prevent_loss, LAYOUT_ITEMCLOUDADSPREVENTLOSS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_big, LAYOUT_ITEMDEVICEBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_gun_ball_big, LAYOUT_ITEMDEVICEGUNBALLBIG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_gun_ball_small, LAYOUT_ITEMDEVICEGUNBALLSMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_location_push_msg, LAYOUT_ITEMDEVICELOCATIONPUSHMSG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_nvr, LAYOUT_ITEMDEVICENVR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_small, LAYOUT_ITEMDEVICESMALL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_device_sub, LAYOUT_ITEMDEVICESUB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_flow_ads, LAYOUT_ITEMFLOWADS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_add_device, LAYOUT_ITEMGROUPADDDEVICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_dev_sort, LAYOUT_ITEMGROUPDEVSORT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_manager, LAYOUT_ITEMGROUPMANAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_group_setting, LAYOUT_ITEMGROUPSETTING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_local_storage, LAYOUT_ITEMLOCALSTORAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_msg_warning, LAYOUT_ITEMMSGWARNING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_of_playback_alarm_list, LAYOUT_ITEMOFPLAYBACKALARMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_of_playback_gun_ball_alarm_list, LAYOUT_ITEMOFPLAYBACKGUNBALLALARMLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_of_storage_list, LAYOUT_ITEMOFSTORAGELIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_auto, LAYOUT_LAYOUTAUTO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_change_zoom, LAYOUT_LAYOUTCHANGEZOOM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_cloud_ad, LAYOUT_LAYOUTCLOUDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_downloading_sd_foramt, LAYOUT_LAYOUTDOWNLOADINGSDFORAMT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_g4_ad, LAYOUT_LAYOUTG4AD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_live_speech, LAYOUT_LAYOUTLIVESPEECH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_manual, LAYOUT_LAYOUTMANUAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_setting_share_item, LAYOUT_LAYOUTSETTINGSHAREITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_timer, LAYOUT_LAYOUTTIMER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.live_bottom_layout_ptz, LAYOUT_LIVEBOTTOMLAYOUTPTZ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.long_press_media_dialog, LAYOUT_LONGPRESSMEDIADIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.playback_lt_player_view, LAYOUT_PLAYBACKLTPLAYERVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pop_local_show_mode, LAYOUT_POPLOCALSHOWMODE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.rec_mode_set_activity, LAYOUT_RECMODESETACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.sdcard_set_activity, LAYOUT_SDCARDSETACTIVITY);
    // Last of 152 entries. A resource id absent from this block looks up as 0, and getDataBinder
    // then returns null without reading the view's tag.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.toolbar_normal, LAYOUT_TOOLBARNORMAL);
  }

  /**
   * Chooses the binding class by layoutId and only checks the view's tag against it: the id picks
   * the case and the tag merely confirms it. Each successful call constructs a fresh BindingImpl,
   * and nothing is cached. A view whose tag names a layout other than layoutId causes an
   * exception, not a binding for the tag's layout.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Translates the resource id into the index from 1 to 152 used by the switches. An id that was
    // never put into the table yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Every stored index is at least 1, so this test means "layoutId is one of the 152 known
    // layouts". For any other id the method skips straight to return null.
    if(localizedLayoutId > 0) {
      // The tag is read only for known layouts, so an unknown layoutId returns null even when the
      // view has no tag at all.
      final Object tag = view.getTag();
      // A known layout with no tag on its root view is a hard failure. It throws RuntimeException
      // instead of returning null, so the caller cannot mistake it for an unknown layout.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Handles indices 1 to 52. Every case here returns or throws, so execution reaches the
      // second switch only for 53 to 152, which this switch has no case for.
      switch(localizedLayoutId) {
        // Index 1. Only the exact tag "layout/activity_about_0" builds ActivityAboutBindingImpl;
        // any other non-null tag falls to the throw below.
        case  LAYOUT_ACTIVITYABOUT: {
          // Calling equals on the literal lets tag be any Object. A non-String tag, such as an
          // Integer, is simply unequal and leads to the exception.
          if ("layout/activity_about_0".equals(tag)) {
            return new ActivityAboutBindingImpl(component, view);
          }
          // The message embeds the tag through string concatenation. For example, a view tagged
          // "layout/activity_home_0" passed with R.layout.activity_about yields "The tag for
          // activity_about is invalid. Received: layout/activity_home_0".
          throw new IllegalArgumentException("The tag for activity_about is invalid. Received: " + tag);
        }
        // Index 2. The check is equality, not a prefix test, so a view tagged
        // "layout/activity_add_device_by_wifi_0" passed with this layout's id throws rather than
        // binding.
        case  LAYOUT_ACTIVITYADDDEVICE: {
          if ("layout/activity_add_device_0".equals(tag)) {
            return new ActivityAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device is invalid. Received: " + tag);
        }
        // Index 3. It shares the by_wifi part with case 4, yet a view tagged
        // "layout/activity_add_device_by_wifi_double_0" passed with this id throws.
        case  LAYOUT_ACTIVITYADDDEVICEBYWIFI: {
          if ("layout/activity_add_device_by_wifi_0".equals(tag)) {
            return new ActivityAddDeviceByWifiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_by_wifi is invalid. Received: " + tag);
        }
        // Index 4 in the add_device family. Its tag ends in _double_0, so the by_wifi tag alone
        // does not satisfy it.
        case  LAYOUT_ACTIVITYADDDEVICEBYWIFIDOUBLE: {
          if ("layout/activity_add_device_by_wifi_double_0".equals(tag)) {
            return new ActivityAddDeviceByWifiDoubleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_by_wifi_double is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADDDEVICEBYWIREGUIDE: {
          if ("layout/activity_add_device_by_wire_guide_0".equals(tag)) {
            return new ActivityAddDeviceByWireGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_add_device_by_wire_guide is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYADVANCEDSETTING: {
          if ("layout/activity_advanced_setting_0".equals(tag)) {
            return new ActivityAdvancedSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_advanced_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYALARMMSG: {
          if ("layout/activity_alarm_msg_0".equals(tag)) {
            return new ActivityAlarmMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_alarm_msg is invalid. Received: " + tag);
        }
        // Index 8. Names such as aov are taken exactly as written in the tag string.
        case  LAYOUT_ACTIVITYAOVWORKMODE: {
          if ("layout/activity_aov_work_mode_0".equals(tag)) {
            return new ActivityAovWorkModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_aov_work_mode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYAUDIOSET: {
          if ("layout/activity_audio_set_0".equals(tag)) {
            return new ActivityAudioSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_audio_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBASICSET: {
          if ("layout/activity_basic_set_0".equals(tag)) {
            return new ActivityBasicSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_basic_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYBINDDEVICE: {
          if ("layout/activity_bind_device_0".equals(tag)) {
            return new ActivityBindDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_device is invalid. Received: " + tag);
        }
        // Index 12. A new ActivityCloudAuthorizationBindingImpl is created on each successful
        // call, so two calls for the same view yield two distinct objects.
        case  LAYOUT_ACTIVITYCLOUDAUTHORIZATION: {
          if ("layout/activity_cloud_authorization_0".equals(tag)) {
            return new ActivityCloudAuthorizationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_cloud_authorization is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCONFIGNETWORK: {
          if ("layout/activity_config_network_0".equals(tag)) {
            return new ActivityConfigNetworkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_config_network is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCUSTOMALARMVOICE: {
          if ("layout/activity_custom_alarm_voice_0".equals(tag)) {
            return new ActivityCustomAlarmVoiceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_custom_alarm_voice is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEFENDERALARMTIMESET: {
          if ("layout/activity_defender_alarm_time_set_0".equals(tag)) {
            return new ActivityDefenderAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_defender_alarm_time_set is invalid. Received: " + tag);
        }
        // Index 16. Its tag, layout/activity_dev_sort_0, differs from the device_info tag only
        // after "dev", which is enough for equals to tell them apart.
        case  LAYOUT_ACTIVITYDEVSORT: {
          if ("layout/activity_dev_sort_0".equals(tag)) {
            return new ActivityDevSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_dev_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEINFO: {
          if ("layout/activity_device_info_0".equals(tag)) {
            return new ActivityDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICELOCATION: {
          if ("layout/activity_device_location_0".equals(tag)) {
            return new ActivityDeviceLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICEMIGRATE: {
          if ("layout/activity_device_migrate_0".equals(tag)) {
            return new ActivityDeviceMigrateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_migrate is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESCANQR: {
          if ("layout/activity_device_scan_qr_0".equals(tag)) {
            return new ActivityDeviceScanQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_scan_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESHARE: {
          if ("layout/activity_device_share_0".equals(tag)) {
            return new ActivityDeviceShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_share is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYDEVICESHAREPERMISSIONS: {
          if ("layout/activity_device_share_permissions_0".equals(tag)) {
            return new ActivityDeviceSharePermissionsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_device_share_permissions is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEASYTOOLS: {
          if ("layout/activity_easy_tools_0".equals(tag)) {
            return new ActivityEasyToolsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_easy_tools is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFEEDBACK: {
          if ("layout/activity_feedback_0".equals(tag)) {
            return new ActivityFeedbackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_feedback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFORGETPASSWORD: {
          if ("layout/activity_forget_password_0".equals(tag)) {
            return new ActivityForgetPasswordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_forget_password is invalid. Received: " + tag);
        }
        // Index 26. The digit in g4 is part of the tag and must appear exactly as it does in the
        // resource name.
        case  LAYOUT_ACTIVITYG4CONFIGSETTING: {
          if ("layout/activity_g4_config_setting_0".equals(tag)) {
            return new ActivityG4ConfigSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_g4_config_setting is invalid. Received: " + tag);
        }
        // Index 27, the first of the group names (27 to 30). Each group layout has its own
        // expected tag.
        case  LAYOUT_ACTIVITYGROUPADD: {
          if ("layout/activity_group_add_0".equals(tag)) {
            return new ActivityGroupAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_add is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPMANAGER: {
          if ("layout/activity_group_manager_0".equals(tag)) {
            return new ActivityGroupManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPSELECTDEV: {
          if ("layout/activity_group_select_dev_0".equals(tag)) {
            return new ActivityGroupSelectDevBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_select_dev is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYGROUPSETTING: {
          if ("layout/activity_group_setting_0".equals(tag)) {
            return new ActivityGroupSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_group_setting is invalid. Received: " + tag);
        }
        // Index 31, the running example. With R.layout.activity_home and the tag
        // "layout/activity_home_0" this returns a new ActivityHomeBindingImpl. With the same id
        // and the tag "layout/activity_login_0" it throws, naming activity_home in the message.
        case  LAYOUT_ACTIVITYHOME: {
          if ("layout/activity_home_0".equals(tag)) {
            return new ActivityHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_home is invalid. Received: " + tag);
        }
        // Indices 32 and 33 are separate cases. "layout/activity_humandetect_set2_0" fails this
        // comparison because the extra 2 makes the strings unequal.
        case  LAYOUT_ACTIVITYHUMANDETECTSET: {
          if ("layout/activity_humandetect_set_0".equals(tag)) {
            return new ActivityHumandetectSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_humandetect_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYHUMANDETECTSET2: {
          if ("layout/activity_humandetect_set2_0".equals(tag)) {
            return new ActivityHumandetectSet2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_humandetect_set2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYIMGADJUST: {
          if ("layout/activity_img_adjust_0".equals(tag)) {
            return new ActivityImgAdjustBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_img_adjust is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYINTELLIGENTALARM: {
          if ("layout/activity_intelligent_alarm_0".equals(tag)) {
            return new ActivityIntelligentAlarmBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_intelligent_alarm is invalid. Received: " + tag);
        }
        // Index 36. The lan_device_list and lan_device_real_player tags differ after lan_device_,
        // so each stays in its own case.
        case  LAYOUT_ACTIVITYLANDEVICELIST: {
          if ("layout/activity_lan_device_list_0".equals(tag)) {
            return new ActivityLanDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lan_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANDEVICEREALPLAYER: {
          if ("layout/activity_lan_device_real_player_0".equals(tag)) {
            return new ActivityLanDeviceRealPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lan_device_real_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLANPLAYBACK: {
          if ("layout/activity_lan_playback_0".equals(tag)) {
            return new ActivityLanPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lan_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTALARMTIMESET: {
          if ("layout/activity_light_alarm_time_set_0".equals(tag)) {
            return new ActivityLightAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_alarm_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIGHTSET: {
          if ("layout/activity_light_set_0".equals(tag)) {
            return new ActivityLightSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_light_set is invalid. Received: " + tag);
        }
        // Index 41. Several later names begin with activity_live_, but each has its own case and
        // tag, so this case accepts only "layout/activity_live_0".
        case  LAYOUT_ACTIVITYLIVE: {
          if ("layout/activity_live_0".equals(tag)) {
            return new ActivityLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPLAYERFULLSCREEN: {
          if ("layout/activity_live_player_full_screen_0".equals(tag)) {
            return new ActivityLivePlayerFullScreenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_player_full_screen is invalid. Received: " + tag);
        }
        // Indices 43 and 44 differ by a trailing _lt. This case rejects
        // "layout/activity_live_player_gun_ball_lt_0".
        case  LAYOUT_ACTIVITYLIVEPLAYERGUNBALL: {
          if ("layout/activity_live_player_gun_ball_0".equals(tag)) {
            return new ActivityLivePlayerGunBallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_player_gun_ball is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLIVEPLAYERGUNBALLLT: {
          if ("layout/activity_live_player_gun_ball_lt_0".equals(tag)) {
            return new ActivityLivePlayerGunBallLtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_live_player_gun_ball_lt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOCALCAMCONNECTIONTIP: {
          if ("layout/activity_local_cam_connection_tip_0".equals(tag)) {
            return new ActivityLocalCamConnectionTipBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_local_cam_connection_tip is invalid. Received: " + tag);
        }
        // Index 46. It is reached only for R.layout.activity_login, whatever the tag says, and the
        // tag then has to be "layout/activity_login_0".
        case  LAYOUT_ACTIVITYLOGIN: {
          if ("layout/activity_login_0".equals(tag)) {
            return new ActivityLoginBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        // Index 47, the first lt-prefixed activity. Its tag must read
        // layout/activity_lt_ali_live_0 exactly.
        case  LAYOUT_ACTIVITYLTALILIVE: {
          if ("layout/activity_lt_ali_live_0".equals(tag)) {
            return new ActivityLtAliLiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lt_ali_live is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLTCARDPLAYBACK: {
          if ("layout/activity_lt_card_playback_0".equals(tag)) {
            return new ActivityLtCardPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lt_card_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLTPLAYBACKGUNBALL: {
          if ("layout/activity_lt_playback_gun_ball_0".equals(tag)) {
            return new ActivityLtPlaybackGunBallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_lt_playback_gun_ball is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMANAGEROOMSLIST: {
          if ("layout/activity_manage_rooms_list_0".equals(tag)) {
            return new ActivityManageRoomsListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_manage_rooms_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMOBILENETINFO: {
          if ("layout/activity_mobile_net_info_0".equals(tag)) {
            return new ActivityMobileNetInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_mobile_net_info is invalid. Received: " + tag);
        }
        // Index 52, the last case in the first switch. Had no case here matched, control would
        // pass to the second switch, which starts at 53.
        case  LAYOUT_ACTIVITYMSGPUSHSET: {
          if ("layout/activity_msg_push_set_0".equals(tag)) {
            return new ActivityMsgPushSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_msg_push_set is invalid. Received: " + tag);
        }
      }
      // Handles indices 53 to 152, which the first switch passed over. Together the two switches
      // cover every value in the lookup, so the return null after them is reached only for unknown
      // layoutIds.
      switch(localizedLayoutId) {
        // Index 53. activity_net_set and activity_net_setting (54) differ only by a suffix, and
        // equals keeps each tag bound to its own case.
        case  LAYOUT_ACTIVITYNETSET: {
          if ("layout/activity_net_set_0".equals(tag)) {
            return new ActivityNetSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNETSETTING: {
          if ("layout/activity_net_setting_0".equals(tag)) {
            return new ActivityNetSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_net_setting is invalid. Received: " + tag);
        }
        // Index 55, the first of the nvr cases (55 to 60) in the second switch.
        case  LAYOUT_ACTIVITYNVRALARMPUSHSETTING: {
          if ("layout/activity_nvr_alarm_push_setting_0".equals(tag)) {
            return new ActivityNvrAlarmPushSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nvr_alarm_push_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNVRINFO: {
          if ("layout/activity_nvr_info_0".equals(tag)) {
            return new ActivityNvrInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nvr_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNVRMAINDEVICEINFO: {
          if ("layout/activity_nvr_main_device_info_0".equals(tag)) {
            return new ActivityNvrMainDeviceInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nvr_main_device_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNVRSAFESET: {
          if ("layout/activity_nvr_safe_set_0".equals(tag)) {
            return new ActivityNvrSafeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nvr_safe_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNVRSUBIPCINFO: {
          if ("layout/activity_nvr_sub_ipc_info_0".equals(tag)) {
            return new ActivityNvrSubIpcInfoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nvr_sub_ipc_info is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYNVRTMPLOGINPWDGEN: {
          if ("layout/activity_nvr_tmp_login_pwd_gen_0".equals(tag)) {
            return new ActivityNvrTmpLoginPwdGenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_nvr_tmp_login_pwd_gen is invalid. Received: " + tag);
        }
        // Index 61. osdsettings has no underscore before settings, and the tag string keeps that
        // exact form.
        case  LAYOUT_ACTIVITYOSDSETTINGS: {
          if ("layout/activity_osdsettings_0".equals(tag)) {
            return new ActivityOsdsettingsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_osdsettings is invalid. Received: " + tag);
        }
        // Indices 62 and 63 pair over_step with overstep. Each case's tag uses its own spelling,
        // so a view carrying the other spelling throws.
        case  LAYOUT_ACTIVITYOVERSTEPDRAW: {
          if ("layout/activity_over_step_draw_0".equals(tag)) {
            return new ActivityOverStepDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_over_step_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOVERSTEPSET: {
          if ("layout/activity_overstep_set_0".equals(tag)) {
            return new ActivityOverstepSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_overstep_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERMISSIONSET: {
          if ("layout/activity_permission_set_0".equals(tag)) {
            return new ActivityPermissionSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_permission_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPERSONCENTER: {
          if ("layout/activity_person_center_0".equals(tag)) {
            return new ActivityPersonCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_person_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPHOTOVIEWPLAYER: {
          if ("layout/activity_photo_view_player_0".equals(tag)) {
            return new ActivityPhotoViewPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_photo_view_player is invalid. Received: " + tag);
        }
        // Index 67. The playback names at 68 to 72 extend this one, yet none is accepted here:
        // "layout/activity_playback_cloud_0" passed with this id throws.
        case  LAYOUT_ACTIVITYPLAYBACK: {
          if ("layout/activity_playback_0".equals(tag)) {
            return new ActivityPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYBACKCLOUD: {
          if ("layout/activity_playback_cloud_0".equals(tag)) {
            return new ActivityPlaybackCloudBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playback_cloud is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYBACKGUNBALL: {
          if ("layout/activity_playback_gun_ball_0".equals(tag)) {
            return new ActivityPlaybackGunBallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playback_gun_ball is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYBACKLT: {
          if ("layout/activity_playback_lt_0".equals(tag)) {
            return new ActivityPlaybackLtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playback_lt is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPLAYBACKPLAYER: {
          if ("layout/activity_playback_player_0".equals(tag)) {
            return new ActivityPlaybackPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playback_player is invalid. Received: " + tag);
        }
        // Index 72 mirrors 71, with a trailing 2 in both the tag and the class name.
        case  LAYOUT_ACTIVITYPLAYBACKPLAYER2: {
          if ("layout/activity_playback_player2_0".equals(tag)) {
            return new ActivityPlaybackPlayer2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_playback_player2 is invalid. Received: " + tag);
        }
        // Index 73. power_manager2, at 74, is a separate case with its own tag.
        case  LAYOUT_ACTIVITYPOWERMANAGER: {
          if ("layout/activity_power_manager_0".equals(tag)) {
            return new ActivityPowerManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_power_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPOWERMANAGER2: {
          if ("layout/activity_power_manager2_0".equals(tag)) {
            return new ActivityPowerManager2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_power_manager2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPTZCONFIG: {
          if ("layout/activity_ptz_config_0".equals(tag)) {
            return new ActivityPtzConfigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_ptz_config is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPUSHALARMTIMESET: {
          if ("layout/activity_push_alarm_time_set_0".equals(tag)) {
            return new ActivityPushAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_push_alarm_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRECORDAUDIO: {
          if ("layout/activity_record_audio_0".equals(tag)) {
            return new ActivityRecordAudioBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_record_audio is invalid. Received: " + tag);
        }
        // Index 78. The tag includes the by_ble part, so the plain reg_device_connection tag (case
        // 79) does not match here.
        case  LAYOUT_ACTIVITYREGDEVICEBYBLECONNECTION: {
          if ("layout/activity_reg_device_by_ble_connection_0".equals(tag)) {
            return new ActivityRegDeviceByBleConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reg_device_by_ble_connection is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGDEVICECONNECTION: {
          if ("layout/activity_reg_device_connection_0".equals(tag)) {
            return new ActivityRegDeviceConnectionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reg_device_connection is invalid. Received: " + tag);
        }
        // Indices 80 and 81 are region_draw and region_draw3. As with the other numbered pairs,
        // each accepts only its own tag.
        case  LAYOUT_ACTIVITYREGIONDRAW: {
          if ("layout/activity_region_draw_0".equals(tag)) {
            return new ActivityRegionDrawBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_region_draw is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGIONDRAW3: {
          if ("layout/activity_region_draw3_0".equals(tag)) {
            return new ActivityRegionDraw3BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_region_draw3 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYREGISTER: {
          if ("layout/activity_register_0".equals(tag)) {
            return new ActivityRegisterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_register is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYRESETDEVICETIPS: {
          if ("layout/activity_reset_device_tips_0".equals(tag)) {
            return new ActivityResetDeviceTipsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_reset_device_tips is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEARCHDEVICEBYLAN: {
          if ("layout/activity_search_device_by_lan_0".equals(tag)) {
            return new ActivitySearchDeviceByLanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_search_device_by_lan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSPLASH: {
          if ("layout/activity_splash_0".equals(tag)) {
            return new ActivitySplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTEPOVERSET2: {
          if ("layout/activity_step_over_set2_0".equals(tag)) {
            return new ActivityStepOverSet2BindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_step_over_set2 is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTREETLAMP: {
          if ("layout/activity_street_lamp_0".equals(tag)) {
            return new ActivityStreetLampBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_street_lamp is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYTOOLDISKCALCULATOR: {
          if ("layout/activity_tool_disk_calculator_0".equals(tag)) {
            return new ActivityToolDiskCalculatorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_tool_disk_calculator is invalid. Received: " + tag);
        }
        // Index 89. user_center and user_qr (90) share only the user_ prefix.
        case  LAYOUT_ACTIVITYUSERCENTER: {
          if ("layout/activity_user_center_0".equals(tag)) {
            return new ActivityUserCenterBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_center is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYUSERQR: {
          if ("layout/activity_user_qr_0".equals(tag)) {
            return new ActivityUserQrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_user_qr is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCAMERASET: {
          if ("layout/activity_video_camera_set_0".equals(tag)) {
            return new ActivityVideoCameraSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_camera_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOCAPTURE: {
          if ("layout/activity_video_capture_0".equals(tag)) {
            return new ActivityVideoCaptureBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_capture is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOENCODE: {
          if ("layout/activity_video_encode_0".equals(tag)) {
            return new ActivityVideoEncodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_encode is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEOPLAYER: {
          if ("layout/activity_video_player_0".equals(tag)) {
            return new ActivityVideoPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_player is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVIDEORECORDERSET: {
          if ("layout/activity_video_recorder_set_0".equals(tag)) {
            return new ActivityVideoRecorderSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_video_recorder_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYVOICEALARMTIMESET: {
          if ("layout/activity_voice_alarm_time_set_0".equals(tag)) {
            return new ActivityVoiceAlarmTimeSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_voice_alarm_time_set is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWEBPLAYER: {
          if ("layout/activity_web_player_0".equals(tag)) {
            return new ActivityWebPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_web_player is invalid. Received: " + tag);
        }
        // Index 98. The tag and the class name use the name as it stands.
        case  LAYOUT_ACTIVITYWECHATBINDPHONE: {
          if ("layout/activity_wechat_bind_phone_0".equals(tag)) {
            return new ActivityWechatBindPhoneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wechat_bind_phone is invalid. Received: " + tag);
        }
        // Index 99, the last activity_ case. The fragment cases that follow expect tags beginning
        // layout/fragment_.
        case  LAYOUT_ACTIVITYWIFISETTING: {
          if ("layout/activity_wifi_setting_0".equals(tag)) {
            return new ActivityWifiSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_wifi_setting is invalid. Received: " + tag);
        }
        // Index 100. Fragment layouts take the same path as activities, including the
        // RuntimeException for a null tag before either switch.
        case  LAYOUT_FRAGMENTALARMMSG: {
          if ("layout/fragment_alarm_msg_0".equals(tag)) {
            return new FragmentAlarmMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_alarm_msg is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCARDPLAYBACK: {
          if ("layout/fragment_card_playback_0".equals(tag)) {
            return new FragmentCardPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_card_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOUDPLAYBACK: {
          if ("layout/fragment_cloud_playback_0".equals(tag)) {
            return new FragmentCloudPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTCLOUDWEBPLAYER: {
          if ("layout/fragment_cloud_web_player_0".equals(tag)) {
            return new FragmentCloudWebPlayerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_cloud_web_player is invalid. Received: " + tag);
        }
        // Index 104, a fragment case. The binding receives the same component and view arguments
        // as the activity cases.
        case  LAYOUT_FRAGMENTDEVICELIST: {
          if ("layout/fragment_device_list_0".equals(tag)) {
            return new FragmentDeviceListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_device_list is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOCALSTORAGE: {
          if ("layout/fragment_local_storage_0".equals(tag)) {
            return new FragmentLocalStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_local_storage is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLTCARDPLAYBACK: {
          if ("layout/fragment_lt_card_playback_0".equals(tag)) {
            return new FragmentLtCardPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lt_card_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLTCLOUDPLAYBACK: {
          if ("layout/fragment_lt_cloud_playback_0".equals(tag)) {
            return new FragmentLtCloudPlaybackBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_lt_cloud_playback is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMALL: {
          if ("layout/fragment_mall_0".equals(tag)) {
            return new FragmentMallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mall is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMINE: {
          if ("layout/fragment_mine_0".equals(tag)) {
            return new FragmentMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMONITOR: {
          if ("layout/fragment_monitor_0".equals(tag)) {
            return new FragmentMonitorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_monitor is invalid. Received: " + tag);
        }
        // Index 111. The gun_ball bottom layouts (111 to 113) each need their own full tag.
        case  LAYOUT_GUNBALLBOTTOMLAYOUTPTZ: {
          if ("layout/gun_ball_bottom_layout_ptz_0".equals(tag)) {
            return new GunBallBottomLayoutPtzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gun_ball_bottom_layout_ptz is invalid. Received: " + tag);
        }
        case  LAYOUT_GUNBALLBOTTOMLAYOUTSET: {
          if ("layout/gun_ball_bottom_layout_set_0".equals(tag)) {
            return new GunBallBottomLayoutSetBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gun_ball_bottom_layout_set is invalid. Received: " + tag);
        }
        case  LAYOUT_GUNBALLBOTTOMLAYOUTTALK: {
          if ("layout/gun_ball_bottom_layout_talk_0".equals(tag)) {
            return new GunBallBottomLayoutTalkBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for gun_ball_bottom_layout_talk is invalid. Received: " + tag);
        }
        // Index 114, the first item_ case. Item layouts follow the same rule of one exact tag per
        // id.
        case  LAYOUT_ITEMCHANGEGROUPNAME: {
          if ("layout/item_change_group_name_0".equals(tag)) {
            return new ItemChangeGroupNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_change_group_name is invalid. Received: " + tag);
        }
        // Indices 115 to 119 are the item_cloud_ads names, and each tag spells out the full
        // suffix.
        case  LAYOUT_ITEMCLOUDADSCONVENIENT: {
          if ("layout/item_cloud_ads_convenient_0".equals(tag)) {
            return new ItemCloudAdsConvenientBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_ads_convenient is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDADSDATAENCODE: {
          if ("layout/item_cloud_ads_data_encode_0".equals(tag)) {
            return new ItemCloudAdsDataEncodeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_ads_data_encode is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDADSEXPANSION: {
          if ("layout/item_cloud_ads_expansion_0".equals(tag)) {
            return new ItemCloudAdsExpansionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_ads_expansion is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDADSOPEN: {
          if ("layout/item_cloud_ads_open_0".equals(tag)) {
            return new ItemCloudAdsOpenBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_ads_open is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOUDADSPREVENTLOSS: {
          if ("layout/item_cloud_ads_prevent_loss_0".equals(tag)) {
            return new ItemCloudAdsPreventLossBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cloud_ads_prevent_loss is invalid. Received: " + tag);
        }
        // Index 120. item_device_big and item_device_gun_ball_big (121) share a suffix, but equals
        // compares the whole string, so their tags never cross.
        case  LAYOUT_ITEMDEVICEBIG: {
          if ("layout/item_device_big_0".equals(tag)) {
            return new ItemDeviceBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEGUNBALLBIG: {
          if ("layout/item_device_gun_ball_big_0".equals(tag)) {
            return new ItemDeviceGunBallBigBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_gun_ball_big is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICEGUNBALLSMALL: {
          if ("layout/item_device_gun_ball_small_0".equals(tag)) {
            return new ItemDeviceGunBallSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_gun_ball_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICELOCATIONPUSHMSG: {
          if ("layout/item_device_location_push_msg_0".equals(tag)) {
            return new ItemDeviceLocationPushMsgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_location_push_msg is invalid. Received: " + tag);
        }
        // Index 124, item_device_nvr. It is reached only when layoutId is
        // R.layout.item_device_nvr.
        case  LAYOUT_ITEMDEVICENVR: {
          if ("layout/item_device_nvr_0".equals(tag)) {
            return new ItemDeviceNvrBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_nvr is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESMALL: {
          if ("layout/item_device_small_0".equals(tag)) {
            return new ItemDeviceSmallBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_small is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMDEVICESUB: {
          if ("layout/item_device_sub_0".equals(tag)) {
            return new ItemDeviceSubBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_device_sub is invalid. Received: " + tag);
        }
        // Index 127. Like every other case, a wrong tag ends in IllegalArgumentException, never in
        // a null return.
        case  LAYOUT_ITEMFLOWADS: {
          if ("layout/item_flow_ads_0".equals(tag)) {
            return new ItemFlowAdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_flow_ads is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPADDDEVICE: {
          if ("layout/item_group_add_device_0".equals(tag)) {
            return new ItemGroupAddDeviceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_add_device is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPDEVSORT: {
          if ("layout/item_group_dev_sort_0".equals(tag)) {
            return new ItemGroupDevSortBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_dev_sort is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPMANAGER: {
          if ("layout/item_group_manager_0".equals(tag)) {
            return new ItemGroupManagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_manager is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMGROUPSETTING: {
          if ("layout/item_group_setting_0".equals(tag)) {
            return new ItemGroupSettingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_group_setting is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMLOCALSTORAGE: {
          if ("layout/item_local_storage_0".equals(tag)) {
            return new ItemLocalStorageBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_local_storage is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMMSGWARNING: {
          if ("layout/item_msg_warning_0".equals(tag)) {
            return new ItemMsgWarningBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_msg_warning is invalid. Received: " + tag);
        }
        // Index 134. "layout/item_of_playback_gun_ball_alarm_list_0" is a different tag and
        // belongs to case 135.
        case  LAYOUT_ITEMOFPLAYBACKALARMLIST: {
          if ("layout/item_of_playback_alarm_list_0".equals(tag)) {
            return new ItemOfPlaybackAlarmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_of_playback_alarm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFPLAYBACKGUNBALLALARMLIST: {
          if ("layout/item_of_playback_gun_ball_alarm_list_0".equals(tag)) {
            return new ItemOfPlaybackGunBallAlarmListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_of_playback_gun_ball_alarm_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMOFSTORAGELIST: {
          if ("layout/item_of_storage_list_0".equals(tag)) {
            return new ItemOfStorageListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_of_storage_list is invalid. Received: " + tag);
        }
        // Index 137, the first layout_ case. Its tag begins layout/layout_, because the tag prefix
        // layout/ is followed by the resource name.
        case  LAYOUT_LAYOUTAUTO: {
          if ("layout/layout_auto_0".equals(tag)) {
            return new LayoutAutoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_auto is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCHANGEZOOM: {
          if ("layout/layout_change_zoom_0".equals(tag)) {
            return new LayoutChangeZoomBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_change_zoom is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTCLOUDAD: {
          if ("layout/layout_cloud_ad_0".equals(tag)) {
            return new LayoutCloudAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_cloud_ad is invalid. Received: " + tag);
        }
        // Index 140. The tag and the error message both repeat the name's spelling exactly as the
        // resource has it.
        case  LAYOUT_LAYOUTDOWNLOADINGSDFORAMT: {
          if ("layout/layout_downloading_sd_foramt_0".equals(tag)) {
            return new LayoutDownloadingSdForamtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_downloading_sd_foramt is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTG4AD: {
          if ("layout/layout_g4_ad_0".equals(tag)) {
            return new LayoutG4AdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_g4_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLIVESPEECH: {
          if ("layout/layout_live_speech_0".equals(tag)) {
            return new LayoutLiveSpeechBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_live_speech is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTMANUAL: {
          if ("layout/layout_manual_0".equals(tag)) {
            return new LayoutManualBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_manual is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTSETTINGSHAREITEM: {
          if ("layout/layout_setting_share_item_0".equals(tag)) {
            return new LayoutSettingShareItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_setting_share_item is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTTIMER: {
          if ("layout/layout_timer_0".equals(tag)) {
            return new LayoutTimerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for layout_timer is invalid. Received: " + tag);
        }
        // Index 146, live_bottom_layout_ptz. Its tag starts with layout/live_, not layout/layout_.
        case  LAYOUT_LIVEBOTTOMLAYOUTPTZ: {
          if ("layout/live_bottom_layout_ptz_0".equals(tag)) {
            return new LiveBottomLayoutPtzBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for live_bottom_layout_ptz is invalid. Received: " + tag);
        }
        case  LAYOUT_LONGPRESSMEDIADIALOG: {
          if ("layout/long_press_media_dialog_0".equals(tag)) {
            return new LongPressMediaDialogBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for long_press_media_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_PLAYBACKLTPLAYERVIEW: {
          if ("layout/playback_lt_player_view_0".equals(tag)) {
            return new PlaybackLtPlayerViewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for playback_lt_player_view is invalid. Received: " + tag);
        }
        case  LAYOUT_POPLOCALSHOWMODE: {
          if ("layout/pop_local_show_mode_0".equals(tag)) {
            return new PopLocalShowModeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pop_local_show_mode is invalid. Received: " + tag);
        }
        // Index 150. The word activity sits at the end of this name, and the tag keeps it there.
        case  LAYOUT_RECMODESETACTIVITY: {
          if ("layout/rec_mode_set_activity_0".equals(tag)) {
            return new RecModeSetActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for rec_mode_set_activity is invalid. Received: " + tag);
        }
        // Index 151. sdcard_set_activity is resolved by the second switch, like every index above
        // 52.
        case  LAYOUT_SDCARDSETACTIVITY: {
          if ("layout/sdcard_set_activity_0".equals(tag)) {
            return new SdcardSetActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for sdcard_set_activity is invalid. Received: " + tag);
        }
        // Index 152, the last case. With it, every index from 1 to 152 has a case that returns or
        // throws.
        case  LAYOUT_TOOLBARNORMAL: {
          if ("layout/toolbar_normal_0".equals(tag)) {
            return new ToolbarNormalBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for toolbar_normal is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, meaning layoutId is not one of these layouts. The null
    // result lets callers treat the id as unhandled by this mapper.
    return null;
  }

  /**
   * Variant taking several root views as an array. It answers null for a null or empty array and,
   * for known layouts, still checks the first view's tag. Its switch has no cases, so it never
   * builds a binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // Null or zero-length input returns null before the lookup, so views[0] below is read only
    // when at least one element exists.
    if(views == null || views.length == 0) {
      return null;
    }
    // The same translation as in the single-view method: 0 means an unknown layout and skips to
    // return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is examined; later elements are not read.
      final Object tag = views[0].getTag();
      // As in the single-view method, a known layout whose first view lacks a tag throws instead
      // of returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case labels, so none of the 152 layouts is resolved through this path. A known layout
      // with a tag falls through to return null.
      switch(localizedLayoutId) {
      }
    }
    // Returned for empty input, for unknown layouts and, because the switch is empty, for known
    // layouts too.
    return null;
  }

  /**
   * The reverse of the tag check. It converts a tag string such as "layout/activity_home_0" into
   * its resource id, or returns 0 when the tag is unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the map is touched, matching the "unknown" result used for
    // absent keys.
    if (tag == null) {
      return 0;
    }
    // Reading InnerLayoutIdLookup triggers that nested class's initialization on first use, so its
    // 152 entries are built only when a tag lookup is first needed.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The conditional avoids unboxing a null Integer, which would throw NullPointerException. For
    // example, "layout/activity_home_0" gives R.layout.activity_home, while
    // "layout/activity_home_1" gives 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Maps a binding variable id to its name through InnerBrLookup. Only id 0 is known and returns
   * "_all"; every other id returns null, because SparseArray.get yields null for a key it does not
   * hold.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // The first access here initializes InnerBrLookup and fills its one-entry table.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    // Returned as is. Null is not replaced with an empty string, so callers see null for unknown
    // ids such as 5.
    return tmpVal;
  }

  /**
   * Builds a new list on every call, holding fresh instances of three other mappers in a fixed
   * order: the androidx base-adapters mapper first, then the two library mappers.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 3 equals the number of mappers added below, so the list never grows.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    // The base-adapters mapper shipped with the androidx data binding library itself.
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    // Written fully qualified because its simple name, DataBinderMapperImpl, is the same as this
    // class's name and would otherwise refer to this class.
    result.add(new com.framework.common_lib.DataBinderMapperImpl());
    // Also fully qualified for the same name clash. It is the third and last entry in the list.
    result.add(new com.sf.ui_library.DataBinderMapperImpl());
    // The caller receives a freshly built list, so changes to it do not affect later calls.
    return result;
  }

  /**
   * Holds the table from variable id to name in a nested static class. Java initializes such a
   * class only on first access, so the table costs nothing until convertBrIdToString runs.
   */
  private static class InnerBrLookup {
    /**
     * Sized for its single entry.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(1);

    static {
      // Id 0 maps to "_all", the only name registered here; other ids have no entry.
      sKeys.put(0, "_all");
    }
  }

  /**
   * Holds the table from tag to resource id, initialized lazily on first use by getLayoutId. Its
   * 152 keys are the same strings the switches in getDataBinder expect, each paired with the
   * resource id whose case expects it. A tag resolved here therefore leads back to a case that
   * accepts it.
   */
  private static class InnerLayoutIdLookup {
    /**
     * A HashMap keyed by the full tag string, so lookups are exact and case-sensitive. The
     * capacity hint of 152 equals the number of entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(152);

    static {
      // Each key is "layout/" plus the resource name plus "_0", the same shape as every expected
      // tag in getDataBinder.
      sKeys.put("layout/activity_about_0", R.layout.activity_about);
      sKeys.put("layout/activity_add_device_0", R.layout.activity_add_device);
      sKeys.put("layout/activity_add_device_by_wifi_0", R.layout.activity_add_device_by_wifi);
      sKeys.put("layout/activity_add_device_by_wifi_double_0", R.layout.activity_add_device_by_wifi_double);
      sKeys.put("layout/activity_add_device_by_wire_guide_0", R.layout.activity_add_device_by_wire_guide);
      sKeys.put("layout/activity_advanced_setting_0", R.layout.activity_advanced_setting);
      sKeys.put("layout/activity_alarm_msg_0", R.layout.activity_alarm_msg);
      sKeys.put("layout/activity_aov_work_mode_0", R.layout.activity_aov_work_mode);
      sKeys.put("layout/activity_audio_set_0", R.layout.activity_audio_set);
      sKeys.put("layout/activity_basic_set_0", R.layout.activity_basic_set);
      sKeys.put("layout/activity_bind_device_0", R.layout.activity_bind_device);
      sKeys.put("layout/activity_cloud_authorization_0", R.layout.activity_cloud_authorization);
      sKeys.put("layout/activity_config_network_0", R.layout.activity_config_network);
      sKeys.put("layout/activity_custom_alarm_voice_0", R.layout.activity_custom_alarm_voice);
      sKeys.put("layout/activity_defender_alarm_time_set_0", R.layout.activity_defender_alarm_time_set);
      sKeys.put("layout/activity_dev_sort_0", R.layout.activity_dev_sort);
      sKeys.put("layout/activity_device_info_0", R.layout.activity_device_info);
      sKeys.put("layout/activity_device_location_0", R.layout.activity_device_location);
      sKeys.put("layout/activity_device_migrate_0", R.layout.activity_device_migrate);
      sKeys.put("layout/activity_device_scan_qr_0", R.layout.activity_device_scan_qr);
      sKeys.put("layout/activity_device_share_0", R.layout.activity_device_share);
      sKeys.put("layout/activity_device_share_permissions_0", R.layout.activity_device_share_permissions);
      sKeys.put("layout/activity_easy_tools_0", R.layout.activity_easy_tools);
      sKeys.put("layout/activity_feedback_0", R.layout.activity_feedback);
      sKeys.put("layout/activity_forget_password_0", R.layout.activity_forget_password);
      sKeys.put("layout/activity_g4_config_setting_0", R.layout.activity_g4_config_setting);
      sKeys.put("layout/activity_group_add_0", R.layout.activity_group_add);
      sKeys.put("layout/activity_group_manager_0", R.layout.activity_group_manager);
      sKeys.put("layout/activity_group_select_dev_0", R.layout.activity_group_select_dev);
      sKeys.put("layout/activity_group_setting_0", R.layout.activity_group_setting);
      // Worked case: getLayoutId("layout/activity_home_0") returns R.layout.activity_home. Passing
      // that id with the same view to getDataBinder selects index 31 and succeeds.
      sKeys.put("layout/activity_home_0", R.layout.activity_home);
      sKeys.put("layout/activity_humandetect_set_0", R.layout.activity_humandetect_set);
      // The set2 key maps to a different resource id than the set key above, and getLayoutId tells
      // them apart by the whole string.
      sKeys.put("layout/activity_humandetect_set2_0", R.layout.activity_humandetect_set2);
      sKeys.put("layout/activity_img_adjust_0", R.layout.activity_img_adjust);
      sKeys.put("layout/activity_intelligent_alarm_0", R.layout.activity_intelligent_alarm);
      sKeys.put("layout/activity_lan_device_list_0", R.layout.activity_lan_device_list);
      sKeys.put("layout/activity_lan_device_real_player_0", R.layout.activity_lan_device_real_player);
      sKeys.put("layout/activity_lan_playback_0", R.layout.activity_lan_playback);
      sKeys.put("layout/activity_light_alarm_time_set_0", R.layout.activity_light_alarm_time_set);
      sKeys.put("layout/activity_light_set_0", R.layout.activity_light_set);
      sKeys.put("layout/activity_live_0", R.layout.activity_live);
      sKeys.put("layout/activity_live_player_full_screen_0", R.layout.activity_live_player_full_screen);
      sKeys.put("layout/activity_live_player_gun_ball_0", R.layout.activity_live_player_gun_ball);
      sKeys.put("layout/activity_live_player_gun_ball_lt_0", R.layout.activity_live_player_gun_ball_lt);
      sKeys.put("layout/activity_local_cam_connection_tip_0", R.layout.activity_local_cam_connection_tip);
      sKeys.put("layout/activity_login_0", R.layout.activity_login);
      sKeys.put("layout/activity_lt_ali_live_0", R.layout.activity_lt_ali_live);
      sKeys.put("layout/activity_lt_card_playback_0", R.layout.activity_lt_card_playback);
      sKeys.put("layout/activity_lt_playback_gun_ball_0", R.layout.activity_lt_playback_gun_ball);
      sKeys.put("layout/activity_manage_rooms_list_0", R.layout.activity_manage_rooms_list);
      sKeys.put("layout/activity_mobile_net_info_0", R.layout.activity_mobile_net_info);
      sKeys.put("layout/activity_msg_push_set_0", R.layout.activity_msg_push_set);
      // The net_set and net_setting tags are distinct keys. A HashMap put with an equal key would
      // replace the earlier value, so every tag here must be unique.
      sKeys.put("layout/activity_net_set_0", R.layout.activity_net_set);
      sKeys.put("layout/activity_net_setting_0", R.layout.activity_net_setting);
      sKeys.put("layout/activity_nvr_alarm_push_setting_0", R.layout.activity_nvr_alarm_push_setting);
      sKeys.put("layout/activity_nvr_info_0", R.layout.activity_nvr_info);
      sKeys.put("layout/activity_nvr_main_device_info_0", R.layout.activity_nvr_main_device_info);
      sKeys.put("layout/activity_nvr_safe_set_0", R.layout.activity_nvr_safe_set);
      sKeys.put("layout/activity_nvr_sub_ipc_info_0", R.layout.activity_nvr_sub_ipc_info);
      sKeys.put("layout/activity_nvr_tmp_login_pwd_gen_0", R.layout.activity_nvr_tmp_login_pwd_gen);
      sKeys.put("layout/activity_osdsettings_0", R.layout.activity_osdsettings);
      sKeys.put("layout/activity_over_step_draw_0", R.layout.activity_over_step_draw);
      sKeys.put("layout/activity_overstep_set_0", R.layout.activity_overstep_set);
      sKeys.put("layout/activity_permission_set_0", R.layout.activity_permission_set);
      sKeys.put("layout/activity_person_center_0", R.layout.activity_person_center);
      sKeys.put("layout/activity_photo_view_player_0", R.layout.activity_photo_view_player);
      sKeys.put("layout/activity_playback_0", R.layout.activity_playback);
      sKeys.put("layout/activity_playback_cloud_0", R.layout.activity_playback_cloud);
      sKeys.put("layout/activity_playback_gun_ball_0", R.layout.activity_playback_gun_ball);
      sKeys.put("layout/activity_playback_lt_0", R.layout.activity_playback_lt);
      sKeys.put("layout/activity_playback_player_0", R.layout.activity_playback_player);
      sKeys.put("layout/activity_playback_player2_0", R.layout.activity_playback_player2);
      sKeys.put("layout/activity_power_manager_0", R.layout.activity_power_manager);
      sKeys.put("layout/activity_power_manager2_0", R.layout.activity_power_manager2);
      sKeys.put("layout/activity_ptz_config_0", R.layout.activity_ptz_config);
      sKeys.put("layout/activity_push_alarm_time_set_0", R.layout.activity_push_alarm_time_set);
      sKeys.put("layout/activity_record_audio_0", R.layout.activity_record_audio);
      sKeys.put("layout/activity_reg_device_by_ble_connection_0", R.layout.activity_reg_device_by_ble_connection);
      sKeys.put("layout/activity_reg_device_connection_0", R.layout.activity_reg_device_connection);
      sKeys.put("layout/activity_region_draw_0", R.layout.activity_region_draw);
      sKeys.put("layout/activity_region_draw3_0", R.layout.activity_region_draw3);
      sKeys.put("layout/activity_register_0", R.layout.activity_register);
      sKeys.put("layout/activity_reset_device_tips_0", R.layout.activity_reset_device_tips);
      sKeys.put("layout/activity_search_device_by_lan_0", R.layout.activity_search_device_by_lan);
      sKeys.put("layout/activity_splash_0", R.layout.activity_splash);
      sKeys.put("layout/activity_step_over_set2_0", R.layout.activity_step_over_set2);
      sKeys.put("layout/activity_street_lamp_0", R.layout.activity_street_lamp);
      sKeys.put("layout/activity_tool_disk_calculator_0", R.layout.activity_tool_disk_calculator);
      sKeys.put("layout/activity_user_center_0", R.layout.activity_user_center);
      sKeys.put("layout/activity_user_qr_0", R.layout.activity_user_qr);
      sKeys.put("layout/activity_video_camera_set_0", R.layout.activity_video_camera_set);
      sKeys.put("layout/activity_video_capture_0", R.layout.activity_video_capture);
      sKeys.put("layout/activity_video_encode_0", R.layout.activity_video_encode);
      sKeys.put("layout/activity_video_player_0", R.layout.activity_video_player);
      sKeys.put("layout/activity_video_recorder_set_0", R.layout.activity_video_recorder_set);
      sKeys.put("layout/activity_voice_alarm_time_set_0", R.layout.activity_voice_alarm_time_set);
      sKeys.put("layout/activity_web_player_0", R.layout.activity_web_player);
      sKeys.put("layout/activity_wechat_bind_phone_0", R.layout.activity_wechat_bind_phone);
      sKeys.put("layout/activity_wifi_setting_0", R.layout.activity_wifi_setting);
      // Fragment tags start here. They resolve to resource ids exactly like the activity tags
      // above.
      sKeys.put("layout/fragment_alarm_msg_0", R.layout.fragment_alarm_msg);
      sKeys.put("layout/fragment_card_playback_0", R.layout.fragment_card_playback);
      sKeys.put("layout/fragment_cloud_playback_0", R.layout.fragment_cloud_playback);
      sKeys.put("layout/fragment_cloud_web_player_0", R.layout.fragment_cloud_web_player);
      sKeys.put("layout/fragment_device_list_0", R.layout.fragment_device_list);
      sKeys.put("layout/fragment_local_storage_0", R.layout.fragment_local_storage);
      sKeys.put("layout/fragment_lt_card_playback_0", R.layout.fragment_lt_card_playback);
      sKeys.put("layout/fragment_lt_cloud_playback_0", R.layout.fragment_lt_cloud_playback);
      sKeys.put("layout/fragment_mall_0", R.layout.fragment_mall);
      sKeys.put("layout/fragment_mine_0", R.layout.fragment_mine);
      sKeys.put("layout/fragment_monitor_0", R.layout.fragment_monitor);
      // The gun_ball_bottom_layout keys map to the three layouts at indices 111 to 113.
      sKeys.put("layout/gun_ball_bottom_layout_ptz_0", R.layout.gun_ball_bottom_layout_ptz);
      sKeys.put("layout/gun_ball_bottom_layout_set_0", R.layout.gun_ball_bottom_layout_set);
      sKeys.put("layout/gun_ball_bottom_layout_talk_0", R.layout.gun_ball_bottom_layout_talk);
      sKeys.put("layout/item_change_group_name_0", R.layout.item_change_group_name);
      sKeys.put("layout/item_cloud_ads_convenient_0", R.layout.item_cloud_ads_convenient);
      sKeys.put("layout/item_cloud_ads_data_encode_0", R.layout.item_cloud_ads_data_encode);
      sKeys.put("layout/item_cloud_ads_expansion_0", R.layout.item_cloud_ads_expansion);
      sKeys.put("layout/item_cloud_ads_open_0", R.layout.item_cloud_ads_open);
      sKeys.put("layout/item_cloud_ads_prevent_loss_0", R.layout.item_cloud_ads_prevent_loss);
      sKeys.put("layout/item_device_big_0", R.layout.item_device_big);
      sKeys.put("layout/item_device_gun_ball_big_0", R.layout.item_device_gun_ball_big);
      sKeys.put("layout/item_device_gun_ball_small_0", R.layout.item_device_gun_ball_small);
      sKeys.put("layout/item_device_location_push_msg_0", R.layout.item_device_location_push_msg);
      sKeys.put("layout/item_device_nvr_0", R.layout.item_device_nvr);
      sKeys.put("layout/item_device_small_0", R.layout.item_device_small);
      sKeys.put("layout/item_device_sub_0", R.layout.item_device_sub);
      sKeys.put("layout/item_flow_ads_0", R.layout.item_flow_ads);
      sKeys.put("layout/item_group_add_device_0", R.layout.item_group_add_device);
      sKeys.put("layout/item_group_dev_sort_0", R.layout.item_group_dev_sort);
      sKeys.put("layout/item_group_manager_0", R.layout.item_group_manager);
      sKeys.put("layout/item_group_setting_0", R.layout.item_group_setting);
      sKeys.put("layout/item_local_storage_0", R.layout.item_local_storage);
      sKeys.put("layout/item_msg_warning_0", R.layout.item_msg_warning);
      sKeys.put("layout/item_of_playback_alarm_list_0", R.layout.item_of_playback_alarm_list);
      sKeys.put("layout/item_of_playback_gun_ball_alarm_list_0", R.layout.item_of_playback_gun_ball_alarm_list);
      sKeys.put("layout/item_of_storage_list_0", R.layout.item_of_storage_list);
      // Resource names starting with layout_ produce keys beginning layout/layout_.
      sKeys.put("layout/layout_auto_0", R.layout.layout_auto);
      sKeys.put("layout/layout_change_zoom_0", R.layout.layout_change_zoom);
      sKeys.put("layout/layout_cloud_ad_0", R.layout.layout_cloud_ad);
      // The key keeps the same spelling as the resource name and the tag checked in case 140.
      sKeys.put("layout/layout_downloading_sd_foramt_0", R.layout.layout_downloading_sd_foramt);
      sKeys.put("layout/layout_g4_ad_0", R.layout.layout_g4_ad);
      sKeys.put("layout/layout_live_speech_0", R.layout.layout_live_speech);
      sKeys.put("layout/layout_manual_0", R.layout.layout_manual);
      sKeys.put("layout/layout_setting_share_item_0", R.layout.layout_setting_share_item);
      sKeys.put("layout/layout_timer_0", R.layout.layout_timer);
      sKeys.put("layout/live_bottom_layout_ptz_0", R.layout.live_bottom_layout_ptz);
      sKeys.put("layout/long_press_media_dialog_0", R.layout.long_press_media_dialog);
      sKeys.put("layout/playback_lt_player_view_0", R.layout.playback_lt_player_view);
      sKeys.put("layout/pop_local_show_mode_0", R.layout.pop_local_show_mode);
      sKeys.put("layout/rec_mode_set_activity_0", R.layout.rec_mode_set_activity);
      sKeys.put("layout/sdcard_set_activity_0", R.layout.sdcard_set_activity);
      // The last of 152 entries, matching the highest local index in the outer class.
      sKeys.put("layout/toolbar_normal_0", R.layout.toolbar_normal);
    }
  }
}
