/*
 * Base for the add-device tests, which signs a user in through the real login screen before the
 * add-device screens are used. Before each test it grants location, camera and audio permissions
 * and points the utility library at the current application. signedIn fills the login form and
 * waits until Home is started. next, tap and click then move the test through later screens: next
 * takes started intents off a shared queue, and tap and click idle the main looper after acting so
 * that posted work runs before the test checks anything.
 */
package com.bravavio.ac18pro;

import android.app.Dialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.view.dialog.AgreementDialog;

import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

@org.robolectric.annotation.Config(application = App.class)
/** Signs in through the login screen; the add-device screens are then opened as Home opens them. */
public abstract class AddDeviceTestBase extends AccountTestBase {

    /**
     * Call this before opening any add-device screen. It takes only the first intent started after
     * the login click and asserts that it is Home, so any other activity started first fails the
     * test; next, by contrast, skips non-matching intents.
     */
    static void signedIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        // Login may show the agreement dialog by itself. Pressing its OK button gives consent, and
        // when it is not the showing dialog the privacy box is ticked instead, so consent is given
        // either way before the credentials are entered.
        Dialog consent = ShadowDialog.getLatestDialog();
        if (consent instanceof AgreementDialog && consent.isShowing()) {
            consent.findViewById(R.id.tv_dialog_ok).performClick();
        } else {
            ((CheckBox) login.findViewById(R.id.cb_agreement_privacy)).setChecked(true);
        }
        ((EditText) login.findViewById(R.id.et_username)).setText(USER);
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        login.findViewById(R.id.btn_login).performClick();
        // A one-element array lets the lambda pass the found intent out, because a local variable
        // captured by a lambda must be effectively final.
        Intent[] home = new Intent[1];
        waitFor("Home", () -> (home[0] = nextStarted()) != null);
        assertEquals(HomeActivity.class.getName(), home[0].getComponent().getClassName());
    }

    @org.junit.Before
    public void grantPermissions() {
        // These permissions are granted up front so that screens which check them can go on
        // without asking.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        // the utilities keep the application of the first test
        com.blankj.utilcode.util.Utils.init(org.robolectric.RuntimeEnvironment.getApplication());
    }

    /** Waits for the app to start cls (skipping system intents such as permission requests) and creates it. */
    @SuppressWarnings("unchecked")
    static <T extends android.app.Activity> T next(Class<T> cls) {
        // Same one-element array trick as in signedIn, so the matching intent can leave the
        // lambda.
        Intent[] seen = new Intent[1];
        waitFor(cls.getSimpleName() + " to start", () -> {
            // Drains the started intents in order and drops those with no component or with
            // another class, so permission requests and other system intents do not end the wait.
            // Dropped intents are gone and cannot be found by a later wait.
            for (Intent i; (i = nextStarted()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(cls.getName())) {
                    seen[0] = i;
                    return true;
                }
            }
            return false;
        });
        // Starting from the intent the app actually sent means the new activity receives the same
        // extras the app put on it.
        return start(cls, seen[0]);
    }

    /** The screen the user comes from. */
    static android.app.Activity from() {
        // A plain Activity taken fully through setup, to be passed as the caller to a screen's own
        // start method.
        return org.robolectric.Robolectric.buildActivity(android.app.Activity.class).setup().get();
    }

    /** Touches a view down and up (buttons that act on touch, not on click). */
    static void tap(android.view.View v) {
        // Both events share down time t. The up event is stamped 50 ms later, and both land at
        // point (1, 1) inside the view.
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 1, 1, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, 1, 1, 0));
        // Idling runs whatever the touch handlers posted before the caller checks the result.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Clicks a view and runs the main looper once. */
    static void click(android.app.Activity a, int id) {
        // performClick calls the listener right away; the idle afterwards runs anything that
        // listener posted.
        a.findViewById(id).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
