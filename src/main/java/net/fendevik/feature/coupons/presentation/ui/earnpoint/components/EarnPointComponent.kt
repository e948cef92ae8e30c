/*
 * Draws a single provider row: radio button, remote logo, provider name, a tappable membership
 * label with an arrow, and the points message below. Selection state is owned by the caller. The
 * radio only shows `selected` and reports the provider id through onSelectChange, while the
 * membership label calls onGoTOProviderScreen. The label text is the provider's own membership
 * value when it has one, otherwise a string resource chosen by provider id.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.DrawableResources
import net.fendevik.core.ui.sharedcomponent.images.FendevikImage
import net.fendevik.core.ui.sharedcomponent.images.FendevikRemoteImage
import net.fendevik.feature.coupons.DrawableRes
import net.fendevik.feature.coupons.StringRes
import net.fendevik.feature.coupons.presentation.data.UiProvidersItem

@Composable
fun ProviderComponent(
    provider: UiProvidersItem,
    selected: Boolean,
    enabled: Boolean,
    onGoTOProviderScreen: () -> Unit,
    onSelectChange: (providerId: Int) -> Unit,
) {
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart,
    ) {
        Row(
            modifier = Modifier.align(Alignment.CenterStart),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Spacer(modifier = Modifier.width(EvolvTheme.spacing.medium))

            // Clicks are ignored when enabled is false. Both disabled colors and the enabled
            // unselected color are the same disabled content color, so only an enabled, selected
            // radio shows the accent color.
            RadioButton(
                selected = selected,
                onClick = { onSelectChange(provider.providerId) },
                enabled = enabled,
                colors = RadioButtonDefaults.colors(
                    selectedColor = EvolvTheme.colors.surface.accent.value1,
                    unselectedColor = EvolvTheme.colors.content.disabled,
                    disabledSelectedColor = EvolvTheme.colors.content.disabled,
                    disabledUnselectedColor = EvolvTheme.colors.content.disabled,
                ),
            )
            // The logo is fixed at 30dp and clipped to the theme shape. The placeholder shows
            // while loading and the error image if loading fails, and Fit keeps the whole image
            // visible inside the square.
            FendevikRemoteImage(
                Modifier
                    .size(30.dp)
                    .clip(EvolvTheme.shapes.venus),
                provider.logo,
                placeholder = DrawableResources.imagePlaceholder,
                error = DrawableResources.imageError,
                contentScale = ContentScale.Fit,
            )
            Spacer(modifier = Modifier.width(EvolvTheme.spacing.medium))

            Column {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                ) {
                    Text(
                        text = provider.providerName,
                        color = EvolvTheme.colors.content.primary.color,
                        style = EvolvTheme.typography.paragraph.small.emphasized,
                    )

                    // Only this label, its arrow and the trailing gap open the provider screen.
                    // Tapping the name or the points message does nothing, and selection goes
                    // through the radio alone.
                    Row(
                        modifier = Modifier
                            .clickable(onClick = onGoTOProviderScreen),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // A non-blank stored value wins: "ABC123" is shown as is, while null, ""
                        // or "   " fall back to displayMembershipText.
                        val membershipText = when {
                            !provider.defaultMemberships.isNullOrBlank() -> provider.defaultMemberships
                            else -> provider.displayMembershipText()
                        }

                        Text(
                            text = membershipText,
                            modifier = Modifier.align(Alignment.CenterVertically),
                            color = EvolvTheme.colors.content.secondary.color,
                            textAlign = TextAlign.Center,
                            style = EvolvTheme.typography.paragraph.small.regular,
                        )
                        FendevikImage(
                            Modifier.padding(start = EvolvTheme.spacing.small),
                            DrawableRes.providerArrow,
                        )
                        Spacer(modifier = Modifier.width(18.dp))
                    }
                }

                // The points message is shown as given, under the name row, with no fallback for
                // empty text.
                Text(
                    text = provider.pointsMsg,
                    modifier = Modifier.padding(top = EvolvTheme.spacing.small),
                    color = EvolvTheme.colors.content.primary.color,
                    style = EvolvTheme.typography.paragraph.small.regular,
                )
            }
        }
    }

}

/**
 * Must be called from composition because it reads string resources. Provider id 3 gets its
 * dedicated label; any other id, such as 1 or 4, gets the default label.
 */
@Composable
fun UiProvidersItem.displayMembershipText(): String = when {
    // Provider 3 shows its own membership label
    providerId == 3 -> stringResource(StringRes.membershipTextForProviderThree)
    else -> stringResource(StringRes.membershipTextDefault)
}
