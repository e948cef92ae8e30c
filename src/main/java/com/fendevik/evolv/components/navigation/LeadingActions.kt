/*
 * Holds the actions for the header's leading group, in display order; only the first is required.
 */
package com.fendevik.evolv.components.navigation

import com.fendevik.evolv.components.navigation.FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem

class LeadingActions(
    val firstAction: FloatingNavigationHeaderItem,
    val secondAction: FloatingNavigationHeaderItem? = null,
    val thirdAction: FloatingNavigationHeaderItem? = null
)
