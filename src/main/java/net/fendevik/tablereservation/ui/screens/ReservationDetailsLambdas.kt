package net.fendevik.tablereservation.ui.screens

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

/**
 * Holds ReservationDetailsScreen's helper renderers as composable lambdas built once per object.
 * The getters therefore return the same lambda reference on every call.
 */
object ReservationDetailsLambdas {

    private val textButtonLambda: @Composable RowScope.() -> Unit = {
        with(ReservationTextButtonContent.instance) { renderContent() }
    }

    private val confirmedLambda: @Composable () -> Unit = {
        ReservationConfirmedContent.instance.renderContent()
    }

    /**
     * Backs the Surface in ReservationSurfaceContent, which links the surface helper to the
     * details layout.
     */
    private val detailsLambda: @Composable () -> Unit = {
        ReservationDetailsContent.instance.renderDetails()
    }

    private val surfaceLambda: @Composable () -> Unit = {
        ReservationSurfaceContent.instance.renderContent()
    }

    fun getTextButtonLambda() = textButtonLambda

    fun getConfirmedLambda() = confirmedLambda

    fun getDetailsLambda() = detailsLambda
}
