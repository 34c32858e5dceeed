/*
 * Runs a foreground service that shows a draggable floating window listing log lines for
 * developers. Lines enter through the static sendLogcat2FloatWindow, which filters them by
 * TAG_LEVEL and the develop-mode flag and sends a local broadcast. LogcatReceiver forwards each
 * line to a main-looper Handler, which appends it through TextAdapter and scrolls to the end. Each
 * start command also installs an OkHttp logging interceptor on RetrofitFactory's client, so HTTP
 * traffic takes the same path. onCreate must come first: it registers the receiver and builds the
 * window that onStartCommand shows.
 */
package com.bravavio.ac18pro.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.util.account_cache.AccountCache;
import com.bravavio.ac18pro.util.string.StringTools;
import com.framework.common_lib.net.http.RetrofitFactory;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.AppUtils;
import com.framework.common_lib.util.ScreenUtils;
import com.hjq.window.EasyWindow;

import java.util.ArrayList;

import okhttp3.logging.HttpLoggingInterceptor;

public class LogcatFloatWindowService extends Service {
    public static final String TAG = LogcatFloatWindowService.class.getSimpleName();
    public static final String LOGCAT_CONTENT_KEY = "logcat_content_key";
    /**
     * Links sendLogcat2FloatWindow to LogcatReceiver; both sides use LocalBroadcastManager, so
     * lines stay inside this process.
     */
    public static final String LOGCAT_ACTION = "com.xtm.logcat.action";

    private static final String CHANNEL_ID = "vs_logcat_channel";
    private LogcatReceiver logcatReceiver;
    private TextView tvExpandAndHide, btnCopyAll, btnClear;
    private RecyclerView recyclerView;
    private TextAdapter textAdapter;
    private LinearLayoutManager linearLayoutManager;
    private Spinner spinnerTag;
    private boolean isExpand = true;
    private EasyWindow easyWindow;
    /**
     * The same list object is handed to TextAdapter and read here for the scroll position, so
     * replacing either reference would desynchronise them.
     */
    private ArrayList<String> longTextArray = new ArrayList<>();
    /**
     * Expanded window size in dp, converted to pixels when the window is repositioned.
     */
    private int floatWindowWidth = 250, floatWindowHigh = 400;
    /**
     * Static so the static sender can read it and it survives the service being recreated in the
     * same process. 0 passes every type, 1 drops type 0, 2 drops type 1, and any other value
     * passes all.
     */
    public static int TAG_LEVEL = 1;

