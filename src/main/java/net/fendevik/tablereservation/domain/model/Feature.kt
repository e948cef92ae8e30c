/*
 * Serializable with kotlinx.serialization: a feature's type paired with its display title.
 */
package net.fendevik.tablereservation.domain.model

import kotlinx.serialization.Serializable

@Serializable
class Feature(val type: FeatureTypes, val title: String)
