package net.fendevik.feature.menu

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.errors.title
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage

/**
 * Every part is optional and a null part is left out. With onTryAgain null, no retry button is
 * shown.
 */
@Composable
fun ErrorView(
    @DrawableRes icon: Int? = null,
    title: String? = null,
    message: String? = null,
    onTryAgain: (() -> Unit)? = null,
) {
    val state = rememberScrollState()
    // The column only wraps its content, so the caller decides where it sits. Vertical scrolling
    // lets long text scroll instead of being clipped on short screens.
    Column(
        modifier = Modifier
            .wrapContentSize()
            .verticalScroll(state)
            .padding(horizontal = EvolvTheme.spacing.large)
            .wrapContentHeight(Alignment.CenterVertically),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        icon?.let {
            FendevikImage(resId = icon)
        }
        // Each spacer sits inside its item's block, so a missing title, message or retry leaves no
        // stray gap. The title's spacer still shows when the icon is null.
        title?.let {
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = EvolvTheme.typography.title.large.copy(
                    color = MenuThemeColors.getThemeColor(EvolvTheme), fontWeight = FontWeight.Medium
                )
            )
        }
        message?.let {
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
            Text(
                text = it,
                textAlign = TextAlign.Center,
                style = EvolvTheme.typography.paragraph.small.regular.copy(
                    color = EvolvTheme.colors.content.secondary.color
                )
            )
        }
        // The button is never shown loading, so a tap can fire onTryAgain again while a retry is
        // still running.
        onTryAgain?.let {
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.mediumSmall))
            PrimaryButton(
                text = stringResource(id = R.string.lbl_try_again),
                modifier = Modifier.fillMaxWidth(),
                isLoading = false,
                onClick = it,
            )
        }
    }
}

@Composable
fun GeneralErrorView(fendevikError: FendevikError?, onTryAgain: (() -> Unit)? = null) {
    // A null error draws nothing at all. The error's own content is not shown, only fixed general
    // strings.
    fendevikError?.let {
        ErrorView(
            icon = R.drawable.ic_warning_error,
            title = stringResource(R.string.general_error_title),
            message = stringResource(R.string.general_error_message),
            onTryAgain = onTryAgain,
        )
    }
}

@Composable
fun NetworkErrorView(fendevikError: FendevikError?, onTryAgain: (() -> Unit)? = null) {
    // Unlike the general view, this shows the error's own text, joined as "title: message", with
    // no separate message line.
    fendevikError?.let {
        ErrorView(
            icon = R.drawable.ic_warning_error,
            title = "${fendevikError.title()}: ${it.message}",
            onTryAgain = onTryAgain,
        )
    }
}

@Composable
fun ServerErrorView(onTryAgain: (() -> Unit)? = null) {
    ErrorView(
        icon = R.drawable.ic_warning_error,
        title = stringResource(R.string.ALERT),
        message = stringResource(R.string.msg_try_again),
        onTryAgain = onTryAgain,
    )
}

@Composable
fun NoInternetView(onTryAgain: (() -> Unit)? = null) {
    ErrorView(
        icon = R.drawable.ic_no_internet,
        title = stringResource(R.string.lbl_no_internet),
        message = stringResource(R.string.lbl_no_internet_message),
        onTryAgain = onTryAgain,
    )
}

@Composable
fun MenuListEmptyStateView(modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.xxLarge),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        FendevikImage(
            modifier = Modifier.size(72.dp), resId = R.drawable.ic_empty_menu_list
        )
        Text(
            text = stringResource(R.string.empty_state_menu_list_title),
            style = EvolvTheme.typography.title.small,
            textAlign = TextAlign.Center,
            maxLines = 2
        )
        Text(
            text = stringResource(R.string.empty_state_menu_list_message),
            style = EvolvTheme.typography.paragraph.small.regular,
            textAlign = TextAlign.Center,
            color = EvolvTheme.colors.content.secondary.color
        )
        // This spacer is centred along with the content, so the image and text sit above the
        // vertical centre rather than on it.
        Spacer(modifier = Modifier.fillMaxHeight(0.3f))
    }
}

@Composable
fun NoResultsView(searchQuery: String) {
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The query is wrapped in double quotes before it goes into the string resource.
        Text(
            text = stringResource(R.string.no_results_for_query, "\"${searchQuery}\""),
            color = MenuThemeColors.getThemeColor(EvolvTheme),
            style = EvolvTheme.typography.paragraph.medium.emphasized
        )
        Text(
            text = stringResource(R.string.msg_search_empty_state),
            color = EvolvTheme.colors.content.tertiary.color,
            style = EvolvTheme.typography.paragraph.small.regular,
        )
    }
}

@Composable
fun MenuErrorView(screenError: MenuError, onTryAgain: (() -> Unit)? = null) {
    // The empty-state branch takes no onTryAgain, so that state never offers a retry. General and
    // network errors show nothing when fendevikError is null.
    when (screenError) {
        is MenuListEmptyStateError -> MenuListEmptyStateView()
        is NoInternetError -> NoInternetView(onTryAgain)
        is ServerError -> ServerErrorView(onTryAgain)
        is GeneralError -> GeneralErrorView(screenError.fendevikError, onTryAgain)
        is NetworkError -> NetworkErrorView(screenError.fendevikError, onTryAgain)
    }
}
