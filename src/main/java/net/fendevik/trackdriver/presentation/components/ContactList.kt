/*
 * Renders a scrollable list of contacts as selectable rows, each with an avatar, a name, a phone
 * number and a radio button, and can show a confirm bar pinned to the bottom. ContactList reads
 * the contacts from a provider lambda and gives each ContactItem lambdas that call the caller's
 * selected and onClick with that contact. ContactItem uses that one selection lambda for both the
 * row's selectable semantics and the radio button, so tapping either fires the same callback.
 * ContactThumbnail is the initials avatar used when a contact has no image. The caller owns all
 * selection state; these composables keep none.
 */
package net.fendevik.trackdriver.presentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.StringResourceIds
import net.fendevik.core.basecomponents.PrimaryButton
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.getCurrentFontFamily
import net.fendevik.core.util.ContactsHelper
import net.fendevik.trackdriver.domain.model.ContactModel

/**
 * Shows one contact as a bordered card. The selected lambda is called twice, once for the row's
 * selectable modifier and once for the RadioButton, so both always show the same state.
 */
@Composable
fun ContactItem(contact: ContactModel, selected: () -> Boolean, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .padding(vertical = 5.dp)
            .border(
                0.5.dp, ThemeColors.borderColor, shape = RoundedCornerShape(8.dp)
            )
    ) {
        // Padding comes before selectable in the chain, so the 7dp inset sits outside the tappable
        // area. Any tap inside it calls onClick and is announced with the radio button role.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(7.dp)
                .selectable(
                    selected = selected(), role = Role.RadioButton, onClick = { onClick() }
                ),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.SpaceBetween,
        ) {
            // Weight 4f gives the avatar and text all the width the RadioButton leaves free. With
            // SpaceBetween this keeps the button at the end of the row.
            Row(
                modifier = Modifier.weight(4f)
            ) {
                // With no image, the initials avatar is shown instead, and a null name is passed
                // on as an empty string.
                if (contact.image == null) {
                    ContactThumbnail(contactName = contact.name ?: "")
                } else {
                    // Clipping a 50dp square with 50dp corner radii makes a circle. Crop scales
                    // the bitmap so it fills that circle.
                    contact.image!!.let {
                        Image(
                            bitmap = it.asImageBitmap(),
                            contentDescription = null,
                            alignment = Alignment.BottomEnd,
                            contentScale = ContentScale.Crop,
                            modifier = Modifier
                                .clip(RoundedCornerShape(50.dp))
                                .size(50.dp)
                        )
                    }
                }
                Spacer(modifier = Modifier.width(9.dp))
                Column {
                    Text(
                        text = contact.name ?: "",
                        color = ThemeColors.onPrimary,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = getCurrentFontFamily(),
                        overflow = TextOverflow.Ellipsis,
                        softWrap = true
                    )

                    // The number falls back in order: phoneNumber, then originalPhoneNumber, then
                    // an empty string. With phoneNumber null and originalPhoneNumber set, the
                    // original number is shown.
                    Text(
                        text = contact.phoneNumber ?: contact.originalPhoneNumber ?: "",
                        color = ThemeColors.surfaceDark,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Normal,
                        fontFamily = getCurrentFontFamily()
                    )
                }
            }
            // Selection comes in as a lambda and is read only within this item, so a selection
            // change is read inside this item alone.
            RadioButton(
                selected = selected(),
                onClick = { onClick() },
                enabled = true,
                colors = RadioButtonDefaults.colors(
                    selectedColor = ThemeColors.accent,
                    unselectedColor = ThemeColors.infoColor,
                    disabledColor = ThemeColors.infoColor
                )
            )
        }
    }
}

/**
 * Shows the contacts and an optional confirm bar. The list comes from a lambda, and selection and
 * clicks go back to the caller per contact.
 */
@Composable
fun ContactList(
    contactList: () -> List<ContactModel>,
    selected: (ContactModel) -> Boolean,
    onClick: (ContactModel) -> Unit,
    showConfirm: Boolean,
    onConfirm: () -> Unit
) {
    Box(modifier = Modifier.fillMaxSize()) {
        LazyColumn(
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
            contentPadding = PaddingValues(
                start = 20.dp,
                end = 20.dp
            ),
        ) {
            // The provider is called inside the LazyColumn content lambda, so the list is read
            // when the lazy items are built.
            val contactListProvider = contactList.invoke()

            // A key must be unique within a LazyColumn, so it joins contactId and both numbers
            // with spaces. For example, contactId 7 with two different numbers gives two distinct
            // keys. In a Kotlin string template a null field appears as the text "null".
            items(
                contactListProvider,
                key = { item ->
                    "${item.contactId} ${item.phoneNumber} ${item.originalPhoneNumber}"
                }) { item ->
                ContactItem(contact = item,
                    selected = { selected(item) },
                    onClick = { onClick.invoke(item) })
            }
        }
        // The bar is declared after the LazyColumn in the same Box, so it is drawn on top of the
        // list's bottom 92dp with a white background.
        if (showConfirm) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .align(Alignment.BottomCenter)
                    .height(92.dp)
                    .background(color = Color.White),
                verticalAlignment = Alignment.CenterVertically
            ) {
                PrimaryButton(title = stringResource(id = StringResourceIds.confirm), onClick = {
                    onConfirm()
                })
            }
        }
    }
}


/**
 * Draws a 50dp circle filled with the disabled color and centers the initials that
 * ContactsHelper.getInitials computes from the name.
 */
@Composable
fun ContactThumbnail(contactName: String) {
    Box(
        modifier = Modifier
            .background(ThemeColors.disabledColor, CircleShape)
            .size(50.dp)
    ) {
        Text(
            text = ContactsHelper.getInitials(contactName),
            modifier = Modifier.align(Alignment.Center),
            color = ThemeColors.textPrimary,
            fontFamily = getCurrentFontFamily()
        )
    }
}
