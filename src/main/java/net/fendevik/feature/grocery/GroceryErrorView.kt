/*
 * Renders the grocery feature's empty, no-result and error screens in Compose. GroceryErrorView
 * picks a view from the GroceryException subtype. The no-internet, server, general and network
 * views all hand a fixed icon and their strings to ErrorView. EmptyListStateView and NoResultsView
 * build their own columns. No state is shared between these functions, and ErrorView keeps only
 * its remembered scroll position.
 */
package net.fendevik.feature.grocery

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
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
 * Fills the space it is given and centres its image, title and message as one group. The title is
 * cut off after two lines.
 */
@Composable
fun EmptyListStateView(modifier: Modifier = Modifier) {

    // Only horizontal padding is applied, so the content's vertical position comes from the
    // arrangement and the trailing spacer alone.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.xxLarge, vertical = 0.dp),
        verticalArrangement = Arrangement.Center
    ) {
        FendevikImage(
            modifier = Modifier.size(72.dp), resId = R.drawable.ic_empty_list
        )

        Text(
            stringResource(R.string.empty_list_title),
            textAlign = TextAlign.Center,
            maxLines = 2,
            style = EvolvTheme.typography.heading.xSmall
        )
        Text(
            stringResource(R.string.empty_list_message),
            color = EvolvTheme.colors.content.secondary.color,
            textAlign = TextAlign.Center,
            style = EvolvTheme.typography.paragraph.small.regular
        )
        // This spacer takes 30% of the height it is offered. Because the group is centred, the
        // image and texts move up by half that height: with 600dp offered, the spacer is 180dp and
        // the content sits about 90dp above the middle.
        Spacer(
            modifier = Modifier.fillMaxSize(0.3f)
        )
    }

}

/**
 * Every part is optional, and a null argument drops both that element and the spacer above it.
 * With all four arguments null, the column is empty.
 */
@Composable
fun ErrorView(
    icon: Int? = null,
    title: String? = null,
    message: String? = null,
    onRetry: (() -> Unit)? = null
) {
    val scrollState = rememberScrollState()
    // The column wraps its content and scrolls vertically, so a long title or message can still be
    // read on a short screen instead of being clipped.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        modifier = Modifier
            .wrapContentSize()
            .verticalScroll(scrollState)
            .padding(horizontal = EvolvTheme.spacing.large, vertical = 0.dp)
            .wrapContentHeight(Alignment.CenterVertically),
        verticalArrangement = Arrangement.Center
    ) {
        // The icon is a resource id passed through with no explicit size, so FendevikImage decides
        // how large it is drawn.
        icon?.let {
            FendevikImage(
                resId = icon
            )
        }

        title?.let {
            // This gap is added even when no icon is shown, so a title alone still starts with a
            // small space above it.
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
            Text(
                title,
                textAlign = TextAlign.Center,
                style = EvolvTheme.typography.heading.medium.copy(
                    color = EvolvTheme.colors.content.primary.color,
                    fontWeight = FontWeight.Medium
                )
            )
        }

        message?.let {
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.small))
            Text(
                message,
                textAlign = TextAlign.Center,
                style = EvolvTheme.typography.paragraph.small.regular.copy(
                    color = EvolvTheme.colors.content.secondary.color
                )
            )
        }
        // The retry button is shown only when a callback is given. It uses the larger medium gap
        // and is never put in a loading state.
        onRetry?.let {
            Spacer(modifier = Modifier.height(EvolvTheme.spacing.medium))
            PrimaryButton(
                label = stringResource(R.string.retry), modifier = Modifier.fillMaxWidth(), loading = false, onClick = onRetry
            )
        }
    }
}

/**
 * The query is wrapped in literal double quotes before it is formatted into the title string, so a
 * search for milk passes "milk" with its quotes included.
 */
@Composable
fun NoResultsView(searchQuery: String) {
    Column(
        horizontalAlignment = Alignment.CenterHorizontally, modifier = Modifier
            .fillMaxSize(), verticalArrangement = Arrangement.Center
    ) {
        Text(
            stringResource(R.string.no_results_title, "\"$searchQuery\""),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.paragraph.medium.emphasized
        )

        Text(
            stringResource(R.string.no_results_message),
            color = EvolvTheme.colors.content.tertiary.color,
            style = EvolvTheme.typography.paragraph.small.regular
        )
    }
}

/**
 * Expression-bodied shortcut that adds only the no-internet icon and strings, with onRetry passed
 * through unchanged.
 */
@Composable
fun NoInternetView(onRetry: (() -> Unit)? = null) = ErrorView(
    icon = R.drawable.ic_no_internet,
    title = stringResource(R.string.no_internet_title),
    message = stringResource(R.string.no_internet_message),
    onRetry = onRetry
)


@Composable
fun GeneralErrorView(fendevikError: FendevikError?, onRetry: (() -> Unit)? = null) {
    // A null fendevikError renders nothing, so no retry button either, even if onRetry is set. The
    // error's contents are never shown here, only fixed strings.
    fendevikError?.let {
        ErrorView(
            icon = R.drawable.ic_error,
            title = stringResource(R.string.general_error_title),
            message = stringResource(R.string.general_error_message),
            onRetry = onRetry
        )
    }
}

/**
 * Maps each error subtype to its view and forwards onRetry to every branch except the empty-list
 * one.
 */
@Composable
fun GroceryErrorView(screenError: GroceryException, onRetry: (() -> Unit)? = null) {
    // Null fendevikError in the General and Network cases renders nothing, not even a retry button;
    // EmptyListError never gets a retry.
    when (screenError) {
        is EmptyListError -> EmptyListStateView()
        is NoInternetError -> NoInternetView(onRetry = onRetry)
        is ServerError -> ServerErrorView(onRetry = onRetry)
        is GeneralError -> GeneralErrorView(
            fendevikError = screenError.fendevikError, onRetry = onRetry
        )

        is NetworkError -> NetworkErrorView(
            fendevikError = screenError.fendevikError,
            onRetry = onRetry,
        )
    }
}

/**
 * Uses the same error icon as the general error view and differs from it only in its title and
 * message strings.
 */
@Composable
fun ServerErrorView(onRetry: (() -> Unit)? = null) {
    ErrorView(
        icon = R.drawable.ic_error,
        title = stringResource(R.string.server_error_title),
        message = stringResource(R.string.server_error_message),
        onRetry = onRetry
    )
}

@Composable
fun NetworkErrorView(fendevikError: FendevikError?, onRetry: (() -> Unit)? = null) {
    // A null fendevikError renders nothing here as well. The message goes into the title, formatted
    // as title() + ": " + message, and the message slot is left null so it is not shown twice.
    fendevikError?.let {
        ErrorView(
            icon = R.drawable.ic_error,
            title = fendevikError.title() + ": ${fendevikError.message}",
            message = null,
            onRetry = onRetry
        )
    }
}
