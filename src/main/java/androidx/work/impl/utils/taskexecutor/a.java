/*
 * Executor that also declares l0, a boolean query left to implementers.
 */
package androidx.work.impl.utils.taskexecutor;

import java.util.concurrent.Executor;

public interface a extends Executor {
    boolean l0();
}
