/*
 * Provides two executors. One posts each task to the Android main thread through a Handler bound
 * to the main looper. The other is a t built around the executor given to the constructor. c hands
 * each runnable to b.a together with this instance.
 */
package androidx.work.impl.utils.taskexecutor;

import android.os.Handler;
import android.os.Looper;

import androidx.work.impl.utils.t;

import java.util.concurrent.Executor;

public class d implements c {
    final Handler mainThreadHandler;
    private final Executor mainThreadExecutor;
    private final t a;

    public d(Executor executor) {
        mainThreadHandler = new Handler(Looper.getMainLooper());
        mainThreadExecutor = new Executor() {
            @Override
            public void execute(Runnable command) {
                // post only queues the command, so execute returns before the command runs, even
                // when called from the main thread.
                mainThreadHandler.post(command);
            }
        };
        a = new t(executor);
    }

    @Override
    public Executor a() {
        return mainThreadExecutor;
    }

    @Override
    public void c(Runnable runnable) {
        b.a(this, runnable);
    }

    @Override
    public t b() {
        return a;
    }
}
