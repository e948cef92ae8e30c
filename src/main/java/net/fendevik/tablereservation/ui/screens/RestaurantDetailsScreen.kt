package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.ModalBottomSheetValue
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import com.google.accompanist.pager.rememberPagerState
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.destinations.CheckAvailabilityScreenDestination
import net.fendevik.extensions.navigateBack
import net.fendevik.tablereservation.domain.model.Feature
import net.fendevik.tablereservation.domain.model.FeatureTypes
import net.fendevik.tablereservation.domain.model.Venue
import net.fendevik.tablereservation.presentation.ReservationLookupAction
import net.fendevik.tablereservation.presentation.RestaurantDetailsViewModel
import net.fendevik.tablereservation.presentation.RestaurantDetailsViewState
import net.fendevik.tablereservation.ui.shared.appBar
import net.fendevik.tablereservation.ui.shared.TRBottomSheet
import net.fendevik.tablereservation.ui.shared.CustomRowSection
import net.fendevik.tablereservation.ui.shared.errorStatus
import net.fendevik.tablereservation.ui.shared.ExpandRowSection
import net.fendevik.tablereservation.ui.shared.hideBottomSheet
import net.fendevik.tablereservation.ui.shared.loadingIndicator
import net.fendevik.tablereservation.ui.shared.primaryButton
import net.fendevik.tablereservation.ui.shared.RatingRow
import net.fendevik.tablereservation.ui.shared.restaurantCoverElement
import net.fendevik.tablereservation.ui.shared.paymentWebView
import net.fendevik.tablereservation.ui.theme.TableReservationColors
import net.fendevik.tablereservation.ui.theme.TableReservationTypography
import net.fendevik.tablereservation.utils.AppConfig

@Composable
fun RestaurantDetailsScreen(
    restaurantId: Int, distance: String, navigator: DestinationsNavigator
) {
    val viewModel: RestaurantDetailsViewModel = viewModel()

    LaunchedEffect(key1 = Unit, block = {
        viewModel.onEvent(ReservationLookupAction.GetById(restaurantId))
    })

    val state by viewModel.state.collectAsState(initial = RestaurantDetailsViewState())

    Render(state, distance, navigator)

}

@Composable
private fun Render(
    state: RestaurantDetailsViewState,
    distance: String,
    navigator: DestinationsNavigator,
    modifier: Modifier = Modifier
) {
    Surface(modifier = modifier.fillMaxSize()) {
        when {
            state.isLoading -> loadingIndicator()
            state.error.isNullOrEmpty().not() -> errorStatus(
                DrawableIds.errorIcon,
                state.error ?: ""
            )
            else -> state.venue?.let { RenderRestaurantDetails(it, distance, navigator) }
        }
    }
}

@Composable
fun AboutDescription(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier,
        color = TableReservationColors.colorSwatch11,
        style = TableReservationTypography.typography.body1
    )
}

@OptIn(ExperimentalPagerApi::class)
@Composable
fun ImagePager(
    images: List<String>, modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        val pagerState = rememberPagerState()

        Box(
            contentAlignment = Alignment.BottomCenter
        ) {
            HorizontalPager(
                count = images.size, state = pagerState
            ) { page ->
                restaurantCoverElement(images[page])
            }

            HorizontalPagerIndicator(
                pagerState = pagerState,
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(vertical = 12.dp),
                activeColor = TableReservationColors.colorSwatch12,
                inactiveColor = TableReservationColors.colorSwatch05,
                spacing = 4.dp
            )

        }
    }

}

@Composable
fun LocationInfo(address: String, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painterResource(id = DrawableIds.locationIcon),
            contentDescription = "Address",
            tint = TableReservationColors.colorSwatch22
        )

        Text(
            text = address, modifier = Modifier.padding(start = 8.25.dp),
            color = TableReservationColors.colorSwatch22,
            style = TableReservationTypography.typography.body1

        )

    }
}

