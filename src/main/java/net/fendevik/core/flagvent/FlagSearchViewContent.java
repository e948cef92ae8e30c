/*
 * Composable content of the search view. Unless the changed/skipping check lets it skip, it calls
 * AnimatedVisibilityKt.j with a flag computed from the query, two transitions from
 * EnterExitTransitionKt, and a remembered composable lambda that wraps SearchIconContent.
 */
package net.fendevik.core.flagvent;

import androidx.compose.animation.AnimatedVisibilityKt;
import androidx.compose.animation.EnterExitTransitionKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.internal.ComposableLambdaKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.s;

public final class FlagSearchViewContent implements Function2 {
    public final String $query;
    public final Function1 $onQueryChange;

    /**
     * The parameter order is the callback first, then the query, which is the reverse of the field
     * order, so callers must pass onQueryChange before query.
     */
    public FlagSearchViewContent(Function1 onQueryChange, String query) {
        this.$query = query;
        this.$onQueryChange = onQueryChange;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        int changed = ((Number) changedArg).intValue();
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1118025150, changed, -1, "net.fendevik.core.flagvent.presentation.ui.featureFlags.composables.SearchView.<anonymous> (header.kt:96)");
            }
            // The visibility flag is the negation of s.o0 applied to the query. Only onQueryChange
            // reaches SearchIconContent, not the query text. rememberComposableLambda with key
            // -87349142 keeps the same lambda across recompositions.
            AnimatedVisibilityKt.j(!s.o0(this.$query), null, EnterExitTransitionKt.o(null, 0.0f, 3, null), EnterExitTransitionKt.q(null, 0.0f, 3, null), null, ComposableLambdaKt.rememberComposableLambda(-87349142, true, new SearchIconContent(this.$onQueryChange), composer, 54), composer, 200064, 18);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
