/*
 * Draws a row of pill-shaped buttons, one per order type, and reports which one the user taps.
 * OrderTypeList holds the chosen type in remembered state. It gives each OrderTypeButton a
 * selected flag and a callback that first records the type and then passes it to the caller.
 * OrderTypeButton draws only from the flag it receives, so the list is the only owner of
 * selection.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.LocalIndication
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.zenrara.orders.domain.model.customer.CheckoutDetailsV2

@Composable
fun OrderTypeButton(modifier: Modifier, orderType: CheckoutDetailsV2.Branch.OrderType, selected: Boolean, onSelected : () -> Unit) {
    // Selection lives in the list, which marks the last tapped type only; none is marked at first.
    val interactionSource = remember(orderType) { MutableInteractionSource() }
    // Recomputed only when selected changes: a white fill when selected and transparent otherwise,
    // always inside the same white 0.25.dp border.
    val backgroundColor = remember(selected) { if(selected) Color.White else Color.Transparent }
    OutlinedButton(
        onClick = {
            onSelected()
        } ,
        contentPadding = PaddingValues(),
        modifier = modifier.height(35.dp),
        border = BorderStroke(width = 0.25.dp, color = Color.White),
        shape = RoundedCornerShape(30.dp),
        colors = ButtonDefaults.buttonColors(containerColor = backgroundColor)
    ) {
        val contentColor = remember(selected) { if (selected) Color.Black else Color.White }
        // Selected labels use weight 500 and the others 400, so the chosen type is drawn in
        // inverted colours and also slightly bolder.
        val fontWeight = remember(selected) { if (selected) FontWeight(500) else FontWeight(400) }
        Text(
            color = contentColor,
            fontWeight = fontWeight,
            fontSize = 13.sp,
            textAlign = TextAlign.Center,
            text = orderType.name, modifier = Modifier.indication(interactionSource, LocalIndication.current), maxLines = 1,
            textDecoration = TextDecoration.Underline,
        )
    }

}

@Composable
fun OrderTypeList( orderTypeList : List<CheckoutDetailsV2.Branch.OrderType>, onSelected : (orderType : CheckoutDetailsV2.Branch.OrderType ) -> Any) {

    // Starts as null, so no button matches until the first tap. The state is held with remember
    // only, so it resets when this composable leaves the composition.
    var selectedType by remember { mutableStateOf<CheckoutDetailsV2.Branch.OrderType?>(null) }
    Column(modifier = Modifier.padding(horizontal = 16.dp)) {
        Spacer(modifier = Modifier.height(6.dp))
        Row(
            horizontalArrangement =  Arrangement.spacedBy(20.dp)) {
            // Each callback is remembered per onSelected and orderType pair. A tap sets
            // selectedType before calling onSelected, so the highlight moves whatever the caller
            // returns, and that return value is ignored. Example: tapping the second of three
            // types recomposes all three, with only the second one selected.
            orderTypeList.forEachIndexed { _, orderType->
                val select: () -> Unit = remember(onSelected, orderType) { { selectedType = orderType; onSelected(orderType) } }
                // Weight 1f splits the row evenly: each of three buttons gets one third of the
                // width left after the 16.dp side padding and the two 20.dp gaps.
                OrderTypeButton(modifier = Modifier.weight(1f), orderType = orderType, selected = orderType == selectedType, onSelected =  select)
            }
        }
    }
}
