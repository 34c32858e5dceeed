// Stands in for Getui's push message fields.
package com.igexin.sdk.message;

public class GTMessage {
    private String appid, taskId, messageId, pkgName, clientId, title, content, url, intentUri, payload;

    public String getAppid() { return appid; }
    public void setAppid(String v) { appid = v; }
    public String getTaskId() { return taskId; }
    public void setTaskId(String v) { taskId = v; }
    public String getMessageId() { return messageId; }
    public void setMessageId(String v) { messageId = v; }
    public String getPkgName() { return pkgName; }
    public void setPkgName(String v) { pkgName = v; }
    public String getClientId() { return clientId; }
    public void setClientId(String v) { clientId = v; }
    public String getTitle() { return title; }
    public void setTitle(String v) { title = v; }
    public String getContent() { return content; }
    public void setContent(String v) { content = v; }
    public String getUrl() { return url; }
    public void setUrl(String v) { url = v; }
    public String getIntentUri() { return intentUri; }
    public void setIntentUri(String v) { intentUri = v; }
    public String getPayload() { return payload; }
    public void setPayload(String v) { payload = v; }
}
