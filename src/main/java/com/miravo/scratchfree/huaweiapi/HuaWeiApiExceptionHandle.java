/*
 * Turns a failed IAP request into a return code. A store exception whose status is 'not signed
 * in' and has a resolution opens the sign-in screen (request code 2001, handled by
 * STHuaWeiMainActivity.onActivityResult) and gives 0. Any other store exception gives its status
 * code, and an exception that is not the store's gives -1.
 */
package com.miravo.scratchfree.huaweiapi;

import android.app.Activity;
import android.util.Log;

import com.huawei.hms.iap.IapApiException;
import com.huawei.hms.support.api.client.Status;

public class HuaWeiApiExceptionHandle {
    private static final String TAG = "IapExceptionHandle";

    public static final int SOLVED = 0;
    public static final int UNKNOWN = -1;
    private static final int ORDER_HWID_NOT_LOGIN = 60050;
    public static final int REQ_CODE_LOGIN = 2001;

    public static int handle(Activity activity, Exception e) {
        if (e instanceof IapApiException) {
            IapApiException iapApiException = (IapApiException) e;
            Status status = iapApiException.getStatus();
            int statusCode = iapApiException.getStatusCode();
            if (statusCode == ORDER_HWID_NOT_LOGIN && status.hasResolution()) {
                HuaWeiApiIapRequestHelper.startResolutionForResult(activity, status, REQ_CODE_LOGIN);
                return SOLVED;
            }
            Log.e(TAG, "IapApiException, status code: " + statusCode);
            return statusCode;
        }
        Log.e(TAG, "other exception: " + (e == null ? null : e.getMessage()));
        return UNKNOWN;
    }
}
