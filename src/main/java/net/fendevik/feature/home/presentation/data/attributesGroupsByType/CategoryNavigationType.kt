/*
 * A serializable sealed hierarchy for how a category navigates. Its one variant holds a category
 * id.
 */
package net.fendevik.feature.home.presentation.data.attributesGroupsByType

import kotlinx.serialization.Serializable

@Serializable
sealed class CategoryNavigationType {

    @Serializable
    data class RegularCategoryNavigationAction(
        val categoryId: Int
    ) : CategoryNavigationType()

}
