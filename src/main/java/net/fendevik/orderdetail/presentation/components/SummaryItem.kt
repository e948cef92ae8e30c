/*
 * Draws one line of an order summary, with a label group at the start and an amount group at the
 * end of a row. When `iconVisible` is set, the label gets a badge icon, and also a gradient badge
 * caption while `FeatureFlags.isRemoteFeature16` is false. When `secondaryText` is given, the
 * amount is drawn struck through and followed by that text. Otherwise the amount is drawn plainly
 * in `textColor`.
 */
package net.fendevik.orderdetail.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily as appFontFamily
import net.fendevik.core.theme.ThemeColors.defaultTextColor
import net.fendevik.core.theme.ThemeColors.primaryColor
import net.fendevik.core.theme.ThemeColors.secondaryColor
import net.fendevik.core.theme.strikethroughAmountColor
import net.fendevik.featureFlags.FeatureFlags

/**
 * `fontSize` and `fontWeight` style only the label and the final annotated text, while the struck
 * amount and the badge caption keep a fixed 14.sp. `lineColor` is used only for the strike line.
 */
@Composable
fun SummaryItem(
    label: String,
    amount: String,
    secondaryText: String? = null,
    iconVisible: Boolean = false,
    fontWeight: FontWeight = FontWeight.Normal,
    fontSize: TextUnit = 14.sp,
    textColor: Color = defaultTextColor,
    lineColor: Color = primaryColor,
    modifier: Modifier = Modifier.fillMaxWidth(),
) {
    // `SpaceBetween` pushes the two inner rows to opposite ends, which needs a width wider than
    // the content, as the default `fillMaxWidth` gives.
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween,
        modifier = modifier
    ) {

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            Text(
                text = label,
                fontSize = fontSize,
                fontWeight = fontWeight,
                fontFamily = appFontFamily,
            )

            // The flag below is read only inside this branch, so without `iconVisible` neither the
            // icon nor the caption can appear.
            if (iconVisible) {
                Spacer(modifier = Modifier.width(5.dp))
                // `Color.Unspecified` keeps the drawable's own colors instead of tinting it.
                Icon(
                    painter = painterResource(id = R.drawable.ic_summary_badge),
                    contentDescription = null,
                    modifier = Modifier.size(15.dp),
                    tint = Color.Unspecified,
                )
                Spacer(modifier = Modifier.width(4.dp))
                
                // The caption is shown only while the flag is false, and the icon and spacers stay
                // either way.
                if (!FeatureFlags.isRemoteFeature16) {
                    val aiSpecialDiet = stringResource(id = R.string.summary_badge_label)
                    val animatedGradiantBrush = Brush.linearGradient(
                        listOf(
                            primaryColor,
                            secondaryColor
                        )
                    )
                    // Passing the brush through `TextStyle` paints the glyphs with the two-color
                    // gradient rather than a single color.
                    val myStyle = TextStyle(brush = animatedGradiantBrush)
                    Text(
                        text = aiSpecialDiet,
                        style = myStyle,
                        fontSize = 14.sp,
                        fontFamily = appFontFamily,
                        fontWeight = FontWeight.Bold,
                        modifier = Modifier.align(Alignment.CenterVertically)
                    )
                }
            }
        }

        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            val annotatedString = if (secondaryText != null) {
                buildAnnotatedString {
                    // This `Text` is emitted into the row while the builder runs, so the struck
                    // amount is its own element placed before the final `Text`, and it never
                    // becomes part of `annotatedString`.
                    Text(
                        text = amount,
                        fontSize = 14.sp,
                        fontFamily = appFontFamily,
                        color = strikethroughAmountColor(),
                        // Strikes the amount through its vertical center.
                        modifier = Modifier.drawWithContent {
                            // Content is drawn first so the line lies on top of the glyphs.
                            drawContent()
                            // Converting to pixels keeps the stroke one dp at any density, for
                            // example 2f px at density 2.0.
                            val strokeWidth = 1.dp.toPx()
                            // A text 20px tall gets its line at y = 10, running the full measured
                            // width.
                            drawLine(
                                color = lineColor,
                                start = Offset(x = 0f, y = size.height / 2),
                                end = Offset(x = size.width, y = size.height / 2),
                                strokeWidth = strokeWidth
                            )
                        }
                    )

                    // Only an exact match with the localized resource string turns the text
                    // `primaryColor`, and any other value uses `textColor`.
                    val color = if (secondaryText == stringResource(id = R.string.highlighted_summary_value))
                        primaryColor else textColor
                    withStyle(
                        style = SpanStyle(
                            color = color,
                        )
                    ) {
                        // The leading space separates the secondary text from the struck amount
                        // drawn just before it.
                        append(" ")
                        append(secondaryText)
                    }
                }
            } else {
                // With no secondary text, the annotated string holds only the amount.
                buildAnnotatedString {
                    withStyle(
                        style = SpanStyle(
                            color = textColor,
                        )
                    ) {
                        append(amount)
                    }
                }
            }

            // In the secondary case this shows only " " plus `secondaryText`, styled with the
            // caller's `fontSize` and `fontWeight`.
            Text(
                text = annotatedString,
                fontSize = fontSize,
                fontWeight = fontWeight,
                fontFamily = appFontFamily,
            )
        }
    }
}
