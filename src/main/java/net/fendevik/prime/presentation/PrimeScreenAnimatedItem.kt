/*
 * Wraps a secondary button in a vertical show/hide animation driven by an outside Boolean state,
 * and opens the web view screen when it is clicked. AnimatedItem runs inside a lazy list item,
 * reads visibleState and gives ActionContent to the column's AnimatedVisibility. A click runs
 * navigateWithMessage, which builds the destination from the same title resource and the view
 * model's selected plan name.
 */
package net.fendevik.prime.presentation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.HomeActivity
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.StringResourceIds
import net.fendevik.prime.presentation.components.PrimeSecondaryButton

internal class PrimeScreenAnimatedItem(
    private val columnScope: ColumnScope,
    private val visibleState: State<Boolean>,
    private val navigator: DestinationsNavigator,
    private val activity: HomeActivity,
    private val model: PrimeViewModel
) {

    @Composable
    internal fun LazyItemScope.AnimatedItem() {
        Spacer(modifier = Modifier.height(10.dp))
        // The ColumnScope overload is used, so the default transition expands and shrinks
        // vertically with a fade, while the Spacer above keeps its 10dp even when the button is
        // hidden.
        columnScope.AnimatedVisibility(
            visible = visibleState.value,
            content = { ActionContent() }
        )
    }

    @Composable
    private fun AnimatedVisibilityScope.ActionContent() {
        // remember keeps one click lambda across recompositions until navigator, activity or model
        // changes.
        PrimeSecondaryButton(
            title = stringResource(id = StringResourceIds.prime_web_page_title),
            onClick = remember(navigator, activity, model) {
                { navigateWithMessage(navigator, activity, model) }
            }
        )
    }
    private fun navigateWithMessage(
        navigator: DestinationsNavigator,
        activity: HomeActivity,
        model: PrimeViewModel
    ) {
        navigator.navigate(
            WebViewScreenDestination(
                activity.getString(StringResourceIds.prime_web_page_title),
                model.getSelectedPlanName()
            )
        )
    }
}
