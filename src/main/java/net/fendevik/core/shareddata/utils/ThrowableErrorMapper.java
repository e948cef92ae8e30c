/*
 * Turns a Throwable into an error Observable with a typed exception: ConnectException or
 * UnknownHostException become ClientConnectionException, SocketTimeoutException becomes
 * TimeoutConnectionException, and anything else becomes UnexpectedException. The message carries
 * over in each case.
 */
package net.fendevik.core.shareddata.utils;

import android.text.TextUtils;
import android.util.Log;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import net.fendevik.exceptions.ClientConnectionException;
import net.fendevik.exceptions.TimeoutConnectionException;
import net.fendevik.exceptions.UnexpectedException;

import rx.Observable;
import rx.functions.Func1;

public class ThrowableErrorMapper implements Func1 {
    @Override
    public Object call(Object throwable) {
        // The cast runs outside the try, so a non-Throwable argument throws ClassCastException to
        // the caller.
        return mapThrowable((Throwable) throwable);
    }


    public Observable mapThrowable(Throwable throwable) {
        try {
            String errorMessage = throwable.getMessage();
            // A null or empty message becomes the empty string, so the log line and the new
            // exception never get null.
            if (TextUtils.isEmpty(errorMessage)) {
                errorMessage = "";
            }
            Log.v("ThrowableObservable", "ThrowableObservableFunc1");
            Log.v("ThrowableObservable", "error: " + errorMessage);
            // Order matters for subclasses: a throwable is tested first against the connection
            // types, then against timeout.
            if (throwable instanceof ConnectException || throwable instanceof UnknownHostException) {
                return Observable.error(new ClientConnectionException(errorMessage));
            } else if (throwable instanceof SocketTimeoutException) {
                return Observable.error(new TimeoutConnectionException(errorMessage));
            } else {
                return Observable.error(new UnexpectedException(errorMessage));
            }
        } catch (Exception e) {
            // Any exception raised during mapping is emitted as the error itself, so the caller
            // still gets an Observable.
            return Observable.error(e);
        }
    }

}
