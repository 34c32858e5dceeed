/*
 * Defines integer event codes, a message object that pairs one code with an untyped body, and
 * small payload classes that can travel as that body. A sender builds a message with the
 * constructor or NewMsg, and a receiver branches on _msg_type to decide what to cast _msg_body to.
 * The codes are grouped under comment headings rather than sorted by value, and the declared
 * values are all distinct, so a receiver can tell events apart by code alone. Nothing here checks
 * that a body matches its code; that pairing exists only between the sender and the receiver.
 */
package com.bravavio.ac18pro.util.device.bean;

public class EventMsg {
    /**
     * This first block starts at 4097. Later blocks are not declared in numeric order, so before
     * adding a code, search the whole class for the value rather than only the nearby lines.
     */
    public static final int VIDEO_WIN_SIZE_CHANGE = 4097;
    public static final int VIDEO_LAYOUT_CHANGE = 4098;
    public static final int WATCH_DIR_CHANGE = 4099;
    public static final int VIDEO_PLAY_STATE_CHANGE = 4100;
    public static final int LIST_LOAD_FINISHED = 4101;
    public static final int PLAYER_UPDATE_PROGRESS = 4102;
    public static final int ACTION_CHANGE_DEV_NAME = 4103;
    public static final int ACTION_DELETE_DEVICE = 4104;

    public static final int LAN_DEVICE_STATE_CHANGE = 4105;

    public static final int PLAYBACK_GET_REC_LIST = 4112;
    public static final int PLAYBACK_GET_REC_LIST_FINISHED = 4113;
    public static final int PLAYBACK_TIME_CHANGED = 4114;
    public static final int PLAYBACK_TIMEBAR_SEEK_FINISH = 4115;
    public static final int PLAYBACK_END_CTRL = 4116;
    public static final int TALK_AMPLITUDE_UPDATE = 4117;
    public static final int SREAMRATE_UPDATE = 4118;
    public static final int ACTION_MODIFY_P2P_PWD = 4119;
    public static final int DEVICE_THUMB_CHANGED = 4120;
    public static final int PLAYBACK_REQUEST_AGAIN = 4121;
    /**
     * The value jumps from 4121 to 4128 here, leaving 4122 to 4127 unused.
     */
    public static final int PLAYBACK_SLOW_SPEED = 4128;


    //-----------------------------------------------------------------------------
    //Local Strong Tick
    public static final int TICK_TIMEOUT = 24577;
    //-----------------------------------------------------------------------------
    public static final int LAN_UPGRADE_ON_LINE_CHANGE = 65537;
    public static final int LAN_UPGRADE_PROGRESS_CHANGE = 65538;
    //------------------------------------------------------------------------------
    //P2P P / D
    public static final int SIMPLAY_PLAY_TIMEOUT = 65552;
    public static final int SIMPLAY_PLAY_STREAM_COM = 65553;
    public static final int PD_STREAM_COME = 65554;
    //VIDEO_TIMESTAMP arg2 = UTC in seconds
    public static final int VIDEO_TIMESTAMP = 65555;
    public static final int IP_SET_FINISHED = 65556;
    //主要码流和远程回放码流
    public static final int STREAM_DATA = 65557;
    //-----------------------------------------------------------------------------
    //WIFI CONFIG
    public static final int UPDATE_DEVICE_AP_LIST = 65793;
    public static final int DEVICE_AP_LIST_CHANG = 65794;
    public static final int DEVICE_AP_CONNECT = 65795;
    public static final int VOICE_CFG_AMPLITUDE_UPDATE = 65796;
    public static final int TIME_TICK = 65797;
    public static final int DEVICE_VOICE_CFG_FOUND = 65798;

    //-----------------------------------------------------------------------------
    //CLOUD REC PLAYER
    public static final int CLOUD_PLAY_NEXT_FILE = 66049;

    //-----------------------------------------------------------------------------
    //Cloud Message
    public static final int NET_GET_DEV_LIST_RESULT = 66048;

    //Message Center
    public static final int FORMAT_DEVICE_RESULT = 66311;

