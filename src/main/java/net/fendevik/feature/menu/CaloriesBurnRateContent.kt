/*
 * Shows a centered column with an icon, a label and the given calories value, which is placed into
 * a formatted string resource; theme spacers separate the three parts.
 */
package net.fendevik.feature.menu

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.fendevik.evolv.components.foundation.Icon
import com.fendevik.evolv.components.foundation.Text
import com.fendevik.evolv.foundation.theme.EvolvTheme

@Composable
    fun Content(calories: Int) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // A null contentDescription means accessibility services do not announce the icon.
            Icon(
                painter = painterResource(R.drawable.ic_calories_burn_rate),
                contentDescription = null
            )

            Spacer(modifier = Modifier.height(EvolvTheme.spacing.j))

            Text(
                text = stringResource(R.string.avg_burn_rate),
                style = EvolvTheme.typography.c.d.b,
                color = EvolvTheme.colors.c.g.a,
            )

            Spacer(modifier = Modifier.height(EvolvTheme.spacing.b))

            // The number is turned into text before it fills the resource's placeholder, so 250 is
            // passed as "250".
            Text(
                text = stringResource(R.string.cals_burn_rate, calories.toString()),
                style = EvolvTheme.typography.c.c.a,
                color = EvolvTheme.colors.c.g.a,
            )
        }
    }
