/*
 * Stores the flag dropdown icon lambda as a static composable, keyed 1956728996 to match the trace
 * key inside FlagDropDownIconLambda.
 */
package net.fendevik.core.flagvent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class HeaderComposableHolder {

    public static final ComposableLambda headerLambda = ComposableLambdaKt.composableLambdaInstance(1956728996, false,
            FlagDropDownIconLambda.INSTANCE);
}
