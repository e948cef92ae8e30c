/*
 * Declares the PDF viewer destination with two string arguments, a document URL and a title.
 * invoke writes both into the route in the order of route's placeholders, argsFrom reads them back
 * by the same names, and Content destructures them for PdfScreen. Unlike the other destinations
 * here, it builds no dependency container and passes the scope's destinationsNavigator straight
 * through.
 */
package com.zenrara.core.navigation.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.zenrara.core.navigation.common.NavAnimations
import com.zenrara.core.navigation.common.components.pdf.PdfScreen
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.DestinationStyle
import com.ramcosta.composedestinations.spec.Direction

object PdfScreenDestination : CustomerDestination<PdfScreenDestination.NavArgs> {
    data class NavArgs(
        val pdfUrl: String,
        val title: String
    )

    override val baseRoute: String = "pdf_screen"

    override val route: String = "$baseRoute/{pdfUrl}/{title}"

    override val style: DestinationStyle = NavAnimations

    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("pdfUrl") {
                type = DestinationsStringNavType
            },
            navArgument("title") {
                type = DestinationsStringNavType
            }
        )

    override fun argsFrom(bundle: Bundle?): NavArgs {
        return NavArgs(
            pdfUrl = DestinationsStringNavType.safeGet(bundle, "pdfUrl") ?: throw RuntimeException("'pdfUrl' argument is mandatory, but was not present!"),
            title = DestinationsStringNavType.safeGet(bundle, "title") ?: throw RuntimeException("'title' argument is mandatory, but was not present!")
        )
    }

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        // Destructuring follows NavArgs field order; both fields are String, so swapping their
        // declarations would silently exchange URL and title.
        val (pdfUrl, title) = navArgs
        PdfScreen(
            pdfUrl,
            title,
            destinationsNavigator
        )
    }

    /**
     * Each value must land in a single segment matching {pdfUrl} or {title}; concatenating the raw
     * URL without serializeValue would let its '/' characters add segments and break the match.
     */
    operator fun invoke(pdfUrl: String, title: String): Direction = Direction(baseRoute + "/" + DestinationsStringNavType.serializeValue("pdfUrl", pdfUrl) + "/" + DestinationsStringNavType.serializeValue("title", title))
}
