/*
 * Renders a horizontally scrolling strip of pill-shaped labels for a menu item. MenuTags lays out
 * an optional leading count pill and then one MenuItemTag per domain tag. MenuItemTag draws each
 * label as white text on a translucent black rounded box, with a small icon before the text when
 * it is checked.
 */
package net.fendevik.menudetails.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import net.fendevik.R
import net.fendevik.core.theme.currentFontFamily

/**
 * The outer padding comes before clip and background, so its 8/4 dp margin stays transparent
 * around the pill. The Row padding sits inside the dark fill.
 */
@Composable
fun MenuItemTag(
    tagName: String,
    checked: Boolean = false
) {

    // Main container box
    Box(
        modifier = Modifier
            .padding(horizontal = 8.dp, vertical = 4.dp)
            .clip(RoundedCornerShape(20.dp))
            .background(Color(0x80000000)),
        contentAlignment = Alignment.Center
    ) {
        // Optional check icon followed by the tag text
        Row(
          horizontalArrangement = Arrangement.Start,
          verticalAlignment = Alignment.CenterVertically,
          modifier = Modifier
              .padding(horizontal = 12.dp, vertical = 6.dp)
        ) {
            // The icon is decorative, so it has no content description. The 4 dp end padding
            // separates it from the text.
            if (checked) {
                Icon(
                    painter = painterResource(id = R.drawable.small_v),
                    contentDescription = null,
                    modifier = Modifier
                        .padding(end = 4.dp)
                        .size(16.dp),
                    tint = Color.White
                )
            }
            Text(
                text = tagName,
                color = Color.White, // White text color
                fontSize = 14.sp,      // Font size
                fontWeight = FontWeight.Normal, // Font weight
                fontFamily = currentFontFamily // Custom font family
            )
        }

    }
}

/**
 * count is a Double but is shown as a whole number. menuTags is the domain model list, which is
 * why it needs the fully qualified name.
 */
@Composable
fun MenuTags(
    modifier: Modifier = Modifier,
    count: Double = 0.0,
    menuTags: List<net.fendevik.menudetails.domain.model.MenuItemTag>
) {
    // Each tag's key joins its index and id, so keys stay unique even if two tags share an id.
    LazyRow (
        modifier = modifier.fillMaxWidth(),
        state = rememberLazyListState(),
        contentPadding = PaddingValues(
            horizontal = 5.dp,
            vertical = 5.dp
        ),
        reverseLayout = false,
        horizontalArrangement = Arrangement.Start
    ) {
        // This slot is always present. When count is 0.0 it emits nothing, and the row starts with
        // the tags.
        item {
            if (count != 0.0) {
                // toInt truncates toward zero, so a count of 3.9 displays as 3. This is the only
                // pill drawn as checked.
                MenuItemTag(stringResource(R.string.menu_tags_count, count.toInt()), true)
            }
        }

        // Key combines the position and the tag id
        itemsIndexed(menuTags, key = { index, it ->
            "${index}.${it.id}"
        }) { _, item ->
            MenuItemTag(item.name)
        }
    }
}
