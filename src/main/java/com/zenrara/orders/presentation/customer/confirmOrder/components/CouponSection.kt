/*
 * Renders the coupon panel of the order confirmation screen: a collapsible header with a code text
 * field, error and hint banners, and a horizontal pager of applicable coupons. CouponSection owns
 * the typed code and the expanded flag. It passes the code down to CouponTextView and reports
 * apply and clear actions upward through onApply and onRemove. The caller drives every visible
 * status through the flag and text parameters. Tapping a pager item writes its code into the field
 * and applies it, so the field and the applied coupon stay in step.
 */
package com.zenrara.orders.presentation.customer.confirmOrder.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.scaleIn
import androidx.compose.animation.scaleOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import com.zenrara.core.designSystem.R as DesignR
import com.zenrara.core.designSystem.components.PikLoadingIndicator
import com.zenrara.core.designSystem.components.PikTextButton
import com.zenrara.core.designSystem.theme.border
import com.zenrara.core.designSystem.theme.negativeContainer
import com.zenrara.core.designSystem.theme.negativeContent
import com.zenrara.core.designSystem.theme.positiveContainer
import com.zenrara.core.designSystem.theme.positiveContent
import com.zenrara.core.designSystem.theme.spacing
import com.zenrara.core.designSystem.utils.noRippleClickable
import com.zenrara.orders.R
import com.zenrara.orders.presentation.customer.createOrder.data.UiApplicableCoupon

/**
 * Stateless apart from the typed code and the expanded flag; the banners, loading spinner and
 * coupon count come entirely from the parameters. The caller must recompose with new flags after
 * onApply or onRemove for the result to show.
 */
