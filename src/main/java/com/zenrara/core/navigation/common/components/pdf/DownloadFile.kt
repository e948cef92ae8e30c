package com.zenrara.core.navigation.common.components.pdf

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.util.InternalAPI
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.OutputStream

/**
 * InternalAPI must be opted into because the response's raw content channel is marked internal in
 * Ktor.
 */
@OptIn(InternalAPI::class)
suspend fun downloadFile(
    client: HttpClient,
    url: String,
    output: OutputStream,
) {
    // The whole body is copied to output, chunk by chunk. output is neither flushed nor closed
    // here, so the caller owns it.
    client.prepareGet(url).execute()
        .content.copyTo(output)
}
