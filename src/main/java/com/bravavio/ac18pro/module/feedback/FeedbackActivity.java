/*
 * Takes a typed problem report and mails it through QQMailSender, with the reply address appended
 * and the alarm log file attached. startActivity passes the screen title as an extra, and initData
 * reads it back so it serves both as toolbar text and as the mail subject. submit builds the mail,
 * sets a listener and hands the mail off. The listener's callbacks wrap their toast, and on
 * success the finish, in runOnUiThread, so views are touched only on the main thread whichever
 * thread calls them.
 */
package com.bravavio.ac18pro.module.feedback;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.ThreadUtils;
import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.databinding.ActivityFeedbackBinding;
import com.bravavio.ac18pro.util.email.QQMailSender;
import com.bravavio.ac18pro.util.email.bean.ZEmailBean;
import com.bravavio.ac18pro.util.log.log.AlarmLogger;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.base.BaseViewModel;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;

/**
 * Feedback / bug report screen: mails the problem text and the reply address, with the app's log file.
 */
public class FeedbackActivity extends BaseActivity<ActivityFeedbackBinding, BaseViewModel> {
    private static final String TAG = "FeedbackActivity";
    /**
     * Extra key for the title; startActivity writes it and initData reads it with the same key.
     */
    private static final String intent_key_title = "intent_key_title";

    public static void startActivity(Context context, String title) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        intent.putExtra(intent_key_title, title);
        context.startActivity(intent);
    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initData() {
        setTitle(getIntent().getStringExtra(intent_key_title));
        mViewBinding.toolbarTitle.setText(getTitle());
    }

    @Override
    protected void initListener() {
        mViewBinding.btnSubmitFeedback.setOnClickListener(v -> submit());
    }

    private void submit() {
        // Trimmed first, so input of only spaces counts as empty and is turned away with a hint
        // toast before any mail is built.
        String text = mViewBinding.etInputContent.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            ToastUtil.showShort(getString(R.string.tip_input_feedback));
            return;
        }
        ZEmailBean mail = QQMailSender.newFeedbackMail();
        mail.subject = String.valueOf(getTitle());
        // The body is the problem text, a newline, then the localized contact label, ": " and the
        // trimmed reply address; for text "No video" and an empty address the body ends with the
        // label, ": " and nothing after it.
        mail.content = text + "\n" + getString(R.string.static_contact_email) + ": "
                + mViewBinding.etInputEmail.getText().toString().trim();
        // Exactly one attachment, the file at AlarmLogger's log path.
        mail.filePaths = new String[]{AlarmLogger.getLogPath()};
        mail.listener = new ZEmailBean.OnSendListener() {
            @Override
            public void sendSuccess() {
                // The screen closes only after the send is reported as successful.
                ThreadUtils.runOnUiThread(() -> {
                    ToastUtil.showShort(getString(R.string.send_out));
                    finish();
                });
            }

            @Override
            public void sendFailed(String msg) {
                // On failure the screen stays open with the typed text kept, so the user can
                // submit again.
                LogUtils.dTag(TAG, "feedback not sent: " + msg);
                ThreadUtils.runOnUiThread(() -> ToastUtil.showShort(getString(R.string.tip_feedback_send_fail)));
            }
        };
        // The outcome comes back only through the listener set above.
        QQMailSender.sendEmailWithAttachment(mail);
    }
}
