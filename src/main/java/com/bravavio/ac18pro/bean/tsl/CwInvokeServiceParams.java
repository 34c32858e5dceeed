package com.bravavio.ac18pro.bean.tsl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds the JSON for a service call: iotId, identifier, callType and args on one root object.
 * callType starts as "sync", and args starts as the empty argsObject that addArg writes into.
 */
public class CwInvokeServiceParams {
    /**
     * 调用类型
     * async：异步
     */
    public final static String CALL_TYPE_ASYNC = "async";

    /**
     * 调用类型
     * sync：同步
     */
    public final static String CALL_TYPE_SYNC = "sync";

    /**
     * 调用类型: 异步async、同步sync
     */
    private String callType = CALL_TYPE_SYNC;

    /**
     * 服务的唯一标识
     */
    private final static String IDENTIFIER = "identifier";

    /**
     * 调用类型
     */
    private final static String CALL_TYPE = "callType";

    /**
     * 设定服务参数
     */
    private final static String ARGS = "args";

    /**
     * 根json对象
     */
    private JsonObject rootObject = new JsonObject();

    /**
     * args json对象
     */
    private JsonObject argsObject = new JsonObject();


    /**
     * 构造函数
     */
    public CwInvokeServiceParams() {
        /*
         * 设定默认调用json对象
         */
        rootObject.add(ARGS, argsObject);
        // 设置调用类型
        rootObject.addProperty(CALL_TYPE, callType);
    }


    /**
     * 设置设备id
     * @param iotId 设备id
     */
    public void setIotId(String iotId) {
        rootObject.addProperty("iotId", iotId);
    }


    /**
     * 设置服务唯一标识
     * @param identifier 服务唯一标识
     */
    public void setIdentifier(String identifier) {
        rootObject.addProperty(IDENTIFIER, identifier);
    }


    /**
     * 获取调用类型
     * @return 调用类型
     */
    public String getCallType() {
        return callType;
    }


    /**
     * 设置调用类型
     * @param callType 调用类型: 异步async、同步sync
     */
    public void setCallType(String callType) {
        this.callType = callType;
        // The field and the JSON member are updated together. Removing first also moves "callType"
        // to the end of the output order.
        rootObject.remove(CALL_TYPE);
        rootObject.addProperty(CALL_TYPE, this.callType);
    }


    /**
     * 设定参数
     * @param object 泛型对象
     * @param cls 数据类对象
     * @param <T> 泛型数据类
     */
    public <T> void setArgs(T object, Class<?> cls) {
        // This replaces the whole "args" member and drops anything added through addArg. Later
        // addArg calls go to argsObject, which is no longer attached, so they do not appear in
        // toJsonString.
        if (rootObject.has(ARGS)) {
            rootObject.remove(ARGS);
        }

        if (object != null) {
            Gson gson = new Gson();
            // Gson serializes by cls, not by the object's runtime class. Fields that only a
            // subclass declares are left out.
            JsonElement jsonElement = gson.toJsonTree(object, cls);
            rootObject.add(ARGS, jsonElement);
        } else {
            // A null object is stored as JsonNull, so the output holds "args":null rather than
            // omitting the key.
            rootObject.add(ARGS, null);
        }
    }


    /**
     * 转为json格式
     * @return json格式
     */
    public String toJsonString() {
        return rootObject.toString();
    }


    /**
     * 给设定的参数添加short类型数据
     * @param key 字段名
     * @param value 字段值
     */
    public void addArg(String key, short value) {
        // As with every addArg overload, a repeated key replaces the earlier value.
        argsObject.addProperty(key, value);
    }


    /**
     * 给设定的参数添加int类型数据
     * @param key 字段名
     * @param value 字段值
     */
    public void addArg(String key, int value) {
        argsObject.addProperty(key, value);
    }


    /**
     * 给设定的参数添加long类型数据
     * @param key 字段名
     * @param value 字段值
     */
    public void addArg(String key, long value) {
        argsObject.addProperty(key, value);
    }


    /**
     * 给设定的参数添加float类型数据
     * @param key 字段名
     * @param value 字段值
     */
    public void addArg(String key, float value) {
        argsObject.addProperty(key, value);
    }


    /**
     * 给设定的参数添加double类型数据
     * @param key 字段名
     * @param value 字段值
     */
    public void addArg(String key, double value) {
        argsObject.addProperty(key, value);
    }


    /**
     * 给设定的参数添加boolean类型数据
     * @param key 字段名
     * @param value 字段值
     */
    public void addArg(String key, boolean value) {
        argsObject.addProperty(key, value);
    }


    /**
     * 给设定的参数添加String类型数据
     * @param key 字段名
     * @param value 字段值
     */
    public void addArg(String key, String value) {
        argsObject.addProperty(key, value);
    }


    /**
     * 给设定的参数添加char类型数据
     * @param key 字段名
     * @param value 字段值
     */
    public void addArg(String key, char value) {
        // A char is written as a one-character JSON string, not a number.
        argsObject.addProperty(key, value);
    }
}
