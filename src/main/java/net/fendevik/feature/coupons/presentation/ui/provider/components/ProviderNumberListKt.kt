/*
 * Renders a provider's membership numbers as a bordered list, with a heading, an edit link, a
 * trailing control on each row and validation messages below. ProviderNumberList lays out the
 * heading row and a LazyColumn. buildNumberList then turns each UiMembershipsItem into a
 * NumberItem row. One isEnabled flag switches modes: when it is true the edit link and the radio
 * buttons fade in, and when it is false a delete icon fades in on each row instead. No state is
 * kept here; selection comes from the caller and every click goes out through the caller's
 * callbacks.
 */
package net.fendevik.feature.coupons.presentation.ui.provider.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.RadioButton
import androidx.compose.material3.RadioButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.fendevik.evolv.components.divider.HorizontalDivider
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme
import net.fendevik.feature.coupons.DrawableRes
import net.fendevik.feature.coupons.StringRes
import net.fendevik.feature.coupons.presentation.data.UiMembershipsItem
import net.fendevik.feature.coupons.presentation.data.provider.ProviderType
import net.fendevik.feature.coupons.presentation.data.provider.UiMembership
import net.fendevik.feature.coupons.presentation.ui.earnpoint.theme.EarnPointColors
import net.fendevik.feature.coupons.presentation.ui.ValidationMassage

/**
 * Draws one row with the number text, an optional default label and then either a radio button or
 * a delete icon, followed by a divider.
 */
@Composable
fun NumberItem(
    number : String,
    isEnabled: Boolean,
    isDefault : Boolean,
    isSelected : Boolean,
    onDeleteClick: () -> Unit,
    onClick: () -> Unit,
){
    Column (modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(text = number)
            // The weighted spacer takes up the free width, so the default label and the trailing
            // control sit at the right edge whatever the length of the number.
            Spacer(modifier = Modifier.weight(1f))
            // The default label does not depend on isEnabled, so it shows in both modes.
            if (isDefault){
                Text(
                    text = stringResource(id = StringRes.couponTextUpper3),
                    color = EvolvTheme.colors.content.secondary.color,
                    style = EvolvTheme.typography.label.small
                )
            }
            // This block and the one below use opposite conditions, so only one control shows at
            // rest. During a fade both can be on screen for a moment.
            AnimatedVisibility( visible = isEnabled , enter = fadeIn(), exit = fadeOut()) {
                RadioButton(
                    selected = isSelected,
                    onClick = onClick,
                    colors = RadioButtonDefaults.colors(
                        selectedColor = EarnPointColors.earnPointColor7,
                        unselectedColor = EarnPointColors.earnPointColor4,
                        disabledSelectedColor = EarnPointColors.earnPointColor4,
                        disabledUnselectedColor = EarnPointColors.earnPointColor4

                    )
                )
            }
            AnimatedVisibility( visible = !isEnabled , enter = fadeIn(), exit = fadeOut()) {
                // The icon has no content description. Because clickable comes after padding in
                // the chain, the padding surrounds the tap target and does not enlarge it.
                Icon(
                    painter = painterResource(id = DrawableRes.couponIcon8),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(
                            start = EvolvTheme.spacing.medium,
                            top = EvolvTheme.spacing.small,
                            end = EvolvTheme.spacing.medium,
                            bottom = EvolvTheme.spacing.small,
                        )
                        .clickable { onDeleteClick() },
                    tint = EarnPointColors.earnPointColor10
                )
            }
        }
        // A divider is drawn under every row, including the last one.
        HorizontalDivider(
            modifier = Modifier.padding(start = EvolvTheme.spacing.xSmall, end = EvolvTheme.spacing.xSmall),
            thickness = 1.dp,
            color = EvolvTheme.colors.border.base
        )
    }
}

/**
 * Stacks the heading row, the number list and up to two validation messages. selection decides
 * which radio is checked, and isEnabled is passed down to every row.
 */
@Composable
fun ProviderNumberList(
    providerType: ProviderType,
    membershipsItems: List<UiMembershipsItem>,
    selection: UiMembershipsItem?,
    onDeleteNumberClick: (UiMembershipsItem) -> Unit,
    onNumberSelect: (UiMembershipsItem) -> Unit,
    isEnabled : Boolean,
    onEdit : () -> Unit,
    primaryProvider: UiMembership?,
    secondaryProvider: UiMembership?
) {
    Column(modifier = Modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Text(
                text = stringResource(id = providerType.selectNumberLabel),
                style = EvolvTheme.typography.heading.small
            )
            // The edit link appears only in enabled mode, the same mode in which the rows show
            // radio buttons.
            AnimatedVisibility(visible = isEnabled,  enter = fadeIn(), exit = fadeOut()) {
                Text(
                    modifier = Modifier.clickable(onClick = onEdit),
                    text = stringResource(id = StringRes.couponTextUpper9),
                    color = EvolvTheme.colors.content.secondary.color, style = EvolvTheme.typography.label.small
                )
            }
        }
        Spacer(modifier = Modifier.height(EvolvTheme.spacing.large))
        // The modifier chain runs border, then background, then padding. The outline sits at the
        // outer edge and the white fill runs under it. The horizontal padding insets the rows and
        // their dividers inside the border.
        LazyColumn(
            modifier  = Modifier.fillMaxWidth().border(
                shape = EvolvTheme.shapes.venus,
                width = 1.dp,
                color = EvolvTheme.colors.border.base
            )
                .background(Color.White)
                .padding(
                    start = EvolvTheme.spacing.large,
                    end = EvolvTheme.spacing.large
                ),
            verticalArrangement = Arrangement.Center
        ) {
            buildNumberList(
                membershipsItems = membershipsItems,
                selection = selection,
                isEnabled = isEnabled,
                onDeleteNumberClick = onDeleteNumberClick,
                onNumberSelect = onNumberSelect
            )
        }
        // Each provider result that is non-null adds one message line, and its success flag is
        // negated before it is passed as the first argument. A null provider adds nothing, so
        // zero, one or two messages can appear.
        primaryProvider?.let {
            ValidationMassage(!it.success , it.message)
        }
        secondaryProvider?.let {
            ValidationMassage(!it.success , it.message)
        }
    }
}

/**
 * Adds the rows to the enclosing lazy list. It is an extension on LazyListScope, so it can only be
 * called from a lazy list's content block.
 */
private fun LazyListScope.buildNumberList(
    membershipsItems: List<UiMembershipsItem>,
    selection: UiMembershipsItem?,
    isEnabled: Boolean,
    onDeleteNumberClick: (UiMembershipsItem) -> Unit,
    onNumberSelect : (UiMembershipsItem) -> Unit
) {
    // A row is checked when its item equals selection, using the item's equals. A null selection
    // leaves every row unchecked. Each row's delete and select callbacks pass back that row's own
    // item.
    itemsIndexed(items = membershipsItems, key = { index, item -> numberItemKey(index , item) }) { _, item ->
        NumberItem(
            number = item.membershipId ,
            isDefault = item.isDefault ,
            isSelected = item == selection,
            onDeleteClick = { onDeleteNumberClick(item) },
            isEnabled = isEnabled ,
            onClick = { onNumberSelect(item) }
        )
    }
}

    /**
     * Builds the lazy-list key from the row's position and the item id. For example, index 2 with
     * id 7 gives "2.7". The index prefix keeps keys distinct even when two items share an id, but
     * it also means an item's key changes whenever its position changes.
     */
    private fun numberItemKey(index : Int , item : UiMembershipsItem) = "$index.${item.id}"
