package com.sf.ui_library;

public final class R {
  private R() {}

  public static final class attr {
    public static final int petalColor = 0x7f040419;
    public static final int petalCount = 0x7f04041a;
    public static final int petalLength = 0x7f04041b;
    public static final int petalWidth = 0x7f04041c;

    private attr() {}
  }
  public static final class color {
    public static final int black = 0x7f06004e;
    public static final int colorAppBackground = 0x7f06007e;
    public static final int colorGray = 0x7f06009a;
    public static final int end_color = 0x7f06012b;
    public static final int end_color_press = 0x7f06012c;
    public static final int gray_1 = 0x7f060133;
    public static final int gray_10 = 0x7f060134;
    public static final int gray_11 = 0x7f060135;
    public static final int gray_12 = 0x7f060136;
    public static final int gray_13 = 0x7f060137;
    public static final int gray_2 = 0x7f060138;
    public static final int gray_3 = 0x7f060139;
    public static final int gray_4 = 0x7f06013a;
    public static final int gray_5 = 0x7f06013b;
    public static final int gray_6 = 0x7f06013c;
    public static final int gray_7 = 0x7f06013d;
    public static final int gray_8 = 0x7f06013e;
    public static final int gray_9 = 0x7f06013f;
    public static final int purple_200 = 0x7f06035f;
    public static final int purple_500 = 0x7f060360;
    public static final int purple_700 = 0x7f060361;
    public static final int start_color = 0x7f06036f;
    public static final int start_color_press = 0x7f060370;
    public static final int teal_200 = 0x7f06037b;
    public static final int teal_700 = 0x7f06037c;
    public static final int text_blue_color = 0x7f060382;
    public static final int title_text_color = 0x7f060384;
    public static final int white = 0x7f060392;

    private color() {}
  }
  public static final class drawable {
    public static final int dialog_loading_bg = 0x7f080148;
    public static final int ic_thum = 0x7f0801c4;
    public static final int lib_bg_select_tab_shape = 0x7f08020f;
    public static final int lib_bg_tabs_shape = 0x7f080210;
    public static final int selector_pressed_overlay = 0x7f0802d2;
    public static final int shape_bg_button = 0x7f0802d7;
    public static final int shape_bg_button_press = 0x7f0802d8;
    public static final int shape_overlay_pressed_color = 0x7f0802f7;
    public static final int shape_overlay_un_pressed_color = 0x7f0802f8;
    public static final int shape_seek_knob = 0x7f0802f9;
    public static final int switch_off = 0x7f08030d;
    public static final int switch_on = 0x7f08030e;
    public static final int tip_toast_bg_conner_4 = 0x7f08031e;

    private drawable() {}
  }
  public static final class id {
    public static final int btnChangeScanCodeCancel = 0x7f0900e8;
    public static final int btnChangeScanCodeOk = 0x7f0900e9;
    public static final int btnDialog = 0x7f0900f8;
    public static final int customTabs = 0x7f0901ce;
    public static final int cv_bg = 0x7f0901d0;
    public static final int ivImage = 0x7f090314;
    public static final int ivImageLoading = 0x7f090315;
    public static final int llBgItemContainer = 0x7f0903cb;
    public static final int llFontItemContainer = 0x7f090406;
    public static final int llMsg = 0x7f090421;
    public static final int rlLoading = 0x7f0905d6;
    public static final int sb_process = 0x7f090646;
    public static final int tip_toast_txt = 0x7f09073c;
    public static final int toast = 0x7f090742;
    public static final int tvMsg = 0x7f0907c6;
    public static final int tvMsgTips = 0x7f0907c7;
    public static final int tvMsgTitle = 0x7f0907c8;
    public static final int uiSwitch = 0x7f090891;

    private id() {}
  }
  public static final class layout {
    public static final int activity_ui = 0x7f0c007f;
    public static final int ios_dialog_loading = 0x7f0c0114;
    public static final int lib_content_tabs_layout = 0x7f0c017c;
    public static final int ui_dialog = 0x7f0c0211;
    public static final int widget_tips_toast = 0x7f0c021b;

    private layout() {}
  }
  public static final class mipmap {
    public static final int add_by_wx = 0x7f0e0000;
    public static final int ic_account_share = 0x7f0e0016;
    public static final int ic_app_logo = 0x7f0e0026;
    public static final int ic_knob = 0x7f0e006c;
    public static final int ic_launcher = 0x7f0e0071;
    public static final int ic_launcher_round = 0x7f0e0072;
    public static final int ic_qr_code_share = 0x7f0e00a9;
    public static final int ic_share_permission_no_select = 0x7f0e00cc;
    public static final int ic_share_permission_select = 0x7f0e00cd;
    public static final int ic_share_ptz_no_select = 0x7f0e00d0;
    public static final int ic_share_setting_no_select = 0x7f0e00d2;
    public static final int ic_share_setting_select = 0x7f0e00d3;
    public static final int ic_splash_human = 0x7f0e00d9;
    public static final int ic_splash_oval = 0x7f0e00da;
    public static final int widget_toast_success = 0x7f0e0124;
    public static final int widget_toast_warning = 0x7f0e0125;

    private mipmap() {}
  }
  public static final class style {
    public static final int ButtonUiStyle = 0x7f12011e;
    public static final int DialogStyle = 0x7f120130;
    public static final int LoadingDialogStyle = 0x7f120141;
    public static final int Theme_SFVS365 = 0x7f1202bd;

    private style() {}
  }
  public static final class styleable {
    public static final int[] LoadingView = {
      0x7f040419, 0x7f04041a, 0x7f04041b, 0x7f04041c
    };
    public static final int LoadingView_petalColor = 0;
    public static final int LoadingView_petalCount = 1;
    public static final int LoadingView_petalLength = 2;
    public static final int LoadingView_petalWidth = 3;

    private styleable() {}
  }
  public static final class xml {
    public static final int seekbar_img = 0x7f140007;
    public static final int thumb = 0x7f14000d;

    private xml() {}
  }
}
