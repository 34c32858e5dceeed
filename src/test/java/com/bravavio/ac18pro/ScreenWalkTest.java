/*
 * Drives the app from the splash pages through login to the home tabs, using only synthetic
 * touches dispatched through each view's root. A touch fails the test at once when the control is
 * hidden, covered by another window's dialog or not reached. At each stop, look lays the window
 * out again and walks the tree of the activity and any showing dialog or pop-up through check. It
 * writes every view's window position to a text file and renders a PNG, collecting layout faults
 * into a list that is asserted empty at the end. visit taps a control, polls the looper for a
 * started activity, inspects and finishes it, then closes the new dialog or pop-up.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.bravavio.ac18pro.module.home.HomeActivity;
import com.bravavio.ac18pro.module.login.LoginActivity;
import com.bravavio.ac18pro.module.splash.SplashActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * Walks from the start by touch on a phone of 360 x 740 dp: each control the walk touches must be
 * on the screen, larger than 0 px and the view that the touch reaches; each screen's shown
 * controls must have a size and lie on the screen. A picture and a list of each view's place are
 * saved under target/walk/.
 */
@Config(application = App.class, qualifiers = "w360dp-h740dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreenWalkTest extends AccountTestBase {
    private static final File DIR = new File("target/walk");
    /**
     * Static, so the numbering runs across every look in the run and the saved files sort in the
     * order they were taken.
     */
    private static int shot;
    /**
     * Layout faults from check are gathered here so one run reports every screen, while a failed
     * tap stops the test straight away.
     */
    private final List<String> faults = new ArrayList<>();

    @Test
    public void everyControlFromTheStartIsOnTheScreenAndTakesATouch() {
        MonitorJobsTest.own(DeviceListJobsTest.IPC, USER);
        SplashActivity splash = start(SplashActivity.class, new Intent());
        ViewPager intro = splash.findViewById(R.id.vpSplash);
        for (int i = 1; i < intro.getAdapter().getCount(); i++) {
            look(splash, "intro" + i);
            swipeLeft(intro);
        }
        look(splash, "intro" + intro.getAdapter().getCount());
        tap(splash.findViewById(R.id.btnStart));
        LoginActivity login = follow(LoginActivity.class);
        look(login, "consent");
        // The consent dialog must be closed first, or tapping a login control fails as covered,
        // because the dialog's decor view is not the login window's root.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_ok));
        for (int id : new int[]{R.id.tvRegister, R.id.tvPwdForget, R.id.tv_user_agreement}) visit(login, id);
        // Each field is tapped before its text is set, so its place and reachability are checked;
        // setText itself bypasses touch.
        tap(login.findViewById(R.id.et_username));
        ((EditText) login.findViewById(R.id.et_username)).setText(USER);
        tap(login.findViewById(R.id.et_password));
        ((EditText) login.findViewById(R.id.et_password)).setText(PASSWORD);
        tap(login.findViewById(R.id.btn_login));
        HomeActivity home = follow(HomeActivity.class);
        waitFor("the camera's row", () -> DeviceListJobsTest.row(home) != null);
        for (int i = 1; i <= 2; i++) { // the notification, then the floating-window permission
            // Three seconds of looper time lets each delayed prompt appear; android.R.id.button2
            // is the negative button of a platform alert dialog.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            look(home, "permission" + i);
            tap(topDialog().findViewById(android.R.id.button2));
        }
        for (int id : new int[]{R.id.tvAddDevice, R.id.ivScanAddDevice, R.id.menuConfig}) visit(home, id);
        for (int tab : new int[]{R.id.local_storage, R.id.mall, R.id.mine}) {
            tap(home.findViewById(tab));
            look(home, home.getResources().getResourceEntryName(tab));
            if (tab == R.id.local_storage) for (int id : new int[]{R.id.tvShowMode, R.id.tvEdit}) visit(home, id);
        }
        for (int id : new int[]{R.id.llUserQrSet, R.id.llUserTool, R.id.llFeedBack, R.id.llUserPermission,
                R.id.llUserAbout, R.id.btnLogout}) visit(home, id);
        // Switching back to the monitor tab is needed before the camera row is looked up again.
        tap(home.findViewById(R.id.monitor));
        View row = DeviceListJobsTest.row(home);
        // The ids are searched only inside the row's own subtree.
        for (int id : new int[]{R.id.ivDeviceMore, R.id.llSettingDevice, R.id.llAlarmMsg, R.id.llShareDevice, R.id.clThumbView}) visit(home, row.findViewById(id));
        assertTrue("faults:\n" + String.join("\n", faults), faults.isEmpty());
    }

    void visit(Activity from, int id) {
        visit(from, from.findViewById(id));
    }

    /** Taps the control, looks at the screen or dialog it opens and goes back. */
    void visit(Activity from, View control) {
        Dialog before = topDialog();
        tap(control);
        // "TextView#tvRegister" becomes "tvRegister"; a view without an id keeps its plain class
        // name.
        String step = name(control).replaceAll(".*#", "");
        Intent next = null;
        // Polls up to ten times at 500 ms each, so a started activity has up to five seconds to
        // appear.
        for (int i = 0; i < 10 && next == null; i++) {
            settle();
            next = nextStarted();
        }
        Dialog dialog = topDialog();
        // An intent without a component cannot be started here, so the original screen is looked
        // at instead.
        if (next != null && next.getComponent() != null) {
            Activity a;
            try {
                a = start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
            look(a, step);
            // Finishing the opened activity keeps later taps on the from screen.
            a.finish();
        } else {
            look(from, step);
        }
        // Only a dialog that appeared during this visit is cancelled; one already showing before
        // is left open.
        if (dialog != null && dialog != before && dialog.isShowing()) dialog.cancel();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        if (popup != null) popup.dismiss();
        settle();
    }

    /** Touches the view's visible centre through its window and checks that the touch reached it. */
    void tap(View v) {
        View root = v.getRootView();
        // Layout is redone first so the visible rectangle reflects the current screen.
        relayout(root);
        String name = name(v);
        Rect r = new Rect();
        // isShown needs every ancestor visible, and getGlobalVisibleRect returns false when the
        // view is clipped out entirely.
        if (!v.isShown() || !v.getGlobalVisibleRect(r) || r.isEmpty()) fail(name + " is hidden, 0 px or off the screen");
        Dialog dialog = topDialog();
        // A control inside the dialog passes, because its root is that dialog's decor view.
        if (dialog != null && dialog.getWindow().getDecorView() != root) fail(name + " is covered by a dialog");
        boolean[] reached = {false};
        // View exposes no getter for its touch listener, so the existing one is read by reflection
        // to be chained now and restored later.
        Object info = ReflectionHelpers.getField(v, "mListenerInfo");
        View.OnTouchListener own = info == null ? null : ReflectionHelpers.getField(info, "mOnTouchListener");
        v.setOnTouchListener((view, e) -> {
            reached[0] = true;
            // Returning the original listener's result, or false, lets normal click handling go on
            // after the probe.
            return own != null && own.onTouch(view, e);
        });
        long t = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // Both events share down time t, with the UP 50 ms later, and hit the centre of the
            // visible part, so a partly clipped control is still aimed at its shown area.
            MotionEvent e = MotionEvent.obtain(t, t + (action == MotionEvent.ACTION_UP ? 50 : 0), action, r.exactCenterX(), r.exactCenterY(), 0);
            root.dispatchTouchEvent(e);
            e.recycle();
        }
        v.setOnTouchListener(own);
        settle();
        // If a parent intercepts the events, the probe listener never runs and the tap fails here.
        if (!reached[0]) fail("a touch on " + name + " at " + r + " did not reach it");
    }

    /** Drags a finger from right to left across the view. */
    static void swipeLeft(View v) {
        Rect r = new Rect();
        v.getGlobalVisibleRect(r);
        View root = v.getRootView();
        long t = SystemClock.uptimeMillis();
        float y = r.exactCenterY();
        // On a view 1080 px wide the finger starts 10 px inside the right edge, and each move
        // shifts 1060 / 10 = 106 px left, so the tenth move lands 10 px inside the left edge.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, r.right - 10, y, 0));
        for (int i = 1; i <= 10; i++) {
            float x = r.right - 10 - (r.width() - 20) * i / 10f;
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        // The UP comes at 110 ms, 10 ms after the last of the ten moves.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, r.left + 10, y, 0));
        settle();
    }

    /** The showing dialog of a screen that is still open. */
    static Dialog topDialog() {
        // The latest dialog may belong to an activity already finishing, so its context is
        // unwrapped until an Activity is found.
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null || !d.isShowing()) return null;
        Context c = d.getContext();
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        // A dialog whose context never unwraps to an Activity is still returned.
        return c instanceof Activity && ((Activity) c).isFinishing() ? null : d;
    }

    /** Lays the window out again, as a frame does: a list can keep a size it was given before it was shown. */
    static void relayout(View root) {
        // Every descendant is marked, because requestLayout only flags the root's own chain, and a
        // child with unchanged measure specs could keep its cached size.
        forceLayout(root);
        root.requestLayout();
        settle();
    }

    private static void forceLayout(View v) {
        v.forceLayout();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) forceLayout(((ViewGroup) v).getChildAt(i));
    }

    static void settle() {
        // Advances the main looper by 500 ms, running any posts that fall due within it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    /** Checks the activity's shown controls (and those of its showing dialog), saves its picture and view list. */
    void look(Activity a, String step) {
        relayout(a.getWindow().getDecorView());
        // The fifth shot of LoginActivity at step consent is named "05-LoginActivity-consent".
        String title = String.format("%02d-%s-%s", ++shot, a.getClass().getSimpleName(), step);
        View root = a.getWindow().getDecorView();
        Dialog dialog = topDialog();
        View top = dialog == null ? null : dialog.getWindow().getDecorView();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // A pop-up is checked only when no dialog is showing.
        if (top == null && popup != null && popup.isShowing()) top = popup.getContentView().getRootView();
        DIR.mkdirs();
        try (PrintWriter out = new PrintWriter(new File(DIR, title + ".txt"))) {
            check(root, root, out, title);
            if (top != null) {
                out.println("[dialog or pop-up]");
                if (top.getWidth() > root.getWidth() || top.getHeight() > root.getHeight()) faults.add(title + ": the dialog is larger than the screen");
                check(top, top, out, title + " dialog");
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        // The size is at least 1 px, since a bitmap cannot have zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        Canvas canvas = new Canvas(bitmap);
        root.draw(canvas);
        if (top != null) {
            // The screen is dimmed, then the dialog is drawn centred, with its offset clamped at 0
            // when it is larger than the screen.
            canvas.drawColor(0x99000000);
            canvas.translate(Math.max(0, (root.getWidth() - top.getWidth()) / 2f), Math.max(0, (root.getHeight() - top.getHeight()) / 2f));
            top.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(new File(DIR, title + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private void check(View v, View root, PrintWriter out, String screen) {
        int[] at = new int[2];
        v.getLocationInWindow(at);
        String text = v instanceof TextView ? " \"" + ((TextView) v).getText() + "\"" : "";
        int depth = 0;
        // The depth counts parents up to root and indents each printed line two spaces per level.
        for (View p = v; p != root; p = (View) p.getParent()) depth++;
        out.printf("%s%s %s [%d,%d %dx%d]%s%s%n", "  ".repeat(depth), v.getClass().getSimpleName(), name(v),
                at[0], at[1], v.getWidth(), v.getHeight(), v.getVisibility() == View.VISIBLE ? "" : " hidden", text);
        // A hidden view is listed once, but neither it nor its subtree is checked.
        if (!v.isShown()) return;
        // Since && binds tighter than ||, a control is anything clickable, any edit field or a
        // text view that has text.
        boolean control = v.isClickable() || v instanceof EditText
                || v instanceof TextView && ((TextView) v).getText().length() > 0;
        if (control && v != root) {
            Rect r = new Rect();
            boolean seen = v.getGlobalVisibleRect(r) && !r.isEmpty();
            // A control outside the visible area is not counted when it has a size and sits inside
            // a visible scrolling parent.
            if (!seen && (v.getWidth() == 0 || v.getHeight() == 0 || !scrolls(v, root))) {
                faults.add(screen + ": " + name(v) + text + " is 0 px or off the screen");
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) check(g.getChildAt(i), root, out, screen);
        }
    }

    /** Whether a scrolling parent can bring the view into sight. */
    private static boolean scrolls(View v, View root) {
        Rect r = new Rect();
        // The climb stops at the checked root, or at a null parent for a detached view.
        for (View p = (View) v.getParent(); p != root && p != null; p = (View) p.getParent()) {
            if ((p instanceof ScrollView || p instanceof NestedScrollView || p instanceof HorizontalScrollView
                    || p instanceof RecyclerView || p instanceof AbsListView || p instanceof ViewPager
                    || p instanceof androidx.viewpager2.widget.ViewPager2 || p instanceof SmartRefreshLayout) && p.getGlobalVisibleRect(r) && !r.isEmpty()) {
                return true;
            }
        }
        return false;
    }

    static String name(View v) {
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                id = "#" + v.getResources().getResourceEntryName(v.getId());
            } catch (RuntimeException e) {
                id = "#" + v.getId();
            }
        }
        return v.getClass().getSimpleName() + id;
    }
}
