package com.bravavio.ac18pro;

public final class R {
  public static final class menu {
    public static final int navigation_item=0x7f0d0001;

    private menu() {
    }
  }
  public static final class layout {
    public static final int activity_about=0x7f0c001c;

    public static final int activity_add_device=0x7f0c001d;

    public static final int activity_add_device_by_wifi=0x7f0c001e;

    public static final int activity_add_device_by_wifi_double=0x7f0c001f;

    public static final int activity_add_device_by_wire_guide=0x7f0c0020;

    public static final int activity_advanced_setting=0x7f0c0021;

    public static final int activity_alarm_msg=0x7f0c0022;

    public static final int activity_aov_work_mode=0x7f0c0025;

    public static final int activity_audio_set=0x7f0c0026;

    public static final int activity_basic_set=0x7f0c0027;

    public static final int activity_bind_device=0x7f0c0028;

    public static final int activity_cloud_authorization=0x7f0c0029;

    public static final int activity_config_network=0x7f0c002a;

    public static final int activity_custom_alarm_voice=0x7f0c002b;

    public static final int activity_defender_alarm_time_set=0x7f0c002c;

    public static final int activity_dev_sort=0x7f0c002d;

    public static final int activity_device_info=0x7f0c002e;

    public static final int activity_device_location=0x7f0c002f;

    public static final int activity_device_migrate=0x7f0c0030;

    public static final int activity_device_scan_qr=0x7f0c0031;

    public static final int activity_device_share=0x7f0c0032;

    public static final int activity_device_share_permissions=0x7f0c0033;

    public static final int activity_easy_tools=0x7f0c0034;

    public static final int activity_feedback=0x7f0c0036;

    public static final int activity_forget_password=0x7f0c0037;

    public static final int activity_g4_config_setting=0x7f0c0038;

    public static final int activity_group_add=0x7f0c0039;

    public static final int activity_group_manager=0x7f0c003a;

    public static final int activity_group_select_dev=0x7f0c003b;

    public static final int activity_group_setting=0x7f0c003c;

    public static final int activity_home=0x7f0c003d;

    public static final int activity_humandetect_set=0x7f0c003e;

    public static final int activity_humandetect_set2=0x7f0c003f;

    public static final int activity_img_adjust=0x7f0c0040;

    public static final int activity_intelligent_alarm=0x7f0c0041;

    public static final int activity_lan_device_list=0x7f0c0042;

    public static final int activity_lan_device_real_player=0x7f0c0043;

    public static final int activity_lan_playback=0x7f0c0044;

    public static final int activity_light_alarm_time_set=0x7f0c0045;

    public static final int activity_light_set=0x7f0c0046;

    public static final int activity_live=0x7f0c0047;

    public static final int activity_live_player_full_screen=0x7f0c0048;

    public static final int activity_live_player_gun_ball=0x7f0c0049;

    public static final int activity_live_player_gun_ball_lt=0x7f0c004a;

    public static final int activity_local_cam_connection_tip=0x7f0c004b;

    public static final int activity_login=0x7f0c004c;

    public static final int activity_lt_ali_live=0x7f0c004d;

    public static final int activity_lt_card_playback=0x7f0c004e;

    public static final int activity_lt_playback_gun_ball=0x7f0c004f;

    public static final int activity_manage_rooms_list=0x7f0c0051;

    public static final int activity_mobile_net_info=0x7f0c0052;

    public static final int activity_msg_push_set=0x7f0c0053;

    public static final int activity_net_set=0x7f0c0054;

    public static final int activity_net_setting=0x7f0c0055;

    public static final int activity_nvr_alarm_push_setting=0x7f0c0056;

    public static final int activity_nvr_info=0x7f0c0057;

    public static final int activity_nvr_main_device_info=0x7f0c0058;

    public static final int activity_nvr_safe_set=0x7f0c0059;

    public static final int activity_nvr_sub_ipc_info=0x7f0c005a;

    public static final int activity_nvr_tmp_login_pwd_gen=0x7f0c005b;

    public static final int activity_osdsettings=0x7f0c005c;

    public static final int activity_over_step_draw=0x7f0c005d;

    public static final int activity_overstep_set=0x7f0c005e;

    public static final int activity_permission_set=0x7f0c005f;

    public static final int activity_person_center=0x7f0c0060;

    public static final int activity_photo_view_player=0x7f0c0061;

    public static final int activity_playback=0x7f0c0062;

    public static final int activity_playback_cloud=0x7f0c0063;

    public static final int activity_playback_gun_ball=0x7f0c0064;

    public static final int activity_playback_lt=0x7f0c0065;

    public static final int activity_playback_player=0x7f0c0066;

    public static final int activity_playback_player2=0x7f0c0067;

    public static final int activity_power_manager=0x7f0c0068;

    public static final int activity_power_manager2=0x7f0c0069;

    public static final int activity_ptz_config=0x7f0c006a;

    public static final int activity_push_alarm_time_set=0x7f0c006b;

    public static final int activity_qr_code=0x7f0c006d;

    public static final int activity_qr_share=0x7f0c006e;

    public static final int activity_record_audio=0x7f0c0070;

