/*
 * Builds a bottom navigation bar and its items on Material 3. PikNavigationBar stacks PikDivider
 * above a shadowed NavigationBar and turns off the ripple for everything inside it. It then runs
 * the caller's RowScope content, which is where PikNavigationBarItem is meant to be called. Each
 * item takes its icon tint, label style and label color from its selected flag, makes the
 * selection indicator transparent, and can show a numeric badge over the icon.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalRippleConfiguration
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.NavigationBar
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.theme.brand
import com.zenrara.core.designSystem.theme.labelSemibold

/**
 * Composable que define a barra de navegação principal
 * [content] - Deve ser utilizado quando precisar inserir o contéudo da barra
 * ([NavigationBarItem]) conforme o padrão do Material Design
 * [modifier] - Customizar a barra de navegação
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PikNavigationBar(
    modifier: Modifier = Modifier,
    containerColor: Color,
    content: @Composable RowScope.() -> Unit
) {
    // Sem efeito ripple nos itens da barra
    CompositionLocalProvider(LocalRippleConfiguration provides null) {
        // The Column always fills the width, and the caller's modifier goes only to NavigationBar,
        // so a size set through modifier does not narrow the divider.
        Column(
            modifier = Modifier.fillMaxWidth()
        ) {
            PikDivider()
            // Shadow elevation is fixed at 4dp here and is applied before anything the caller
            // chained onto modifier.
            NavigationBar(
                modifier = modifier
                    .shadow(
                        elevation = 4.dp,
                    ),
                containerColor = containerColor,
                content = { content() }
            )
        }
    }
}

/**
 * Declared on RowScope, so it can only be called where a RowScope receiver exists, such as the
 * content lambda of PikNavigationBar.
 */
@Composable
fun RowScope.PikNavigationBarItem(
    modifier: Modifier = Modifier,
    icon: Int,
    label: String? = null,
    badgeCount: Int? = null,
    contentDescription: String = "",
    selected: Boolean,
    onClick: () -> Unit
) {

    // These helpers are local composable functions because MaterialTheme can only be read during
    // composition. Each one captures selected from the enclosing call.
    @Composable
    fun selectedIconColor() =
        if (selected) MaterialTheme.colorScheme.onSurface else MaterialTheme.colorScheme.onSurfaceVariant

    @Composable
    fun selectedTextStyle() =
        if (selected) MaterialTheme.typography.labelSemibold else MaterialTheme.typography.labelMedium

    @Composable
    fun selectedTextColor() =
        if (selected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.outline

    // A transparent indicator removes the shape behind the selected icon. Selection then shows
    // only through the tint, label weight and label color chosen above.
    val colors = NavigationBarItemDefaults.colors(
        indicatorColor = Color.Transparent
    )

    // When label is null, null is passed on, so the item gets no label slot and shows only its
    // icon.
    val itemLabel: (@Composable () -> Unit)? = if (label != null) {
        @Composable {
            // Turning off softWrap and using Ellipsis keeps a long label on one line and cuts it
            // off at the end.
            Text(
                text = label,
                style = selectedTextStyle(),
                color = selectedTextColor(),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = false
            )
        }
    } else null

    NavigationBarItem(
        selected = selected,
        onClick = onClick,
        icon = {
            BadgedBox(
                badge = {
                    if (badgeCount != null) {
                        // The offset moves the badge 4dp to the left. animateContentSize animates
                        // the width when the number of digits changes, for example from 9 to 10.
                        // The border, padding, clip and background draw a brand-colored circle
                        // inside an onPrimary ring.
                        Badge(
                            modifier = Modifier
                                .offset(x = (-4).dp)
                                .animateContentSize()
                                .border(1.5.dp, MaterialTheme.colorScheme.onPrimary, CircleShape)
                                .padding(1.dp)
                                .clip(CircleShape)
                                .background(MaterialTheme.colorScheme.brand)
                                .padding(horizontal = 2.dp),
                            containerColor = MaterialTheme.colorScheme.brand,
                            contentColor = MaterialTheme.colorScheme.onPrimary
                        ) {
                            // The count is shown as it is, with no cap. A count of 120 shows
                            // "120", and 0 still shows a badge with "0", because only null hides
                            // it.
                            Text(
                                text = badgeCount.toString(),
                                style = MaterialTheme.typography.labelSmall
                            )
                        }
                    }
                }
            ) {
                // icon must be a drawable resource id, because painterResource loads it by that
                // id.
                Icon(
                    painter = painterResource(icon),
                    contentDescription = contentDescription,
                    tint = selectedIconColor()
                )
            }
        },
        modifier = modifier,
        label = itemLabel,
        colors = colors
    )
}
