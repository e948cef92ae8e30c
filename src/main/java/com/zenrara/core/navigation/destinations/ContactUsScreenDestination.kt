/*
 * Exposes the contact-us screen as a destination with no arguments and the shared NavAnimations
 * style. Its content pulls a ContactUsCallback from the destination dependencies and gives it to
 * the screen as its navigator.
 */
package com.zenrara.core.navigation.destinations

import androidx.compose.runtime.Composable
import com.zenrara.contactUs.ContactUsCallback
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.presentation.staticContent.ContactUsScreen
import com.ramcosta.composedestinations.navigation.require
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

/**
 * Destination for ContactUs Screen
 */
object ContactUsScreenDestination : ScreenDestination {
    // * Route *
    override val baseRoute: String = "contact_us_screen"

    /**
     * The route has no placeholders, so it equals baseRoute and invoke() can return the object
     * itself as its Direction.
     */
    override val route: String = baseRoute

    // * Animations *
    override val style: DestinationStyle = NavAnimations


    @Composable
    override fun DestinationScope<Unit>.Content() {
        // require throws when no ContactUsCallback has been provided.
        ContactUsScreen(
            contactUsNavigator = buildDependencies().require<ContactUsCallback>(),
        )
    }

    // * Navigation *
    operator fun invoke(): Direction = this
}
