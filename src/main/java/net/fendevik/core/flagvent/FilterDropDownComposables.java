/*
 * Keeps the filter dropdown icon lambda as one static composable instance, keyed -1859414856, the
 * same key its body traces.
 */
package net.fendevik.core.flagvent;

import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;

public abstract class FilterDropDownComposables {

    public static final ComposableLambda lambda1 = ComposableLambdaKt.composableLambdaInstance(-1859414856, false,
            FilterDropDownIconLambda.INSTANCE);
}
