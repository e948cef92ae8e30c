/*
 * Shares one RowScope content lambda that lays out a centered label from the app string resources,
 * styled with the theme's labelLarge typography, followed by an icon.
 */
package com.zenrara.branches.presentation.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.DrawableResources

object StoreCartSheetSingletons {
    /**
     * The label takes weight 1f, so it gets all row width left after the unweighted icon is
     * measured, which pins the icon to the row's end and centers the text in the rest.
     */
    val mainButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = stringResource(id = AppStrings.mainButtonText),
            modifier = Modifier.weight(weight = 1f),
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.labelLarge,
        )

        Icon(
            painter = painterResource(
                id = DrawableResources.mainButtonIcon,
            ),
            contentDescription = "",
        )
    }
}
