/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): the app update
 * client. The check always answers 'no update' (no update info in the intent), on the main thread;
 * so the update dialog is never needed and shows nothing. */
package com.huawei.hms.jos;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack;

public class AppUpdateClient {
    private static final int STATUS_NO_UPGRADE_INFO = 3;

    public void checkAppUpdate(Context context, CheckUpdateCallBack callback) {
        new Handler(Looper.getMainLooper()).post(() ->
                callback.onUpdateInfo(new Intent().putExtra("status", STATUS_NO_UPGRADE_INFO)));
    }

    public void showUpdateDialog(Context context, ApkUpgradeInfo info, boolean forceUpdate) {
    }
}
