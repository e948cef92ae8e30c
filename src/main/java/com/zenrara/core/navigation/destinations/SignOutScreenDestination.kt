package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.NavDeepLink
import com.zenrara.core.navigation.presentation.profile.SignOutScreen
import com.zenrara.profile.ProfileActions
import com.ramcosta.composedestinations.scope.b
import com.ramcosta.composedestinations.spec.c
import com.ramcosta.composedestinations.spec.d

/**
 * Sign out screen destination.
 */
object SignOutScreenDestination : ScreenDestination {

    private const val ROUTE = "sign_out_screen"

    override val route: String
        get() = ROUTE

    /**
     * Takes no arguments, so the full route is the plain route string.
     */
    override val fullRoute: String
        get() = ROUTE

    override val arguments: List<NamedNavArgument>
        get() = super.arguments

    override val deepLinks: List<NavDeepLink>
        get() = super.deepLinks

    /**
     * This uses d as its style, unlike the cart and start screens, which use NavAnimations.
     */
    override val style: c = d

    override fun parseArgs(bundle: Bundle) = super.parseArgs(bundle)

    @Composable
    override fun b<Unit>.Content() {

        // The as cast throws ClassCastException if the looked-up object is not a ProfileActions.
        val profileActions = (g() as com.ramcosta.composedestinations.navigation.c)
            .c(ProfileActions::class, false) as ProfileActions

        SignOutScreen(
            profileActions = profileActions,
        )
    }
}
