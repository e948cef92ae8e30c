/*
 * Shows an alert dialog with fixed success text and an "OK" button, and passes alertDialog a
 * trailing lambda that prints one line.
 */
package net.fendevik.tablereservation.ui.shared

import androidx.compose.runtime.Composable

object BookedDialogContent {

    @Composable
    fun render() {
        alertDialog(
            text = "Your reservation no. 1001 booked successfully!",
            buttonText = "OK"
        ) {
            println("Hello World!")
        }
    }
}
