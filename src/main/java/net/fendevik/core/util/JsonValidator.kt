package net.fendevik.core.util

/**
 * Handed to the use cases that read JSONP text (orders, saved addresses); the Hilt wiring builds it
 * as ErrorMapper. Those use cases unwrap and parse the text themselves and call nothing on it.
 */
class JsonValidator
