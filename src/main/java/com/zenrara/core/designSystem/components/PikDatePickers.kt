/*
 * Wraps the Material 3 date picker with shared surface and on-surface colours, and offers it
 * either inline or inside a dialog. The dialog builds its content from the inline picker, so the
 * title, padding and colours are set in one place. The caller owns the DatePickerState and reads
 * the selected date from it when the confirm or dismiss callback runs.
 */
package com.zenrara.core.designSystem.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DatePicker
import androidx.compose.material3.DatePickerDefaults
import androidx.compose.material3.DatePickerDialog
import androidx.compose.material3.DatePickerState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.StringResources

/**
 * The caller must create and remember the state; this function only renders it.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PikDatePicker(
    modifier: Modifier = Modifier,
    label: String? = null,
    state: DatePickerState,
) {
    DatePicker(
        modifier = modifier,
        title = label?.let {
            {
                Text(
                    text = label,
                    modifier = Modifier.padding(start = 24.dp, top = 24.dp),
                    color = MaterialTheme.colorScheme.onSurface,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        },
        state = state,
        colors = DatePickerDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
        ),
    )
}

/**
 * Both callbacks are passed through unchanged; nothing here reads or resets the state, so the
 * caller decides what to do with the selection.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PikDatePickerDialog(
    modifier: Modifier = Modifier,
    label: String? = null,
    state: DatePickerState,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    DatePickerDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            PikTextButton(
                text = stringResource(
                    StringResources.confirm,
                ),
                onClick = onConfirm,
            )
        },
        colors = DatePickerDefaults.colors(
            containerColor = MaterialTheme.colorScheme.surface,
            titleContentColor = MaterialTheme.colorScheme.onSurface,
        ),

        content = {
            PikDatePicker(
                modifier = modifier,
                label = label,
                state = state,
            )
        },
    )
}
