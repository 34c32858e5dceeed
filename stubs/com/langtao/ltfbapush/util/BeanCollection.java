// Stands in for the Langtao push beans: a device to subscribe for alarms.
package com.langtao.ltfbapush.util;

public class BeanCollection {
    public static class DeviceBean {
        public String company_id, gid, gid_name, alarm_type, switch_state;
        public int push_mode;
    }
}
