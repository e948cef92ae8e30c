/*
 * Renders a centered error message with a clickable retry row beneath it, where the row holds a
 * label, a fixed gap and a tinted icon. RetryError lays out the message in a full-width Column and
 * hands the tappable part to RetryErrorButton, passing the colors and click callback through
 * unchanged. The two previews wrap it in UiComposeAndroidTheme with short and long sample texts.
 * Sizes, spacing, line limits and the icon come from resources and ThemeTokens, not from
 * parameters.
 */
package zendesk.ui.compose.android.common

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.integerResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import zendesk.ui.compose.android.DrawableIds
import zendesk.ui.compose.android.LayoutIds
import zendesk.ui.compose.android.StringIds
import zendesk.ui.compose.android.theme.ThemeTokens
import zendesk.ui.compose.android.theme.UiComposeAndroidTheme
import zendesk.ui.compose.android.utils.withDefaults

@Preview
@Composable
private fun PreviewRetryError() {
    UiComposeAndroidTheme {
        RetryError(
            retryErrorText = "Something went wrong",
            retryButtonText = "Tap to retry",
            retryErrorTextColor = Color.Black,
            retryButtonTextColor = Color.Gray,
            iconTint = Color.Gray,
            onRetryButtonClick = {},
        )
    }
}

/**
 * Long sample texts show how the message's line limit and the button's weighted label behave when
 * text runs past one line.
 */
@Preview
@Composable
private fun PreviewRetryErrorLongTexts() {
    UiComposeAndroidTheme {
        RetryError(
            retryErrorText = "Something went wrong while loading this content. Please check your connection and try again.",
            retryButtonText = "Tap here to try loading the content again",
            retryErrorTextColor = Color.Black,
            retryButtonTextColor = Color.Gray,
            iconTint = Color.Gray,
            onRetryButtonClick = {},
        )
    }
}

/**
 * Function to render a retry error message/button
 */
@Composable
fun RetryError(
    retryErrorText: String,
    retryButtonText: String,
    retryErrorTextColor: Color,
    retryButtonTextColor: Color,
    iconTint: Color,
    onRetryButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The caller's modifier is applied first, before full width and horizontal padding. Horizontal
    // centering keeps the content-sized button row under the middle of the message.
    Column(
        modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(StringIds.textU)),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // maxLines comes from an integer resource, and text past that count is cut off under
        // Text's default clip overflow.
        Text(
            text = retryErrorText,
            color = retryErrorTextColor,
            fontSize = ThemeTokens.gapSmall,
            fontWeight = FontWeight.Normal,
            textAlign = TextAlign.Center,
            lineHeight = ThemeTokens.gapLarge,
            maxLines = integerResource(LayoutIds.layoutI),
            style = LocalTextStyle.current.withDefaults()
        )
        // The button row sits directly below the message, with no spacer between them.
        RetryErrorButton(
            text = retryButtonText,
            textColor = retryButtonTextColor,
            iconTint = iconTint,
            onClick = onRetryButtonClick
        )
    }
}

/**
 * The whole Row carries the click handler, so tapping either the label or the icon calls onClick.
 */
@Composable
private fun RetryErrorButton(
    text: String,
    textColor: Color,
    iconTint: Color,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier.clickable { onClick() },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A weight with fill = false lets the label use at most the width left after the spacer
        // and icon, but no more than it needs. A long label therefore wraps instead of pushing the
        // icon out of the row.
        Text(
            modifier = Modifier.weight(
                weight = ThemeTokens.opaqueAlphaValue,
                fill = false
            ),
            text = text,
            color = textColor,
            fontSize = ThemeTokens.buttonTextSize,
            textAlign = TextAlign.Center,
            lineHeight = ThemeTokens.gapMedium,
            style = LocalTextStyle.current.withDefaults()
        )
        Spacer(Modifier.width(dimensionResource(StringIds.textX)))
        // A null contentDescription makes the icon decorative, since the label already describes
        // the action.
        Icon(
            modifier = Modifier.width(dimensionResource(StringIds.textLowerV)),
            painter = painterResource(id = DrawableIds.drawableG),
            contentDescription = null,
            tint = iconTint,
        )
    }
}
