/*
 * Tests the saved-media screens under Robolectric. Before each test, three tiny files are written
 * into the picture and video directories, each with its own modification time. The tests then
 * drive LocalStorageFragment, PhotoPlayerActivity or VideoPlayerActivity and check the rows shown,
 * the intents started or the files left on disk. host and storagePage attach the fragment to a
 * bare activity synchronously. list, rows and row reach into its RecyclerView and force a layout
 * so view holders exist, and clickPositive confirms a dialog. The static helpers find and row are
 * reused by MonitorJobsTest; waitFor, follow and nextStarted are inherited.
 */
package com.bravavio.ac18pro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;
import android.net.Uri;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.module.home.fragment.local_storage.LocalStorageFragment;
import com.bravavio.ac18pro.module.home.fragment.local_storage.bean.MediaData;
import com.bravavio.ac18pro.module.login.bean.UserLoginInfo;
import com.bravavio.ac18pro.module.photo_player.PhotoPlayerActivity;
import com.bravavio.ac18pro.module.video_player.VideoPlayerActivity;
import com.bravavio.ac18pro.util.dcim.DCIM_Util;
import com.framework.common_lib.util.CacheUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** Saved pictures and videos: the storage page, the photo viewer and the video player. */
public class LocalMediaJobsTest extends AccountTestBase {
    /**
     * Recreated before every test; pic2 is the newest picture, and video sits in the separate
     * video directory.
     */
    private File pic1, pic2, video;

    @Before
    public void savedMedia() throws Exception {
        // FileProvider keeps its roots in a static cache; each test has a new files dir
        java.lang.reflect.Field cache = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The static field is private, so reflection has to open it before its map can be read and
        // emptied.
        cache.setAccessible(true);
        ((java.util.Map<?, ?>) cache.get(null)).clear();
        // The login record naming USER is cached before the DCIM_Util directory lookups below run.
        UserLoginInfo info = new UserLoginInfo();
        info.setUserName(USER);
        CacheUtils.cache("SP_KEY_USER_LOGIN_INFO", info);
        // The times are 1,000,000 ms for a.jpg and 2,000,000 ms for b.jpg, so a newest-first list
        // puts b.jpg at position 0 and a.jpg at position 1.
        pic1 = file(DCIM_Util.getPicPathDir(), "a.jpg", 1_000_000L);
        pic2 = file(DCIM_Util.getPicPathDir(), "b.jpg", 2_000_000L);
        video = file(DCIM_Util.getVideoPathDir(), "c.mp4", 3_000_000L);
    }