@Composable
fun CouponSection(
    hasCoupons: Boolean,
    applicableCoupons: List<UiApplicableCoupon>,
    showApplied: Boolean,
    appliedText: String?,
    showError: Boolean,
    errorText: String?,
    showHint: Boolean,
    hintText: String?,
    isLoading: Boolean,
    onApply: (String) -> Unit,
    onRemove: () -> Unit
) {
    // Remembered without a key, so appliedText only seeds the field on first composition; later
    // changes to appliedText do not overwrite what the user typed. Plain remember means the typed
    // code is lost on configuration change, while expanded below survives it.
    val couponText = remember { mutableStateOf(appliedText ?: "") }
    var expanded by rememberSaveable { mutableStateOf(false) }
    // Animates the chevron between 0 and 180 degrees over 300 ms, so it points the other way while
    // the panel is open.
    val rotation by animateFloatAsState(
        targetValue = if (expanded) 180f else 0f,
        animationSpec = tween(durationMillis = 300, easing = FastOutSlowInEasing),
        label = ""
    )

    // The page count is a lambda, so the pager reads the current list size on each use instead of
    // the size at first composition.
    val pagerState = rememberPagerState(pageCount = { applicableCoupons.size })

    // animateContentSize smooths the height change when the expanded block below is added or
    // removed.
    Column(modifier = Modifier.fillMaxWidth().animateContentSize().padding(vertical = 12.dp)) {
        Column(modifier = Modifier
            .padding(horizontal = 12.dp)
            .border(1.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(8.dp))
            .padding(12.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Icon(
                    painter = painterResource(DesignR.drawable.ic_coupons),
                    contentDescription = "",
                    tint = MaterialTheme.colorScheme.primary
                )
                Text(stringResource(R.string.coupons), style = MaterialTheme.typography.labelLarge)
                // The count in brackets appears only when the caller says coupons exist, e.g.
                // "Coupons (3)" for a three-item list.
                if (hasCoupons) {
                    Text("(${applicableCoupons.size})", style = MaterialTheme.typography.labelLarge)
                }
                Spacer(Modifier.weight(1f))
                // The whole header row is not clickable; only this chevron toggles expansion, and
                // noRippleClickable gives it no ripple.
                Icon(
                    painter = painterResource(DesignR.drawable.ic_chevron_right),
                    contentDescription = "show coupon",
                    modifier = Modifier.rotate(rotation).noRippleClickable { expanded = !expanded },
                    tint = MaterialTheme.colorScheme.primary
                )
            }
            AnimatedVisibility(visible = expanded) {
                Column(verticalArrangement = Arrangement.spacedBy(12.dp)) {
                    // Clearing the field through its close icon calls onRemove via onFocus, so
                    // removing the text also removes the applied coupon. The IME Done key and the
                    // Apply button both call onApply with the current field text.
                    CouponTextView(
                        text = couponText.value,
                        isLoading = isLoading,
                        onCouponTextChange = { couponText.value = it },
                        onKeyboardActionDone = { onApply(couponText.value) },
                        onFocus = { onRemove() },
                    )
                }
            }
        }

        // Banners and the pager exist only while expanded, so collapsing hides any pending error
        // or hint even if showError or showHint is still true.
        if (expanded) {
            Spacer(Modifier.height(12.dp))
            // Visibility is driven by showError alone; a null errorText still shows an empty red
            // banner.
            AnimatedVisibility(
                visible = showError,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                enter = scaleIn(),
                exit = scaleOut()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.negativeContainer, RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(DesignR.drawable.ic_error),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.negativeContent
                    )
                    Text(
                        errorText ?: "",
                        color = MaterialTheme.colorScheme.negativeContent,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            // The same layout as the error banner, but with positive colours, driven by showHint
            // and hintText.
            AnimatedVisibility(
                visible = showHint,
                modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
                enter = scaleIn(),
                exit = scaleOut()
            ) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(MaterialTheme.colorScheme.positiveContainer, RoundedCornerShape(8.dp))
                        .padding(horizontal = 8.dp, vertical = 12.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        painter = painterResource(DesignR.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier.size(24.dp),
                        tint = MaterialTheme.colorScheme.positiveContent
                    )
                    Text(
                        hintText ?: "",
                        color = MaterialTheme.colorScheme.positiveContent,
                        style = MaterialTheme.typography.labelMedium
                    )
                }
            }
            // Both the title and the pager depend on hasCoupons, not on the list being non-empty.
            // If hasCoupons is true with an empty list, the title shows above a pager with zero
            // pages.
            if (hasCoupons) {
                Spacer(Modifier.height(8.dp))
                Text(
                    stringResource(R.string.applicable_coupons),
                    modifier = Modifier.padding(start = 12.dp),
                    style = MaterialTheme.typography.labelLarge
                )
                Spacer(Modifier.height(8.dp))
                // The end padding of 48 dp leaves part of the next coupon visible, hinting that
                // the row scrolls.
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    contentPadding = PaddingValues(start = MaterialTheme.spacing.contentPadding, end = 48.dp),
                    pageSpacing = MaterialTheme.spacing.itemSpacing,
                ) {
                    // getOrNull draws an empty page instead of throwing when the page index
                    // outruns a list that shrank between recompositions.
                    applicableCoupons.getOrNull(it)?.let { coupon ->
                        ApplicableCouponListItem(Modifier.fillMaxWidth(), coupon) {
                            // The field text is set before onApply, so the input shows the chosen
                            // code while the caller processes it.
                            couponText.value = coupon.code
                            onApply(coupon.code)
                        }
                    }
                }
            }
        }
    }
}

