/*
 * Tests moving a cloud camera to another account, and the scan screens that read the other account
 * from a QR code or from typed text. Each test starts signed in as USER, with IPC owned and shown
 * on the home screen. Results are checked in the CloudState singleton: the device's owner and its
 * pendingFor entry. Toasts are read through toast(), which handles both plain toasts and toasts
 * with a custom view.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bravavio.ac18pro.module.device_migrate.DeviceMigrateActivity;
import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.migrate_qr.QRMigrateActivity;
import com.bravavio.ac18pro.module.share_device.qr.QRShareActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import standin.cloud.CloudState;

/** Transferring a camera to another account, and the scan screen that reads that account. */
@Config(application = App.class)
public class MigrateJobsTest extends AccountTestBase {
    static final String IPC = "IOT_IPC_0001", FRIEND = "friend@example.com";
    HomeActivity home;

    @Before
    public void signedIn() {
        // Ownership is set before the home screen opens, so its device list includes IPC.
        MonitorJobsTest.own(IPC, USER);
        home = MonitorJobsTest.home();
        waitFor("device", () -> MonitorJobsTest.device(IPC) != null);
    }

    /** Text of the latest toast, plain or with a custom view. */
    static String toast() {
        // Plain toast text is used if there is any. Otherwise it takes the first TextView in the
        // toast's custom view, or an empty string when there is no toast or view.
        if (!lastToast().isEmpty()) return lastToast();
        android.widget.Toast t = ShadowToast.getLatestToast();
        TextView v = t == null || t.getView() == null ? null : LocalMediaJobsTest.find(t.getView(), TextView.class);
        return v == null ? "" : v.getText().toString();
    }

    private void start(DeviceMigrateActivity a, String account) {
        ((EditText) a.findViewById(R.id.etAccountName)).setText(account);
        a.findViewById(R.id.tvStartMigrate).performClick();
        // Idles the main looper, so the click's checks and toast have run before the caller reads
        // them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void transferChecksTheAccountThenMovesTheDevice() {
        DeviceMigrateActivity.startActivity(home, MonitorJobsTest.device(IPC));
        DeviceMigrateActivity a = follow(DeviceMigrateActivity.class);
        // tvNextStep moves on to the account entry that start() fills in.
        a.findViewById(R.id.tvNextStep).performClick();
        // The cases run in order: empty, own account, unknown account and a found account. The
        // unknown one is waited for because its toast arrives later, and the found one shows the
        // second start button.
        start(a, "");
        assertEquals(a.getString(R.string.account_is_empty), toast());
        start(a, USER);
        assertEquals(a.getString(R.string.cant_migrate_to_self), toast());
        start(a, "nobody@example.com");
        waitFor("unknown account", () -> toast().contains("not found"));
        start(a, FRIEND);
        waitFor("account found", () -> a.findViewById(R.id.tvStartMigrateV2).isShown());
        a.findViewById(R.id.tvStartMigrateV2).performClick();
        // The transfer leaves the device with no owner and records the recipient under pendingFor;
        // the sign-in test below shows the binding happening later.
        waitFor("transferred", () -> CloudState.get().device(IPC).owner == null);
        assertEquals(FRIEND, CloudState.get().device(IPC).info.getString("pendingFor"));
        waitFor("back home", () -> a.isFinishing());
    }

