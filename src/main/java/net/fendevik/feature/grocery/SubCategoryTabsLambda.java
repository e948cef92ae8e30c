/*
 * Two-argument composable body that runs only the ComposerKt trace calls, or calls composer.P()
 * when the low two bits of changed are 2 and composer.l() is true. It draws nothing else. One
 * shared instance is kept in instance, and its trace key matches the key that
 * SubCategoryTabsSingletons uses.
 */
package net.fendevik.feature.grocery;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SubCategoryTabsLambda implements Function2 {

	public static final SubCategoryTabsLambda instance = new SubCategoryTabsLambda();

	@Override
	public final Object invoke(Object obj, Object obj2) {
		Composer composer = (Composer) obj;
		int changed = ((Number) obj2).intValue();
		if ((changed & 3) != 2 || !composer.l()) {
			if (ComposerKt.H()) {
				ComposerKt.Q(738463947, changed, -1, "net.fendevik.feature.grocery.presentation.ui.groceryitems.composables.ComposableSingletons$SubCategoryTabsKt.lambda-1.<anonymous> (SubCategoryTabs.kt:30)");
			}
			if (ComposerKt.H()) {
				ComposerKt.P();
			}
		} else {
			composer.P();
		}
		return Unit.INSTANCE;
	}
}
