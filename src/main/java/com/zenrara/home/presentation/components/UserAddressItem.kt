/*
 * Draws one tappable address tile: a rounded 79 by 70 dp card with an icon chosen by address type
 * above the address name, both tinted with the theme's onSurface colour. A tap anywhere on the
 * card runs onAddressClick with no arguments, so the caller must capture which address the tile
 * stands for.
 */
package com.zenrara.home.presentation.components

import androidx.annotation.DrawableRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.zenrara.address.domain.model.AddressDetails
import com.zenrara.core.designSystem.DrawableResources

@Composable
fun UserAddressItem(
    addressType: AddressDetails.AddressType,
    addressName: String,
    onAddressClick: () -> Unit
) {
    // Modifier order matters: clip comes before background so the surface colour is drawn with
    // rounded corners, and clickable comes last so the touch area and ripple cover the clipped 79
    // by 70 dp box.
    Column(
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center,
        modifier = Modifier
            .clip(RoundedCornerShape(8.dp))
            .background(color = MaterialTheme.colorScheme.surface)
            .height(70.dp)
            .width(79.dp)
            .clickable { onAddressClick() }
    ) {
        Icon(
            painter = painterResource(
                id = addressType.addressTypeIconRes()
            ),
            contentDescription = "",
            tint = MaterialTheme.colorScheme.onSurface
        )
        Spacer(modifier = Modifier.height(3.dp))
        // fillMaxWidth inside the 79 dp column, less 4 dp padding per side, leaves 71 dp for the
        // name, which wraps and centres within the tile.
        Text(
            text = addressName,
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 4.dp)
                .align(Alignment.CenterHorizontally),
            color = MaterialTheme.colorScheme.onSurface,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyLarge
        )
    }
}

/**
 * The when is exhaustive over the three address types with no fallback, so every type needs its
 * own drawable branch here or the file will not compile.
 */
@DrawableRes
fun AddressDetails.AddressType.addressTypeIconRes(): Int = when (this) {
    AddressDetails.AddressType.HOME -> DrawableResources.homeIcon
    AddressDetails.AddressType.OFFICE -> DrawableResources.officeIcon
    AddressDetails.AddressType.OTHER -> DrawableResources.otherIcon
}