    @Test
    public void scanScreenReturnsTheAccountOfAnAppCode() {
        QRMigrateActivity scan = start(QRMigrateActivity.class, new Intent());
        // A scanned code is the account, a semicolon, then a code; A11 is refused as a different
        // app, while A10 passes, and with A10 the own, empty and friend accounts are checked.
        scan.onScanResultCallback(new Result("friend@example.com;A11", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scan.getString(R.string.cant_migrate_diff_app), toast());
        scan = start(QRMigrateActivity.class, new Intent());
        scan.onScanResultCallback(new Result(USER + ";A10", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scan.getString(R.string.cant_migrate_to_self), toast());
        scan.onScanResultCallback(new Result(";A10", null, null, BarcodeFormat.QR_CODE));
        assertEquals(scan.getString(R.string.fail_invalid_phone_num), toast());
        scan.onScanResultCallback(new Result(FRIEND + ";A10", null, null, BarcodeFormat.QR_CODE));
        // A valid friend code sets RESULT_OK and returns the account under the "result" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(scan).getResultCode());
        assertEquals(FRIEND, shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void scanScreenTypedAccountMustNotBeEmpty() {
        QRMigrateActivity scan = start(QRMigrateActivity.class, new Intent());
        scan.findViewById(R.id.btn_input).performClick();
        DeviceListJobsTest.typeAndOk("");
        assertEquals(scan.getString(R.string.input_cant_empty), toast());
        scan.findViewById(R.id.btn_input).performClick();
        // The spaces around the typed account are trimmed before it is returned.
        DeviceListJobsTest.typeAndOk(" " + FRIEND + " ");
        assertEquals(FRIEND, shadowOf(scan).getResultIntent().getStringExtra("result"));
        assertTrue(scan.isFinishing());
    }

    @Test
    public void shareScanScreenChecksTheFriendCode() {
        QRShareActivity scan = start(QRShareActivity.class, new Intent());
        scan.findViewById(R.id.btn_input).performClick();
        DeviceListJobsTest.typeAndOk("");
        assertEquals("输入内容为空！", toast());
        scan.onScanResultCallback(new Result(USER + ";A10", null, null, BarcodeFormat.QR_CODE));
        assertEquals("不能分享给自己！", toast());
        // B20 is refused as a different app, like A11 on the migrate screen.
        scan.onScanResultCallback(new Result(FRIEND + ";B20", null, null, BarcodeFormat.QR_CODE));
        assertEquals("不同app之间不能分享！", toast());
        scan = start(QRShareActivity.class, new Intent());
        scan.onScanResultCallback(new Result("not an account;A10", null, null, BarcodeFormat.QR_CODE));
        assertEquals("手机号或者邮箱无效！", toast());
        scan.onScanResultCallback(new Result(FRIEND + ";A10", null, null, BarcodeFormat.QR_CODE));
        assertEquals(FRIEND, shadowOf(scan).getResultIntent().getStringExtra("result"));
    }

    @Test
    public void transferredCameraIsBoundWhenTheNewOwnerSignsIn() {
        CloudState s = CloudState.get();
        // Sets up a pending transfer directly: the device is unbound and marked pendingFor FRIEND,
        // so signing in as FRIEND must bind it to them.
        s.unbind(s.device(IPC));
        s.device(IPC).info.put("pendingFor", FRIEND);
        home.finish();
        AccountJobsTest.signIn(start(com.bravavio.ac18pro.module.login.LoginActivity.class, new Intent()), FRIEND, "friend1234");
        waitFor("bound to the new owner", () -> FRIEND.equals(s.device(IPC).owner));
    }

    @Test
    public void langtaoCameraIsTransferredByTheFriendsOpenId() {
        MonitorJobsTest.own("LT_GID_0001", USER);
        // The home screen is finished and opened again, so its list includes the newly owned
        // device.
        home.finish();
        home = MonitorJobsTest.home();
        waitFor("device", () -> MonitorJobsTest.device("LT_GID_0001") != null);
        DeviceMigrateActivity.startActivity(home, MonitorJobsTest.device("LT_GID_0001"));
        DeviceMigrateActivity a = follow(DeviceMigrateActivity.class);
        a.findViewById(R.id.tvNextStep).performClick();
        start(a, FRIEND);
        // Here the found state is checked through groupStartV2's visibility. Unlike IPC, the
        // device ends up with FRIEND as owner directly, with no pending step.
        waitFor("account found", () -> a.findViewById(R.id.groupStartV2).getVisibility() == android.view.View.VISIBLE);
        a.findViewById(R.id.tvStartMigrateV2).performClick();
        waitFor("transferred", () -> FRIEND.equals(CloudState.get().device("LT_GID_0001").owner));
    }
}
