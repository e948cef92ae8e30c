package com.pridarex.kmmcommons.network

/**
 * This enum class represents different logging levels.
 */
enum class LoggerLevel {
    /**
     * Logger level for logging debugging information.
     */
    DEBUG,

    /**
     * Logger level for logging verbose information.
     */
    VERBOSE,

    /**
     * Logger level for logging error information.
     */
    ERROR
}