    //-----------------------------------------------------------------------------
    public static final int AUTO_UPDATE_DEVICE_LIST = 66309;
    public static final int CW_GET_AP_LIST_RESPONSE = 66305;
    public static final int CW_ALARM_EVENT_COME = 66306;
    public static final int LOG_OUT_RIGHT_NOW = 66307;
    public static final int NEW_SHARE_DEVICE_COME = 66308;
    public static final int REMOTE_ACCEPT_SHARE_DEVICE = 66310;
    public static final int GET_LIST = 66312;
    public static final int GET_IOT_PRODUCT = 66313;
    public static final int NO_DEVICE = 66322;
    public static final int SELECT_LOAD_MESSAGE_ALARM = 66321;
    public static final int LOAD_MESSAGE_ALARM = 66320;
    public static final int LOAD_MALL = 66323;
    public static final int LOAD_MSG = 66324;
    public static final int GET_WIFI_SSID = 66325;
    public static final int ELECTRICITY_CHANGE = 66326;
    public static final int DEVICE_UNBIND = 66327;
    //刷新布放模块直播按钮链接
    public static final int REFRESH_IOT_PRODUCTS = 66328;
    //Homepage Advertisement Poster
    public static final int GET_HOMEPAGE_NOTICE = 66329;
    //thumb tmp
    public static final int DEVICE_THUMB_TMP = 66336;
    public static final int GET_PUSH_MSG = 66337;
    //Message Center
    public static final int UPLOAD_FILE_FINISH = 65808;


    //Local
    public static final int NETWORK_AVAILABLE_CHANGE = 257;

    //////////////////////////////////////////////////////////////////////////////////
    public static final int CHANGE_TO_REC_LIST_FRAG = 16385;
    public static final int CHANGE_TO_CLOUD_LIST_FRAG = 16386;
    public static final int REQUEST_CLOUD_LIST_UPDATE = 16387;
    //---------------------------------------------------------------------------
    public static final int SHARE_DEV_CHANGE = 24592;
    //---------------------------------------------------------------------------
    // Text2Speech
    public static final int TEXT_TO_SPEECH_SENDED = 28672;
    //---------------------------------------------------------------------------
    // MP4转换结果
    public static final int MP4_TRANSFORM_RESULT = 9252;
    //---------------------------------------------------------------------------
    public static final int UPGRADE_CHECK_RESULT = 32768;
    public static final int UPGRADE_AUTO_CHECK_RESULT = 32769;
    //---------------------------------------------------------------------------
    public static final int SEND_FEEDBACK_EMAIL = 20481;

    public static final int LT_REGISTER_RESULT = 8193;
    public static final int LT_SINGLE_NVR_CHN_CHANGE = 8194;
    public static final int LT_DEVICE_STATE_CHANGE = 8195;
    public static final int LT_LAN_DEVICE_ADD = 8196;
    public static final int LT_BIND_RESULT = 8197;
    public static final int LT_GET_CLOUD_DEVICE_INFO_RESULT = 8240;
    public static final int LT_SINGLE_CLOUD_DEVICE_INFO_CHANGE = 8241;
    public static final int LT_UPDATE_CLOUD_LIST = 8242;
    public static final int LT_SINGLE_ALARM_MONITOR_CHANGE = 8243;
    public static final int LT_ALARM_COMMING = 8450;
    public static final int LT_LAN_DEVICE_BINDABLE_CHANGE = 36865;

    //////////////////////////////////////////////////////////////////////////////////

    public static final int LTP2P_LOGIN_WITH_WEIXIN_CODE = 12292;
    /**
     * This is the largest code here, 268435457. It still fits in an int, as every code must,
     * because _msg_type is an int.
     */
    public static final int LTP2P_LOGIN_WITH_WEIXIN_BIND_SUCCESS = 268435457;

    /**
     * The constructor sets this field, but it is public and non-final, so any holder of the
     * message can change which event it reports.
     */
    public int _msg_type;
    /**
     * This may be null or any object, and its runtime type is whatever the sender chose for the
     * code; for example, a MultiArgument is used when the receiver reads arg0 to arg2.
     */
    public Object _msg_body;

    /**
     * The constructor stores both values exactly as given, without checking that a_type is one of
     * the constants above.
     */
    public EventMsg(int a_type, Object a_body) {
        this._msg_type = a_type;
        this._msg_body = a_body;
    }

    /**
     * The new message is returned typed as Object, so a receiver must cast it back to EventMsg
     * before reading _msg_type or _msg_body.
     */
    public static Object NewMsg(int a_msg_type, Object a_msg_body){
        return new EventMsg(a_msg_type, a_msg_body);
    }

    /**
     * This class offers three untyped slots for codes that need more than one value. The receiver
     * reads and casts each slot, and unused slots can be left null.
     */
    public static class MultiArgument{
        public Object arg0;
        public Object arg1;
        public Object arg2;

        public MultiArgument(Object arg0, Object arg1, Object arg2) {
            this.arg0 = arg0;
            this.arg1 = arg1;
            this.arg2 = arg2;
        }
    }

    /**
     * There is no constructor, so a new instance holds result false and reason 0 until a sender
     * assigns them.
     */
    public static class SuccessOrNot{
        public boolean result;
        public int reason;
    }


    public static class AliPushMessage{
        public String nickName;
        public int aliAlarmType;
        public int channel;

        public AliPushMessage(String nickName, int aliAlarmType, int channel) {
            this.nickName = nickName;
            this.aliAlarmType = aliAlarmType;
            this.channel = channel;
        }
    }


