/*
 * Lists the audio files held on a remote device, lets the user pick one, delete one, or add a new
 * one by speech synthesis or recording. initData re-initialises the device's PanelDevice; once
 * that succeeds it starts the speech engine, asks for storage access and sends an XML file query.
 * The reply is turned into mFilesList rows by reFreshUi and drawn by loadUserList. Tapping a row
 * returns its path as the activity result, and the row's right icon deletes it on the device. A
 * synthesized MP3 is uploaded in chunks on a background thread and then the list is queried again,
 * with mTestAudioMark and mTestAudioFileName letting that next refresh auto-select the newly
 * appeared file.
 */
package com.bravavio.ac18pro.module.change_audio;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.bravavio.ac18pro.R;
import com.bravavio.ac18pro.bean.device.CommonDevice;
import com.bravavio.ac18pro.constant.AppConstant;
import com.bravavio.ac18pro.databinding.ActivityManageRoomsListBinding;
import com.bravavio.ac18pro.global_data.GlobalVariable;
import com.bravavio.ac18pro.module.change_audio.bean.NetSDK_FileTransport;
import com.bravavio.ac18pro.module.record_audio.RecordAudioActivity;
import com.bravavio.ac18pro.util.StatusUtil;
import com.bravavio.ac18pro.util.perm.PermissionMaskUtils;
import com.bravavio.ac18pro.util.protocol.PrivateProtocolUtil;
import com.bravavio.ac18pro.util.protocol.TranscodeUtils;
import com.bravavio.ac18pro.util.protocol.bean.AudioFileResponse;
import com.bravavio.ac18pro.view.dialog.TipDialogs;
import com.bravavio.ac18pro.view.editext.SjLineEdit;
import com.bravavio.ac18pro.view.setting.SettingsItem;
import com.aliyun.alink.linksdk.tmp.device.panel.PanelDevice;
import com.anjvision.txt2voicesynthesizer.OnlineText2Voice;
import com.framework.common_lib.base.BaseActivity;
import com.framework.common_lib.ui.toast.ToastUtil;
import com.framework.common_lib.util.LogUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.Permission;
import com.hjq.permissions.XXPermissions;
import com.kongzue.dialog.v3.MessageDialog;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class IPCAudioFilesManageActivity extends BaseActivity<ActivityManageRoomsListBinding, IPCAudioFilesManageViewModel> {
    public static final String TAG = IPCAudioFilesManageActivity.class.getSimpleName();
    /**
     * Request code for the recording screen; onActivityResult reloads the list only when a result
     * arrives with this code and RESULT_OK.
     */
    private static final int REC_AUDIO_REQ_CODE = 99;
    /**
     * Intent extra key under which the CommonDevice is passed in, and passed on to the recording
     * screen.
     */
    public static final String intent_key_device = "device";
    private CommonDevice mCommonDevice;
    private PanelDevice panelDevice;
    /**
     * Query XML rebuilt on every loadData call and reused by realLoadData; it is empty if building
     * the XML failed.
     */
    private String mReqFileXml;
    /**
     * Rows currently shown, one per device file; devno holds the device path and userid the
     * display label. reFreshUi refills it and onArrowClick removes from it.
     */
    List<AudioFileResponse.DUserItem> mFilesList = new ArrayList<>();
    /**
     * Device path of the selected file. It starts from the caller's extra, changes on row tap or
     * auto-selection, and is the row drawn with the select icon and protected from deletion.
     */
    private String mSelectedPath;


    @Override
    protected Class<IPCAudioFilesManageViewModel> getViewModel() {
        return IPCAudioFilesManageViewModel.class;
    }

    @Override
    protected void initData() {
        mViewBinding.idToolbarNormal.toolbarTitle.setText(getString(R.string.audio_files));
        mViewBinding.emptyTip.setText(R.string.no_audio);
        // May be null when the caller passes no selection, in which case no row gets the select
        // icon.
        mSelectedPath = getIntent().getStringExtra("ARG_SELECT_AUDIO_FILE");
        mCommonDevice =  (CommonDevice) getIntent().getSerializableExtra(intent_key_device);
        // The device handle comes from a global map keyed by the device's IoT id; if there is no
        // entry nothing below runs, so no query is sent and the list stays unloaded.
        panelDevice = GlobalVariable.sPanelDeviceMap.get(mCommonDevice.getIotId());
        if (panelDevice != null) {
            // An already initialised handle is torn down first so init always runs again and its
            // callback is bound to this activity.
            if (panelDevice.isInit()) {
                panelDevice.uninit();
            }
            // Everything that needs the device (speech engine, permission check, first query) runs
            // only in the success branch; a failed init shows a toast and closes the screen.
            panelDevice.init(this, (isSuccess, o) -> {
                LogUtils.dTag(TAG, "panelDevice init:" + isSuccess + ",data:" + o);
                if (isSuccess) {
                    // tts 初始化
                    executorService = Executors.newSingleThreadExecutor();
                    mViewBinding.waitSpinView.show();
                    OnlineText2Voice.getInstance().initEngine(this);
                    checkPerm();
                    // Runs right after checkPerm starts its request, so the query does not wait
                    // for the permission answer.
                    loadData();
                } else {
                    Toast.makeText(this, "数据异常", Toast.LENGTH_SHORT).show();
                    finish();
                }
            });
        }

    }

    @Override
    protected void initToolbar() {
        // Pushes the toolbar under the status bar, then gives the add button a top margin equal to
        // the status bar height so it lines up with the shifted toolbar.
        StatusUtil.setTitleBarIntoStatusBar(this, mViewBinding.idToolbarNormal.mainToolbar, 48);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewBinding.addAudio.getLayoutParams();
        layoutParams.topMargin = StatusUtil.getStatusBarHeight(this);
        mViewBinding.addAudio.setLayoutParams(layoutParams);
    }

    /**
     * Makes sure the app can use shared storage and that AUDIO_FILE_SAVE_PATH exists. On Android
     * 11 and later it skips the request when all-files access is already held; below that it
     * always goes through XXPermissions. A tip dialog is shown while the system request is pending
     * and dismissed in every callback path. mkdir creates only the last folder, so the parent must
     * already exist.
     */
    private void checkPerm() {
        // 兼容androidR
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // android11以上
            if (!Environment.isExternalStorageManager()) {
                // Explanatory overlay shown alongside the system request; it must be dismissed by
                // each callback below or it stays on screen.
                final Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.MANAGE_EXTERNAL_STORAGE,
                        getResources().getString(R.string.apply_permiss_all_file));
                XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                    @Override
                    public void onGranted(List<String> permissions, boolean all) {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }

                        // On Android 11 and later a partial grant closes the screen, while below
                        // that branch it only offers a shortcut to the app's settings page.
                        if (all) {
                            File file = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                            if (!file.exists()) {
                                file.mkdir();
                            }
                        } else {
                            Toast.makeText(IPCAudioFilesManageActivity.this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean never) {
                        // A permanent denial can no longer be asked for in-app, so the user is
                        // sent to the system permission screen instead.
                        if (never) {
                            dialogPermission.dismiss();

                            // 如果是被永久拒绝就跳转到应用权限系统设置页面
                            XXPermissions.startPermissionActivity(getApplication(), permissions);
                        } else {
                            if (dialogPermission != null && dialogPermission.isShowing()) {
                                dialogPermission.dismiss();
                            }

                        }
                    }
                });

            } else {

                // Access is already held here, so only the save folder is ensured.
                File file = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                if (!file.exists()) {
                    file.mkdir();
                }
            }
        } else {
            final Dialog dialogPermission = PermissionMaskUtils.showTips(this, Permission.MANAGE_EXTERNAL_STORAGE,
                    getResources().getString(R.string.apply_permiss_all_file));
            XXPermissions.with(this).permission(Permission.MANAGE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
                @Override
                public void onGranted(List<String> permissions, boolean all) {
                    if (dialogPermission != null && dialogPermission.isShowing()) {
                        dialogPermission.dismiss();
                    }

                    if (all) {
                        File file = new File(AppConstant.AUDIO_FILE_SAVE_PATH);
                        if (!file.exists()) {
                            file.mkdir();
                        }

                    } else {
                        // Offers to open the app's details page in system settings; either button
                        // also removes the permission overlay.
                        TipDialogs.showQuestionDialog(IPCAudioFilesManageActivity.this, "温馨提示", "此次操作需要文件访问权限！", "去开启", (dialog, which) -> {
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            Uri uri = Uri.fromParts("package", getPackageName(), null);
                            intent.setData(uri);
                            startActivity(intent);
                            dialogPermission.dismiss();
                        }, "取消", (dialog, which) -> {
                            dialogPermission.dismiss();
                            dialog.dismiss();
                            Toast.makeText(IPCAudioFilesManageActivity.this, "需要开启文件访问权限！", Toast.LENGTH_LONG).show();
                        });
                    }
                }

                @Override
                public void onDenied(List<String> permissions, boolean never) {
                    if (never) {
                        dialogPermission.dismiss();

                        // 如果是被永久拒绝就跳转到应用权限系统设置页面
                        XXPermissions.startPermissionActivity(getApplication(), permissions);
                    } else {
                        if (dialogPermission != null && dialogPermission.isShowing()) {
                            dialogPermission.dismiss();
                        }

                    }
                }
            });
        }
    }

    /**
     * Sends the file query, re-initialising the device handle first if needed. It is called at
     * start, after a recording comes back, and at the end of every upload (from the executor
     * thread).
     */
    private void loadData() {
        // Built before the null check so the request always reflects the current fixed parameters.
        mReqFileXml = makeOEMMP3FilesReqXml();
        if (panelDevice == null) {
            Toast.makeText(this, "物模型为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        if (panelDevice.isInit()) {
            realLoadData();
        } else {
            panelDevice.init(this, (isSuccess, o) -> {
                if (!isSuccess) {
                    ToastUtil.showShort("物模型初始化失败！");
                    finish();
                } else {
                    realLoadData();
                }
            });
        }

    }

    /**
     * Last parsed file-list reply, kept after each successful query.
     */
    private AudioFileResponse audioFileResponse;
    /**
     * Wraps the query XML into a private-protocol message for this device channel with code 1021
     * and sends it with the tag "audio_query". The callback receives the decoded AudioFileResponse
     * as its object. The spinner is hidden only on success, so a failed query leaves it spinning.
     */
    private void realLoadData() {
        LogUtils.dTag(TAG, "reqXml:" + mReqFileXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1021, mReqFileXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil.p2PSendXml("audio_query", panelDevice, messages.getBytes(), 1021, (isSuccess, o) -> {
            if (isSuccess) {
                mViewBinding.waitSpinView.hide();
                audioFileResponse = (AudioFileResponse)o;
                reFreshUi(audioFileResponse);
            }
        });
    }

    /**
     * Turns a reply into list rows. First, if a synthesized file was just uploaded, it picks the
     * new file and asks the device to play it once. Then it rebuilds mFilesList with labels
     * numbered per kind and remembers every path for the next comparison. A null reply leaves the
     * list untouched.
     */
    private void reFreshUi(AudioFileResponse audioFileResponse) {
        if (audioFileResponse != null) {
            AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO responseParam = audioFileResponse.getXmlTopsee().getMessageBody().getResponseParam();
            String fileCount = responseParam.getFileCount();
            List<AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO> recordFile = responseParam.getRecordFile();
            LogUtils.dTag(TAG, "fileCount:" + fileCount + ",recordFile size:" + recordFile.size());
            for (int i = 0; i < recordFile.size(); i++) {
                AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordfiledto = recordFile.get(i);
                LogUtils.dTag(TAG, recordfiledto.getFilePath() + "--" + recordfiledto.getFileDuration() + "--" + recordfiledto.getFileLength());
            }
            // The list is cleared before rebuilding, so each reply fully replaces the rows instead
            // of appending to them.
            mFilesList.clear();
            // Set only after a synthesis is started; the flag makes the first refresh after an
            // upload choose the file that was not there before.
            if (mTestAudioMark) {
                for (AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordfiledto : responseParam.getRecordFile()) {
                    // A path counts as new when it is not a substring of the concatenated paths
                    // from the previous refresh, or when it contains "upload.mp3". Example:
                    // previous paths "/opt/ch/1.mp3" and "/tmp/oem/mp3/tts1.mp3", new reply adds
                    // "/tmp/oem/mp3/tts2.mp3", which is not found in the joined string, so it is
                    // chosen. Only the first match is used because of the break.
                    if (!mTestAudioFileName.contains(recordfiledto.getFilePath()) || recordfiledto.getFilePath().contains("upload.mp3")) {
                        // 测试录音，自动选中
                        if (panelDevice.isInit()) {
                            // Play request naming the chosen file with PlayTimes 1, sent with code
                            // 1083; its reply is ignored.
                            String reqXml = makeAudioTextReqXml(recordfiledto.getFilePath());
                            LogUtils.dTag(TAG, "reqXml:" + reqXml);
                            String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1083, reqXml);
                            LogUtils.dTag(TAG, "messages:" + messages);
                            PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1083, (isSuccess, o) -> {

                            });
                        } else {
                            Toast.makeText(this, "物模型未初始化!", Toast.LENGTH_SHORT).show();
                        }
                        // Selection is stored so loadUserList marks this row.
                        mSelectedPath = recordfiledto.getFilePath();
                        Intent intent = new Intent();
                        intent.putExtra("FILE_NAME", mSelectedPath);
                        // Result code 1 (Activity.RESULT_FIRST_USER) with the path under
                        // FILE_NAME, the same contract as a row tap. The screen stays open here,
                        // unlike a tap.
                        setResult(1, intent);
                        break;
                    }
                }
                // Cleared even when no new file was found, so auto-selection is tried on one
                // refresh only.
                mTestAudioMark = false;
            }
            // Reset here and rebuilt in the loop below from the current reply's paths.
            mTestAudioFileName = "";
            // Three independent counters, each starting at 1, so labels number within their kind.
            // Example: paths /opt/ch/a, /tmp/oem/mp3/tts1, /x/y, /opt/ch/b become default 1,
            // record 1, user 1, default 2.
            int chIndex = 1;
            int recordIndex = 1;
            int audioIndex = 1;
            for (AudioFileResponse.XMLTOPSEEDTO.MESSAGEBODYDTO.RESPONSEPARAMDTO.RECORDFILEDTO recordfiledto : recordFile) {
                AudioFileResponse.DUserItem ditem = new AudioFileResponse.DUserItem();
                ditem.devno = recordfiledto.getFilePath();
                // Paths under /opt/ch/ get the default-audio label, /tmp/oem/mp3/tts paths the
                // recorded label, and everything else the user-audio label.
                if (recordfiledto.getFilePath().startsWith("/opt/ch/")) {
                    ditem.userid = getString(R.string.def_audio) + chIndex++;
                } else if (recordfiledto.getFilePath().startsWith("/tmp/oem/mp3/tts")) {
                    ditem.userid = getString(R.string.user_record_audio) + recordIndex;
                    recordIndex++;
                } else {
                    ditem.userid = getString(R.string.user_audio) + audioIndex;
                    audioIndex++;
                }
                mFilesList.add(ditem);
                // Paths are joined with no separator; this string is what the next auto-selection
                // check searches.
                mTestAudioFileName += recordfiledto.getFilePath();
            }

            // The rows are redrawn only after the list is complete.
            loadUserList();
        }
    }

    @Override
    protected void initListener() {
        mViewBinding.idToolbarNormal.mainToolbarIvLeft.setOnClickListener(v -> {
            finish();
        });
        mViewBinding.addAudio.setOnClickListener(v -> showChoice());


    }

    /**
     * Builds the file-query body: a single REQUEST_PARAM element with fixed attributes asking for
     * OEMMP3 media, first page, stream 0. On any exception it returns an empty string instead of
     * throwing.
     */
    private String makeOEMMP3FilesReqXml() {
        String xml = "";

        try {
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            //    Root Element
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);

            root.setAttribute("SearchMode", String.valueOf(0));
            root.setAttribute("RecordMode", "SCHEDULE");
            root.setAttribute("MediaType", "OEMMP3");
            root.setAttribute("StreamIndex", "0");
            root.setAttribute("Page", "0");

            // The XML declaration is omitted, so the output starts directly with the element.
            // Because it goes to a StringWriter the result is a Java string; callers turn it into
            // bytes with getBytes().
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");

            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            StreamResult result = new StreamResult(pw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
            xml = sw.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return xml;
    }

    /**
     * Redraws every row from mFilesList, replacing all previous views, and shows the empty view
     * when there are no rows. Each row carries its DUserItem so the click handlers can read it
     * back. Called after each reply, each selection and each local delete.
     */
    void loadUserList() {
        mViewBinding.idRoomsListContainer.removeAllViews();
        if (mFilesList.size() == 0) {
            mViewBinding.emptyView.setVisibility(View.VISIBLE);
        } else {
            mViewBinding.emptyView.setVisibility(View.GONE);
        }
        for (AudioFileResponse.DUserItem item : mFilesList) {
            // Right icon rules, checked in order: the selected file shows the select icon, any
            // other path under /opt shows an empty icon, and all remaining files show the delete
            // icon. The delete handler applies the same two exclusions.
            int rightIcon = R.drawable.delete_red;
            if (item.devno.equals(mSelectedPath)) {
                rightIcon = R.drawable.select;
            } else if (item.devno.startsWith("/opt")) {
                rightIcon = R.drawable.empty;

            }

            // Tapping the row selects the file and closes the screen, while tapping the right icon
            // starts a delete.
            mViewBinding.idRoomsListContainer.addView(new SettingsItem(this)
                    .initMine(R.drawable.audio_file, item.userid, "", true)
                    .setRootPaddingTopBottom(10, 10)
                    .setLeftIconSize(48, 48)
                    .setTextContentSize(14)
                    .setIvRightIcon(rightIcon)
                    .setRightIconSize(48, 32)
                    .setOnRootClickListener(v -> onRootClickListener(v), item)
                    .setOnArrowClickListener(v -> onArrowClick(v), item));

        }

    }

    /**
     * Reads the clicked row's item from the view's tag, marks it selected and redraws, then
     * returns its path under FILE_NAME with result code 1 and finishes. Any exception, such as a
     * tag of another type, is logged and the screen stays open.
     */
    private void onRootClickListener(View v) {
        try {
            AudioFileResponse.DUserItem item = (AudioFileResponse.DUserItem) v.getTag();
            mSelectedPath = item.devno;
            loadUserList();

            Intent intent = new Intent();
            intent.putExtra("FILE_NAME", item.devno);
            setResult(1, intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Deletes a file on the device. Paths under /opt and the selected file are ignored, which
     * matches the icons drawn in loadUserList. The row is removed locally before the request is
     * sent and the list is not re-queried, so a failed delete on the device is not reflected on
     * screen.
     */
    private void onArrowClick(View v) {
        try {
            AudioFileResponse.DUserItem item = (AudioFileResponse.DUserItem) v.getTag();
            if (item.devno.startsWith("/opt")) {
                return;
            }
            if (item.devno.equals(mSelectedPath)) {
                return;
            }
            String filePath = item.devno;
            // The path is converted from GB2312 only for the log line; the request uses the stored
            // path unchanged.
            Log.d(TAG, "delete file:" + TranscodeUtils.gb2312ToUtf8(item.devno));
            try {
                mFilesList.remove(item);
                loadUserList();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The handle is initialised on demand; on init failure only a toast is shown, and the
            // row stays removed locally.
            if (panelDevice.isInit()) {
                sendData(filePath);
            } else {
                panelDevice.init(this, (isSuccess, o) -> {
                    if (!isSuccess) {
                        Toast.makeText(IPCAudioFilesManageActivity.this, "数据异常!", Toast.LENGTH_SHORT).show();
                    } else {
                        sendData(filePath);
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the delete request (FileName attribute) with code 1024 for this channel. The reply is
     * ignored.
     */
    private void sendData(String filePath) {
        String reqXml = makeDelFileReqXml(filePath);
        LogUtils.dTag(TAG, "reqXml:" + reqXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", 1024, reqXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), 1024, (isSuccess, o) -> {
        });
    }

    /**
     * Shows the add-audio chooser with two entries: text to speech, or starting the recording
     * screen. The dialog is sized after show() because its window attributes are only applied
     * after it is displayed.
     */
    private void showChoice() {
        View root = LayoutInflater.from(this).inflate(R.layout.dialog_text_to_choice, null);
        TextView tvTts = root.findViewById(R.id.tv_text_to_audio);
        TextView tvRecord = root.findViewById(R.id.tv_record_audio);
        Dialog dialog = new Dialog(this);
        dialog.setContentView(root);
        // 在这里设置背景颜色
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // Not cancelable with the back key; touching outside is enabled separately below.
        dialog.setCancelable(false);
        dialog.show();

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int screenWidth = displayMetrics.widthPixels;
        int screenHeight = displayMetrics.heightPixels;

        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        // Width is 58% of the screen width, truncated. Example: 1080 px wide gives 1080 * 0.58 =
        // 626.4, so 626 px.
        params.width = Double.valueOf(screenWidth * 0.58).intValue();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT; // 高度根据内容自适应
        dialog.setCanceledOnTouchOutside(true);

        dialog.getWindow().setAttributes(params);

        tvTts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // The spinner's position indexes this array, and position 0 maps to the first
                // speaker id below.
                String[] speakers = {getString(R.string.male_voice), getString(R.string.female_voice)};
                View viewRoot = LayoutInflater.from(IPCAudioFilesManageActivity.this).inflate(R.layout.dialog_text_to_speech, null, false);
                SjLineEdit etText = viewRoot.findViewById(R.id.text_input);
                Spinner spSpeaker = viewRoot.findViewById(R.id.sp_speaker);
                spSpeaker.setAdapter(new ArrayAdapter(IPCAudioFilesManageActivity.this, android.R.layout.simple_list_item_1, speakers));
                etText.initTextInput(R.string.text_to);
                // Caps the text sent to synthesis at 160 characters.
                etText.setMaxInputLen(160);
                etText.getLeftTextView().setTextColor(getResources().getColor(R.color.black_2));

                MessageDialog.show(IPCAudioFilesManageActivity.this, getString(R.string.text_to_speech), "", getString(R.string.ok), getString(R.string.cancel))
                        .setCustomView(viewRoot)
                        .setOnOkButtonClickListener((dialog1, v1) -> {
                            String inputStr = etText.getInputString();
                            // In this dialog library returning true keeps the dialog open, so
                            // empty input leaves it up with a hint, while returning false at the
                            // end closes it.
                            if (TextUtils.isEmpty(inputStr)) {
                                Toast.makeText(IPCAudioFilesManageActivity.this, R.string.speech_text, Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            mViewBinding.waitSpinView.show();
                            // Set before synthesis so the refresh after the upload auto-selects
                            // the new device file.
                            mTestAudioMark = true;
                            // 开始转换
                            String savePath = AppConstant.AUDIO_FILE_SAVE_PATH + File.separator + "tts.mp3";
                            String speaker;
                            if (spSpeaker.getSelectedItemPosition() == 0) {
                                speaker = "xiaoyu";
                            } else {
                                speaker = "xiaoyan";
                            }
                            LogUtils.dTag(TAG, "tts file savePath:" + savePath + ",speaker:" + speaker + ",inputStr:" + inputStr);
                            // SynthesizerToFile reports through the callback; a false return means
                            // the job did not start, so the spinner is hidden and a failure toast
                            // is shown at once.
                            if (!OnlineText2Voice.getInstance().SynthesizerToFile(inputStr, speaker, savePath, new OnlineText2Voice.SynthesizerProgress() {
                                @Override
                                public void onSynthesizerProgress(int i) {
                                    LogUtils.dTag(TAG, "语音转换进度：" + i);
                                }

                                @Override
                                public void onSynthesizerComplete(boolean b, String pcm_path) {
                                    Log.d(TAG, "onSynthesizerComplete:返回的pcm_path:" + pcm_path + ";" + b);
                                    // When the flag is false and a non-empty file exists at the
                                    // returned path, the file is queued for upload on the
                                    // executor; when it is true the file is deleted. The upload
                                    // later deletes the file and reloads the list.
                                    if (!b) {
                                        File file = new File(pcm_path);
                                        if (file.exists() && file.length() > 0) {
                                            executorService.execute(new MyRun(pcm_path));
                                        }
                                    } else {
                                        Log.w(TAG, "onSynthesizerComplete fail!");
                                        File file = new File(pcm_path);
                                        file.delete();
                                    }
                                }
                            })) {
                                Log.e(TAG, "OnlineText2Voice fail!");
                                mViewBinding.waitSpinView.hide();
                                Toast.makeText(IPCAudioFilesManageActivity.this, R.string.tts_fail, Toast.LENGTH_SHORT).show();
                            }

                            return false;
                        });
            }
        });

        // Opens the recording screen for the same device; the list is refreshed when it returns
        // RESULT_OK.
        tvRecord.setOnClickListener(v -> {
            dialog.dismiss();

            Intent beginReslutCompatIntent = new Intent(IPCAudioFilesManageActivity.this, RecordAudioActivity.class);
            beginReslutCompatIntent.putExtra(IPCAudioFilesManageActivity.intent_key_device, mCommonDevice);
            startActivityForResult(beginReslutCompatIntent, REC_AUDIO_REQ_CODE);
        });
    }

    /**
     * Created only in the device init success callback, so uploads can be queued only after init
     * succeeded.
     */
    private ExecutorService executorService;
    /**
     * True from the moment synthesis starts until the next successful list refresh.
     */
    boolean mTestAudioMark = false;
    /**
     * All device paths from the last refresh, joined end to end, used as the reference for
     * spotting a new file.
     */
    String mTestAudioFileName = "";

    /**
     * Only a successful recording reloads the list; any other result leaves it as it is.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.dTag(TAG, "onActivityResult resultCode:" + resultCode + ",requestCode:" + requestCode);
        if (resultCode == RESULT_OK && requestCode == REC_AUDIO_REQ_CODE) {
            loadData();
        }
    }

    /**
     * Upload job run on the single-thread executor. It quietly skips a file that has vanished
     * since it was queued.
     */
    private class MyRun implements Runnable {
        private String pcm_path;

        public MyRun(String pcm_path) {
            this.pcm_path = pcm_path;
        }

        @Override
        public void run() {
            File file = new File(pcm_path);
            if (!file.exists()) {
                return;
            }
            startUploadMp3FileHeader(file);
        }
    }

    /**
     * Builds the play request body: FileName set to the device path and PlayTimes fixed at 1. On
     * failure it returns an empty string.
     */
    private String makeAudioTextReqXml(String filePath) {
        String xml = "";
        try {
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            //    Root Element
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("FileName", filePath);
            root.setAttribute("PlayTimes", "1");
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            StreamResult result = new StreamResult(pw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
            xml = sw.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return xml;
    }

    /**
     * Builds the delete request body holding only the FileName attribute. On failure it returns an
     * empty string.
     */
    private String makeDelFileReqXml(String filePath) {
        String xml = "";
        try {
            DocumentBuilder docBuilder = DocumentBuilderFactory.newInstance().newDocumentBuilder();
            Document doc = docBuilder.newDocument();
            //    Root Element
            Element root = doc.createElement("REQUEST_PARAM");
            doc.appendChild(root);
            root.setAttribute("FileName", filePath);
            Transformer transformer = TransformerFactory.newInstance().newTransformer();
            transformer.setOutputProperty(OutputKeys.ENCODING, "gb2312");
            transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            StreamResult result = new StreamResult(pw);
            DOMSource source = new DOMSource(doc);
            transformer.transform(source, result);
            xml = sw.toString();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return xml;
    }

    /**
     * First step of an upload: announces type, local path and total length with the upload-start
     * command, waits 3 seconds without checking the reply, then streams the body. It runs on the
     * executor thread, so the sleep does not block the UI.
     */
    private void startUploadMp3FileHeader(File file) {
        File f = new File(file.getAbsolutePath());
        long totalLen = f.length();
        String reqHeaderXml = NetSDK_FileTransport.getStartSendXmlBody(NetSDK_FileTransport.UPLOAD_OEM_MP3_FILE_TYPE, f.getAbsolutePath(), totalLen);
        LogUtils.dTag(TAG, "reqXml:" + reqHeaderXml);
        String messages = PrivateProtocolUtil.generateAJNormalConfigString(mCommonDevice.getChannelNumber(), "SYSTEM_CONTROL_MESSAGE", PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START, reqHeaderXml);
        LogUtils.dTag(TAG, "messages:" + messages);
        PrivateProtocolUtil.p2PSendXml(panelDevice, messages.getBytes(), PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_START, (isSuccess, o) -> {

        });
        SystemClock.sleep(3000);
        startUploadMp3FileBody(f);

    }

    /**
     * Streams the file in 4096-byte chunks, each tagged with its start offset, pausing 100 ms
     * between chunks. It ends with a zero-length chunk at the final offset, deletes the local file
     * and re-queries the list. Example: a 10000-byte file sends offsets 0 (4096), 4096 (4096),
     * 8192 (1808), then an empty chunk at 10000.
     */
    private void startUploadMp3FileBody(File file) {
        try {
            File f = new File(file.getAbsolutePath());
            long totalLen = f.length();
            long startPos = 0;
            int readCount;
            int onceLen = 1024 * 4;
            BufferedInputStream in = null;
            in = new BufferedInputStream(new FileInputStream(f));
            byte[] databyte = new byte[onceLen];
            Log.d(TAG, "totalLen:" + totalLen);
            while (startPos < totalLen) {
                readCount = 0;
                int readLen;
                // fill the buffer until it is full or the stream ends
                while ((readLen = in.read(databyte, readCount, onceLen - readCount)) >= 0) {
                    readCount += readLen;
                    if (readCount == onceLen) {
                        break;
                    }
                }

                // Stops early if the file yields no more data before reaching the length read at
                // the start.
                if (readCount == 0) break;
                LogUtils.dTag(TAG, "上传数据体：" + "起始：" + startPos + "--->" + "结尾：" + (startPos + readCount));
                // The buffer is reused across chunks, so only the first readCount bytes belong to
                // this chunk; on the last chunk the rest still holds bytes from the previous one.
                byte[] sendData = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), startPos, databyte, readCount);
                LogUtils.dTag(TAG, "stream:" + new String(sendData));
                PrivateProtocolUtil.p2PSendXml(panelDevice, sendData, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (isSuccess, o) -> {

                });
                Log.d(TAG, "send:" + startPos + " len:" + readCount + ",thread:" + Thread.currentThread().getName());
                // Advances by the bytes actually sent, so the next chunk's offset is exact even
                // for a short read.
                startPos += readCount;
                SystemClock.sleep(100);
            }
            // The zero-length chunk at the final offset signals the end of the upload.
            byte[] sendData = NetSDK_FileTransport.getSendDataXml(mCommonDevice.getChannelNumber(), startPos, "".getBytes(), 0);
            LogUtils.dTag(TAG, "发送结束 0 stream:" + new String(sendData));
            PrivateProtocolUtil.p2PSendXml(panelDevice, sendData, PrivateProtocolUtil.Define.CMD_UP_LOAD_FILE_ING, (isSuccess, o) -> {

            });
            SystemClock.sleep(200);

            try {
                // The local copy is removed whether or not the device confirmed the chunks.
                f.delete();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Re-queries the device from the executor thread; with mTestAudioMark still set, that
            // refresh auto-selects and plays the new file.
            loadData();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected int getViewLayoutId() {
        return R.layout.activity_manage_rooms_list;
    }
}
