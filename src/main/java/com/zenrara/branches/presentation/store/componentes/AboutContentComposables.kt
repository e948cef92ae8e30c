/*
 * Defines seven composable item bodies for a lazy list; the odd-numbered ones show a headline text
 * and the even-numbered ones show a PikImage. Each lambda is a val on a singleton object, so it is
 * created once when the object is first used and the same instance is reused on every
 * recomposition. All four text items share the same padding, colour and style and differ only in
 * their string resource.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.zenrara.branches.R
import com.zenrara.core.designSystem.components.PikImage
import com.zenrara.core.designSystem.theme.dimens

/**
 * Object containing all static composable content for AboutContent.
 * These composables are static text sections and the separators between them.
 */
object AboutContentComposables {

    /**
     * Horizontal padding comes from the design system's spacingScreen dimension. lambda3, lambda5
     * and lambda7 repeat this padding, primary colour and titleLarge style, so a visual change
     * here must be copied to them to keep the sections matching.
     */
    val lambda1: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.welcome_message),
            modifier = Modifier.padding(horizontal = MaterialTheme.dimens.spacingScreen),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge
        )
    }

    /**
     * Calls PikImage with no arguments, so all three image items (lambda2, lambda4, lambda6)
     * render the same thing.
     */
    val lambda2: @Composable LazyItemScope.() -> Unit = {
        PikImage()
    }

    /**
     * Same text styling as lambda1; only the selection_message resource differs.
     */
    val lambda3: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.selection_message),
            modifier = Modifier.padding(horizontal = MaterialTheme.dimens.spacingScreen),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge
        )
    }

    val lambda4: @Composable LazyItemScope.() -> Unit = {
        PikImage()
    }

    /**
     * Same text styling as lambda1; only the base_message resource differs.
     */
    val lambda5: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.base_message),
            modifier = Modifier.padding(horizontal = MaterialTheme.dimens.spacingScreen),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge
        )
    }

    val lambda6: @Composable LazyItemScope.() -> Unit = {
        PikImage()
    }

    /**
     * Same text styling as lambda1; only the bye_message resource differs.
     */
    val lambda7: @Composable LazyItemScope.() -> Unit = {
        Text(
            text = stringResource(R.string.bye_message),
            modifier = Modifier.padding(horizontal = MaterialTheme.dimens.spacingScreen),
            color = MaterialTheme.colorScheme.primary,
            style = MaterialTheme.typography.titleLarge
        )
    }
}
