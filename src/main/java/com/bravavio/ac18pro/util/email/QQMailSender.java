/*
 * Sends a plain-text mail with at most one attachment over authenticated SMTP on a background I/O
 * thread, and reports the outcome through the bean's listener. setServer fills static fields that
 * newFeedbackMail and sendEmailWithAttachment read, so it must run first for its values to apply.
 * Until then, host, port and SSL keep the defaults set here and the account fields are null. Input
 * checks run on the caller's thread and report failure at once; the send itself reports later,
 * from the I/O thread.
 */
package com.bravavio.ac18pro.util.email;

import android.text.TextUtils;

import com.bravavio.ac18pro.util.email.bean.ZEmailBean;
import com.blankj.utilcode.util.ThreadUtils;

import jakarta.mail.Address;
import jakarta.mail.Authenticator;
import jakarta.mail.Message;
import jakarta.mail.Multipart;
import jakarta.mail.PasswordAuthentication;
import jakarta.mail.Session;
import jakarta.mail.Transport;
import jakarta.mail.internet.InternetAddress;
import jakarta.mail.internet.MimeBodyPart;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import java.io.File;
import java.util.Properties;

public class QQMailSender {
    private static String sHost = "smtp.qq.com";
    private static int sPort = 465;
    private static boolean sSsl = true;
    private static String sFromAddr, sPassword, sFeedbackAddr;

    /** Sets the SMTP server, the account mails are sent from and the address feedback goes to. */
    public static void setServer(String host, int port, boolean ssl, String fromAddr, String password, String feedbackAddr) {
        sHost = host;
        sPort = port;
        sSsl = ssl;
        sFromAddr = fromAddr;
        sPassword = password;
        sFeedbackAddr = feedbackAddr;
    }

    /** A mail from the set account to the feedback address. */
    public static ZEmailBean newFeedbackMail() {
        ZEmailBean bean = new ZEmailBean();
        bean.fromAddr = sFromAddr;
        bean.password = sPassword;
        // When no feedback address was set, toAddrs is null, so sendEmailWithAttachment rejects
        // the mail with its toAddrs message.
        bean.toAddrs = sFeedbackAddr == null ? null : new String[]{sFeedbackAddr};
        return bean;
    }

    /**
     * The checks run in order and stop at the first failure. With a null listener, a rejected mail
     * fails silently. For example, calling newFeedbackMail before setServer leaves fromAddr null,
     * so the first check fails.
     */
    public static void sendEmailWithAttachment(ZEmailBean zmailBean) {
        if (TextUtils.isEmpty(zmailBean.fromAddr)) {
            if (zmailBean.listener != null)
                zmailBean.listener.sendFailed("fromAddr cannot be null !");
            return;
        }
        if (TextUtils.isEmpty(zmailBean.password)) {
            if (zmailBean.listener != null)
                zmailBean.listener.sendFailed("password cannot be null !");
            return;
        }

        if (zmailBean.toAddrs == null || zmailBean.toAddrs.length == 0) {
            if (zmailBean.listener != null)
                zmailBean.listener.sendFailed("toAddrs cannot be null !");
            return;
        }

        // 开启异步线程发送邮件
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Boolean>() {
            @Override
            public Boolean doInBackground() {
                // The sender address doubles as the SMTP login name and as the From header.
                String username = zmailBean.fromAddr;
                String password = zmailBean.password;

                Properties props = new Properties();
                props.put("mail.smtp.host", sHost);
                // With ssl.enable the connection is SSL from the first byte, not through
                // STARTTLS.
                props.put("mail.smtp.port", String.valueOf(sPort));
                props.put("mail.smtp.auth", "true");
                props.put("mail.smtp.ssl.enable", String.valueOf(sSsl));  // 设置SSL连接以支持TLS
                // Session.getInstance builds a new session for each mail, so host, port and SSL
                // are read as they stand when the send begins. The Authenticator hands over the
                // captured credentials when the server asks.
                Session session = Session.getInstance(props, new Authenticator() {
                    @Override
                    protected PasswordAuthentication getPasswordAuthentication() {
                        return new PasswordAuthentication(username, password);
                    }
                });

                try {
                    Message message = new MimeMessage(session);
                    message.setFrom(new InternetAddress(username));
                    // Only the first array entry is used, but InternetAddress.parse accepts a
                    // comma-separated list, so "a@x, b@y" in that entry yields two recipients.
                    Address[] toAddr = InternetAddress.parse(zmailBean.toAddrs[0]);
                    message.setRecipients(Message.RecipientType.TO, toAddr);
                    message.setSubject(zmailBean.subject);


                    MimeBodyPart bodyPart = new MimeBodyPart();
                    bodyPart.setText(zmailBean.content);
                    Multipart multipart = new MimeMultipart();
                    multipart.addBodyPart(bodyPart);

                    // 添加第一个附件（如果存在）
                    if (zmailBean.filePaths != null && zmailBean.filePaths.length > 0 &&
                            !TextUtils.isEmpty(zmailBean.filePaths[0])) {
                        File file = new File(zmailBean.filePaths[0]);
                        if (file.exists()) {
                            MimeBodyPart attachmentPart = new MimeBodyPart();
                            attachmentPart.attachFile(file);
                            multipart.addBodyPart(attachmentPart);
                        }
                    }

                    message.setContent(multipart);
                    // Transport.send connects with the session's properties, sends the message and
                    // closes the connection, blocking this worker thread until it finishes.
                    Transport.send(message);
                    if (zmailBean.listener != null) {
                        zmailBean.listener.sendSuccess();
                    }
                } catch (Exception e) {
                    if (zmailBean.listener != null) {
                        zmailBean.listener.sendFailed(e.getLocalizedMessage());
                    }
                }
                // This returns true whatever happened, so the outcome reaches the caller only
                // through the listener; onSuccess below ignores the value.
                return true;
            }

            @Override
            public void onSuccess(Boolean result) {

            }

        });
    }

}
