/*
 * Thin wrappers over the kongzue DialogV3 dialogs: each static factory shows the library dialog at
 * once and returns a small holder for later changes. Message dialogs adapt the library's button
 * callbacks to DialogInterface.OnClickListener, passing BUTTON_POSITIVE or BUTTON_NEGATIVE as the
 * which argument. Nested classes do the same for notifications, bottom menus and text input.
 */
package com.bravavio.ac18pro.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.bravavio.ac18pro.R;
import com.kongzue.dialog.interfaces.OnDialogButtonClickListener;
import com.kongzue.dialog.util.BaseDialog;
import com.kongzue.dialog.v3.MessageDialog;
import com.kongzue.dialog.v3.Notification;

import java.util.ArrayList;

public class TipDialogs {

    /**
     * The shown dialog that this holder acts on, set once by the private constructor.
     */
    MessageDialog mMsgDialog;

    private TipDialogs(MessageDialog dialog){
        mMsgDialog = dialog;
    }

    /**
     * Acts on a dialog the factory has already put on screen.
     */
    public void setCanCancel(boolean cancel){
        if(mMsgDialog != null){
            mMsgDialog.setCancelable(cancel);
        }
    }

    public static TipDialogs showNormalInfoDialog(AppCompatActivity context, String title, String message){
        // Shows at once with a single OK button whose label comes from the app's strings.
        MessageDialog msgDlg = MessageDialog.show(context, title, message, context.getResources().getString(R.string.ok));
        return new TipDialogs(msgDlg);
    }

