/*
 * Holds an integer number paired with a name, both read-only.
 */
package net.fendevik.tablereservation.domain.model

class FeatureOption(val number: Int, val name: String)
