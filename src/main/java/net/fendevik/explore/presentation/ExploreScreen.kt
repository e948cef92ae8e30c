/*
 * Builds the explore tab from ExploreViewModel state. It loads sections on first composition and
 * again after a location comes back from the address screen. It then fills a LazyColumn with
 * placeholders or with one Column per section. Two click handlers are built in the screen and
 * passed down, so section components only report an index or a restaurant. The handlers log
 * through the view model, then navigate, open a browser or hand an in-app target to the view
 * model.
 */
package net.fendevik.explore.presentation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient
import net.fendevik.core.util.navigateToRestaurantById
import net.fendevik.destinations.AddressScreenDestination
import net.fendevik.destinations.ExploreRestaurantsListDestination
import net.fendevik.destinations.WebViewScreenDestination
import net.fendevik.explore.domain.model.ContentTypeImageItem
import net.fendevik.explore.domain.model.ExploreDestination
import net.fendevik.explore.domain.model.ExploreRestaurantInfo
import net.fendevik.explore.domain.model.ExploreSection
import net.fendevik.explore.domain.model.ExploreSectionType
import net.fendevik.explore.presentation.components.FourImagesSection
import net.fendevik.explore.presentation.components.OneImageSection
import net.fendevik.explore.presentation.components.RecommendedStoresSection
import net.fendevik.explore.presentation.components.RestaurantsSection
import net.fendevik.explore.presentation.components.SectionHeader
import net.fendevik.explore.presentation.components.SmallRestaurantsSection
import net.fendevik.explore.presentation.components.ThreeImagesSection
import net.fendevik.explore.presentation.components.TwoImagesSection
import net.fendevik.huaweimaps.data.BaseLatLng
import net.fendevik.restaurants.domain.model.HomeRestaurant

/**
 * The explore tab: the sections from the explore endpoint, each drawn by the component of its
 * type, with shimmer rows while they load. A location picked on the address screen is stored and
 * the sections are loaded again.
 */
@Composable
fun ExploreScreen(
    navigator: DestinationsNavigator,
    result: ResultRecipient<AddressScreenDestination, BaseLatLng>,
    viewModel: ExploreViewModel = hiltViewModel()
) {
    val state = viewModel.exploreState.value
    val context = LocalContext.current

    // Keyed on Unit, so it runs once each time the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        viewModel.loadExploreSections()
    }

    // Only a value result counts; a cancelled result from the address screen leaves the current
    // sections as they are.
    result.onNavResult { navResult ->
        if (navResult is NavResult.Value) {
            // addLatLng runs first, so the reload that follows starts only after the picked
            // location is stored.
            viewModel.addLatLng(navResult.value)
            viewModel.loadExploreSections()
        }
    }

    // A tapped image goes where its destination kind says; NoDestination images do nothing.
    val onImageClick: (ExploreSection, Int) -> Unit = { section, index ->
        val item = section.imageContent[index] as ContentTypeImageItem
        viewModel.logSectionClick(section.name, section.id, subSectionId = index)
        val value = item.destinationValue
        when (item.destination) {
            ExploreDestination.Restaurant ->
                navigator.navigateToRestaurantById(value.storeId.toString(), null)

            // Only HomeRestaurant entries are kept; branches of any other type are dropped before
            // the list screen's argument is built.
            ExploreDestination.ListOfRestaurant ->
                navigator.navigate(
                    ExploreRestaurantsListDestination.buildRoute(
                        ExploreRestaurantInfo(value.branches.filterIsInstance<HomeRestaurant>())
                    )
                )

            // When addJwtToken is set, the session token is glued to the end of the URL by plain
            // concatenation, so the URL must already end where the token belongs, such as a query
            // key followed by "=".
            ExploreDestination.WebView -> {
                val url = value.imagesDestination.url
                navigator.navigate(
                    WebViewScreenDestination(
                        title = section.name,
                        url = if (value.imagesDestination.addJwtToken) url + viewModel.sessionToken else url
                    )
                )
            }

            // Leaves the app: the URL goes to whichever app handles ACTION_VIEW for it, and no
            // token is added.
            ExploreDestination.Browser ->
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(value.imagesDestination.url)))

            // An unsupported in-app target is ignored. A supported one goes to the view model, and
            // the screen does not navigate itself here.
            ExploreDestination.InAppNavigation ->
                if (value.isImageDestinationSupported) {
                    viewModel.setDestination(value.imagesDestination.inAppNavigationScreen)
                }

            ExploreDestination.NoDestination -> Unit
        }
    }

    // Restaurant rows report the tap with the row and the list size, then open the restaurant.
    val onRestaurantClick: (ExploreSection, HomeRestaurant, Int) -> Unit = { section, restaurant, index ->
        viewModel.logSectionClick(section.name, section.id, restaurantId = restaurant.restaurantId)
        viewModel.onRestaurantClick(restaurant, index, section.restaurantContent.size)
        navigator.navigateToRestaurantById(restaurant.restaurantId.toString(), null)
    }

    // spacedBy puts 16dp between list items, placeholder rows included.
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // While isLoading is true no section is drawn, so a reload shows SHIMMER_ROWS placeholders
        // in place of the old sections.
        if (state.isLoading) {
            repeat(SHIMMER_ROWS) {
                // Every placeholder reuses one shared composable lambda; the placeholder items are
                // added without keys.
                item(content = ComposableSingletons.shimmerItem)
            }
        } else {
            exploreSections(state.sections, onImageClick, onRestaurantClick)
        }
    }
}

