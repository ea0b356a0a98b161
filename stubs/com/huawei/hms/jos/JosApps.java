/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): hands out the
 * JOS and app update clients. */
package com.huawei.hms.jos;

import android.app.Activity;

public class JosApps {
    public static JosAppsClient getJosAppsClient(Activity activity, Object signInAccount) {
        return new JosAppsClient();
    }

    public static AppUpdateClient getAppUpdateClient(Activity activity) {
        return new AppUpdateClient();
    }
}
