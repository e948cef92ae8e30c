/*
 * Provides shared search-screen feedback views: a lazy-list helper that turns a paging source's
 * load state into at most one status row, and a reusable centered message panel. Refresh and
 * append errors both end up in ErrorView, and each retry path first emits Retry to the event
 * handler and then asks the pager to retry.
 */
package net.fendevik.feature.search

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.paging.LoadState
import androidx.paging.compose.LazyPagingItems
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.common.data.FendevikError
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.core.ui.sharedcomponent.errors.message
import net.fendevik.core.ui.sharedcomponent.errors.title
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage

/**
 * Adds a single item that reflects the paging load state: loading, error or empty result.
 */
fun LazyListScope.loadStateItems(
    isFullScreen: Boolean,
    itemsState: LazyPagingItems<*>,
    onEvent: (SearchUiEvent) -> Unit,
) {
    // Branches are tested top to bottom and only the first match adds an item, so a refresh
    // spinner wins over an append spinner, and errors show only when nothing is loading. When data
    // has loaded and itemCount is above zero, no item is added at all.
    when {
        // A refresh spinner fills the parent's viewport when isFullScreen is true; otherwise it
        // takes only the full width.
        itemsState.loadState.refresh is LoadState.Loading -> item {
            Box(
                modifier = if (isFullScreen) Modifier.fillParentMaxSize() else Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        itemsState.loadState.append is LoadState.Loading -> item {
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }

        // HandleError casts loadState.refresh to an error, so this branch is the precondition it
        // relies on.
        itemsState.loadState.refresh is LoadState.Error -> item {
            itemsState.HandleError(onEvent)
        }

        itemsState.loadState.append is LoadState.Error -> item {
            ErrorView(
                onRetry = {
                    onEvent(Retry)
                    itemsState.retry()
                }
            )
        }

        // Reached only when nothing is loading or failed, so an empty list shows the no-results
        // panel instead of a blank area.
        itemsState.itemCount == 0 -> item {
            NoResultsFondView()
        }
    }
}

@Composable
fun NoResultsFondView() {
    ErrorView(
        title = stringResource(SearchStringRes.groceriesLabel),
        message = stringResource(SearchStringRes.restaurantItemsLabel),
    )
}

@Composable
fun LazyPagingItems<*>.HandleError(
    onEvent: (SearchUiEvent) -> Unit = {},
) {
    // Throws ClassCastException if refresh is not an Error, so callers must check the refresh
    // state first.
    val error = loadState.refresh as LoadState.Error
    // Throwables that are not a FendevikError are wrapped, so errorTitle and errorMessage always get
    // a FendevikError. The localized message may be null.
    val throwable = error.error as? FendevikError ?: FendevikError.General(error.error.localizedMessage)

    ErrorView(
        title = throwable.title(),
        message = throwable.message(),
        onRetry = {
            onEvent(Retry)
            retry()
        }
    )
}

/**
 * Each part is drawn only when its argument is non-null, and each spacer sits inside its part's
 * branch, so omitted parts leave no gap; with all defaults it renders an empty centered column.
 */
@Composable
fun ErrorView(
    @DrawableRes icon: Int? = null,
    title: String? = null,
    message: String? = null,
    onRetry: (() -> Unit)? = null,
) {
    Column(
        Modifier
            .fillMaxSize()
            .padding(horizontal = EvolvTheme.spacing.medium)
            .wrapContentHeight(Alignment.CenterVertically),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        if (icon != null) {
            FendevikImage(
                resId = icon
            )
        }
        if (title != null) {
            Spacer(Modifier.height(16.dp))
            Text(
                text = title,
                textAlign = TextAlign.Center,
                style = EvolvTheme.typography.heading.medium.copy(
                    color = EvolvTheme.colors.content.primary.color,
                    fontWeight = FontWeight.Bold,
                )
            )
        }
        if (message != null) {
            Spacer(Modifier.height(8.dp))
            Text(
                text = message,
                textAlign = TextAlign.Center,
                style = EvolvTheme.typography.paragraph.medium.regular.copy(
                    color = EvolvTheme.colors.content.secondary.color,
                )
            )
        }
        // The retry button appears only when a callback is given, as in the paging error paths;
        // NoResultsFondView passes none, so the empty state has no button.
        if (onRetry != null) {
            Spacer(Modifier.height(EvolvTheme.spacing.xLarge))
            PrimaryButton(
                label = stringResource(SearchStringRes.loadMoreLabel),
                modifier = Modifier.fillMaxWidth(),
                loading = false,
                onClick = onRetry
            )
        }
    }
}
