/*
 * Shows the order-timeout state as a run of composables placed into the caller's layout: an
 * optional illustration, a title, a centered body text and the actions. One flag,
 * FeatureFlags.isPermanentlyEnabled03, is read at each point where the two designs differ. With it
 * on, the illustration appears and the title uses surfaceDark. Without it, the title is red and a
 * single button calls newCart.
 */
package net.fendevik.cart.status.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.DrawableIds
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.basecomponents.SecondaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.featureFlags.FeatureFlags

/**
 * Emits its children with no wrapping layout, so their stacking, alignment and scrolling come from
 * the caller's parent composable.
 */
@Composable
fun OrderTimeout(
    titleWarningMassage: String,
    warningMassage: String,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    newCart: () -> Unit
) {
    if (FeatureFlags.isPermanentlyEnabled03) {
        // Feature-flagged timeout design
        Image(
            painter = painterResource(id = DrawableIds.statusIllustration),
            contentDescription = null,
            modifier = Modifier
                .height(195.dp)
                .padding(horizontal = 45.dp)
        )
        Spacer(Modifier.height(15.dp))
    }
    
    Text(
        text = titleWarningMassage,
        color = if (FeatureFlags.isPermanentlyEnabled03) {
            ThemeColors.surfaceDark
        } else {
            ThemeColors.red
        },
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = getCurrentFontFamily()
    )
    
    Spacer(modifier = Modifier.height(8.dp))
    
    Text(
        text = warningMassage,
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp),
        color = ThemeColors.textMuted,
        fontSize = 18.sp,
        fontWeight = FontWeight.Medium,
        fontFamily = getCurrentFontFamily(),
        textAlign = TextAlign.Center
    )
    
    Spacer(modifier = Modifier.height(37.dp))
    
    // Both checks are needed: with the flag on but onPrimaryClick null, the default newCart button
    // is shown, so the flag alone does not give the two-button layout.
    if (FeatureFlags.isPermanentlyEnabled03 && onPrimaryClick != null) {
        // Primary and secondary actions of the feature-flagged design
        PrimaryButton(
            title = stringResource(id = StringResourceIds.enhancedPrimaryAction),
            onClick = onPrimaryClick
        )
        Spacer(modifier = Modifier.height(12.dp))
        // The secondary button is shown even when onSecondaryClick is null; a tap then does
        // nothing, because of the safe call.
        SecondaryButton(
            title = stringResource(id = StringResourceIds.enhancedSecondaryAction),
            onClick = { onSecondaryClick?.invoke() }
        )
    } else {
        // Default action
        PrimaryButton(
            title = stringResource(id = StringResourceIds.newCartAction),
            onClick = newCart
        )
    }
}
