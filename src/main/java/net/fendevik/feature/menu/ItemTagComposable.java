/*
 * Compose content for a menu item tag badge. It picks visibleBadge or hiddenBadge colours from
 * snackbarState.isVisible(), wraps Modifier.Companion through ClickableKt.d with the enabled flag
 * and a click lambda, and draws BadgeKt2.Badge with the captured text, size, hierarchy and icons.
 * The click lambda is kept in the composer's remembered slot and calls showTooltip with the
 * captured scope and snackbarState.
 */
package net.fendevik.feature.menu;

import androidx.compose.foundation.ClickableKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.painter.Painter;

import com.fendevik.evolv.components.badge.BadgeKt2;
import com.fendevik.evolv.components.badge.BadgeProperties;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

public final class ItemTagComposable implements Function2 {
    public final androidx.compose.material3.s1 snackbarState;

    public final BadgeProperties.BadgeColors visibleBadge;

    public final BadgeProperties.BadgeColors hiddenBadge;

    public final boolean enabled;

    public final CoroutineScope scope;

    public final String text;

    public final BadgeProperties.Size size;

    public final BadgeProperties.Hierarchy hierarchy;

    public final Painter leadingIcon;

    public final Painter trailingIcon;

    public ItemTagComposable(
            androidx.compose.material3.s1 snackbarState,
            BadgeProperties.BadgeColors visibleBadge,
            BadgeProperties.BadgeColors hiddenBadge,
            boolean enabled,
            CoroutineScope scope,
            String text,
            BadgeProperties.Size size,
            BadgeProperties.Hierarchy hierarchy,
            Painter leadingIcon,
            Painter trailingIcon
    ) {
        this.snackbarState = snackbarState;
        this.visibleBadge = visibleBadge;
        this.hiddenBadge = hiddenBadge;
        this.enabled = enabled;
        this.scope = scope;
        this.text = text;
        this.size = size;
        this.hierarchy = hierarchy;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
    }

    /**
     * Does no work when the low two change-flag bits equal 2 and the composer allows skipping; the
     * trace start and end calls both sit behind isTraceInProgress so they stay paired.
     */
    public final void content(Composer composer, int flags) {
        if ((flags & 3) == 2 && composer.getSkipping()) {
            composer.skipToGroupEnd();
        } else {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-304805800, flags, -1, "net.fendevik.feature.menu.presentation.ui.menuitemdetails.composables.ItemTag.<anonymous> (MenuItemTag.kt:58)");
            }
            // The colour choice is read on each run of this body, so the badge colours follow
            // isVisible() at that moment.
            BadgeProperties.BadgeColors colors = snackbarState.isVisible() ? visibleBadge : hiddenBadge;
            Modifier.Companion modifier = Modifier.Companion;
            boolean enabled = this.enabled;
            composer.Z(555678404);
            // Uses non-short-circuit | so both composer.H calls run every time, whatever the first
            // one returns.
            boolean invalid = composer.H(this.scope) | composer.H(snackbarState);
            CoroutineScope scope = this.scope;
            androidx.compose.material3.s1 tooltipState = snackbarState;
            Object onClick = composer.rememberedValue();
            // A new lambda is built on the first run, when the remembered slot holds
            // Composer.Companion.getEmpty(), or when invalid is true; otherwise the stored lambda
            // is reused.
            if (invalid || onClick == Composer.Companion.getEmpty()) {
                onClick = (Function0) () -> showTooltip(scope, tooltipState);
                composer.updateRememberedValue(onClick);
            }
            Function0 onClickAction = (Function0) onClick;
            composer.T();
            Modifier clickable = ClickableKt.d(modifier, enabled, null, null, onClickAction, 6, null);
            BadgeKt2.Badge(this.text, clickable, this.size, this.hierarchy, colors, this.leadingIcon, this.trailingIcon, composer, 0, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        }
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        content((Composer) p0, ((Number) p1).intValue());
        return Unit.INSTANCE;
    }

    /**
     * Hands a new ShowTagTooltip for tooltipState to kotlinx.coroutines.h.d in the given scope and
     * returns Unit, so it can serve as a Function0 body.
     */
    public static final Unit showTooltip(CoroutineScope scope, androidx.compose.material3.s1 tooltipState) {
        kotlinx.coroutines.h.d(scope, null, null, new ShowTagTooltip(tooltipState, null), 3, null);
        return Unit.INSTANCE;
    }
}
