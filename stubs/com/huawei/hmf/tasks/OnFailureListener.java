/* Stand-in for the Huawei HMS SDK (billing and sign-in, not served by any registry): a task's failure listener. */
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
