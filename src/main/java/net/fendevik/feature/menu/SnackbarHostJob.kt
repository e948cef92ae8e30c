/*
 * run() passes its own continuation and the stored host state straight to a material3 call, so it
 * finishes when that call either returns a value at once or resumes the continuation later.
 */
package net.fendevik.feature.menu

import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class SnackbarHostJob(
    private val snackbarHostState: androidx.compose.material3.s1,
) {
    suspend fun run() {
        suspendCoroutineUninterceptedOrReturn<Any?> { continuation ->
            androidx.compose.material3.r1.a(snackbarHostState, null, continuation, 1, null)
        }
    }
}
