package com.bravavio.ac18pro.bean.tsl;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/**
 * Builds {"iotId":…, "items":{…}}, where items starts as itemsObject and is filled through
 * addItem.
 */
public class SetPropertyParams {

    /**
     * 属性集合
     */
    private final static String ITEMS = "items";

    /**
     * 根json对象
     */
    private JsonObject rootObject = new JsonObject();

    /**
     * items json对象
     */
    private JsonObject itemsObject = new JsonObject();

    /**
     * 构造函数
     */
    public SetPropertyParams() {
        // 设定默认调用json对象
        rootObject.add(ITEMS, itemsObject);
    }

    /**
     * 设定设备id
     * @param iotId 设置设备id
     */
    public void setIotId(String iotId) {
        rootObject.addProperty("iotId", iotId);
    }


    /**
     * 获取属性集合统计
     * @return 属性集合统计
     */
    public int getParamsSize() {
        // Counts only what addItem put into itemsObject. A tree placed by setItems is not counted.
        if (itemsObject == null) {
            return 0;
        } else {
            return itemsObject.size();
        }
    }


    /**
     * 设定参数
     * @param object 泛型对象
     * @param cls 数据类对象
     * @param <T> 数据泛型类
     */
    public <T> void setItems(T object, Class<?> cls) {
        // This replaces the "items" member. Items added before or after through addItem no longer
        // reach toJsonString, because they stay in the detached itemsObject.
        if (rootObject.has(ITEMS)) {
            rootObject.remove(ITEMS);
        }

        if (object != null) {
            Gson gson = new Gson();
            // Serialized by the declared cls, so fields declared only on a subclass are skipped.
            JsonElement jsonElement = gson.toJsonTree(object, cls);
            rootObject.add(ITEMS, jsonElement);
        } else {
            rootObject.add(ITEMS, null);
        }
    }


    /**
     * 设定props的json对象
     * @param name props名称
     * @param jsonObject props的json对象
     */
    public void addItem(String name, JsonObject jsonObject) {
        itemsObject.add(name, jsonObject);
    }


    /**
     * 设置props的泛型对象
     * @param name props名称
     * @param obj props泛型对象
     * @param cls 泛型对象类型
     * @param <T> 泛型类
     */
    public <T> void addItem(String name, T obj, Class<?> cls) {
        // A null obj is stored as JsonNull. It is sent as null and still counts in getParamsSize.
        if (obj != null) {
            Gson gson = new Gson();
            JsonElement jsonElement = gson.toJsonTree(obj, cls);
            itemsObject.add(name, jsonElement);
        } else {
            itemsObject.add(name, null);
        }
    }


    /**
     * 转为json格式字符串
     * @return json字符串
     */
    public String toJsonString() {
        return rootObject.toString();
    }


    /**
     * 设定props的json元素对象
     * @param name props名称
     * @param jsonElement props的json对象
     */
    public void addItem(String name, JsonElement jsonElement) {
        // A null jsonElement is likewise kept as JsonNull.
        itemsObject.add(name, jsonElement);
    }


    /**
     * 设置props的short类型数据
     * @param name props名称
     * @param value props短int型数据
     */
    public void addItem(String name, short value) {
        // For all addItem overloads, a repeated name replaces the earlier value and leaves the
        // count unchanged.
        itemsObject.addProperty(name, value);
    }


    /**
     * 设置props的int类型数据
     * @param name props名称
     * @param value props整型数据
     */
    public void addItem(String name, int value) {
        itemsObject.addProperty(name, value);
    }


    /**
     * 设置props的long类型数据
     * @param name props名称
     * @param value props长整型数据
     */
    public void addItem(String name, long value) {
        itemsObject.addProperty(name, value);
    }


    /**
     * 设置props的float类型数据
     * @param name props名称
     * @param value props浮点型数据
     */
    public void addItem(String name, float value) {
        itemsObject.addProperty(name, value);
    }


    /**
     * 设置props的double类型数据
     * @param name props名称
     * @param value props双精度型数据
     */
    public void addItem(String name, double value) {
        itemsObject.addProperty(name, value);
    }


    /**
     * 设置props的boolean类型数据
     * @param name props名称
     * @param value props布尔型数据
     */
    public void addItem(String name, boolean value) {
        itemsObject.addProperty(name, value);
    }


    /**
     * 设置props的String类型数据
     * @param name props名称
     * @param value props字符串数据
     */
    public void addItem(String name, String value) {
        itemsObject.addProperty(name, value);
    }


    /**
     * 设置props的char类型数据
     * @param name props名称
     * @param value props字符数据
     */
    public void addItem(String name, char value) {
        // The char goes out as a one-character string.
        itemsObject.addProperty(name, value);
    }
}
