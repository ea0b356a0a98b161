/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): a task's success listener. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
