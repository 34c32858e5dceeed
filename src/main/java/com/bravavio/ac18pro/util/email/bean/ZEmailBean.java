/*
 * Plain holder for one outgoing mail whose public fields are set directly; the nested listener,
 * when set, is told whether sending succeeded or why it failed.
 */
package com.bravavio.ac18pro.util.email.bean;

/** One mail to send: sender account, recipients, text, optional attachments and a result listener. */
public class ZEmailBean {
    public String fromAddr;
    public String password;
    public String[] toAddrs;
    public String subject;
    public String content;
    public String[] filePaths;
    public OnSendListener listener;

    public interface OnSendListener {
        void sendSuccess();

        void sendFailed(String msg);
    }
}
