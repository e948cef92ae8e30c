/*
 * Wraps each shared content object's render call in a stored composable lambda. Because these are
 * vals on an object, each lambda is created once, when ComposableSingletons is first accessed.
 * After that, every caller passing it as a slot gets the same instance instead of building a new
 * lambda.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.runtime.Composable

object ComposableSingletons {
    /**
     * Only newLabelLambda, reservationsTitleLambda and closeIconLambda can be seen outside this
     * object; every other lambda here is private to it.
     */
    val newLabelLambda: @Composable () -> Unit = {
        NewLabelContent.render()
    }

    val reservationsTitleLambda: @Composable () -> Unit = {
        ReservationsTitleContent.render()
    }

    val closeIconLambda: @Composable () -> Unit = {
        CloseIconContent.render()
    }

    private val emptySpacerLambda: @Composable () -> Unit = {
        EmptySpacerContent.render()
    }

    private val emptyTextSpacerLambda: @Composable () -> Unit = {
        EmptyTextSpacerContent.render()
    }

    private val spacerLambda: @Composable () -> Unit = {
        SpacerContent.render()
    }

    private val dateTextLambda: @Composable () -> Unit = {
        DateTextContent.render()
    }

    private val emptyContentLambda: @Composable () -> Unit = {
        EmptyContent.render()
    }

    private val bookedDialogLambda: @Composable () -> Unit = {
        BookedDialogContent.render()
    }

    private val tableIconLambda: @Composable () -> Unit = {
        TableIconContent.render()
    }

    private val applyButtonsLambda: @Composable () -> Unit = {
        ApplyButtonsContent.render()
    }

    private val tableForLabelLambda: @Composable () -> Unit = {
        TableForLabelContent.render()
    }
}
