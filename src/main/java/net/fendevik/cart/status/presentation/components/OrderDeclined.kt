package net.fendevik.cart.status.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.withStyle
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
 * Emits its children without a layout container of its own, so the caller's layout arranges them.
 * onClick is used only when the default action button is shown.
 */
@Composable
fun OrderDeclined(
    rejectionReason: String,
    title: String,
    message: String,
    onPrimaryClick: (() -> Unit)? = null,
    onSecondaryClick: (() -> Unit)? = null,
    onClick: () -> Unit
) {
    // The new design needs the permanent flag plus either remote flag. The same condition is
    // repeated for the message colour, the reason alignment and the buttons, so all four must
    // change together.
    if (FeatureFlags.isPermanentlyEnabled03 && 
        (FeatureFlags.isRemoteFeature50 || FeatureFlags.isRemoteFeature48)) {
        // Feature-flagged rejection design
        Image(
            painter = painterResource(id = DrawableIds.statusIllustration),
            contentDescription = null,
            modifier = Modifier
                .height(195.dp)
                .padding(horizontal = 45.dp)
        )
        // Only the new-design image gets this gap. The default illustration sits directly above
        // the title.
        Spacer(Modifier.height(15.dp))
    } else {
        // Default design
        Image(
            painter = painterResource(id = DrawableIds.orderDeclinedIllustration),
            contentDescription = null
        )
    }
    
    Text(
        text = title,
        color = ThemeColors.surfaceDark,
        fontSize = 16.sp,
        fontWeight = FontWeight.Normal,
        fontFamily = getCurrentFontFamily()
    )
    
    Text(
        text = message,
        modifier = Modifier
            .padding(start = 20.dp, end = 20.dp),
        color = if (FeatureFlags.isPermanentlyEnabled03 && 
            (FeatureFlags.isRemoteFeature50 || FeatureFlags.isRemoteFeature48)) {
            ThemeColors.textMuted
        } else {
            ThemeColors.red
        },
        fontWeight = FontWeight.Medium,
        fontFamily = getCurrentFontFamily(),
        textAlign = TextAlign.Center,
        lineHeight = 18.sp
    )
    
    // Bulleted rejection reason with a hanging indent
    val bullet = "\u2022"
    val annotatedString = buildAnnotatedString {
        withStyle(
            style = ParagraphStyle(
                textIndent = TextIndent(restLine = 12.sp)
            )
        ) {
            // Produces a bullet, a tab, then the reason. An empty reason still shows the bullet
            // and tab.
            append(bullet)
            append("\t")
            append(rejectionReason)
        }
    }

    Text(
        text = annotatedString.toString(),
        modifier = Modifier
            .fillMaxWidth()
            .padding(20.dp),
        fontWeight = FontWeight.Bold,
        fontFamily = getCurrentFontFamily(),
        textAlign = if (FeatureFlags.isPermanentlyEnabled03 && 
            (FeatureFlags.isRemoteFeature50 || FeatureFlags.isRemoteFeature48)) {
            // The new design left-aligns the bulleted reason, and the default design centres it.
            TextAlign.Start
        } else {
            TextAlign.Center
        },
        lineHeight = 21.sp
    )
        
        Spacer(modifier = Modifier.height(30.dp))
        
        // The new-design buttons also need onPrimaryClick. Without it, the default button with
        // onClick is shown even when the flags are on.
        if (FeatureFlags.isPermanentlyEnabled03 && 
            (FeatureFlags.isRemoteFeature50 || FeatureFlags.isRemoteFeature48) && 
            onPrimaryClick != null) {
            // Primary and secondary actions of the feature-flagged design
            PrimaryButton(
                title = stringResource(id = StringResourceIds.enhancedPrimaryAction),
                onClick = onPrimaryClick
            )
            Spacer(modifier = Modifier.height(12.dp))
            // Does nothing when onSecondaryClick is null, but the button is still shown.
            SecondaryButton(
                title = stringResource(id = StringResourceIds.enhancedSecondaryAction),
                onClick = { onSecondaryClick?.invoke() }
            )
        } else {
            // Default action
            PrimaryButton(
                title = stringResource(id = StringResourceIds.orderDeclinedAction),
                onClick = onClick
            )
        }
    }
