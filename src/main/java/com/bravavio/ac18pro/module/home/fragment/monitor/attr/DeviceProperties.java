package com.bravavio.ac18pro.module.home.fragment.monitor.attr;

import com.alibaba.fastjson.JSONObject;

/**
 * 设备属性数据模型，对应原始 JSON 的 data 节点字段。
 */
public class DeviceProperties {
    // 能力串
    public String extraCapabilities;
    // 网络类型
    public int networkType = -1;
    // 信号读数
    public int wifiQuality = -9999;
    // 存储状态
    public int storageStatus = -1;
    // 巡航开关
    public int cruisesSwitch = -1;
    // 人形跟踪
    public int trackHumanSwitch = -1;
    // 云台步进间隔
    public int ptzStepInterval = -1;
    // 监控模式
    public int monitoringMode = -1;
    // SIM ICCID
    public String iccId;
    // 设备 SN
    public String sn;
    // 型号
    public String model;
    // 固件版本
    public String ipcVersion;
    // 设备本身 DeviceId
    public String deviceId;
    // 开机灯 pilotPowerLight
    public int pilotPowerLight = -1;
    // 对讲类型
    public int voiceIntercomType = -1;
    // 设备电源 DevicePower
    public int devicePower = -1;
    // 镜头盖 LensCover
    public int lensCover = -1;
    // 微光开关
    public int weakLightSwitch = -1;
    // 4G 卡 work4gcard
    public int workG4Card = -1;
    // ChannelList 原始节点
    public JSONObject channelListNode;
}