@Composable
fun PolicyLazyRow(
    features: List<Feature>, modifier: Modifier = Modifier
) {
    val isDebug = AppConfig.isDebug

    LazyRow(horizontalArrangement = Arrangement.spacedBy(9.dp)) {
        items(features.size) {
            val feature = features[it]

            Row(
                modifier = Modifier
                    .background(
                        color = TableReservationColors.colorSwatch23,
                        shape = RoundedCornerShape(4.dp)
                    )
                    .padding(horizontal = 4.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically

            ) {
                val image =
                    if (feature.type == FeatureTypes.PARKING) painterResource(id = DrawableIds.parkingIcon) else painterResource(
                        id = DrawableIds.featureIcon
                    )
                Icon(
                    image,
                    contentDescription = feature.type.toString(),
                    tint = TableReservationColors.colorSwatch22
                )

                val title =
                    if (feature.type == FeatureTypes.PARKING && isDebug.not()) "${feature.title} Parking" else feature.title

                Text(
                    text = title,
                    modifier = Modifier.padding(start = 2.dp),
                    color = TableReservationColors.colorSwatch22,
                    style = TableReservationTypography.typography.body1

                )
            }
        }
    }
}

@Composable
fun RenderRestaurantDetails(
    venue: Venue, distance: String, navigator: DestinationsNavigator, modifier: Modifier = Modifier
) {

    val scope = rememberCoroutineScope()
    val modalState = rememberModalBottomSheetState(
        initialValue = ModalBottomSheetValue.Hidden,
        confirmValueChange = { it != ModalBottomSheetValue.HalfExpanded },
        skipHalfExpanded = true
    )
    val viewUrl = remember { mutableStateOf("") }
    val isWebPageShowing = remember { mutableStateOf(true) }
    val horizontalPadding = 20.dp

    TRBottomSheet(
        sheetState = modalState,
        content = {
            Column(modifier = modifier.fillMaxSize()) {
                appBar(venue.name) {
                    navigator.navigateBack()
                }

                LazyColumn(modifier = Modifier.fillMaxSize()) {
                    item {
                        if (venue.images.isNotEmpty()) {
                            ImagePager(venue.images, Modifier.fillMaxSize())
                        }

                    }

                    item {
                        Column(modifier = Modifier.padding(horizontalPadding)) {
                            Row(
                                modifier = Modifier.fillMaxWidth(),
                                horizontalArrangement = Arrangement.SpaceBetween,
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                Text(
                                    text = venue.name,
                                    color = TableReservationColors.colorSwatch10,
                                    style = TableReservationTypography.typography.h2
                                )

                                RatingRow(venue) {
                                    scope.launch {
                                        isWebPageShowing.value = false
                                        modalState.show()
                                    }
                                }
                            }

                            if (venue.cuisine.isNotEmpty() && venue.priceScale.isNotEmpty()) {
                                val text = buildString {
                                    append("${venue.cuisine} ")
                                    append("・ ")
                                    append("$".repeat(venue.priceScale.toInt()))
                                }
                                Text(
                                    text = text,
                                    modifier = Modifier.padding(vertical = 5.dp),
                                    color = TableReservationColors.colorSwatch10,
                                    style = TableReservationTypography.typography.subtitle1
                                )
                            }

                            if (venue.about.isNotEmpty()) {
                                AboutDescription(venue.about)
                            }

                            if (venue.address.isNotEmpty()) {
                                LocationInfo(venue.address, Modifier.padding(vertical = 16.dp))
                            }

                            if (venue.featuresList.isNotEmpty()) {
                                PolicyLazyRow(venue.featuresList)
                            }

                            Divider(
                                modifier = Modifier.padding(top = 20.dp),
                                color = TableReservationColors.colorSwatch14,
                                thickness = 1.dp,
                                startIndent = 0.dp,
                            )

                            Column(
                                modifier = Modifier
                                    .padding(vertical = 10.dp),
                                verticalArrangement = Arrangement.spacedBy(10.dp),
                                horizontalAlignment = Alignment.Start
                            ) {
                                ExpandRowSection(
                                    value = venue, false, modifier = Modifier.padding(start = 13.dp)
                                )

                                CustomRowSection(
                                    value = stringResource(StringResourceIds.menuTitle),
                                    icon = DrawableIds.menuIcon,
                                    modifier = Modifier.padding(start = 9.dp),
                                    onClicked = {
                                        scope.launch {
                                            isWebPageShowing.value = true
                                            viewUrl.value = venue.menuUrl
                                            modalState.show()
                                        }
                                    })

                                CustomRowSection(
                                    value = stringResource(StringResourceIds.locationTitle),
                                    icon = DrawableIds.locationIcon,
                                    modifier = Modifier.padding(start = 14.dp),
                                    onClicked = {
                                        scope.launch {
                                            isWebPageShowing.value = true
                                            viewUrl.value = venue.locationUrl
                                            modalState.show()
                                        }
                                    })

                                ExpandRowSection(
                                    value = venue, true, modifier = Modifier.padding(start = 10.dp)
                                )

                            }

                            primaryButton(
                                text = stringResource(StringResourceIds.checkAvailabilityTitle),
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .padding(12.dp),
                                onClick = {
                                    navigator.navigate(
                                        CheckAvailabilityScreenDestination(venue)
                                    )
                                })
                        }

                    }
                }
            }
        },
        sheetContent = {
            // The sheet shows either the selected web page or the ratings.
            if (isWebPageShowing.value) {
                paymentWebView(
                    title = venue.name,
                    url = viewUrl.value,
                    onUrlChanged = {},
                ) {
                    viewUrl.value = ""
                    hideBottomSheet(scope, modalState)
                }
            } else {
                RenderRatingReview(venue, modifier)
            }
        })


}
