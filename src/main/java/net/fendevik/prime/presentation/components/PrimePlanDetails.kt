/*
 * Lays out two labeled columns in one row. The start column shows the start value as an already
 * formatted string. The end column turns the PlanDuration into a localized plural phrase, choosing
 * the days or hours resource by subtype and using count as the quantity.
 */
package net.fendevik.prime.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.PluralResourceIds
import net.fendevik.StringResourceIds
import net.fendevik.core.theme.ThemeColors
import net.fendevik.core.theme.currentFontFamily
import net.fendevik.prime.domain.model.PlanDuration

@Composable
fun PrimePlanDetails(startedOn: String, expiresAfter: PlanDuration)
{
    // The 24dp top padding spaces this row from whatever the caller places above it. SpaceBetween
    // pins the two columns to opposite edges.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = 24.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Start alignment here and End alignment in the second column line each label and its
        // value up with the row's outer edges.
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = stringResource(id = StringResourceIds.startedOnLabel),
                style = TextStyle(
                    color = ThemeColors.onPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            )
            // startedOn is shown verbatim, so any date formatting must happen before it reaches
            // this composable.
            Text(
                text = startedOn,
                style = TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            )
        }
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.End
        ) {
            Text(
                text = stringResource(id = StringResourceIds.expiresAfterLabel),
                style = TextStyle(
                    color = ThemeColors.onPrimary,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            )
            // This when is used as an expression with no else branch, so it compiles only because
            // Days and Hours cover every PlanDuration case; a new case must be handled here. count
            // selects the plural form: with English rules, 1 picks the "one" string and 3 picks
            // "other". No format arguments are supplied, so count only chooses the form.
            val expiresText = when (expiresAfter) {
                is PlanDuration.Days -> pluralStringResource(
                    PluralResourceIds.expiresAfterDays,
                    expiresAfter.count,
                    *emptyArray<Any>()
                )
                is PlanDuration.Hours -> pluralStringResource(
                    PluralResourceIds.expiresAfterHours,
                    expiresAfter.count,
                    *emptyArray<Any>()
                )
            }
            // The expiry value uses the same 15sp surfaceDark style as the start date, so both
            // values read as a matching pair.
            Text(
                text = expiresText,
                style = TextStyle(
                    color = ThemeColors.surfaceDark,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.Normal,
                    fontFamily = currentFontFamily
                )
            )
        }
    }
}
