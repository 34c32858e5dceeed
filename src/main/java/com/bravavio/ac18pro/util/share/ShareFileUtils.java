/*
 * Builds Android share intents for content URIs. One method lists the packages whose activities
 * accept ACTION_SEND for a MIME type. The other sends one or more URIs through the system chooser,
 * optionally narrowed to one package. A package name from that list, or one of the package
 * constants, can be passed to startShareFiles as appPkgName; for two of the constants an explicit
 * activity component is set as well.
 */
package com.bravavio.ac18pro.util.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class ShareFileUtils {
    private static final String TAG = "ShareFileUtils";

    /**
     * Package and activity class names are kept as plain strings, and only an exact equals match
     * against appPkgName selects an explicit component.
     */
    public static final String PKG_NAME_QQ = "com.tencent.mobileqq";
    public static final String COMP_CLASS_QQ_FRIEND = "com.tencent.mobileqq.activity.JumpActivity";
    public static final String COMP_CLASS_QQ_MY_COMPUTER = "com.tencent.mobileqq.activity.qfileJumpActivity";

    public static final String PKG_NAME_WEIXIN = "com.tencent.mm";
    public static final String COMP_CLASS_WECHAT_FRIEND = "com.tencent.mm.ui.tools.ShareImgUI";
    public static final String COMP_CLASS_WECHAT_MOMENTS = "com.tencent.mm.ui.tools.ShareToTimeLineUI";

    public static final String PKG_NAME_DING_TALK = "com.alibaba.android.rimet";
    public static final String COMP_CLASS_DING_TALK = "com.alibaba.android.rimet.biz.BokuiActivity";

    public static final String PKG_NAME_SINA_WEIBO = "com.sina.weibo";

    public static final String PKG_NAME_EMAIL = "com.android.email";


    /**
     * Each ResolveInfo adds its activity's package name, so a package with several matching
     * activities appears several times. No match gives an empty list, not null.
     */
    public static ArrayList<String> getSupportShareApps(Context context, String type){
        ArrayList<String> packageNames = new ArrayList<>();
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(type); // * 表示任意的 mime 类型进行匹配
        PackageManager packageManager = context.getPackageManager();
        // 采用queryIntentActivities查询能处理这个意图的应用
        List<ResolveInfo> resolves = packageManager.queryIntentActivities(intent, 0);
        if (!resolves.isEmpty()) {
            for (ResolveInfo resolve : resolves) {
                packageNames.add(resolve.activityInfo.packageName);
            }
        }
        return packageNames;
    }

    /**
     * 通过系统选择对话框分享文件
     *
     * @param context
     * @param type mime 类型
     * @param fileUris
     * @param appPkgName 应用包名，null 时不指定应用
     * @return
     */
    public static boolean startShareFiles( Context context,String type , ArrayList<Uri> fileUris, String appPkgName) {
        Intent intent;
        // Exactly one URI uses ACTION_SEND with a single EXTRA_STREAM. Zero or several URIs go to
        // ACTION_SEND_MULTIPLE with the whole list, so an empty list still produces a send intent.
        if (fileUris.size() == 1) {
            intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, fileUris.get(0));
        } else {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, fileUris);
        }
        intent.setType(type);

        if ( appPkgName != null){
            intent.setPackage(appPkgName);
            // Only the two constants matched here get an explicit component. Any other non-null
            // package just filters the intent to that package's matching activities.
            if (appPkgName.equals(PKG_NAME_QQ) ){
                intent.setComponent(new ComponentName(appPkgName, COMP_CLASS_QQ_FRIEND));
            }else if ( appPkgName.equals(PKG_NAME_WEIXIN)){
                intent.setComponent(new ComponentName(appPkgName, COMP_CLASS_WECHAT_FRIEND));
            }
        }

        intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION); //添加这一句表示对目标应用临时授权该Uri所代表的文件

        context.startActivity(Intent.createChooser(intent, ""));

        return true;
    }


}
