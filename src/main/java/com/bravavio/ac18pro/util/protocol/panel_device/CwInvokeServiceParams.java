/*
 * Builds the JSON request for a service invocation as a Gson tree: a root object holding args,
 * callType, and optionally iotId and identifier, serialized by toJsonString. The constructor
 * inserts args and then callType, so a fresh instance already serializes as an empty args with
 * callType sync. Setters add or overwrite root fields, and the addArg overloads put typed
 * primitives into args.
 */
package com.bravavio.ac18pro.util.protocol.panel_device;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * 自定义JSON对象
 */
public class CwInvokeServiceParams {
    public static final String CALL_TYPE_SYNC = "sync";
    public static final String CALL_TYPE_ASYNC = "async";

    private static final String IDENTIFIER = "identifier";
    private static final String CALL_TYPE = "callType";
    private static final String ARGS = "args";

    private String callType = CALL_TYPE_SYNC;

    private JsonObject rootObject = new JsonObject();

    /**
     * The object the constructor placed under "args"; every addArg overload writes into it, and a
     * key added twice keeps only its last value.
     */
    private JsonObject argsObject = new JsonObject();

    public CwInvokeServiceParams() {
        rootObject.add(ARGS, argsObject);
        rootObject.addProperty(CALL_TYPE, callType);
    }


    /**
     * addProperty replaces an earlier value, so calling this again overwrites iotId rather than
     * adding a second one.
     */
    public void setIotId(String iotId) {
        rootObject.addProperty("iotId", iotId);
    }

    public void setIdentifier(String identifier) {
        rootObject.addProperty(IDENTIFIER, identifier);
    }

    /**
     * 调用类型
     *
     * @return sync：同步  async：异步
     */
    public String getCallType() {
        return callType;
    }

    /**
     * sync：同步  async：异步
     *
     * @param callType
     */
    public void setCallType(String callType) {
        this.callType = callType;
        // callType is kept both in the field and in the tree, so getCallType and toJsonString
        // agree after this call.
        rootObject.remove(CALL_TYPE);
        rootObject.addProperty(CALL_TYPE, callType);
    }

    /**
     * 服务调用参数集，格式为JSON
     * setArgs为增量更新，若之前传过数据则第二次参数会被追加在同一个args下
     * 所以调该方法之前，先移除旧数据
     */
    public <T> void setArgs(T t, Class<?> classOfT) {
        if (rootObject.has(ARGS)) {
            rootObject.remove(ARGS);
        }
        if (t != null) {
            // Gson serializes t as the type classOfT rather than inspecting t's runtime class.
            JsonElement obj = new Gson().toJsonTree(t, classOfT);
            rootObject.add(ARGS, obj);
        } else {
            // Gson stores a null element as JsonNull, so the output then contains "args":null.
            rootObject.add(ARGS, null);
        }
    }

    /**
     * 在完全按照设置的目标生成json字符串
     *
     * @return 生成的json字符串
     */
    public String toJsonString() {
        // Output is compact JSON in insertion order, e.g.
        // {"args":{"speed":2},"callType":"sync","iotId":"x"} after addArg("speed", 2) and
        // setIotId("x").
        return rootObject.toString();
    }


    public void addArg(String key, short value) {
        argsObject.addProperty(key, value);
    }

    public void addArg(String key, int value) {
        argsObject.addProperty(key, value);
    }

    public void addArg(String key, long value) {
        argsObject.addProperty(key, value);
    }

    public void addArg(String key, float value) {
        argsObject.addProperty(key, value);
    }

    public void addArg(String key, double value) {
        argsObject.addProperty(key, value);
    }

    public void addArg(String key, boolean value) {
        argsObject.addProperty(key, value);
    }

    public void addArg(String key, String value) {
        argsObject.addProperty(key, value);
    }

    public void addArg(String key, char value) {
        argsObject.addProperty(key, value);
    }
}
