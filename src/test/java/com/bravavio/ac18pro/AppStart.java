/*
 * A walkthrough rather than a check. It calls AccountTestBase.installSigned, starts the
 * CloudServer and a mail server, opens SplashActivity, pages through its intro, and then follows
 * each activity the app starts. Every screen opened goes through show, which prints the visible
 * texts, skipping password fields, and draws the decor view into a numbered PNG, adding a dialog
 * when that activity owns it. With sign-in, the login form is filled, the login is followed, and
 * Splash is opened again to capture a signed-in start. The server URL is cleared and mail stopped
 * at the end.
 */
package com.bravavio.ac18pro;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.bravavio.ac18pro.module.splash.SplashActivity;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.icegreen.greenmail.util.GreenMail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.cloud.CloudServer;

/**
 * Start command (mvn test -Pstart): starts the stand-ins, creates App from the manifest and
 * SplashActivity, follows the screens the app opens, prints each one's texts and saves a PNG
 * under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    /**
     * A relative path, so files land under the working directory of the test run.
     */
    private static final File DIR = new File("target/screens");
    /**
     * Incremented for each image and used as its two-digit prefix, so files sort in the order they
     * were shown. JUnit creates a new instance for each test method, so each run starts again at
     * 1.
     */
    private int shot;

    @Test
    public void firstLaunch() {
        run("first", false);
    }

    @Test
    public void signedIn() {
        run("signed-in", true);
    }

    private void run(String name, boolean signIn) {
        AccountTestBase.installSigned();
        RetrofitFactory.setServerUrl(CloudServer.start());
        GreenMail mail = AccountTestBase.startMail();
        System.out.println("== " + name + " launch, app " + RuntimeEnvironment.getApplication().getClass().getName());
        Activity a = open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        ViewPager intro = a.findViewById(R.id.vpSplash);
        // The intro is paged only when the pager and its adapter exist and the splash is not
        // already finishing.
        if (intro != null && intro.getAdapter() != null && !a.isFinishing()) {
            // Paging starts at 1 because page 0 was captured when the splash opened, so shots are
            // named from intro2 onward.
            for (int i = 1; i < intro.getAdapter().getCount(); i++) {
                intro.setCurrentItem(i, false);
                settle();
                show(a, "intro" + (i + 1));
            }
            a.findViewById(R.id.btnStart).performClick();
        }
        // Returns the last screen opened, which the sign-in branch uses as the login form.
        a = follow();
        if (signIn) {
            Dialog consent = ShadowDialog.getLatestDialog();
            if (consent != null && consent.isShowing()) {
                consent.findViewById(R.id.tv_dialog_ok).performClick();
            }
            ((EditText) a.findViewById(R.id.et_username)).setText("demo@example.com");
            ((EditText) a.findViewById(R.id.et_password)).setText("demo1234");
            show(a, "filled");
            a.findViewById(R.id.btn_login).performClick();
            follow();
            System.out.println("-- start again, signed in");
            open(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
            follow();
        }
        // Passing null clears the server URL set at the start.
        RetrofitFactory.setServerUrl(null);
        mail.stop();
    }

    /** Follows the activities the app starts until none follows within a few seconds. */
    private Activity follow() {
        Activity last = null;
        // At most 10 screens are followed. Each waits up to 50 settles of 100 ms of looper time
        // plus a 20 ms real sleep, which is about 5 s of looper time.
        for (int i = 0; i < 10; i++) {
            Intent next = null;
            for (int t = 0; t < 50 && next == null; t++) {
                settle();
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            // Returns null when nothing was started at all.
            if (next == null) return last;
            last = open(next);
        }
        return last;
    }

    @SuppressWarnings("unchecked")
    private Activity open(Intent intent) {
        try {
            // The activity class is loaded by the name in the intent's component; a missing class
            // becomes an IllegalStateException.
            Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // setup takes the activity through create, start and resume, so its views are laid out
            // before show draws them.
            Activity a = Robolectric.buildActivity(cls, intent).setup().get();
            settle();
            show(a, "");
            return a;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void settle() {
        // idleFor moves the main looper's clock forward 100 ms and runs the tasks due in that
        // time. The short real sleep gives background threads time to post their results.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Restores the interrupt flag that catching the exception cleared.
            Thread.currentThread().interrupt();
        }
    }

    private void show(Activity a, String step) {
        String title = a.getClass().getSimpleName() + (step.isEmpty() ? "" : "-" + step);
        List<String> texts = new ArrayList<>();
        View root = a.getWindow().getDecorView();
        texts(root, texts);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // ownedBy keeps a dialog left over from an earlier screen out of this screen's texts and
        // image.
        if (dialog != null && dialog.isShowing() && ownedBy(dialog, a)) {
            texts.add("[dialog]");
            texts(dialog.getWindow().getDecorView(), texts);
        }
        System.out.println(title + ": " + texts);
        // Falls back to 1080 by 1920 when the root has not been laid out and reports zero size.
        int w = root.getWidth() > 0 ? root.getWidth() : 1080, h = root.getHeight() > 0 ? root.getHeight() : 1920;
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (dialog != null && dialog.isShowing() && ownedBy(dialog, a)) {
            View d = dialog.getWindow().getDecorView();
            // Centres the dialog. Example: a screen 1080 wide with a dialog 800 wide gives an x
            // offset of 140; a dialog larger than the screen gets an offset of 0.
            canvas.translate(Math.max(0, (w - d.getWidth()) / 2f), Math.max(0, (h - d.getHeight()) / 2f));
            d.draw(canvas);
        }
        DIR.mkdirs();
        // Gives names such as 03-LoginActivity-filled.
        File file = new File(DIR, String.format("%02d-%s.png", ++shot, title));
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static boolean ownedBy(Dialog dialog, Activity a) {
        Context c = dialog.getContext();
        while (c != a && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c == a;
    }

    /** A password field: by input type, or by its id's name. */
    private static boolean secret(TextView v) {
        // Any input type that has the password variation bit set counts as secret.
        if ((v.getInputType() & android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD) != 0) return true;
        if (!(v instanceof EditText) || v.getId() == View.NO_ID) return false;
        // Otherwise an EditText counts as secret when its lowercased id name contains pwd or
        // password.
        String name = v.getResources().getResourceEntryName(v.getId()).toLowerCase();
        return name.contains("pwd") || name.contains("password");
    }

    private static void texts(View v, List<String> out) {
        // A view that is not visible is skipped together with all of its children.
        if (v.getVisibility() != View.VISIBLE) return;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            // Empty texts and secret fields are left out of the printed list.
            if (t != null && t.length() > 0 && !secret((TextView) v)) {
                out.add(t.toString());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) texts(g.getChildAt(i), out);
        }
    }
}
