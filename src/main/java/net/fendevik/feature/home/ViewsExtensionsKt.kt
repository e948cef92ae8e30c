/*
 * Renders the error and empty states for the home restaurant list as Compose views.
 * RestaurantsListErrorView picks one view by the runtime type of a HomeException. Most of those
 * views are thin wrappers that pass an icon, string resources and an optional button action to
 * ErrorView. A GeneralError is instead handed to FendevikError, which receives the primary-click
 * callback. LocationNotEnabledView builds its own centred column with an image, two texts and two
 * buttons, and takes separate primary and tertiary callbacks.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.extensions.ErrorView
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.errors.FendevikError
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage

/**
 * onRetry reaches only the no-internet and server-error branches, and onPrimaryClick reaches only
 * the GeneralError branch. The location-not-supported and no-restaurants views get no callback, so
 * no button action is passed to ErrorView for them.
 */
@Composable
fun RestaurantsListErrorView(
    homeError: HomeException,
    onPrimaryClick: () -> Unit = {},
    onRetry: () -> Unit
) {
    when (homeError) {
        is LocationNotSupportedError -> LocationNotSupportedView()
        is NoRestaurantsError -> NoRestaurantsView()
        is NoInternetError -> NoInternetView(onRetry = onRetry)
        is ServerError -> ServerErrorView(onRetry = onRetry)
        is GeneralError -> {
            // A GeneralError with a null fendevikError renders nothing, leaving the area blank.
            homeError.fendevikError?.let {
                FendevikError(it, primaryAction = onPrimaryClick)
            }
        }
    }
}

/**
 * Passes no title, only an icon and subtitle. RestaurantsListErrorView never selects this view.
 */
@Composable
fun NoResultsView() {
    ErrorView(
        iconRes = R.drawable.ic_search,
        subtitle = stringResource(R.string.no_items_found_label)
    )
}

@Composable
fun LocationNotSupportedView() {
    ErrorView(
        iconRes = R.drawable.illustration_j_icon,
        title = stringResource(R.string.out_of_delivery_area_label),
        subtitle = stringResource(R.string.out_of_delivery_area_description_label)
    )
}

/**
 * Uses the same ic_filter_bold icon as ServerErrorView. The two differ only in their strings and
 * in that this one has no retry action.
 */
@Composable
fun NoRestaurantsView() {
    ErrorView(
        iconRes = R.drawable.ic_filter_bold,
        title = stringResource(R.string.no_restaurant_title_label),
        subtitle = stringResource(R.string.waiting_revamp_copy),
    )
}

@Composable
fun NoInternetView(onRetry: () -> Unit) {
    ErrorView(
        iconRes = R.drawable.ic_no_internet,
        title = stringResource(R.string.no_internet_title),
        subtitle = stringResource(R.string.no_internet_description),
        buttonAction = onRetry
    )
}

@Composable
fun ServerErrorView(onRetry: () -> Unit) {
    ErrorView(
        iconRes = R.drawable.ic_filter_bold,
        title = stringResource(R.string.server_error_title),
        subtitle = stringResource(R.string.server_error_description),
        buttonAction = onRetry
    )
}

@Composable
fun LocationNotEnabledView(
    modifier: Modifier = Modifier,
    onPrimaryClick: () -> Unit = {},
    onTertiaryClick: () -> Unit = {},
) {
    // fillMaxSize followed by wrapContentHeight(CenterVertically) lets the column take only its
    // content's height while centring it within the full area. The horizontal padding applies to
    // every child, so the fillMaxWidth buttons span the width minus that padding. Any caller
    // modifier is applied before these.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.large)
            .wrapContentHeight(Alignment.CenterVertically),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        // Image
        FendevikImage(resId = R.drawable.illustration_location_not_enabled)

        // Gaps are fixed at 16dp after the image and 8dp after the title. The theme's xLarge
        // spacing separates the text from the buttons, and its small spacing separates the two
        // buttons.
        Spacer(modifier = Modifier.height(16.dp))

        // Title
        Text(
            text = stringResource(R.string.location_not_enabled_label),
            style = EvolvTheme.typography.heading.medium,
            color = EvolvTheme.colors.content.primary.color,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(8.dp))

        // Description
        Text(
            text = stringResource(R.string.turn_on_location_description_label),
            style = EvolvTheme.typography.paragraph.medium.regular,
            color = EvolvTheme.colors.content.secondary.color,
            textAlign = TextAlign.Center
        )

        Spacer(modifier = Modifier.height(EvolvTheme.spacing.xLarge))

        // primary button
        PrimaryButton(
            label = stringResource(R.string.turn_on_location_label),
            modifier = Modifier.fillMaxWidth(),
            loading = false,
            onClick = onPrimaryClick
        )

        Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))

        // tertiary button
        Button(
            onClick = onTertiaryClick,
            label = stringResource(R.string.try_again),
            modifier = Modifier.fillMaxWidth(),
            style = ButtonProperties.Style.Tertiary,
            size = ButtonProperties.Size.Medium
        )

    }
}
