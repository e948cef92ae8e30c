/*
 * Renders the home screen's cuisine list as a lazy list item and decides where a cuisine tap
 * leads. Each tap first selects the cuisine in the view model. A non-blank web view url then opens
 * the payment web view. Otherwise a count of exactly one loads that restaurant, and any other
 * count opens attribute search results through onNavigate.
 */
package net.fendevik.restaurants.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.SearchResultsScreenDestination
import net.fendevik.restaurants.domain.model.Cuisine
import net.fendevik.restaurants.presentation.components.CuisinesList
import net.fendevik.restaurants.presentation.components.CuisinesShimmer
import net.fendevik.restaurants.presentation.states.CuisinesState
import net.fendevik.searchresults.domain.model.SearchQuery
import net.fendevik.searchresults.domain.model.SearchType

/**
 * Web view navigation uses the navigator, while search results go through onNavigate, so both are
 * held.
 */
internal class CuisinesItem(
    private val cuisinesState: State<CuisinesState>,
    private val model: HomeViewModel,
    private val navigator: DestinationsNavigator,
    private val onNavigate: (Direction) -> Unit,
) {
    private fun handleAttributeClick(
        model: HomeViewModel,
        navigator: DestinationsNavigator,
        onNavigate: (Direction) -> Unit,
        attribute: Cuisine
    ) {
        // Selection happens before any branch, so the view model records the cuisine even when a
        // web view opens.
        model.selectCuisine(attribute.id, attribute.name)
        // A non-blank url takes precedence over the restaurant count and opens the payment web view.
        // For example, url "c" with token "t" gives "c?token=t".
        if (attribute.webViewUrl.isNotBlank()) {
            val webUrl = attribute.webViewUrl + "?token=" + model.getSessionToken()
            navigator.navigate(
                PaymentWebViewScreenDestination(
                    title = attribute.name,
                    url = webUrl
                )
            )
        } else {
            // A single restaurant is loaded directly. Any other count opens attribute search
            // results, with the name passed as attributeName.
            if (attribute.numberOfRestaurants == 1) {
                // The check is exact equality, so a count of 0 falls to the search-results branch,
                // not here.
                model.getSingleRestaurantByCuisine(attribute.id)
            } else {
                onNavigate(
                    SearchResultsScreenDestination.createRoute(
                        searchQuery = SearchQuery(
                            id = attribute.id,
                            attributeName = attribute.name,
                            searchType = SearchType.ByAttribute
                        )
                    )
                )
            }
        }
    }

    @Composable
    fun LazyItemScope.renderCuisines() {
        // This is not an if/else, so the shimmer is drawn and CuisinesList is still emitted below
        // it, using whatever cuisines the state holds during loading.
        if (cuisinesState.value.isLoading) BaseShimmer { brush -> CuisinesShimmer(brush) }
        val cuisines = cuisinesState.value.cuisines
        // Keyed on the captured objects, so the click lambda handed to CuisinesList stays the same
        // instance across recompositions.
        val onCuisineClick = remember(model, navigator, onNavigate) {
            { cuisine: Cuisine ->
                handleAttributeClick(model, navigator, onNavigate, cuisine)
            }
        }

        CuisinesList(
            cuisines = cuisines,
            onClick = onCuisineClick
        )
    }
}
