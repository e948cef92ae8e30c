package net.fendevik.core.shareddata.remote

/**
 * Which field of the error body gives the message shown for a failed call (see
 * ErrorMessages.toErrorMessage).
 */
enum class NetworkErrors { ERROR, DESCRIPTION, AR, EN, DETAILS, DETAIL }
