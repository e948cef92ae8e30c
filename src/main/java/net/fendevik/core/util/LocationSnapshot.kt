package net.fendevik.core.util

/**
 * The optional-update state that Preferences stores as JSON.
 */
class LocationSnapshot
