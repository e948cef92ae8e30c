/*
 * Renders a full-width primary action button along one of two paths, chosen by a feature flag.
 * With the flag on, it hands off to a design-system Button with theme spacing and an optional
 * leading icon painter; loading, colors, font size, padding and the focus requester are not passed
 * on. Otherwise it draws a 44dp rounded Row holding an optional spinner, an optional vector icon
 * and a bold centered title. Clicks on that path are gated by a remembered flag that a coroutine
 * from the composition's scope clears after 500 ms.
 */
package net.fendevik.core.basecomponents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.vectorResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.foundation.theme.EvolvTheme
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.featureFlags.FeatureFlags

@Composable
fun PrimaryButton(
    title: String,
    modifier: Modifier = Modifier,
    padding: PaddingValues = PaddingValues(horizontal = 20.dp),
    focusRequester: FocusRequester? = null,
    enabled: Boolean = true,
    loading: Boolean = false,
    fontSize: TextUnit = 16.sp,
    backgroundColor: Color = ThemeColors.red,
    textColor: Color = ThemeColors.onPrimary,
    iconRes: Int? = null,
    iconTint: Color = ThemeColors.red,
    onClick: () -> Unit
) {
    if (FeatureFlags.isRemoteFeature09) {
        Button(
            onClick = onClick,
            label = title,
            modifier = modifier
                .padding(horizontal = EvolvTheme.spacing.xSmall)
                .fillMaxWidth(),
            enabled = enabled,
            leadingIcon = iconRes?.let { painterResource(id = it) },
        )
        // Return early so only one of the two button implementations is emitted for a call.
        return
    }
    val coroutineScope = rememberCoroutineScope()
    // Debounce flag; it is true from a tap until the delayed reset clears it.
    var isClicked by remember { mutableStateOf(false) }
    val buttonColor = if (enabled) backgroundColor else ThemeColors.infoColor
    // Taps are accepted only when enabled and not inside the debounce window; for example, with
    // enabled true and a tap 200 ms ago, the click handler is switched off.
    val canClick = enabled && !isClicked
    // The caller's modifier comes first and padding comes after height, so padding is taken inside
    // the 44dp; clip runs before background so the fill follows the 8dp corners; a new
    // FocusRequester is used when none is passed.
    val buttonModifier = modifier
        .height(44.dp)
        .padding(padding)
        .fillMaxWidth()
        .focusRequester(focusRequester ?: FocusRequester())
        .clip(RoundedCornerShape(8.dp))
        .background(buttonColor)
        .clickable(enabled = canClick) {
            // While loading, the button stays clickable but taps are ignored here.
            if (!loading && !isClicked) {
                isClicked = true
                onClick()
                // Re-enable clicks after a short debounce
                coroutineScope.launch {
                    // A tap at 0 ms blocks further taps until about 500 ms later.
                    delay(500)
                    isClicked = false
                }
            }
        }
    Row(
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
        modifier = buttonModifier
    ) {
        // The spinner is placed before the icon and title, so it sits to their left.
        if (loading) {
            CircularProgressIndicator(
                modifier = Modifier
                    .padding(end = 8.dp)
                    .size(18.dp),
                color = ThemeColors.onPrimary,
                strokeWidth = 2.5.dp
            )
        }
        iconRes?.let {
            Icon(
                imageVector = ImageVector.vectorResource(id = it),
                contentDescription = null,
                modifier = Modifier.padding(horizontal = 5.dp),
                tint = iconTint
            )
        }
        // When disabled, the title switches to the disabled color, while the icon keeps iconTint.
        Text(
            text = title,
            fontSize = fontSize,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily,
            textAlign = TextAlign.Center,
            style = TextStyle(color = if (enabled) textColor else ThemeColors.disabledColor)
        )
    }
}
