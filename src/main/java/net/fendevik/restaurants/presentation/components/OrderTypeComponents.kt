/*
 * Renders a sideways-scrolling row of order-type chips. OrdersTypes draws one OrderTypeItem per
 * list entry and passes each tap back as that entry. OrderTypeItem sets its border, fill and label
 * colours from whether its type equals selectedOrderType. The caller holds the selection and must
 * pass a new selectedOrderType after onClick for the highlight to move. The colours also depend on
 * two remote feature flags and AppConfig.isLoading, read straight from those globals.
 */
package net.fendevik.restaurants.presentation.components

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import net.fendevik.StringResourceIds
import net.fendevik.core.shareddomain.model.AppConfig
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.featureFlags.FeatureFlags
import net.fendevik.restaurants.domain.model.OrderTypes

/**
 * Draws one 32dp-high chip, selected when type equals selectedOrderType. onClick takes no
 * argument, so the caller decides which type a tap refers to.
 */
@Composable
fun OrderTypeItem(
    type: OrderTypes,
    selectedOrderType: OrderTypes,
    onClick: () -> Unit
) {
    Row(
        modifier = Modifier
            .height(
                32.dp
            )
            .border(
                width = 0.5.dp,
                color = when {
                     // The first matching case wins: isRemoteFeature61, then AppConfig.isLoading,
                     // then isRemoteFeature34, then plain red. For example, with feature 61 off
                     // and loading on, a selected chip gets borderColor even when feature 34 is
                     // on. The fill and the label colour below repeat this order, so all three
                     // must change together.
                     FeatureFlags.isRemoteFeature61 && selectedOrderType == type -> {
                        ThemeColors.iconTint
                    }

                     AppConfig.isLoading && selectedOrderType == type -> {
                        ThemeColors.borderColor
                    }

                     FeatureFlags.isRemoteFeature34 && selectedOrderType == type -> {
                        ThemeColors.secondaryColor
                    }

                    selectedOrderType == type -> {
                        ThemeColors.red
                    }

                    else -> {
                        ThemeColors.infoColor
                    }
                },
                shape = RoundedCornerShape(8.dp)
            )
            .clip(
                RoundedCornerShape(
                    8.dp
                )
            )
            .then(
                Modifier
                    .drawBehind {
                        // The fill is drawn after the 8dp clip, so it stays inside the rounded
                        // border. Each selected tint is the matching border colour at 5% alpha,
                        // and unselected chips are transparent, so only their outline shows.
                        drawRect(
                            if ( FeatureFlags.isRemoteFeature61 && selectedOrderType == type) {
                                ThemeColors.iconTint.copy(
                                    alpha = .05f
                                )
                            } else {

                                if  (AppConfig.isLoading && selectedOrderType == type) {
                                    ThemeColors.borderColor.copy(
                                        alpha = .05f
                                    )
                                } else if ( FeatureFlags.isRemoteFeature34 && selectedOrderType == type) {
                                    ThemeColors.secondaryColor.copy(
                                        alpha = .05f
                                    )
                                } else if (selectedOrderType == type) {

                                    if (AppConfig.isLoading) {
                                        Color(
                                            0xFF3729A4
                                        )
                                    } else {
                                        Color(
                                                0xFFFF0000
                                            )
                                            .copy(
                                                alpha = .05f
                                            )
                                    }

                                } else {
                                    Color.Transparent
                                }
                            }
                        )
                    }
            )
            .clickable {
                // clickable comes after clip, so the touch ripple stays inside the rounded shape.
                onClick()
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This when has no else, so it compiles only while it covers every OrderTypes value. A new
        // order type needs a label here.
        Text(
            when (type) {
                OrderTypes.DeliverNow -> {
                    stringResource(
                        StringResourceIds.deliverNow
                    )
                }

                OrderTypes.ScheduleLater -> {
                    stringResource(
                        StringResourceIds.scheduleLater
                    )
                }

                OrderTypes.Pickup -> {
                    stringResource(
                        StringResourceIds.pickup
                    )
                }

                OrderTypes.TableReservation -> {
                    stringResource(
                        StringResourceIds.tableReservation
                    )
                }
            },
            modifier = Modifier.padding(
                vertical = 0.dp,
                horizontal = 10.dp
            ).align(
                Alignment.CenterVertically
            ),
            color =
                when {
                     // The label uses the same priority as the border, so a selected label matches
                     // its outline. Unselected labels use surfaceDark rather than the border's
                     // infoColor.
                     FeatureFlags.isRemoteFeature61 && selectedOrderType == type -> {
                        ThemeColors.iconTint
                    }

                     AppConfig.isLoading && selectedOrderType == type -> {
                        ThemeColors.borderColor
                    }

                     FeatureFlags.isRemoteFeature34 && selectedOrderType == type -> {
                        ThemeColors.secondaryColor
                    }

                    selectedOrderType == type -> {
                        ThemeColors.red
                    }

                    else -> {
                        ThemeColors.surfaceDark
                    }
                },
            fontSize = 12.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = currentFontFamily
        )
    }
}

/**
 * Shows orderTypes in list order. If selectedOrderType is not in the list, no chip is highlighted.
 */
@Composable
fun OrdersTypes(
    orderTypes: List<OrderTypes>,
    selectedOrderType: OrderTypes,
    onClick: (OrderTypes) -> Unit,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = 14.dp
            )
            .horizontalScroll(
                rememberScrollState()
            ),
        horizontalArrangement = Arrangement.spacedBy(
            15.dp,
            Alignment.Start,
        ),
        verticalAlignment = Alignment.Top
    ) {
        orderTypes.forEach { type ->

            // Leading inset before the first item
            if (type == orderTypes.first()) {
                // The spacer is itself a Row child, so spacedBy adds 15dp after it and the first
                // chip starts 5 + 15 = 20dp in. The check uses equality, so a later entry equal to
                // the first also gets an inset. An empty list draws nothing and never calls
                // first().
                Spacer(
                    Modifier.width(5.dp)
                )
            }
            OrderTypeItem(
                type = type,
                selectedOrderType = selectedOrderType
            ){
                // Each lambda captures its own type, which turns the item's argument-less callback
                // into onClick(type).
                onClick(type)
            }

        }
    }
}