/**
 * Single-line coupon input built on BasicTextField with a Material decoration box. It holds no
 * text of its own: every edit goes out through onCouponTextChange, and the value comes back as
 * text. It tracks focus only to control the placeholder. Apply runs through onKeyboardActionDone
 * from the IME action or the Apply button. The close icon clears the text through the same change
 * callback and then calls onFocus.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun CouponTextView(
    text: String = "",
    isLoading: Boolean,
    onCouponTextChange: (String) -> Unit,
    onKeyboardActionDone: () -> Unit,
    onFocus: () -> Unit = {},
) {
    val keyboardController = LocalSoftwareKeyboardController.current
    // Saveable, so the placeholder logic keeps its focus flag across configuration changes until
    // onFocusChanged reports again.
    val focusState = rememberSaveable { mutableStateOf(false) }

    // Autocorrect and capitalization are off, so codes reach the caller exactly as typed.
    BasicTextField(
        value = text,
        onValueChange = { onCouponTextChange(it) },
        modifier = Modifier.fillMaxWidth().onFocusChanged { focusState.value = it.isFocused },
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.None,
            autoCorrectEnabled = false,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions {
            // KeyboardActions with a single lambda runs on any IME action, and with ImeAction.Done
            // that is the Done key. The keyboard is hidden before applying.
            keyboardController?.hide()
            onKeyboardActionDone()
        },
        singleLine = true,
        cursorBrush = SolidColor(MaterialTheme.colorScheme.primary),
        decorationBox = { innerTextField ->
            Row(
                modifier = Modifier.fillMaxSize(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // While focused, an empty field shows a blank value so the placeholder is hidden
                val displayText = if (focusState.value) {
                    // displayText only steers the decoration (the placeholder); the visible
                    // characters still come from innerTextField using the untrimmed text.
                    if (text.isEmpty()) " " else text.trim()
                } else {
                    // Trimming means whitespace-only input counts as empty when unfocused. For
                    // example, "   " becomes "", so the placeholder reappears over the typed
                    // spaces once focus leaves.
                    text.trim()
                }
                TextFieldDefaults.DecorationBox(
                    value = displayText,
                    innerTextField = innerTextField,
                    enabled = true,
                    singleLine = true,
                    visualTransformation = VisualTransformation.None,
                    interactionSource = remember { MutableInteractionSource() },
                    placeholder = { Text(stringResource(R.string.coupons)) },
                    colors = TextFieldDefaults.colors(
                        focusedIndicatorColor = Color.Transparent,
                        unfocusedIndicatorColor = Color.Transparent,
                        disabledIndicatorColor = Color.Transparent
                    )
                )
                // Pushes the close icon and the Apply control to the end of the row.
                Spacer(Modifier.weight(1f))
                // The close icon appears only while there is raw text, including whitespace-only
                // text that the placeholder logic treats as empty.
                if (text.isNotEmpty()) {
                    Icon(
                        painter = painterResource(DesignR.drawable.ic_close),
                        contentDescription = "",
                        modifier = Modifier.clickable(
                            interactionSource = remember { MutableInteractionSource() },
                            indication = ripple(bounded = false, radius = 25.dp),
                            onClick = {
                                onCouponTextChange("")
                                onFocus()
                                keyboardController?.hide()
                            }
                        ),
                        tint = MaterialTheme.colorScheme.onSurface
                    )
                }
                // While loading, the spinner replaces the Apply button so it cannot be tapped
                // again. The IME Done key still calls onKeyboardActionDone during loading.
                if (isLoading) {
                    PikLoadingIndicator()
                } else {
                    // The underline makes the text button read as a link; it applies the current
                    // text the same way the IME action does.
                    PikTextButton(
                        text = stringResource(R.string.apply),
                        contentColor = MaterialTheme.colorScheme.onSurface,
                        textStyle = MaterialTheme.typography.labelLarge.copy(textDecoration = TextDecoration.Underline),
                        onClick = {
                            onKeyboardActionDone()
                            keyboardController?.hide()
                        }
                    )
                }
            }
        }
    )
}

/** One applicable coupon of the pager: its code and what it takes off; a tap applies it. */
@Composable
fun ApplicableCouponListItem(modifier: Modifier, coupon: UiApplicableCoupon, onClick: () -> Unit) {
    // clickable comes before the inner padding, so the whole bordered card, padding included,
    // responds to taps and shows the ripple.
    Column(
        modifier = modifier
            .border(1.dp, MaterialTheme.colorScheme.border, RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(4.dp)
    ) {
        Text(coupon.code, style = MaterialTheme.typography.labelLarge)
        Text(coupon.discount, style = MaterialTheme.typography.labelMedium)
        // The expiry is shown as the ready-made string from UiApplicableCoupon, with no formatting
        // here.
        Text(coupon.expiryDate, style = MaterialTheme.typography.labelSmall)
    }
}
