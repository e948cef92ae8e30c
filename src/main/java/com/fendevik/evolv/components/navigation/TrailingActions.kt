/*
 * Holds the actions for the header's trailing group, in display order; only the first is required.
 */
package com.fendevik.evolv.components.navigation

import com.fendevik.evolv.components.navigation.FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem

class TrailingActions(
    val firstAction: FloatingNavigationHeaderItem,
    val secondAction: FloatingNavigationHeaderItem? = null,
    val thirdAction: FloatingNavigationHeaderItem? = null
)
