/*
 * Draws the cart's empty state: a full-screen box in the primary background colour with a centred
 * image, title and subtitle, and an add-items button pinned near the bottom. addItemClicked is the
 * only input and goes straight to the button's onClick. NewCartEmptyScreen places both parts
 * through the modifiers it passes to the private helpers.
 */
package net.fendevik.v2.cart.presentation.ui.newCart.components

import androidx.compose.foundation.background
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.vectorResource
import com.fendevik.evolv.components.buttons.button.ButtonProperties
import com.fendevik.evolv.components.buttons.button.Button
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.R

@Composable
 fun NewCartEmptyScreen(
    addItemClicked: () -> Unit,
) {
    // Both children set their own position with align, so the TopStart content alignment affects
    // neither of them.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = EvolvTheme.colors.bg.primary.color),
        contentAlignment = Alignment.TopStart,
    ) {
        CartMessage(
            modifier = Modifier.align(Alignment.Center)
        )

        // align comes before padding, so the button sits spacing.xxLarge above the box's bottom
        // edge.
        AddItemButton(
            addItemClicked = addItemClicked,
            modifier = Modifier
                .align(
                    Alignment.BottomCenter,
                )
                .padding(bottom = EvolvTheme.spacing.xxLarge)
        )
    }
}

@Composable
private fun CartMessage(
    modifier: Modifier = Modifier,
) {
    // Padding is added after the caller's modifier, so the centre alignment given by
    // NewCartEmptyScreen still applies to the padded column.
    Column(
        modifier = modifier.padding(horizontal = EvolvTheme.spacing.large),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // A null contentDescription marks the image as decorative, so accessibility services skip
        // it.
        Image(
            imageVector = ImageVector.vectorResource(id = R.drawable.ic_empty_cart),
            contentDescription = null
        )

        // A Spacer with only top padding takes that padding as its height, giving spacing.xxxLarge
        // between the image and the title.
        Spacer(
            modifier = Modifier
                .padding(top = EvolvTheme.spacing.xxxLarge)
        )

        Text(
            text = stringResource(id = R.string.cart_empty_title),
            color = EvolvTheme.colors.content.primary.color,
            style = EvolvTheme.typography.heading.medium
        )

        Spacer(
            modifier = Modifier
                .padding(top = EvolvTheme.spacing.medium)
        )

        Text(
            text = stringResource(id = R.string.cart_empty_subtitle),
            color = EvolvTheme.colors.content.secondary.color,
            style = EvolvTheme.typography.paragraph.medium.regular
        )

    }

}


@Composable
private fun AddItemButton(
    modifier: Modifier = Modifier,
    addItemClicked: () -> Unit,
) {
    // Applying fillMaxWidth before the xLarge horizontal padding makes the button full width minus
    // that inset on each side.
    Button(
        label = stringResource(id = R.string.add_items),
        onClick = addItemClicked,
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = EvolvTheme.spacing.xLarge),
        size = ButtonProperties.Size.Medium
    )
}
