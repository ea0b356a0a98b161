/*
 * The outcome of one IAP request made through HuaWeiApiIapRequestHelper: onSuccess with the
 * request's result, or onFail with the exception the client reported.
 */
package com.miravo.scratchfree.huaweiapi;

public abstract class HuaWeiApiIapApiCallback<T> {
    public abstract void onSuccess(T result);

    public abstract void onFail(Exception e);
}