    /**
     * Creates any missing parent directories and writes three bytes. The stream is closed before
     * setLastModified, because the write would otherwise move the timestamp again.
     */
    static File file(String dir, String name, long modified) throws Exception {
        File f = new File(dir, name);
        f.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(f)) {
            out.write(new byte[]{1, 2, 3});
        }
        f.setLastModified(modified);
        return f;
    }

    static AppCompatActivity host() {
        // setup() takes the activity through create, start and resume, so fragments can be added
        // to it at once.
        return Robolectric.buildActivity(AppCompatActivity.class).setup().get();
    }

    private LocalStorageFragment storagePage() {
        AppCompatActivity host = host();
        LocalStorageFragment fragment = new LocalStorageFragment();
        // commitNow attaches the fragment synchronously, so getView() is non-null when this
        // returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    private static RecyclerView list(LocalStorageFragment f) {
        return f.getView().findViewById(R.id.rvLocalStorage);
    }

    /**
     * getData is read through the adapter's concrete class and cast to a list of MediaData, hence
     * the unchecked warning.
     */
    @SuppressWarnings("unchecked")
    private static List<MediaData> rows(LocalStorageFragment f) {
        return ((com.bravavio.ac18pro.module.home.fragment.local_storage.adapter.LocalStorageAdapter) list(f).getAdapter()).getData();
    }

    /**
     * Depth-first, pre-order search. It returns the view itself if it matches, else the first
     * matching descendant, else null.
     */
    static <V extends View> V find(View v, Class<V> cls) {
        if (cls.isInstance(v)) return cls.cast(v);
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                V found = find(g.getChildAt(i), cls);
                if (found != null) return found;
            }
        }
        return null;
    }

    static View row(RecyclerView rv, int position) {
        // The width is fixed at 1080 and the height unconstrained, so the list measures all its
        // rows. The layout is then at least 1920 tall, which lets every adapter position get a
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rv.layout(0, 0, 1080, Math.max(1920, rv.getMeasuredHeight()));
        // The position must be laid out; a missing holder makes this call throw a
        // NullPointerException.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Presses OK on the latest alert dialog still showing. */
    static void clickPositive() {
        // A dialog must be showing: with none, d stays null and the cast below throws.
        android.app.Dialog d = null;
        for (android.app.Dialog shown : ShadowDialog.getShownDialogs())
            if (shown.isShowing() && (shown instanceof android.app.AlertDialog || shown instanceof AlertDialog)) d = shown;
        if (d instanceof android.app.AlertDialog) ((android.app.AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        else ((AlertDialog) d).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-looper work posted by the click, so deletions and finish() happen before
        // the caller's assertions.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void storagePageListsPicturesNewestFirstAndOpensOne() {
        LocalStorageFragment page = storagePage();
        // Two rows, not three: the video lives in its own directory and is not in the picture
        // list.
        waitFor("pictures", () -> rows(page).size() == 2);
        assertEquals("b.jpg", rows(page).get(0).getFileName());
        row(list(page), 0).performClick();
        // follow creates the activity the click started, so its intent extras can be read.
        PhotoPlayerActivity viewer = follow(PhotoPlayerActivity.class);
        assertEquals(pic2.getAbsolutePath(), viewer.getIntent().getStringExtra("photo_path"));
        // emptying the adapter takes the shown rows away
        ((com.bravavio.ac18pro.module.home.fragment.local_storage.adapter.LocalStorageAdapter) list(page).getAdapter()).setData(null);
        waitFor("rows gone", () -> list(page).getChildCount() == 0);
    }

    @Test
    public void editModeSelectAllThenDeleteRemovesTheFiles() {
        LocalStorageFragment page = storagePage();
        waitFor("pictures", () -> rows(page).size() == 2);
        // tvEdit enters edit mode, and tvEditChooseMode then selects every row; the enabled delete
        // action confirms the selection.
        page.getView().findViewById(R.id.tvEdit).performClick();
        page.getView().findViewById(R.id.tvEditChooseMode).performClick();
        assertTrue(page.getView().findViewById(R.id.tvEditDelete).isEnabled());
        page.getView().findViewById(R.id.tvEditDelete).performClick();
        clickPositive();
        assertFalse(pic1.exists());
        assertFalse(pic2.exists());
        // Only the listed pictures are deleted; the video in the other directory must survive.
        assertTrue(video.exists());
        waitFor("empty list", () -> rows(page).isEmpty());
    }

    @Test
    public void shareSelectedOffersTheFileThroughTheProvider() {
        LocalStorageFragment page = storagePage();
        waitFor("pictures", () -> rows(page).size() == 2);
        page.getView().findViewById(R.id.tvEdit).performClick();
        // Rows are newest first, so position 1 holds a.jpg, which is the file the URI path is
        // checked against.
        row(list(page), 1).performClick();
        page.getView().findViewById(R.id.tvEditSend).performClick();
        Intent chooser = nextStarted();
        // The started intent is a chooser wrapping the ACTION_SEND intent under EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.bravavio.ac18pro.fileprovider", uri.getAuthority());
        assertTrue(uri.getPath().endsWith("a.jpg"));
    }

    @Test
    public void photoViewerDeletesAfterConfirmAndCloses() {
        PhotoPlayerActivity.startActivity(host(), pic1.getAbsolutePath(), "a.jpg");
        PhotoPlayerActivity viewer = follow(PhotoPlayerActivity.class);
        viewer.deleteSelectItem();
        clickPositive();
        assertFalse(pic1.exists());
        assertTrue(viewer.isFinishing());
    }

    @Test
    public void videoPlayerPlaysTheFileAndShares() {
        VideoPlayerActivity.startActivity(host(), video.getAbsolutePath(), "c.mp4");
        VideoPlayerActivity player = follow(VideoPlayerActivity.class);
        // Searches the whole window for the player view, since it is not looked up by id.
        cn.jzvd.JzvdStd jz = find(player.getWindow().getDecorView(), cn.jzvd.JzvdStd.class);
        assertEquals(video.getAbsolutePath(), jz.jzDataSource.getCurrentUrl().toString());
        player.sendSelectItem();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("video/*", send.getType());
    }

    @Test
    public void videoTabListsTheVideoAndOpensThePlayer() {
        LocalStorageFragment page = storagePage();
        waitFor("pictures", () -> rows(page).size() == 2);
        // Clicks the tab whose label equals the video tab's text; the picture list has loaded
        // first, so the switch replaces its rows.
        for (TextView t : texts(page.getView().findViewById(R.id.customTabs))) if ("我的录像".equals(t.getText().toString())) t.performClick();
        waitFor("videos", () -> rows(page).size() == 1 && "c.mp4".equals(rows(page).get(0).getFileName()));
        row(list(page), 0).performClick();
        assertEquals(video.getAbsolutePath(), follow(VideoPlayerActivity.class).getIntent().getStringExtra("video_path"));
    }

    /**
     * Collects every TextView in pre-order, including nested ones, so tabs can be found by their
     * label.
     */
    private static List<TextView> texts(View v) {
        List<TextView> out = new java.util.ArrayList<>();
        if (v instanceof TextView) out.add((TextView) v);
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) out.addAll(texts(((android.view.ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void pullToRefreshShowsAPictureSavedMeanwhile() throws Exception {
        LocalStorageFragment page = storagePage();
        waitFor("pictures", () -> rows(page).size() == 2);
        com.scwang.smart.refresh.layout.SmartRefreshLayout refresh = page.getView().findViewById(R.id.swipeRefreshLayout);
        // The list must be the refresh layout's direct content for a pull to reach it.
        assertEquals(refresh, list(page).getParent());
        // d.jpg is stamped 4,000,000 ms, newer than every other picture, so after the refresh it
        // must head the list.
        file(DCIM_Util.getPicPathDir(), "d.jpg", 4_000_000L);
        // a pull while the first load's refresh is still closing is ignored
        waitFor("first refresh closed", () -> refresh.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        // autoRefresh plays a pull programmatically, so the page reloads its files from disk.
        refresh.autoRefresh();
        waitFor("new picture first", () -> rows(page).size() == 3 && "d.jpg".equals(rows(page).get(0).getFileName()));
    }

    @Test
    public void photoViewerSharesThePicture() {
        // Starts the viewer from a fresh host activity, then creates it with follow.
        PhotoPlayerActivity.startActivity(host(), pic1.getAbsolutePath(), "a.jpg");
        PhotoPlayerActivity viewer = follow(PhotoPlayerActivity.class);
        viewer.sendSelectItem();
        Intent send = nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/*", send.getType());
    }

    @Test
    public void videoPlayerDeletesAfterConfirmAndCloses() {
        VideoPlayerActivity.startActivity(host(), video.getAbsolutePath(), "c.mp4");
        VideoPlayerActivity player = follow(VideoPlayerActivity.class);
        // deleteSelectItem only asks for confirmation; the file goes after clickPositive.
        player.deleteSelectItem();
        clickPositive();
        assertFalse(video.exists());
        assertTrue(player.isFinishing());
    }
}
