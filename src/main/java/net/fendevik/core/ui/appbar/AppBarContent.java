/*
 * Stores the arguments of one app-bar call and forwards them on demand. The constructor copies
 * twelve values into final fields. Each invoke passes them in constructor order, followed by its
 * own two arguments, to CenterAlignedHomeAppBarKt.invokeWithChangedFlags. No field changes after
 * construction, so repeated calls forward identical values.
 */
package net.fendevik.core.ui.appbar;

import androidx.compose.material3.u1;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.p;

/**
 * Holds the arguments of a composable call and re-invokes it with a composer.
 */
public
final class AppBarContent implements p {
        public final u1 colors;
        public final boolean enabled;
        public final String title;
        public final String subtitle;
        public final Integer navigationIconRes;
        public final kotlin.jvm.functions.a onNavigationClick;
        public final kotlin.jvm.functions.a onActionClick;
        public final long containerColor;
        public final long contentColor;
        public final long iconColor;
        /**
         * flags and mask are never read here; they only travel to the delegate next to the
         * Composer and Integer.
         */
        public final int flags;
        public final int mask;

        /**
         * No argument is checked; nulls for the String, Integer and callback parameters are stored
         * and later forwarded as null.
         */
        public AppBarContent(final u1 colors, final boolean enabled, final String title, final String subtitle, final Integer navigationIconRes, final kotlin.jvm.functions.a onNavigationClick, final kotlin.jvm.functions.a onActionClick, final long containerColor, final long contentColor, final long iconColor, final int flags, final int mask) {
                this.colors = colors;
                this.enabled = enabled;
                this.title = title;
                this.subtitle = subtitle;
                this.navigationIconRes = navigationIconRes;
                this.onNavigationClick = onNavigationClick;
                this.onActionClick = onActionClick;
                this.containerColor = containerColor;
                this.contentColor = contentColor;
                this.iconColor = iconColor;
                this.flags = flags;
                this.mask = mask;
        }

        @Override
        public final Object invoke(Object o, Object o2) {
                // Casting o to Composer and o2 to Integer throws ClassCastException for other
                // types before the delegate runs; whatever the delegate returns is returned
                // unchanged.
                return CenterAlignedHomeAppBarKt.invokeWithChangedFlags(
                        colors,
                        enabled,
                        title,
                        subtitle,
                        navigationIconRes,
                        onNavigationClick,
                        onActionClick,
                        containerColor,
                        contentColor,
                        iconColor,
                        flags,
                        mask,
                        (Composer) o,
                        (Integer)o2);
        }
}
