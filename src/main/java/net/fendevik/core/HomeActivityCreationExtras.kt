/*
 * Supplies ViewModel creation extras: the producer's result when a producer is given, otherwise
 * the activity's defaultViewModelCreationExtras.
 */
package net.fendevik.core

import androidx.activity.ComponentActivity
import androidx.lifecycle.viewmodel.CreationExtras

class HomeActivityCreationExtras(
    private val extrasProducer: (() -> CreationExtras)?,
    private val activity: ComponentActivity
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        return extrasProducer?.invoke() ?: activity.defaultViewModelCreationExtras
    }
}
