/*
 * Draws the footer of a paged list from a LoadMoreStatus: nothing for NONE, a spinner while
 * loading, and a tappable retry message with an icon after a failure. LoadMore picks the branch
 * from the status, and LoadMoreError draws the failed state, passing taps to the caller's onClick.
 * Neither function keeps any state, so the caller has to change status to leave the failed view.
 * Three previews show the loading state, the failed state and a failed state with a long message,
 * all inside the app theme.
 */
package zendesk.ui.compose.android.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import zendesk.ui.compose.android.DrawableIds
import zendesk.ui.compose.android.StringIds
import zendesk.ui.compose.android.StyleIds
import zendesk.ui.compose.android.common.model.LoadMoreStatus
import zendesk.ui.compose.android.theme.ThemeTokens
import zendesk.ui.compose.android.theme.UiComposeAndroidTheme
import zendesk.ui.compose.android.utils.fromTextStyle

/**
 * onClick is only wired up in the FAILED state, and failedRetryText is only shown there. The
 * default spinner size is read from a dimension resource each time this composes.
 */
@Composable
fun LoadMore(
    failedRetryText: String,
    status: LoadMoreStatus,
    loadingColor: Color,
    textColor: Color,
    iconTint: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    loadingIndicatorSize: Dp = dimensionResource(StringIds.textLowerW)
) {
    // For NONE nothing is emitted, not even an empty Box, so the list gets no extra height.
    if (status != LoadMoreStatus.NONE) {
        Box(
            modifier = modifier.fillMaxWidth(),
            contentAlignment = Alignment.Center
        ) {
            // else catches any status other than LOADING and FAILED and leaves the full-width Box
            // empty.
            when (status) {
                // Padding comes before size, so the padding adds to the space the spinner takes
                // and loadingIndicatorSize sets only the ring itself.
                LoadMoreStatus.LOADING -> CircularProgressIndicator(
                    modifier = Modifier
                        .padding(
                            horizontal = dimensionResource(StringIds.textU),
                            vertical = dimensionResource(StringIds.textV)
                        )
                        .size(loadingIndicatorSize),
                    color = loadingColor,
                )
                // The caller's modifier is used by the outer Box, so this row gets only its own
                // default Modifier.
                LoadMoreStatus.FAILED -> LoadMoreError(
                    text = failedRetryText,
                    textColor = textColor,
                    iconTint = iconTint,
                    onClick = onClick
                )
                else -> Unit
            }
        }
    }
}

@Composable
private fun LoadMoreError(text: String, textColor: Color, iconTint: Color, onClick: () -> Unit, modifier: Modifier = Modifier) {
    // clickable comes before padding and fillMaxWidth, so the whole padded, full-width row
    // responds to a tap, not just the text and icon.
    Row(
        modifier
            .clickable { onClick() }
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(StringIds.textU),
                vertical = dimensionResource(StringIds.textV)
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Centered alignment matters when the text wraps onto more than one line, as in the
        // long-text preview.
        Text(
            text = text,
            // Takes only the width it needs so the icon stays next to the text
            modifier = Modifier.weight(ThemeTokens.textWeight, fill = false),
            color = textColor,
            fontSize = ThemeTokens.marginSmall,
            textAlign = TextAlign.Center,
            lineHeight = ThemeTokens.marginLarge,
            style = LocalTextStyle.current.fromTextStyle()
        )

        // Sets the gap between the message and the icon.
        Spacer(modifier = Modifier.size(dimensionResource(StringIds.textX)))

        // The content description comes from a string resource, so screen readers can announce the
        // icon.
        Icon(
            painter = painterResource(id = DrawableIds.drawableG),
            contentDescription = stringResource(StyleIds.styleB),
            modifier = Modifier.size(dimensionResource(StringIds.textLowerV)),
            tint = iconTint
        )
    }
}

/**
 * Only loadingColor has a visible effect here, because the LOADING branch ignores the text, the
 * other colors and onClick.
 */
@Composable
private fun PreviewLoadMoreLoading() {
    UiComposeAndroidTheme {
        Surface {
            LoadMore(
                failedRetryText = "Could not load more messages - view again",
                status = LoadMoreStatus.LOADING,
                loadingColor = Color.Black,
                textColor = Color.Black,
                iconTint = Color.Black,
                onClick = {}
            )
        }
    }
}

/**
 * Shows the short retry message with its icon on one centered row.
 */
@Composable
private fun PreviewLoadMoreFailed() {
    UiComposeAndroidTheme {
        Surface {
            LoadMore(
                failedRetryText = "Could not load more messages - view again",
                status = LoadMoreStatus.FAILED,
                loadingColor = Color.Black,
                textColor = Color.Black,
                iconTint = Color.Black,
                onClick = {}
            )
        }
    }
}

/**
 * The long message checks wrapping: with fill = false, the text can shrink and wrap while the icon
 * keeps its fixed size.
 */
@Composable
private fun PreviewLoadMoreFailedLongText() {
    UiComposeAndroidTheme {
        Surface {
            LoadMore(
                failedRetryText = "Failed to load more messages due to no internet connection - view again",
                status = LoadMoreStatus.FAILED,
                loadingColor = Color.Black,
                textColor = Color.Black,
                iconTint = Color.Black,
                onClick = {}
            )
        }
    }
}
