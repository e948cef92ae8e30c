/*
 * Wraps the single action that the header centers in its middle slot.
 */
package com.fendevik.evolv.components.navigation

import com.fendevik.evolv.components.navigation.FloatingNavigationHeaderProperties.FloatingNavigationHeaderItem
import kotlin.jvm.JvmInline

@JvmInline
value class MiddleAction(val action: FloatingNavigationHeaderItem)
