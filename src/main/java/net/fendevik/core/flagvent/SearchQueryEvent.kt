/*
 * Event carrying the text FlagventViewModel filters flag keys by.
 */
package net.fendevik.core.flagvent

class SearchQueryEvent( val text: String) : FlagValueBase()
