/*
 * Runs the app's account and device screens in Robolectric against CloudServer and CloudState,
 * starting each test as a fresh process. Before each test it does several things in order: it
 * gives the package a signing certificate, clears the SDK, login and logout statics, resets
 * CloudState, starts the SDK again and points RetrofitFactory at a newly started CloudServer.
 * After each test it clears the server URL and the static singletons that still hold the previous
 * App. The static helpers drive screens from a test: start builds an activity, follow and waitFor
 * pump the main looper until an asynchronous condition holds, and lastToast reads the last toast.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.content.Intent;
import android.os.Looper;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.aliyun.iot.aep.sdk.IoTSmart;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.util.email.QQMailSender;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.util.AppUtils;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.xtm.secure.AuthManager;
import com.xtm.secure.SignUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import standin.cloud.CloudServer;
import standin.cloud.CloudState;

/** Runs the app's screens against the cloud stand-in: a fresh cloud state per test. */
@RunWith(RobolectricTestRunner.class)
public abstract class AccountTestBase {
    static final String USER = "demo@example.com", PASSWORD = "demo1234";

    @Before
    public void startCloud() {
        // Runs first, so AuthManager.initSign already has the certificate hash before the SDK is
        // started again below.
        installSigned();
        // A fresh process: no SDK session, no logout in progress.
        IoTSmart.reset();
        LoginBusiness.reset();
        GlobalVariable.isLoggingOut = false;
        // Each test gets a fresh CloudState, so owners or nicknames that one test sets never carry
        // into the next.
        CloudState.reset();
        // as the app's start does, the SDK starts again where consent was given before
        App.initIoTSmart();
        // CloudServer.start returns the URL that every Retrofit call of the test uses;
        // stopServerSetting sets it back to null afterwards.
        RetrofitFactory.setServerUrl(CloudServer.start());
    }

    /**
     * Statics outlive a test in Robolectric's sandbox; a new process starts without the local
     * broadcast manager and app holder that still hold the previous test's App.
     */
    @After
    public void dropProcessStatics() throws Exception {
        clearStatic(LocalBroadcastManager.class, "mInstance");
        clearStatic(AppUtils.class, "sApp");
    }

    /**
     * Sets a static field to null by reflection. A renamed or missing field makes getDeclaredField
     * throw, which fails the teardown rather than leaving the stale App in place.
     */
    private static void clearStatic(Class<?> cls, String name) throws Exception {
        java.lang.reflect.Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, null);
    }

    /**
     * Robolectric installs the package without a signing certificate; give it one, as a release
     * install has, and run the app's signature init again.
     */
    static void installSigned() {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        // A fixed certificate: SignUtils.getSHA1 hashes these bytes, so every test hands
        // AuthManager the same signature hash.
        info.signatures = new Signature[]{new Signature("30820122300d06092a864886f70d01010105000382010f00")};
        AuthManager.initSign(SignUtils.getSHA1(app));
    }

    /** Starts the SMTP stand-in (GreenMail) on 127.0.0.1 and points the app's mail setting at it. */
    static GreenMail startMail() {
        // Port 0 is not used as is; the port actually bound is read back from getSmtp() below, so
        // QQMailSender connects to wherever the server listens.
        GreenMail mail = new GreenMail(new ServerSetup(0, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
        mail.start();
        mail.setUser("app@mail.example", "mailpass");
        // The sender logs in with the same user and password that were just set on the server, so
        // its mail is accepted.
        QQMailSender.setServer("127.0.0.1", mail.getSmtp().getPort(), false, "app@mail.example", "mailpass", "support@mail.example");
        return mail;
    }

    @After
    public void stopServerSetting() {
        RetrofitFactory.setServerUrl(null);
    }

    /** Runs the main looper until the condition holds (network replies arrive on io threads). */
    static void waitFor(String what, BooleanSupplier condition) {
        // 15 s of wall time. Each round idles 100 ms of looper time and then sleeps 20 ms so io
        // threads can post their replies, which gives roughly 125 rounds before the test fails.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // The interrupt flag is set again and the loop goes on until the deadline.
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    /**
     * Each call takes the intent off Robolectric's queue of started activities, so repeated calls
     * return successive intents and null once the queue is empty.
     */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Waits for the next activity the app starts, checks its class and creates it. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T follow(Class<T> cls) {
        // A one-slot array lets the lambda keep the intent it took off the queue; a second
        // nextStarted call would return the next intent instead.
        Intent[] seen = new Intent[1];
        waitFor(cls.getSimpleName() + " to start", () -> (seen[0] = nextStarted()) != null);
        assertNotNull(seen[0].getComponent());
        // Compares fully qualified class names, so an implicit intent or a different screen fails
        // with both names shown.
        if (!seen[0].getComponent().getClassName().equals(cls.getName())) {
            fail("started " + seen[0].getComponent().getClassName() + ", expected " + cls.getName());
        }
        return start(cls, seen[0]);
    }

    /** The controller of the activity last started here. */
    static ActivityController<?> lastStarted;

    /**
     * setup drives the activity through create, start and resume. The controller is kept in
     * lastStarted so callers can pause and stop it later.
     */
    static <T extends Activity> T start(Class<T> cls, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(cls, intent).setup();
        lastStarted = controller;
        // Runs whatever the activity posted to the main looper while it was being set up, before
        // the test touches its views.
        shadowOf(Looper.getMainLooper()).idle();
        return controller.get();
    }

    static String lastToast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Returns "" when no toast has been shown, so assertEquals can compare it with expected
        // text without a null check.
        return t == null ? "" : t.toString();
    }
}
