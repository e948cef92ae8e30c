/*
 * Defines a column-scoped composable lambda that renders nothing when invoked.
 */
package net.fendevik.feature.home

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

val verticalTabShapeLambda: @Composable ColumnScope.() -> Unit = {}
