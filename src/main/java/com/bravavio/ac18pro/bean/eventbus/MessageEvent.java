/*
 * Immutable event that carries a device id, a type number and a payload; since data is a plain
 * Object, a receiver has to cast it to the type that goes with msgType.
 */
package com.bravavio.ac18pro.bean.eventbus;

/**
 * Device event posted on EventBus: the device, a message type (996..999) and its payload.
 */
public class MessageEvent {
    private final String iotId;
    private final int msgType;
    private final Object data;

    public MessageEvent(String iotId, int msgType, Object data) {
        this.iotId = iotId;
        this.msgType = msgType;
        this.data = data;
    }

    public String getIotId() {
        return iotId;
    }

    public int getMsgType() {
        return msgType;
    }

    public Object getData() {
        return data;
    }
}
