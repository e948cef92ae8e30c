/*
 * Shows a filter sheet with a header and one selectable row for each price filter. The chosen row
 * is kept as an index into the filter list, held in saveable state. A click reports the row's
 * filter type to the caller and then highlights that row.
 */
package com.zenrara.branches.presentation.store.componentes

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.branches.AppStrings
import com.zenrara.core.designSystem.DrawableResources
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.ui.common.components.sheet.SheetHeader

// -1 means that no filter is selected yet.
private fun createSelectedIndexState() = mutableStateOf(-1)

/**
 * onClose runs only from the header icon. onSelected gets a filter type on each row click,
 * including a repeat click on the row that is already selected.
 */
@Composable
fun FilterSheetContent(onClose: () -> Unit, onSelected: (FilterTyp) -> Unit) {
  // The list is rebuilt on each recomposition. Its order fixes the indexes, 0 and 1, that
  // selectedIndex refers to.
  val filters = listOf(
    Buttons(
      stringResource(AppStrings.filterLowestPrice), DrawableResources.icLowestPrice,
      FilterTyp.LOWEST_PRICE,
    ),
    Buttons(
      stringResource(AppStrings.filterHighestPrice), DrawableResources.icHighestPrice,
      FilterTyp.HEIGHT_PRICE,
    ),
  )

  // rememberSaveable keeps the index across recomposition and configuration changes. Because an
  // index is saved, reordering the filters changes which row comes back selected.
  val selectedIndex: MutableState<Int> = rememberSaveable { createSelectedIndexState() }

  Column(
    modifier =
      Modifier
        .safeDrawingPadding()
        .padding(MaterialTheme.spacing.contentPadding),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.CenterHorizontally,
  ) {
    Spacer(modifier = Modifier.height(8.dp))
    SheetHeader(
      onIconClick = { onClose() },
      sheetTitle = stringResource(AppStrings.filterSheetTitle),
      textStyle = MaterialTheme.typography.headlineSmall,
    )
    Spacer(modifier = Modifier.height(28.dp))
    // A row's position comes from indexOf. For example, clicking the second row sets the value to
    // 1, so that row turns primary with titleMedium and the first goes back to onSurface with
    // bodyLarge.
    filters.forEach { fftItem ->
      val isSelected: Boolean = filters.indexOf(fftItem) == selectedIndex.value
      // The caller is notified before the local index changes.
      PikSelector(
        selected = isSelected,
        onClick = {
          onSelected(fftItem.filterTyp)
          selectedIndex.value = filters.indexOf(fftItem)
        },
        content = {
          Icon(
            painter = painterResource(fftItem.icon!!),
            contentDescription = "",
            modifier = Modifier.padding(start = 15.dp),
          )
          Spacer(modifier = Modifier.width(12.dp))
          Text(
            text = fftItem.name,
            modifier = Modifier.weight(1f),
            color = if (isSelected) MaterialTheme.colorScheme.primary else MaterialTheme.colorScheme.onSurface,
            style = if (isSelected) MaterialTheme.typography.titleMedium else MaterialTheme.typography.bodyLarge,
          )
        },
      )
      // This gap follows every row, the last one included.
      Spacer(modifier = Modifier.height(12.dp))
    }
  }
}
