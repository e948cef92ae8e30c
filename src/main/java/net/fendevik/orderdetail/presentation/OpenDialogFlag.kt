/*
 * Extension that opens a dialog by setting its Boolean flag to true.
 */
package net.fendevik.orderdetail.presentation

import androidx.compose.runtime.MutableState

internal suspend fun MutableState<Boolean>.openDialogFlag() {
    setDialogFlag(true)
}