    public static TipDialogs showNormalInfoDialog (AppCompatActivity context, String title, String message, final DialogInterface.OnClickListener ok_handler){

        MessageDialog msgDlg = MessageDialog.show(context, title, message, context.getResources().getString(R.string.ok));
        // With a null handler no OK listener is attached, so the button keeps the library's own
        // behaviour.
        if(ok_handler != null) {
            msgDlg.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // The handler gets a DialogInterface whose cancel and dismiss do nothing, so
                    // calling them from the handler does not close the dialog.
                    ok_handler.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, DialogInterface.BUTTON_POSITIVE);
                    return false;
                }
            });
        }
        return new TipDialogs(msgDlg);
    }

    public static TipDialogs showQuestionDialog(AppCompatActivity context, String title, String message, String btn_ok,final DialogInterface.OnClickListener ok_handler, String btn_cancel){

        // Shows with caller-supplied confirm and cancel labels; only the confirm button gets a
        // handler in this overload.
        MessageDialog msgDlg = MessageDialog.show(context, title, message, btn_ok, btn_cancel);
        if(ok_handler != null) {
            msgDlg.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    ok_handler.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, DialogInterface.BUTTON_POSITIVE);
                    return false;
                }
            });
        }

        return new TipDialogs(msgDlg);
    }

    public static TipDialogs showQuestionDialog(AppCompatActivity context, String title, String message, String btn_ok, final DialogInterface.OnClickListener ok_handler, String btn_cancel, final DialogInterface.OnClickListener cancel_handler){

        MessageDialog msgDlg = MessageDialog.show(context, title, message, btn_ok, btn_cancel);
        // Unlike the other factories, this one makes the dialog non-cancelable right after showing
        // it.
        msgDlg.setCancelable(false);
        if(ok_handler != null) {
            msgDlg.setOnOkButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    ok_handler.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, DialogInterface.BUTTON_POSITIVE);
                    return false;
                }
            });
        }

        if(cancel_handler != null) {
            msgDlg.setOnCancelButtonClickListener(new OnDialogButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v) {
                    // The cancel button reports BUTTON_NEGATIVE, so one OnClickListener can serve
                    // both buttons by checking which.
                    cancel_handler.onClick(new DialogInterface() {
                        @Override
                        public void cancel() {

                        }

                        @Override
                        public void dismiss() {

                        }
                    }, DialogInterface.BUTTON_NEGATIVE);
                    return false;
                }
            });
        }
        return new TipDialogs(msgDlg);
    }

    public static class NotificationMsg {
        private Notification mNotification;
        /**
         * Shows a library notification with the LONG duration plus a short toast with the same
         * content; the returned holder carries no notification object.
         */
        public static NotificationMsg show(Context context, int icon_id, String title, String content){
            Notification.show(context, title, content, icon_id, Notification.DURATION_TIME.LONG);
            Toast.makeText(context, content, Toast.LENGTH_SHORT).show();
            return new NotificationMsg(null);
        }

        private NotificationMsg(Notification notification){
            mNotification = notification;
        }

        public void setOnNotificationClickListener(OnNotificationClickListener listener){
        }

        public interface OnNotificationClickListener{
            void OnClick(int i);
        }
    }

    public static class BottomMenu {

        com.kongzue.dialog.v3.BottomMenu mDialog;

        /**
         * Shows a bottom menu of the given strings and passes each pick, with its text and index,
         * to the app's own listener; with a null listener a pick does nothing here.
         */
        public static BottomMenu show(AppCompatActivity context, ArrayList<String> strings, final com.bravavio.ac18pro.view.dialog.TipDialogs.BottomMenu.OnMenuItemClickListener listener){
            // The list is copied into a new ArrayList, so later edits to the caller's list do not
            // reach the menu's list.
            com.kongzue.dialog.v3.BottomMenu dialogv3_menu = com.kongzue.dialog.v3.BottomMenu.show(context, new ArrayList<String>(strings), new com.kongzue.dialog.interfaces.OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if(listener!=null){
                        listener.onClick(text, index);
                    }
                }
            });

            return new BottomMenu(dialogv3_menu);
        }

        /**
         * Shows the menu just as the three-argument overload does.
         */
        public static BottomMenu show(AppCompatActivity context, ArrayList<String> strings, final com.bravavio.ac18pro.view.dialog.TipDialogs.BottomMenu.OnMenuItemClickListener listener , boolean lock, String tips){
            com.kongzue.dialog.v3.BottomMenu dialogv3_menu = com.kongzue.dialog.v3.BottomMenu.show(context, new ArrayList<String>(strings), new com.kongzue.dialog.interfaces.OnMenuItemClickListener() {
                @Override
                public void onClick(String text, int index) {
                    if(listener!=null){
                        listener.onClick(text, index);
                    }
                }
            });

            return new BottomMenu(dialogv3_menu);
        }

        private BottomMenu(com.kongzue.dialog.v3.BottomMenu dlg){
            mDialog = dlg;
        }

        /**
         * Forwards to the library menu, which is already on screen when this is called.
         */
        public void setCustomView(View view){
            mDialog.setCustomView(view);
        }

        public  void setTitle(String title){
            mDialog.setTitle(title);
        }

        public interface OnMenuItemClickListener{
            void onClick(String text, int index);
        }
    }

    public static class InputDialog {

        com.kongzue.dialog.v3.InputDialog mDialog;

        /**
         * Passes title, message, hint and the initial text straight to the library and shows the
         * dialog at once.
         */
        public static InputDialog show(AppCompatActivity context, String title, String message,
                                       String hint, final InputDialogOkButtonClickListener listener
                                       ,String text) {
            com.kongzue.dialog.v3.InputDialog dlg = com.kongzue.dialog.v3.InputDialog.show(
                    context, title, message, hint,text);
            dlg.setOnOkButtonClickListener(new com.kongzue.dialog.interfaces.InputDialogOkButtonClickListener() {
                @Override
                public boolean onClick(BaseDialog baseDialog, View v, String inputStr) {
                    // The listener's boolean goes back to the library unchanged; with no listener
                    // the result is false.
                    if (listener != null) {
                        return listener.onClick(inputStr);
                    }

                    return false;
                }
            });

            return new InputDialog(dlg);
        }

        private InputDialog(com.kongzue.dialog.v3.InputDialog dlg) {
            mDialog = dlg;
        }

        public void setCustomView(View view) {
            mDialog.setCustomView(view);
        }

        /**
         * Gets only the entered string; its return value becomes the library callback's result.
         */
        public interface InputDialogOkButtonClickListener {
            boolean onClick(String input);
        }
    }
}
