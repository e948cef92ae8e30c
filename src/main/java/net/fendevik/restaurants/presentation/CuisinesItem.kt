package net.fendevik.restaurants.presentation

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import net.fendevik.core.basecomponents.BaseShimmer
import net.fendevik.destinations.PaymentWebViewScreenDestination
import net.fendevik.destinations.SearchResultsScreenDestination
import net.fendevik.restaurants.domain.model.Cuisine
import net.fendevik.restaurants.presentation.components.CuisinesList
import net.fendevik.restaurants.presentation.states.CuisinesState
import net.fendevik.searchresults.domain.model.SearchQuery
import net.fendevik.searchresults.domain.model.SearchType

internal class CuisinesItem(
    private val cuisinesState: State<CuisinesState>,
    private val model: HomeViewModel,
    private val navigator: DestinationsNavigator,
    private val onNavigate: (String) -> Unit,
) {
    /**
     * Selection is recorded before any branch, so it happens for web, single-restaurant and search
     * outcomes alike.
     */
    private fun handleAttributeClick(
        model: HomeViewModel,
        navigator: DestinationsNavigator,
        onNavigate: (String) -> Unit,
        attribute: Cuisine
    ) {
        model.selectCuisine(attribute.id, attribute.name)
        // A non-blank url takes precedence over type and opens the payment web view. For example,
        // url "c" with token "t" gives "c?token=t".
        if (attribute.url.isNotBlank()) {
            val webUrl = attribute.url + "?token=" + model.sessionToken
            navigator.navigate(
                PaymentWebViewScreenDestination.buildRoute(
                    title = attribute.name,
                    url = webUrl
                )
            )
        } else {
            // Type 1 loads a single restaurant. Any other type opens attribute search results,
            // with the name passed as cityName.
            if (attribute.type == 1) {
                model.getSingleRestaurantByCuisine(attribute.id)
            } else {
                onNavigate(
                    SearchResultsScreenDestination.createRoute(
                        args = SearchQuery(
                            id = attribute.id,
                            searchScreenType = SearchType.ByAttribute,
                            cityName = attribute.name
                        )
                    )
                )
            }
        }
    }

    @Composable
    fun LazyItemScope.renderCuisines() {
        // The shimmer is drawn while loading, but the list below is still rendered alongside it
        // rather than replaced.
        if (cuisinesState.value.isLoading) BaseShimmer { cuisinesShimmer() }
        val cuisines = cuisinesState.value.cuisines
        val onCuisineClick = remember(model, navigator, onNavigate) {
            { cuisine: Cuisine ->
                handleAttributeClick(model, navigator, onNavigate, cuisine)
            }
        }

        CuisinesList(
            cuisines = cuisines,
            onCuisineClick = onCuisineClick
        )
    }
}
