package cloud.ixmerio.sdk.network.utils

import okhttp3.x

/**
 * Returns its receiver unchanged, so it can sit in a call chain without altering anything.
 */
fun x.a.identity() =
    this
