/*
 * Renders one combo child item as a card: an image loaded from the configured logo URL format
 * filled with the item's id, the item name, a calories badge when the variants' total is nonzero,
 * and a ChildComboCounter laid over the bottom edge. The name and counter take their layout
 * direction from the view model rather than the device, and calories come from
 * viewModel.sumCalories over menuMobileVariant.
 */
package net.fendevik.comboaddtocart.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import java.util.Locale
import net.fendevik.R
import net.fendevik.addtocart.presentation.components.CaloriesItem
import net.fendevik.application.AppConfigStrings
import net.fendevik.comboaddtocart.domain.model.MenuItemDetailsCombo
import net.fendevik.comboaddtocart.presentation.ComboDetailsViewModel
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily

@Composable
fun ComboChildItem(
    menuItemDetails: MenuItemDetailsCombo,
    viewModel: ComboDetailsViewModel,
) {
    val context = LocalContext.current
    val appConfig = AppConfigStrings(context)

    // Locale.US keeps number formatting of the inserted id the same on every device locale, so the
    // URL does not vary with language settings.
    val logoUrl = String.format(
        Locale.US,
        appConfig.getMenuLogosUrlFormat(),
        menuItemDetails.itemId
    )

    // Height follows from width: a card 100 dp wide is 117.5 dp tall.
    Surface(
        modifier = Modifier
            .padding(3.dp)
            .aspectRatio(0.85106382978723405f), // 20 / 23.5 width / height
        shape = RoundedCornerShape(10.dp),
        color = Color.White,
        elevation = 3.dp
    ) {
        // The outer Box lets the counter sit on top of the column, pinned to the bottom centre,
        // instead of taking its own place in the column's flow.
        Box(
            modifier = Modifier.fillMaxSize()
        ) {
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(8.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The slot's height is set by the column width at 16:9 (160 dp wide gives 90 dp
                // tall) whether or not the image has loaded; one placeholder drawable covers both
                // loading and failure.
                Box(
                    modifier = Modifier
                        .aspectRatio(16f / 9f)
                ) {
                    AsyncImage(
                        model = logoUrl,
                        contentDescription = null,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)),
                        placeholder = painterResource(R.drawable.menu_item_placeholder),
                        error = painterResource(R.drawable.menu_item_placeholder),
                        contentScale = ContentScale.FillWidth
                    )
                }
                // Only the name and the counter get the view model's direction, so TextAlign.Start
                // puts the name at the right edge when that direction is Rtl.
                CompositionLocalProvider(LocalLayoutDirection provides viewModel.getLayoutDirection()) {
                    Text(
                        text = menuItemDetails.itemName.orEmpty(),
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.Start),

                        color = ThemeColors.surfaceDark,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Normal,

                        fontFamily = getCurrentFontFamily(),
                        textAlign = TextAlign.Start,
                        maxLines = 2
                    )
                }
                // The badge is left out only when the total is exactly 0.0; any other value,
                // negative ones included, is shown.
                if (viewModel.sumCalories(menuItemDetails.menuMobileVariant) != 0.0) {
                    CaloriesItem(
                        calories = viewModel.sumCalories(menuItemDetails.menuMobileVariant),
                        modifier = Modifier.align(Alignment.End)
                    )
                }
            }
            CompositionLocalProvider(LocalLayoutDirection provides viewModel.getLayoutDirection()) {
                ChildComboCounter(
                    menuItemDetails = menuItemDetails,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(5.dp)
                        .align(Alignment.BottomCenter),
                    viewModel = viewModel
                )
            }
        }
    }
}
