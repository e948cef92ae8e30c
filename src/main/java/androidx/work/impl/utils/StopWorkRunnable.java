/*
 * Runnable that calls t on a.p() with b when c is true, or u otherwise, and logs the boolean
 * result together with b.a().b().
 */
package androidx.work.impl.utils;

import androidx.work.impl.F;
import androidx.work.impl.v;
import androidx.work.k;

public class StopWorkRunnable implements Runnable {
    private static final String TAG = k.i("StopWorkRunnable");

    private final F a;
    private final v b;
    private final boolean c;

    public StopWorkRunnable(F a, v b, boolean c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }

    @Override
    public void run() {
        // Only one of the two calls runs, and its result is what gets logged.
        boolean isStopped = c
                ? a.p().t(b)
                : a.p().u(b);

        k.e().a(TAG, "StopWorkRunnable for " + b.a().b() + "; Processor.stopWork = " + isStopped);
    }
}
