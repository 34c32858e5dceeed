/*
 * Supplies the common setup and helpers for the live-view tests, run under Robolectric with the
 * app's App class. Before each test the cloud state is reset, a CloudServer is started and its URL
 * handed to RetrofitFactory, the cameras are reset, and the global device map is cleared; then a
 * signed-in user is cached and permissions are granted. device builds a CommonDevice from a Camera
 * and registers it, follow turns the last start request into a running activity, and waitFor polls
 * a condition while moving the main looper along. The remaining helpers find toasts' text, player
 * views and files, and send taps the way each kind of button expects.
 */
package com.bravavio.ac18pro.live;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.bravavio.ac18pro.App;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.live_player_lt.view.IPlayerView;
import com.bravavio.ac18pro.module.login.lt_bean.LTLoginAndDeviceListModel;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.util.CacheUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.function.BooleanSupplier;

import standin.camera.Camera;
import standin.camera.Cameras;
import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/** Live screens against the camera and cloud stand-ins. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.class)
public abstract class LiveTestBase {
    /**
     * USER and PASSWORD are cached as login info before every test. USER also names the account in
     * the login data that subclasses cache.
     */
    static final String USER = "demo@example.com", PASSWORD = "demo1234";

    @Before
    public void startCloud() {
        // The cloud state is reset before the server starts, and the URL it returns points the
        // app's Retrofit calls at that server for this test.
        CloudState.reset();
        RetrofitFactory.setServerUrl(CloudServer.start());
        Cameras.reset();
        // device adds to this static map, so clearing it keeps one test's devices out of the next.
        GlobalVariable.sDeviceIotIdMap.clear();
        // signed in, as the login screen leaves it
        UserLoginInfo info = new UserLoginInfo();
        info.setUserName(USER);
        info.setPassword(PASSWORD);
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", info);
        // Storage and microphone permissions are granted beforehand, so no test meets a permission
        // request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO);
    }

    @After
    public void stopServerSetting() {
        // Clears the server URL after each test.
        RetrofitFactory.setServerUrl(null);
    }

    /** A device as the home list holds and registers it, from the camera's seed. */
    static CommonDevice device(String id) {
        Camera c = Cameras.find(id);
        CommonDevice d = new CommonDevice();
        d.setIotId(c.iotId);
        d.setNickName(c.nickName);
        d.setProductKey(c.productKey);
        d.setPlatform(c.platform);
        d.setStatus(1);
        d.setOwned(1);
        // Recorders get the GATEWAY node type and everything else gets DEVICE.
        d.setNodeType(c.isNvr() ? "GATEWAY" : "DEVICE");
        // Only cameras with a non-zero platform get the model DTO with their number, name, user
        // and password.
        if (c.platform != 0) {
            LTLoginAndDeviceListModel.DlistDTO dto = new LTLoginAndDeviceListModel.DlistDTO();
            dto.devno = c.gid;
            dto.devname = c.deviceName;
            dto.devuser = c.user;
            dto.devpwd = c.password;
            d.setDeviceModelDTO(dto);
        }
        // Registered by iotId, so code that looks devices up in the global map finds this exact
        // object.
        GlobalVariable.sDeviceIotIdMap.put(d.getIotId(), d);
        return d;
    }

    /**
     * Gives up after 15 seconds of wall time. Each round first moves the main looper 100 ms of its
     * own time, then tests the condition, then sleeps 20 ms of real time so other threads can
     * work. A condition that is already true still costs one idle step.
     */
    static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Restores the interrupt flag and keeps polling until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /** Creates the activity the app started last, checking its class. */
    static <T extends Activity> T follow(Class<T> cls) {
        // A one-element array lets the lambda keep the intent it pulled. The queue is consumed by
        // each call, so the array ends up holding the first non-null intent.
        Intent[] seen = new Intent[1];
        waitFor(cls.getSimpleName() + " to start",
                () -> (seen[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        if (!cls.getName().equals(seen[0].getComponent().getClassName())) {
            fail("started " + seen[0].getComponent().getClassName());
        }
        // The activity is built from the started intent, so its extras, such as the device list
        // and index, reach it. setup runs it up to resumed before the looper is idled.
        T a = Robolectric.buildActivity(cls, seen[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    /** The latest toast's text, also from toasts that carry their own view. */
    static String lastToast() {
        // Toasts with a custom view have no text of their own, so the first non-empty TextView
        // text inside the view is used. With no toast at all the result is "", never null.
        CharSequence t = ShadowToast.getTextOfLatestToast();
        if (t == null && ShadowToast.getLatestToast() != null) t = text(ShadowToast.getLatestToast().getView());
        return t == null ? "" : t.toString();
    }

    /**
     * A TextView returns its text even when empty. Inside a group, children whose text is null or
     * empty are skipped.
     */
    static CharSequence text(View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                CharSequence t = text(((ViewGroup) v).getChildAt(i));
                if (t != null && t.length() > 0) return t;
            }
        }
        return null;
    }

    /** The first player view under root, or null. */
    static IPlayerView player(View root) {
        // Only a player attached to a window counts, so a player view that is detached is passed
        // over.
        if (root instanceof IPlayerView && root.isAttachedToWindow()) return (IPlayerView) root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                IPlayerView p = player(g.getChildAt(i));
                if (p != null) return p;
            }
        }
        return null;
    }

    /** A finger down and up: the image buttons act on the touch, the rest on the click. */
    static void tap(View v) {
        // findViewById also matches v itself. Buttons that hold a root_view get a touch down and
        // up at (1,1) there, and every other view gets performClick.
        View t = v.findViewById(com.bravavio.ac18pro.R.id.root_view);
        if (t == null) {
            v.performClick();
        } else {
            long now = SystemClock.uptimeMillis();
            t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
            t.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int count(String dir) {
        String[] names = new File(dir).list();
        // File.list returns null for a missing folder, which counts as 0.
        return names == null ? 0 : names.length;
    }
}
