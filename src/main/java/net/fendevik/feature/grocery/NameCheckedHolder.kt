/*
 * Accepts a name at construction but stores no property for it.
 */
package net.fendevik.feature.grocery

class NameCheckedHolder(name: String)
