/*
 * Shows a full-screen error state, centred on the theme background, with an image, a title, a
 * description and a retry button. The retry button is the only action, and it calls onRetry when
 * one is given.
 */
package net.fendevik.restaurants.presentation.components

import net.fendevik.core.theme.currentFontFamily
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.Text
import androidx.compose.ui.graphics.Color
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors

@Composable
fun TryAgainScreen(
    onRetry: (() -> Unit)? = null
) {
    // Content is centred in the space left after the 70 dp top padding, so it sits 35 dp below the
    // true screen centre.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(ThemeColors.backgroundColor)
            .padding(top = 70.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center

    ) {

        Image(
            painter = painterResource(id = DrawableIds.tryAgainImage),
            contentDescription = stringResource(StringResourceIds.errorTitle)
        )

        Text(
            text = stringResource(StringResourceIds.errorTitle),
            modifier = Modifier.padding(10.dp),
            color = Color.Black,
            fontSize = 24.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily
        )

        // Description Text
        Text(
            text = stringResource(StringResourceIds.errorDescription),
            modifier = Modifier.padding(bottom = 20.dp),
            color = ThemeColors.textMuted,
            fontSize = 14.sp,
            fontWeight = FontWeight.Normal,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center
        )

        // This 15 dp spacer adds to the description's 20 dp bottom padding, leaving 35 dp between
        // the description and the button.
        Spacer(Modifier.height(15.dp))
        // onRetry defaults to null, and in that case the ?.invoke() call makes a tap do nothing,
        // while the button is still shown.
        PrimaryButton(
            title = stringResource(id = StringResourceIds.retryButtonLabel),
            onClick = { onRetry?.invoke() }
        )
    }
}
