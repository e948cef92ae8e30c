/*
 * Gives subclasses a coroutine scope bound to the supplied Lifecycle; androidx cancels that scope
 * when the Lifecycle is destroyed.
 */
package cloud.ixmerio.sdk.common.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import kotlinx.coroutines.CoroutineScope

/**
 * usage !
 * class ClassUsingScope(_lifecycle : Lifecycle) : LifecycleScopeHolder(_lifecycle) {
 *
 *     fun doSomething(){
 *
 *         getLifecycleScope().launch {
 *             ...
 *         }
 *
 *     }
 *
 * }
 */
abstract class LifecycleScopeHolder(private val lifecycle: Lifecycle) {

    fun getLifecycleScope() : CoroutineScope {
        return lifecycle.coroutineScope
    }
}