    public static final int activity_reg_device_by_ble_connection=0x7f0c0071;

    public static final int activity_reg_device_connection=0x7f0c0072;

    public static final int activity_region_draw=0x7f0c0073;

    public static final int activity_region_draw3=0x7f0c0074;

    public static final int activity_register=0x7f0c0075;

    public static final int activity_reset_device_tips=0x7f0c0077;

    public static final int activity_search_device_by_lan=0x7f0c0078;

    public static final int activity_splash=0x7f0c0079;

    public static final int activity_step_over_set2=0x7f0c007a;

    public static final int activity_street_lamp=0x7f0c007b;

    public static final int activity_test_split=0x7f0c007c;

    public static final int activity_test_split2=0x7f0c007d;

    public static final int activity_tool_disk_calculator=0x7f0c007e;

    public static final int activity_user_center=0x7f0c0080;

    public static final int activity_user_qr=0x7f0c0081;

    public static final int activity_video_camera_set=0x7f0c0082;

    public static final int activity_video_capture=0x7f0c0083;

    public static final int activity_video_encode=0x7f0c0084;

    public static final int activity_video_player=0x7f0c0085;

    public static final int activity_video_recorder_set=0x7f0c0086;

    public static final int activity_voice_alarm_time_set=0x7f0c0087;

    public static final int activity_web_player=0x7f0c0088;

    public static final int activity_wechat_bind_phone=0x7f0c0089;

    public static final int activity_wifi_setting=0x7f0c008a;

    public static final int activity_window_manager=0x7f0c008b;

    public static final int agentweb_error_page=0x7f0c008c;

    public static final int card_player_layout=0x7f0c00c4;

    public static final int cloud_player_layout=0x7f0c00c5;

    public static final int content_tabs_layout=0x7f0c00c6;

    public static final int custom_popup_menu_with_recycler=0x7f0c00ca;

    public static final int date_dialog=0x7f0c00cb;

    public static final int dialog_audio_player=0x7f0c00dd;

    public static final int dialog_change_group=0x7f0c00e1;

    public static final int dialog_device_select_layout=0x7f0c00e3;

    public static final int dialog_disk_calculator_add_ipc=0x7f0c00e4;

    public static final int dialog_eye_protect=0x7f0c00e5;

    public static final int dialog_general=0x7f0c00ea;

    public static final int dialog_loading=0x7f0c00ed;

    public static final int dialog_mut_select_date_layout=0x7f0c00f1;

    public static final int dialog_photo_view=0x7f0c00f2;

    public static final int dialog_privacy_policy=0x7f0c00f3;

    public static final int dialog_select_date_layout=0x7f0c00f5;

    public static final int dialog_select_permission=0x7f0c00f8;

    public static final int dialog_text_to_choice=0x7f0c00fd;

    public static final int dialog_text_to_speech=0x7f0c00fe;

    public static final int dialog_type_select_layout=0x7f0c00ff;

    public static final int dialog_unregister_account=0x7f0c0100;

    public static final int double_input_ios_dialog_layout=0x7f0c0102;

    public static final int fragment_alarm_msg=0x7f0c0104;

    public static final int fragment_card_playback=0x7f0c0105;

    public static final int fragment_cloud_playback=0x7f0c0106;

    public static final int fragment_cloud_web_player=0x7f0c0107;

    public static final int fragment_device_list=0x7f0c0108;

    public static final int fragment_local_storage=0x7f0c0109;

    public static final int fragment_lt_card_playback=0x7f0c010a;

    public static final int fragment_lt_cloud_playback=0x7f0c010b;

    public static final int fragment_mall=0x7f0c010c;

    public static final int fragment_mine=0x7f0c010d;

    public static final int fragment_monitor=0x7f0c010e;

    public static final int gun_ball_bottom_layout_ptz=0x7f0c010f;

    public static final int gun_ball_bottom_layout_set=0x7f0c0110;

    public static final int gun_ball_bottom_layout_talk=0x7f0c0111;

    public static final int gun_ball_player_layout=0x7f0c0112;

    public static final int ios_dialog_loading=0x7f0c0114;

    public static final int ip_innput_widget_layout=0x7f0c0115;

    public static final int item_change_group_name=0x7f0c011a;

    public static final int item_change_group_new=0x7f0c011b;

    public static final int item_cloud_ads_convenient=0x7f0c011c;

    public static final int item_cloud_ads_data_encode=0x7f0c011d;

    public static final int item_cloud_ads_expansion=0x7f0c011e;

    public static final int item_cloud_ads_open=0x7f0c011f;

    public static final int item_cloud_ads_prevent_loss=0x7f0c0120;

    public static final int item_custom_popup_menu=0x7f0c0121;

    public static final int item_device_big=0x7f0c0122;

    public static final int item_device_gun_ball_big=0x7f0c0123;

    public static final int item_device_gun_ball_small=0x7f0c0124;

    public static final int item_device_location_push_msg=0x7f0c0125;

    public static final int item_device_nvr=0x7f0c0126;

    public static final int item_device_player=0x7f0c0127;

    public static final int item_device_small=0x7f0c0128;

