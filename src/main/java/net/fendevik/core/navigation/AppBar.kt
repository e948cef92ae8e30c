/*
 * Closed set of app bar variants chosen by navigation entries; because it is sealed, a when over
 * AppBar needs no else branch.
 */
package net.fendevik.core.navigation

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

sealed class AppBar {
    /**
     * Both titles default to null, so either, both or neither may be set.
     */
    data class CenterAlignedAppBar(
        val title: String? = null,
        @StringRes val titleId: Int? = null,
    ) : AppBar()
    data object MoreAppBar : AppBar()
    data class NamedAppBar(
        @StringRes val titleId: Int,
        val extraText: String? = null,
        @DrawableRes val iconId: Int? = null,
    ) : AppBar()
    data class NavigationAppBar(val titleId: Int) : AppBar()
    data object NoAppBar : AppBar()
    data object HomeAppBar : AppBar()
}
