/*
 * Streams the body of an HTTP GET response into a caller-supplied output stream.
 */
package com.zenrara.core.ui.common.components.pdf

import io.ktor.client.HttpClient
import io.ktor.client.request.prepareGet
import io.ktor.util.InternalAPI
import io.ktor.utils.io.ByteReadChannel
import io.ktor.utils.io.jvm.javaio.copyTo
import java.io.OutputStream

@OptIn(InternalAPI::class)
suspend fun HttpClient.downloadFile(url: String, outputStream: OutputStream) {
    val httpResponse = prepareGet(url).execute()
    val channel: ByteReadChannel = httpResponse.content
    // Copies until the body ends; outputStream is left open for the caller to close.
    channel.copyTo(outputStream)
}