/**
 * Adds one keyed item per section. Each component's click is wrapped so that the section goes back
 * to the screen's handlers with it.
 */
private fun LazyListScope.exploreSections(
    sections: List<ExploreSection>,
    onImageClick: (ExploreSection, Int) -> Unit,
    onRestaurantClick: (ExploreSection, HomeRestaurant, Int) -> Unit
) {
    // Keyed by position and id, as the restaurant rows are, so a repeated section id cannot crash.
    itemsIndexed(items = sections, key = { index, section -> "$index.${section.id}" }) { _, section ->
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 4.dp),
            verticalArrangement = Arrangement.spacedBy(10.dp)
        ) {
            // The header appears when either part is switched on. A part that is off is passed as
            // null, so when only the description shows, SectionHeader gets a null title and the
            // subtitle.
            if (section.showingSectionTitle || section.showingSectionDescription) {
                SectionHeader(
                    title = section.name.takeIf { section.showingSectionTitle },
                    subtitle = section.description.takeIf { section.showingSectionDescription }
                )
            }
            // A when over the enum must cover every case, so a new ExploreSectionType has to be
            // mapped here before the code compiles.
            when (section.sectionsType) {
                // The one-image component reports no index, so its tap always means image 0 of
                // imageContent.
                ExploreSectionType.OneImage -> OneImageSection(section) { onImageClick(section, 0) }
                // The multi-image components pass the tapped image's index, and onImageClick uses
                // it to pick the item from imageContent.
                ExploreSectionType.TwoImages -> TwoImagesSection(section) { onImageClick(section, it) }
                ExploreSectionType.ThreeImages -> ThreeImagesSection(section) { onImageClick(section, it) }
                ExploreSectionType.FourImages -> FourImagesSection(section) { onImageClick(section, it) }
                ExploreSectionType.BigRestaurant ->
                    RestaurantsSection(section.restaurantContent) { restaurant, index ->
                        onRestaurantClick(section, restaurant, index)
                    }

                // Two section types share one grid component, with section.getRowCount() passed as
                // its column count.
                ExploreSectionType.Restaurant, ExploreSectionType.TimeBasedRestaurants ->
                    RecommendedStoresSection(section.restaurantContent, columns = section.getRowCount()) { restaurant, index ->
                        onRestaurantClick(section, restaurant, index)
                    }

                ExploreSectionType.SmallRestaurants ->
                    SmallRestaurantsSection(section.restaurantContent) { restaurant, index ->
                        onRestaurantClick(section, restaurant, index)
                    }

                // Banners have no section component; unknown types are not drawn.
                ExploreSectionType.Banners, ExploreSectionType.UnknownSection -> Unit
            }
        }
    }
}

/**
 * Number of placeholder rows shown while loading.
 */
private const val SHIMMER_ROWS = 4
