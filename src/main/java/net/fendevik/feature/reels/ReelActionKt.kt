/*
 * Decides, for each reel category, whether to show a small full-width primary button and which
 * ReelAction a tap on it sends to the caller's callback. reelAction switches on the category type
 * and reads the ids or link it needs from the reel's category data. It draws the button only when
 * all of them are present, and otherwise composes nothing. The button label comes from actionName,
 * which picks the localized category text or falls back to the default title.
 */
package net.fendevik.feature.reels

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.core.ui.language.extensions.pickLocalizedText
import net.fendevik.core.ui.sharedcomponent.buttons.PrimaryButton
import net.fendevik.feature.reels.presentation.data.reels.ReelAction
import net.fendevik.feature.reels.presentation.data.reels.UIReelFeatureAction

/**
 * Falls back to the default reels title when the reel names its action in neither language.
 */
@Composable
private fun UIReel.actionName(): String {
    val context = LocalContext.current
    if (categoryTextEn == null && categoryTextAr == null) return stringResource(ReelsStringIds.titleRes)
    // When only one language is present it fills in for the other, so English "Deals" with no
    // Arabic text passes "Deals" as both texts.
    return context.pickLocalizedText(
        englishText = categoryTextEn ?: categoryTextAr.orEmpty(),
        arabicText = categoryTextAr ?: categoryTextEn.orEmpty(),
    )
}

@Composable
private fun reelButton(text: String, onClick: () -> Unit) {
    PrimaryButton(
        label = text,
        modifier = Modifier
            .fillMaxWidth()
            .padding(end = EvolvTheme.spacing.large),
        onClick = onClick,
        size = ButtonProperties.Size.Small,
    )
}

@Composable
internal fun reelAction(reel: UIReel, reelAction: (ReelAction) -> Unit) {
    when (reel.categoryType) {
        // A missing categoryData or restaurantId composes no button.
        CategoryType.RESTAURANT ->
            reel.categoryData?.restaurantId?.let { reelButton(reel.actionName()) { reelAction(ReelAction.OpenRestaurant(it)) } }

        CategoryType.ITEM ->
            reel.categoryData?.let { data ->
                val restaurantId = data.restaurantId
                val itemId = data.itemId
                // Both ids must be non-null; if either is missing, no button is shown.
                if (restaurantId != null && itemId != null) {
                    reelButton(reel.actionName()) { reelAction(ReelAction.OpenItem(restaurantId, itemId)) }
                }
            }

        CategoryType.FEATURE -> {
            // The feature's name comes as the reel's deep link and matches enum names
            // case-insensitively. A null or unknown name returns early, with no button.
            val featureAction = UIReelFeatureAction.entries.firstOrNull {
                it.name.equals(reel.categoryData?.deepLink, ignoreCase = true)
            } ?: return
            reelButton(reel.actionName()) { reelAction(ReelAction.OpenFeature(featureAction)) }
        }

        CategoryType.LINK ->
            reel.categoryData?.externalLink?.let { reelButton(reel.actionName()) { reelAction(ReelAction.OpenExternalLink(it)) } }

        // A reel with no category type composes nothing.
        null -> Unit
    }
}
