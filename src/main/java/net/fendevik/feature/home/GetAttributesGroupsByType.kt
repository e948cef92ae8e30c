/*
 * Home event carrying a single `AttributesGroupsType` value, which is also what its equality
 * compares.
 */
package net.fendevik.feature.home

data class GetAttributesGroupsByType(
    val attributesGroupsType: AttributesGroupsType
) : HomeEvent
