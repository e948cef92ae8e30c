package com.zenrara.core.navigation.common.components.pdf

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.util.InternalAPI
import java.io.OutputStream
import java.nio.ByteBuffer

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
    // Each chunk of the body is written to output as it is read. output is neither flushed nor
    // closed here, so the caller owns it.
    client.prepareGet(url).execute()
        .content.read {
            it.writeBuffer(output)
        }
}

private fun ByteBuffer.writeBuffer(output: OutputStream) {
    output.write(array())
}