    /**
     * The RET_ constants list the possible outcomes: each negative value marks the step that
     * failed, and 1 marks success.
     */
    public static class ApConfigResult {
        public static final int RET_FAIL_SEARCH = -1;
        public static final int RET_FAIL_LOGIN = -2;
        public static final int RET_FAIL_GET_PARAM = -3;
        public static final int RET_FAIL_SET_PARAM = -4;
        public static final int RET_SUCCESS = 1;

        /**
         * ret starts at 0, which matches none of the RET_ codes, so 0 means no outcome was ever
         * assigned.
         */
        public int ret = 0;
        /**
         * The string fields start non-null, so a receiver can call string methods on them even if
         * a sender sets only ret.
         */
        public String apSsid = "";

        public String uid = "";
        public String username = "";
        public String password = "";
    }

    /**
     * These codes are declared after the nested classes but share the same int space as the codes
     * above; for example, TICK_TIMEOUT (24577) sits just below AP_CONFIG_RESULT (24578).
     */
    public static final int AP_CONFIG_RESULT = 24578;
    public static final int WEB_LOAD_TIMEOUT = 24579;
    public static final int CLOUD_REC_SEARCH_END = 24580;
    public static final int CLOUD_PLAYER_LAYOUT_CHANGE = 24581;
    public static final int CLOUD_LOAD_URL = 24582;
    //-----------------------------------------------------------------------------
    public static class LanSettingExchangeResult{
        /**
         * type definition:
         * 0, DVR_GET_DEVICEVERSION;
         * 1, DVR_GET_CURRENT_LANGUAGE;
         * 2, DVR_GET_CHIP_INFOR;
         * 3, DVR_GET_TIME_ZONE;
         * 4, DVR_GET_DEV_COMPRI_CFG;
         * 5, DVR_GET_RECORD_CFG;
         * 6, DVR_GET_STREAM_RECORD_TYPE;
         * 7, DVR_GET_ALARMAFTERREC_MODE;
         * 8, DVR_GET_RECORDTIME_CFG;
         * 9, DVR_LOCK_RECORD;
         * <p>
         * 10, DVR_GET_LED_STATUS;
         * 11, DVR_SET_LED_STATUS;
         * 12, DVR_GET_EXTERN_WIFI_CAP2;
         * 13, DVR_LAN_GET_SNAP_CAP;
         * 14, DVR_LAN_UPLOAD_SNAP;
         * 15, DVR_LAN_GET_DEV_TIME;
         * 16, DVR_LAN_SET_DEV_TIME;
         * 17, DVR_GET_INITIAL_CHN_NUM;
         * 18, DVR_GET_DST_PARAMS;
         * 19, DVR_SET_DST_PARAMS;
         */
        public int cmd;
        public long lUser;
        public int flag = 0;//0 Original Response; 1 Processed Response;
        public String response;
        public String originalRsp;
        /**
         * The channel stays at -1 unless a sender sets one.
         */
        public int channel = -1;
    }

    /**
     * The LTP2P and SETTING codes that follow use 12293 to 12297 and 12304 to 12309, so 12298 to
     * 12303 are unused.
     */
    public static final int LAN_SETTING_EXCHANGE_RESULT = 12289;

    public static final int LTP2P_AUTH_FAIL = 12296;
    public static final int SETTING_INIT_RESULT = 12293;
    public static final int SETTING_SET_FAIL = 12294;
    public static final int SETTING_SET_SUCCESS = 12295;
    public static final int SETTING_REBOOT_RESULT = 12297;
    public static final int LTP2P_TRY_PLAY_AGAIN = 12304;
    public static final int SETTING_GET_WIFI_AP_RESULT = 12305;
    public static final int SETTING_SET_WIFI_RESULT = 12306;
    public static final int SETTING_FORMAT_RESULT = 12307;
    public static final int SETTING_ABILITY_RESULT = 12308;
    public static final int LTP2P_DEV_NO_STREAM = 12309;

    /**
     * This class carries one lUser value and an online flag. There is no no-argument constructor,
     * so both must be supplied.
     */
    public static class LanUpgradeOnlineResult{
        public long lUser;
        public boolean isOnline;

        public LanUpgradeOnlineResult(long lUser, boolean isOnline) {
            this.lUser = lUser;
            this.isOnline = isOnline;
        }
    }

    /**
     * This class has the same shape as LanUpgradeOnlineResult, but carries an int progress, and no
     * range is enforced on that value.
     */
    public static class LanUpgradeProgressResult{
        public long lUser;
        public int progress;

        public LanUpgradeProgressResult(long lUser, int progress) {
            this.lUser = lUser;
            this.progress = progress;
        }
    }

}
