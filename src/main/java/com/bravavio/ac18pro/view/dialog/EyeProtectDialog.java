/*
 * A bottom-anchored dialog that counts down ten seconds and then tells the caller to stop playback
 * unless the user picks a button first. onCreate sizes the window, binds the views, wires the
 * buttons and starts a CountDownTimer that rewrites the continue button's label each second. Each
 * button and the timer's finish go through the overridden dismiss, which stops the timer so a
 * button choice is not followed by the timeout's onStopPlay, and which skips the window dismissal
 * when the owning activity is finishing or destroyed.
 */
package com.bravavio.ac18pro.view.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDialog;

import com.bravavio.ac18pro.R;

public class EyeProtectDialog extends AppCompatDialog {
 
    private static final int COUNTDOWN_SECONDS = 10;
    private static final int REMIND_INTERVAL_MINUTES = 15;
 
    private TextView tvHint;
    private TextView btnStop;
    private TextView btnContinue;
    private TextView cbRemind;
 
    private CountDownTimer countDownTimer;
    /**
     * Whole seconds left, rewritten by onTick; it starts at COUNTDOWN_SECONDS.
     */
    private int remainingSeconds = COUNTDOWN_SECONDS;
    /**
     * Set only when the constructor's context is an Activity; while null, dismiss skips the
     * lifecycle check.
     */
    private Activity activity;
    private final OnActionListener actionListener;
 
    public interface OnActionListener {
        void onStopPlay();
        void onContinuePlay(boolean remindMe);
    }
 
    public EyeProtectDialog(Context context, OnActionListener listener) {
        super(context, R.style.BottomSheetDialog);
        if (context instanceof Activity){
            activity = (Activity) context;
        }
        this.actionListener = listener;
    }
 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_eye_protect);
 
        // 设置对话框宽度为屏幕宽度，并靠底部
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // Full width, content height, pinned to the bottom edge and centred horizontally, with
            // the bottom-sheet animation for showing and hiding.
            params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
            window.setWindowAnimations(R.style.BottomSheetAnimation);
        }
 
        initViews();
        setupListeners();
        startCountdown();
    }
 
    private void initViews() {
        tvHint = findViewById(R.id.tv_hint);
        btnStop = findViewById(R.id.btn_stop);
        btnContinue = findViewById(R.id.btn_continue);
        cbRemind = findViewById(R.id.cb_remind);

        tvHint.setText(getContext().getResources().getString(R.string.static_ten_second_stop_play));
        // The literal "10" matches COUNTDOWN_SECONDS and fills the label until the first tick, so
        // the two have to change together.
        btnContinue.setText(String.format(getContext().getResources().getString(R.string.continue_play),"10"));
        cbRemind.setText(getContext().getResources().getString(R.string.static_remind_me_after_15_minute));

        setCanceledOnTouchOutside(false);
        // With both flags off, the back key and outside taps do nothing, leaving the buttons or
        // the countdown to close the dialog.
        setCancelable(false);
    }
 
    private void setupListeners() {
        btnStop.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onStopPlay();
            }
        });
 
        // Continuing reports remindMe as false in every case.
        btnContinue.setOnClickListener(v -> {
            dismiss();
            if (actionListener != null) {
                actionListener.onContinuePlay(false);
            }
        });
 
    }
 
    private void startCountdown() {
        // Ten seconds with a one-second tick; onTick gets the milliseconds left, so 7400 ms
        // becomes 7 by integer division and the label reads 7.
        countDownTimer = new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                remainingSeconds = (int) (millisUntilFinished / 1000);
                btnContinue.setText(String.format(getContext().getResources().getString(R.string.continue_play),remainingSeconds+""));
            }
 
            @Override
            public void onFinish() {
                dismiss();
                if (actionListener != null) {
                    actionListener.onStopPlay();
                }
            }
        }.start();
    }
 
    @Override
    public void dismiss() {
        // The timer is stopped before the activity check, so it cannot fire onStopPlay later even
        // when the window dismissal is skipped.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (activity != null) {
            // 关键检查：如果Activity正在销毁或已销毁，则不执行dismiss操作
            if (activity.isFinishing() || activity.isDestroyed()) {
                Log.w("EyeProtectDialog", "Activity is finishing or destroyed, cannot dismiss dialog.");
                return;
            }
        }
        // The isShowing check avoids dismissing a dialog that was never shown or is already gone.
        if (isShowing()){
            // 使用try-catch包裹dismiss()，捕获可能的IllegalArgumentException
            // 这是一个额外的防御层，以防万一有其他未预料到的视图状态
            try {
                super.dismiss();
            } catch (IllegalArgumentException e) {
                Log.e("EyeProtectDialog", "Error dismissing dialog: " + e.getMessage());
            }
        }
    }
 
    @Override
    public void cancel() {
        // Dialog.cancel ends by calling dismiss, which has already stopped the timer by the time
        // this line runs.
        super.cancel();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
