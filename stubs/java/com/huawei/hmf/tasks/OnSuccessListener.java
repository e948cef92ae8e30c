/* Stand-in for the Huawei Mobile Services SDK, which is not served: only the members the app calls. */
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
