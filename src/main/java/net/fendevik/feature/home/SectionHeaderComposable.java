/*
 * Two-argument lambda that captures a header's title, subtitle, colors, HomeScreenState, click and
 * long-click callbacks and an int flags value. On each invoke it forwards them, with the composer
 * and the Integer argument, to HomeScreenHeaderKt.homeScreenHeaderWrapper and returns whatever
 * that call returns. The captured values are final, so the header only changes when a new instance
 * is built.
 */
package net.fendevik.feature.home;

import androidx.compose.runtime.Composer;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SectionHeaderComposable implements Function2 {
    public final String title;

    public final androidx.compose.material3.u1 colors;

    public final HomeScreenState state;

    public final Function1 onClick;

    public final Function1 onLongClick;

    public final String subtitle;

    public final int flags;

    public SectionHeaderComposable(
            String title,
            androidx.compose.material3.u1 colors,
            HomeScreenState state,
            Function1 onClick,
            Function1 onLongClick,
            String subtitle,
            int flags
    ) {
        this.title = title;
        this.colors = colors;
        this.state = state;
        this.onClick = onClick;
        this.onLongClick = onLongClick;
        this.subtitle = subtitle;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        return HomeScreenHeaderKt.homeScreenHeaderWrapper(title, colors, state, onClick, onLongClick, subtitle, flags, (Composer) p0, (Integer) p1);
    }
}
