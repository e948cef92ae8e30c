package cloud.ixmerio.sdk.exoplayer.utils

import okhttp3.OkHttpClient

// Returns the builder unchanged.
internal fun OkHttpClient.Builder.asBuilder() :OkHttpClient.Builder {
    // Returns the same instance, so settings applied afterwards also change the receiver builder.
    return this
}
