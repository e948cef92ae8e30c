/* Stand-in for the Huawei Mobile Services SDK, which is not served: only the members the app calls. */
package com.huawei.hmf.tasks;

/**
 * A task that has already ended, with a result or with an exception; listeners added to it run at
 * once.
 */
public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Ends with the exception that HMS Core gives when it is not installed on the device. */
    public static <T> Task<T> unavailable() {
        return new Task<>(null, new Exception("Huawei Mobile Services are not available on this device"));
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) listener.onFailure(exception);
        return this;
    }
}
