/*
 * Renders the global-shipping address form for the order flow as a stateless composable. A
 * selector that is always shown as selected heads a stack of outlined text fields, and every
 * field's value is read from createOrderState.globalShippingAddress. Each editable field passes
 * every keystroke to its own callback and keeps no text locally. A field therefore shows typed
 * text only after the caller writes it back into the state and recomposition happens. The country
 * field is disabled and has no callback, so it can change only through the state.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.components.PikOutlinedTextField
import com.zenrara.core.designSystem.components.PikSelector
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.createOrder.data.CreateOrderState

/**
 * One setter is needed per editable field: city, neighborhood, street, building number and postal
 * code each map to exactly one callback, while country has none.
 */
@Composable
internal fun GlobalShippingSection(
    createOrderState: CreateOrderState,
    onSetCity: (String) -> Unit,
    onSetNeighborhood: (String) -> Unit,
    onSetStreet: (String) -> Unit,
    onSetBuildingNumber: (String) -> Unit,
    onSetPostalCode: (String) -> Unit,
) {
    // The outer spacing of 16dp separates the selector from the field group, which uses a tighter
    // 8dp between its own fields.
    Column(
        verticalArrangement = Arrangement.spacedBy(16.dp),
    ) {
        // selected is hard-coded to true and no click handler is passed, so this selector only
        // marks the option as chosen.
        PikSelector(
            modifier = Modifier.fillMaxWidth(),
            selected = true,
            content = GlobalShippingSectionSingletons.shippingSectionContent,
        )

        Column(
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Read-only field, no change handler
            PikOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = createOrderState.globalShippingAddress.country,
                label = stringResource(R.string.shipping_inputCountry),
                enabled = false,
            )
            // The raw string is passed on unchanged, so any trimming or validation of the city
            // must happen in whatever handles onSetCity; the same holds for the fields below.
            PikOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = createOrderState.globalShippingAddress.city,
                label = stringResource(R.string.shipping_inputCity),
                onValueChange = { onSetCity(it) },
            )
            PikOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = createOrderState.globalShippingAddress.neighborhood,
                label = stringResource(R.string.shipping_inputNeighborhood),
                onValueChange = { onSetNeighborhood(it) },
            )
            PikOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = createOrderState.globalShippingAddress.street,
                label = stringResource(R.string.shipping_inputStreet),
                onValueChange = { onSetStreet(it) },
            )
            PikOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = createOrderState.globalShippingAddress.buildingNumber,
                label = stringResource(R.string.shipping_inputBuildingNumber),
                onValueChange = { onSetBuildingNumber(it) },
            )
            PikOutlinedTextField(
                modifier = Modifier.fillMaxWidth(),
                value = createOrderState.globalShippingAddress.postalCode,
                label = stringResource(R.string.shipping_inputPostalCode),
                onValueChange = { onSetPostalCode(it) },
            )
        }
    }
}
