/*
 * Keeps the arguments of one app-bar call in final fields and replays them. invoke hands all
 * twelve, in constructor order, plus its Composer and Integer arguments to
 * HomeAppBarKt.invokeWithChangedFlags and returns that result. The shape matches AppBarContent
 * except for the delegate and the ninth value, which here is titleColor.
 */
package net.fendevik.core.ui.appbar;

import androidx.compose.material3.u1;
import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.p;

/**
 * Holds the arguments of a composable call and re-invokes it with a composer.
 */
public
final class AppBarContentAlt implements p {
        public final u1 colors;
        public final boolean enabled;
        public final String title;
        public final String subtitle;
        public final Integer navigationIconRes;
        public final kotlin.jvm.functions.a onNavigationClick;
        public final kotlin.jvm.functions.a onActionClick;
        public final long containerColor;
        /**
         * Ninth in both the constructor and the delegate call; swapping it with containerColor or
         * iconColor, all of type long, would still compile but would pass colours to the wrong
         * slots.
         */
        public final long titleColor;
        public final long iconColor;
        public final int flags;
        public final int mask;

        /**
         * Stores every value as given, without validation.
         */
        public AppBarContentAlt(final u1 colors, final boolean enabled, final String title, final String subtitle, final Integer navigationIconRes, final kotlin.jvm.functions.a onNavigationClick, final kotlin.jvm.functions.a onActionClick, final long containerColor, final long titleColor, final long iconColor, final int flags, final int mask) {
                this.colors = colors;
                this.enabled = enabled;
                this.title = title;
                this.subtitle = subtitle;
                this.navigationIconRes = navigationIconRes;
                this.onNavigationClick = onNavigationClick;
                this.onActionClick = onActionClick;
                this.containerColor = containerColor;
                this.titleColor = titleColor;
                this.iconColor = iconColor;
                this.flags = flags;
                this.mask = mask;
        }

        @Override
        public final Object invoke(Object o, Object o2) {
                // The two casts fail with ClassCastException if the caller passes anything other
                // than a Composer and an Integer.
                return HomeAppBarKt.invokeWithChangedFlags(
                        colors,
                        enabled,
                        title,
                        subtitle,
                        navigationIconRes,
                        onNavigationClick,
                        onActionClick,
                        containerColor,
                        titleColor,
                        iconColor,
                        flags,
                        mask,
                        (Composer) o,
                        (Integer)o2);
        }
}
