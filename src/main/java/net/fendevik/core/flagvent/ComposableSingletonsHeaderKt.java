/*
 * Holds the header's composable lambdas as static singletons. Each wraps a stateless Function2
 * object, and its key matches the key that body passes to traceEventStart: -1649578445 for
 * HeaderTitleLambda and 831596148 for HeaderIconLambda. Because of this, one instance is shared by
 * every composition.
 */
package net.fendevik.core.flagvent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class ComposableSingletonsHeaderKt {
    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1649578445, false, HeaderTitleLambda.INSTANCE);

    public static final ComposableLambda lambda2 = ComposableLambdaKt.composableLambdaInstance(831596148, false, HeaderIconLambda.INSTANCE);

    static {
        // The third header lambda is created but its instance is not kept
        ComposableLambdaKt.composableLambdaInstance(-982732842, false, ComposableSingletonsHeaderKt$lambda3$1.INSTANCE);
    }
}
