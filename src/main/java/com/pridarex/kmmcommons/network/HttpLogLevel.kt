package com.pridarex.kmmcommons.network

/**
 * This enum class represents different HTTP logging levels.
 */
enum class HttpLogLevel {
    /**
     * No logging.
     */
    NONE,

    /**
     * Server request headers and server response headers will be logged.
     */
    HEADERS,

    /**
     * Server request headers, server request body, server response header and server response body will be logged.
     */
    BODY,

    /**
     * Server request headers, server request body, server request part data,
     * server response header and server response body will be logged.
     */
    ALL,
}
