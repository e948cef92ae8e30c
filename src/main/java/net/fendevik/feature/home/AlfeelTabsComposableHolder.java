/*
 * Wraps the PreviewVerticalTabsContent singleton once, in a static field, through
 * androidx.compose.runtime.internal.b.c.
 */
package net.fendevik.feature.home;

public abstract class AlfeelTabsComposableHolder {
    public static final androidx.compose.runtime.internal.a alfeelTabsLambda = androidx.compose.runtime.internal.b.c(2006603706, false,
            PreviewVerticalTabsContent.INSTANCE);
}
