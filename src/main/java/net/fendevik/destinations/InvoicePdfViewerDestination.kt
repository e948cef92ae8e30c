/*
 * Registers the invoice PDF viewer under a route carrying one required String path argument, the
 * PDF URI. buildRoute serializes the URI into the path, argsFrom reads it back from the Bundle
 * under the same key, and Content forwards it with the navigator to the viewer composable.
 */
package net.fendevik.destinations

import android.os.Bundle
import androidx.compose.runtime.Composable
import androidx.navigation.NamedNavArgument
import androidx.navigation.navArgument
import com.ramcosta.composedestinations.navargs.primitives.DestinationsStringNavType
import com.ramcosta.composedestinations.scope.DestinationScope
import com.ramcosta.composedestinations.spec.Direction
import net.fendevik.orderdetail.presentation.components.InvoicePdfViewer

object InvoicePdfViewerDestination : ComposeDestinationSpec<InvoicePdfViewerDestination.NavArgs> {
    override val baseRoute: String = "invoice_pdf_viewer"
    override val route: String = "$baseRoute/{pdfUri}"
    override val arguments: List<NamedNavArgument>
        get() = listOf(
            navArgument("pdfUri") {
                type = DestinationsStringNavType
            },
        )

    data class NavArgs(
        val pdfUri: String,
    )

    @Composable
    override fun DestinationScope<NavArgs>.Content() {
        val pdfUri = navArgs.pdfUri
        InvoicePdfViewer(destinationsNavigator, pdfUri)
    }

    /**
     * A missing pdfUri throws, because NavArgs has no nullable field to fall back to.
     */
    override fun argsFrom(bundle: Bundle?): NavArgs {
        val pdfUri = DestinationsStringNavType.safeGet(bundle, "pdfUri")
            ?: throw RuntimeException("'pdfUri' argument is mandatory, but was not present!")
        return NavArgs(pdfUri)
    }

    fun buildRoute(pdfUri: String): Direction {
        // The URI goes through the String nav type's serializer rather than raw interpolation, so
        // it is written by the same nav type that argsFrom uses to read it.
        return Direction("$baseRoute/${DestinationsStringNavType.serializeValue("pdfUri", pdfUri)}")
    }
}
