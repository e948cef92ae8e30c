/*
 * Draws one address as a card row: a type icon, then the name above a one-line address, then edit
 * and delete icons. The composable holds no state of its own. It only reads the UiAddressItem and
 * reports taps on the two trailing icons through onEdit and onDelete. Two extension functions map
 * each AddressType to a drawable and to a string resource, and the drawable one supplies the
 * leading icon.
 */
package com.zenrara.address.presentation.components

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.zenrara.address.StringResources
import com.zenrara.address.domain.model.AddressDetails.AddressType
import com.zenrara.address.presentation.data.UiAddressItem
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikCard

@Composable
fun AddressListItem(
    item: UiAddressItem,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    PikCard(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 8.dp),
        padding = PaddingValues(horizontal = 12.dp, vertical = 8.dp)
    ) {
        // PikCard lays its content out in a column: the icons and texts sit side by side in one row.
        Row {
            // The icon comes from typeIconRes. Its content description is the raw enum name, such
            // as HOME, rather than the text from typeLabelRes.
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterVertically),
                painter = painterResource(item.type.typeIconRes()),
                contentDescription = item.type.name,
                tint = MaterialTheme.colorScheme.onSurface
            )

            Spacer(modifier = Modifier.width(8.dp))

            // weight(1f) gives this column all the width left after the icons and spacer, which
            // keeps the pencil and close icons pinned to the row's end. The 32dp end padding
            // leaves a gap before them.
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(end = 32.dp)
                    .weight(1f)
            ) {
                Text(
                    text = item.name,
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium
                )
                // Only the address is capped at one line and ellipsized. The name above has no
                // maxLines, so a long name can wrap onto more lines.
                Text(
                    text = item.fullAddressText,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    style = MaterialTheme.typography.bodyMedium,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis
                )
            }

            // The click handler sits on the icon itself, so the tap target is only the icon's
            // size. The card as a whole does not react to taps.
            Icon(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable { onEdit() },
                painter = painterResource(DrawableResources.pencilIcon),
                contentDescription = "Pencil",
                tint = MaterialTheme.colorScheme.primary,
            )

            Icon(
                modifier = Modifier
                    .align(Alignment.CenterVertically)
                    .clickable { onDelete() },
                painter = painterResource(DrawableResources.closeIcon),
                contentDescription = "Delete",
                tint = MaterialTheme.colorScheme.primary,
            )
        }
    }
}

/**
 * The when covers all three constants with no else branch. If a new AddressType is added, this
 * function stops compiling until it gets a mapping, and the same holds for typeLabelRes.
 */
fun AddressType.typeIconRes(): Int = when (this) {
    AddressType.HOME -> DrawableResources.houseIcon
    AddressType.OFFICE -> DrawableResources.buildingIcon
    AddressType.OTHER -> DrawableResources.locationIcon
}

/**
 * Parallel to typeIconRes, but it returns a string resource id. For example, OFFICE maps to
 * StringResources.addressTypeOffice.
 */
fun AddressType.typeLabelRes(): Int = when (this) {
    AddressType.HOME -> StringResources.addressTypeHome
    AddressType.OFFICE -> StringResources.addressTypeOffice
    AddressType.OTHER -> StringResources.addressTypeOther
}