    /**
     * On Android O and later the service must call startForeground soon after starting, which
     * onCreate does through startMyForeground.
     */
    public static void startMyService(FragmentActivity activity) {
        Intent serviceIntent = new Intent(activity, LogcatFloatWindowService.class);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            activity.startForegroundService(serviceIntent);
        } else {
            activity.startService(serviceIntent);
        }
    }

    public static void stopMyService(FragmentActivity activity) {
        Intent serviceIntent = new Intent(activity, LogcatFloatWindowService.class);
        activity.stopService(serviceIntent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d(TAG, "onCreate: ");
        startMyForeground();
        IntentFilter intentFilter = new IntentFilter(LOGCAT_ACTION);
        logcatReceiver = new LogcatReceiver();
        LocalBroadcastManager.getInstance(this).registerReceiver(logcatReceiver, intentFilter);
        // The window is only built here; showing it is left to onStartCommand.
        easyWindow = EasyWindow.with(getApplication());
        View view = LayoutInflater.from(getApplication()).inflate(R.layout.view_float, null, false);
        initWindowView(view);
        easyWindow
                .setContentView(view)
                .setDraggable();
    }

    private void startMyForeground() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel notificationChannel = new NotificationChannel(
                    CHANNEL_ID,
                    "Keep Alive Service",
                    NotificationManager.IMPORTANCE_LOW
            );

            NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(notificationChannel);

            Notification notification = new Notification.Builder(this, CHANNEL_ID)
                    .setContentTitle(getResources().getString(R.string.app_name) + "")
                    .setContentText("")
                    .setSmallIcon(R.drawable.transparent_point)
                    .build();

            // Notification id 2 is used on both branches; the channel is created with low
            // importance.
            startForeground(2, notification);
        } else {
            startForeground(2, new Notification());
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Log.d(TAG, "onStartCommand: ");
        // Repeated start commands do not show the window a second time.
        if (!easyWindow.isShowing())
            easyWindow.show();
        addNetworkLogcat();
        return super.onStartCommand(intent, flags, startId);
    }

    private void addNetworkLogcat() {
        // Each OkHttp log line is forwarded as type 1 with tag "okhttp", so it shows at TAG_LEVEL
        // 0 or 1 and is dropped at 2.
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(msg -> {
            Log.d(TAG, "addNetworkLogcat: " + msg);
            sendLogcat2FloatWindow(1, "okhttp", msg);
        });
        // BODY level logs request and response headers and bodies; the Authorization header value
        // is redacted from the output.
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        loggingInterceptor.redactHeader("Authorization");
        // Builds a new client from RetrofitFactory.getOkHttp() with the extra interceptor and
        // stores it in the static field.
        RetrofitFactory.okHttpClient = RetrofitFactory.getOkHttp().newBuilder().addInterceptor(loggingInterceptor).build();
    }

    /**
     * Appends lines on the main thread; messages arriving before initWindowView has created the
     * adapter are dropped.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (textAdapter == null) {
                return;
            }
            String content = (String) msg.obj;
            // The trailing newline makes copy-all, which joins entries with no separator, produce
            // one line per entry.
            content = content + "\n";
            if (!TextUtils.isEmpty(content)) {
                textAdapter.addString(content);
                // Scrolls to the last index of the shared list, which addString has just appended
                // to.
                linearLayoutManager.scrollToPosition(longTextArray.size() - 1);
            }
        }
    };

    private void initWindowView(View view) {
        tvExpandAndHide = view.findViewById(R.id.btnClose);
        recyclerView = view.findViewById(R.id.scrollViewContent);
        btnCopyAll = view.findViewById(R.id.btnCopyAll);
        btnClear = view.findViewById(R.id.btnClear);

        textAdapter = new TextAdapter(longTextArray);
        recyclerView.setAdapter(textAdapter);
        linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        spinnerTag = view.findViewById(R.id.spinnerTag);
        CustomArrayAdapter adapter = new CustomArrayAdapter(
                this,
                android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.logcat_tag_array));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinnerTag.setAdapter(adapter);
        // Restores the static level so the spinner matches the active filter when the window is
        // recreated.
        spinnerTag.setSelection(TAG_LEVEL);
        spinnerTag.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                TAG_LEVEL = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Toggles between the full panel and a small button. Expanded sets x to half the screen
        // width minus half of 250dp: on a 1080px-wide screen at density 3 that is 540 - 375 = 165.
        // Collapsed hides the list, spinner and buttons and sets x to the width minus 50dp, here
        // 1080 - 150 = 930. Both branches must call update() for the new params to apply.
        tvExpandAndHide.setOnClickListener((v) -> {
            isExpand = !isExpand;
            easyWindow.getContentView().findViewById(R.id.scrollViewContent).setVisibility(isExpand ? View.VISIBLE : View.GONE);
            // Button label switches between its two texts along with the expanded state.
            easyWindow.setText(R.id.btnClose, isExpand ? "隐藏" : "显示");
            if (isExpand) {
                spinnerTag.setVisibility(View.VISIBLE);
                btnCopyAll.setVisibility(View.VISIBLE);
                btnClear.setVisibility(View.VISIBLE);
                WindowManager.LayoutParams windowParams = easyWindow.getWindowParams();
                windowParams.x = Resources.getSystem().getDisplayMetrics().widthPixels / 2 - ScreenUtils.dpToPx(getApplication(), floatWindowWidth) / 2;
                windowParams.y = Resources.getSystem().getDisplayMetrics().heightPixels / 2 - ScreenUtils.dpToPx(getApplication(), floatWindowHigh) / 2;
                easyWindow.update();
            } else {
                spinnerTag.setVisibility(View.GONE);
                btnCopyAll.setVisibility(View.GONE);
                btnClear.setVisibility(View.GONE);
                WindowManager.LayoutParams windowParams = easyWindow.getWindowParams();
                windowParams.x = Resources.getSystem().getDisplayMetrics().widthPixels - ScreenUtils.dpToPx(getApplication(), 50);
                windowParams.y = Resources.getSystem().getDisplayMetrics().heightPixels / 2 - ScreenUtils.dpToPx(getApplication(), 30) / 2;
                easyWindow.update();
            }
        });

        // Joins every entry in order; an empty list shows a toast and leaves the clipboard
        // unchanged.
        btnCopyAll.setOnClickListener((v) -> {
            ArrayList<String> data = textAdapter.getData();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < data.size(); i++) {
                sb.append(data.get(i));
            }
            String string = sb.toString();
            if (TextUtils.isEmpty(string)) {
                ToastUtil.showShort("内容为空！");
                return;
            }
            StringTools.copyToClipboard(LogcatFloatWindowService.this, string);
        });

        btnClear.setOnClickListener((v) -> {
            // Also empties longTextArray, since the adapter holds that same list.
            textAdapter.clear();
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG, "onDestroy: ");
        // Releases the receiver and window only if onCreate got as far as creating them.
        if (logcatReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(logcatReceiver);
        if (easyWindow != null)
            easyWindow.cancel();
        // Passing true also removes the foreground notification.
        stopForeground(true);
    }

    /**
     * Inner, non-static class so it can reach mHandler; intents without the content extra are
     * ignored.
     */
    class LogcatReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String content = intent.getStringExtra(LOGCAT_CONTENT_KEY);
            if (content != null) {
                mHandler.sendMessage(Message.obtain(mHandler, 0, content));
            }
        }
    }

    /**
     * Example: type 1 with TAG_LEVEL 2 returns at once, and type 0 with the default level 1
     * returns too. The develop-mode flag is read on every call and defaults to false, so nothing
     * is sent until it is enabled. The broadcast carries only logcatContent, so type and tag never
     * reach the window. If no LogcatReceiver is registered, the line is lost.
     */
    public static void sendLogcat2FloatWindow(int type, String tag, String logcatContent) {
        String content = type + "#" + tag + "#" + logcatContent;
        switch (TAG_LEVEL) {
            case 0:
                break;
            case 1:
                if (type == 0) return;
                break;
            case 2:
                if (type == 1)
                    return;
                break;
        }
        boolean isOpenDevelopModel = AccountCache.getBoolean("is_open_develop_mod_key", false);
        //1表示网络日志
        if (content == null || !isOpenDevelopModel) {
            return;
        }
        Intent intent = new Intent(LOGCAT_ACTION);
        intent.putExtra(LOGCAT_CONTENT_KEY, logcatContent);
        LocalBroadcastManager.getInstance(AppUtils.getApp().getApplicationContext()).sendBroadcast(intent);
    }

    /**
     * Wraps the caller's list by reference rather than copying it. Single inserts notify one
     * position, while clear triggers a full rebind.
     */
    public static class TextAdapter extends RecyclerView.Adapter<TextAdapter.TextViewHolder> {

        private ArrayList<String> textArray;

        public TextAdapter(ArrayList<String> textArray) {
            this.textArray = textArray;
        }

        @NonNull
        @Override
        public TextViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Inflate the layout for each item
            View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.text_item_layout, parent, false);
            return new TextViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull TextViewHolder holder, int position) {
            // Set the text for each TextView
            holder.textView.setText(textArray.get(position));
        }

        @Override
        public int getItemCount() {
            return textArray.size();
        }

        public void addString(String content) {
            // A null list makes addString a no-op, while getItemCount and clear would still
            // dereference it.
            if (textArray != null) {
                textArray.add(content);
                notifyItemInserted(textArray.size() - 1);
            }
        }

        public ArrayList<String> getData() {
            return textArray;
        }

        public void clear() {
            textArray.clear();
            notifyDataSetChanged();
        }

        static class TextViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            TextViewHolder(View itemView) {
                super(itemView);
                textView = itemView.findViewById(R.id.text_view);
            }
        }
    }

    /**
     * Restyles the spinner at 10sp, white for the selected view and blue for the dropdown. The
     * casts require each item layout's root to be a TextView, which holds for the simple_spinner
     * layouts used here.
     */
    public static class CustomArrayAdapter extends ArrayAdapter<CharSequence> {

        public CustomArrayAdapter(Context context, int resource, CharSequence[] objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 获取默认视图
            View view = super.getView(position, convertView, parent);

            // 自定义文本样式
            TextView textView = (TextView) view;
            textView.setTextSize(10);
            textView.setTextColor(Color.WHITE);

            return view;
        }

        @Override
        public View getDropDownView(int position, View convertView, ViewGroup parent) {
            // 获取默认下拉视图
            View view = super.getDropDownView(position, convertView, parent);

            // 自定义下拉文本样式
            TextView textView = (TextView) view;
            textView.setTextSize(10);
            textView.setTextColor(Color.BLUE);

            return view;
        }
    }
}