    public static final int item_device_sub=0x7f0c0129;

    public static final int item_flow_ads=0x7f0c0134;

    public static final int item_group_add_device=0x7f0c0135;

    public static final int item_group_dev_sort=0x7f0c0136;

    public static final int item_group_grid=0x7f0c0137;

    public static final int item_group_manager=0x7f0c0138;

    public static final int item_group_setting=0x7f0c0139;

    public static final int item_lan_device=0x7f0c013a;

    public static final int item_local_storage=0x7f0c013b;

    public static final int item_msg_warning=0x7f0c013c;

    public static final int item_of_cloud_id_authorization=0x7f0c013f;

    public static final int item_of_nvr_channel=0x7f0c0140;

    public static final int item_of_nvr_ipc_alarm_set=0x7f0c0141;

    public static final int item_of_playback_alarm_list=0x7f0c0142;

    public static final int item_of_playback_gun_ball_alarm_list=0x7f0c0143;

    public static final int item_of_record_file_list=0x7f0c0144;

    public static final int item_of_storage_list=0x7f0c0145;

    public static final int item_of_upgrade_device_list=0x7f0c0146;

    public static final int item_player=0x7f0c0147;

    public static final int item_pre_point=0x7f0c0148;

    public static final int item_quad_player=0x7f0c0149;

    public static final int item_share_device=0x7f0c014a;

    public static final int item_title_switch_=0x7f0c014e;

    public static final int item_vp_four_mode=0x7f0c014f;

    public static final int item_vp_one_mode=0x7f0c0150;

    public static final int layout_auto=0x7f0c0157;

    public static final int layout_change_zoom=0x7f0c0158;

    public static final int layout_cloud_ad=0x7f0c0159;

    public static final int layout_downloading_sd_foramt=0x7f0c0173;

    public static final int layout_g4_ad=0x7f0c0174;

    public static final int layout_live_speech=0x7f0c0175;

    public static final int layout_lv_devices_item=0x7f0c0176;

    public static final int layout_manual=0x7f0c0177;

    public static final int layout_setting_share_item=0x7f0c0178;

    public static final int layout_settings_item=0x7f0c0179;

    public static final int layout_sjlineedit=0x7f0c017a;

    public static final int layout_timer=0x7f0c017b;

    public static final int lib_update_app_dialog=0x7f0c017d;

    public static final int live_ali_player_view=0x7f0c0187;

    public static final int live_bottom_layout_ptz=0x7f0c0188;

    public static final int live_item_layout=0x7f0c0189;

    public static final int live_item_root_layout=0x7f0c018a;

    public static final int live_lt_gunball_player_view=0x7f0c018b;

    public static final int live_lt_player_view=0x7f0c018c;

    public static final int long_press_media_dialog=0x7f0c018d;

    public static final int modify_ip_dialog_layout=0x7f0c01b2;

    public static final int picker_item=0x7f0c01e2;

    public static final int playback_gun_ball_player_layout=0x7f0c01e3;

    public static final int playback_lt_player_view=0x7f0c01e4;

    public static final int pop_local_show_mode=0x7f0c01e5;

    public static final int preset_input_dialog_layout=0x7f0c01e6;

    public static final int rec_mode_set_activity=0x7f0c01e7;

    public static final int record_timer_layout=0x7f0c01e8;

    public static final int sample_img_button=0x7f0c01ea;

    public static final int sample_loading_spin_view=0x7f0c01eb;

    public static final int sdcard_set_activity=0x7f0c01ec;

    public static final int simple_spinner_item_center_in=0x7f0c01f8;

    public static final int splash_layout1=0x7f0c01f9;

    public static final int splash_layout2=0x7f0c01fa;

    public static final int splash_layout3=0x7f0c01fb;

    public static final int text_item_layout=0x7f0c0209;

    public static final int time_dialog=0x7f0c020f;

    public static final int toolbar_normal=0x7f0c0210;

    public static final int ui_dialog=0x7f0c0211;

    public static final int view_float=0x7f0c0215;

    public static final int wait_get_record_list=0x7f0c021a;

    public static final int widget_tips_toast=0x7f0c021b;

    private layout() {
    }
  }
  public static final class id {
    public static final int view_pager=0x7f0908c2;

    public static final int viewfinderView=0x7f0908c9;

    public static final int visible=0x7f0908ca;

    public static final int volumePlaySeekBar=0x7f0908cc;

    public static final int volume_seek_bar=0x7f0908cf;

    public static final int vpPlayerList=0x7f0908d0;

    public static final int vpSplash=0x7f0908d1;

    public static final int waitSpinView=0x7f0908d3;

    public static final int wait_spin_view=0x7f0908d4;

    public static final int webViewGroup=0x7f0908d6;

    public static final int web_progress_bar=0x7f0908d8;

    public static final int web_view=0x7f0908d9;

    public static final int web_view_group=0x7f0908da;

    public static final int zoomAbleTextureView=0x7f0908ea;

    public static final int zoomView=0x7f0908eb;

    private id() {
    }
  }
  public static final class integer {
    public static final int window_anim_duration=0x7f0a002f;

    private integer() {
    }
  }
}
