/*
 * Builds a complete ColorScheme from fixed ColorPalette2 shades plus the caller's brand colors.
 * The single create method reads palette entries through the alias i and passes them into nested
 * constructors. Control runs straight through one expression with no branching and no mutable
 * state. Only four areas take brandColors: surface.accent, content.accent.primary, the brand badge
 * and border.accent. Every other slot, including the Reference.Brand scale built from red shades,
 * comes from the palette and stays the same whatever brand is passed.
 */
package com.fendevik.evolv.foundation.colorSystem.colorScheme

import com.fendevik.evolv.foundation.colorSystem.palette.ColorPalette2

/**
 * Holds no fields, so each result depends only on the argument and the palette object.
 */
object ColorSchemeFactory {

    /**
     * Each call constructs a new tree of scheme objects, so two results are never equal by ==,
     * even for the same brandColors; passing BrandColors.getDefault() gives the default brand.
     * Status pairs follow one rule: color takes a hue's shade8 and onColor its shade1. For
     * example, surface.negative is orange.shade8 on orange.shade1. The badges reuse that rule,
     * with blue for new and gray for neutral. Background and Surface get identical primary and
     * secondary pairs, so a palette change to background, foreground or gray shades 1 and 2 shows
     * up in both groups.
     */
    fun create(
        brandColors: BrandColors,
    ): ColorScheme {
        // Short alias for the palette object, so each of the many lookups below reads as
        // i.hue.shadeN; assigning it copies nothing and adds no state.
        val i = ColorPalette2

        // The Reference scales map ten palette shades onto nine slots by skipping shade2. Step 1
        // is shade1, and each step n from 2 to 9 is shade n+1, so value2 is shade3 and value9 is
        // shade10. Neutral instead spans eleven levels by adding the palette ends: level1 is
        // background, level2 is shade1, shade2 is again skipped, levels 3 to 10 match shades 3 to
        // 10, and level11 is foreground. Reference.new draws on purple while the new badge uses
        // blue, so changing one hue leaves the other untouched.
        return ColorScheme(
            bg = ColorScheme.Background(
                primary = ColorScheme.Background.Primary(
                    color = i.background,
                    onColor = i.foreground
                ),
                secondary = ColorScheme.Background.Secondary(
                    color = i.gray.shade1,
                    onColor = i.gray.shade2
                ),
                container = i.background, // same as primary
                overlay = i.gray.shade3
            ),
            surface = ColorScheme.Surface(
                primary = ColorScheme.Surface.Primary(
                    color = i.background,
                    onColor = i.foreground
                ),
                secondary = ColorScheme.Surface.Secondary(
                    color = i.gray.shade1,
                    onColor = i.gray.shade2
                ),
                disabled = i.background,
                hover = i.gray.shade3,
                accent = ColorScheme.Surface.Accent(
                    value1 = brandColors.primary,
                    value2 = brandColors.secondary
                ),
                negative = ColorScheme.Surface.Negative(
                    color = i.orange.shade8,
                    onColor = i.orange.shade1
                ),
                warning = ColorScheme.Surface.Warning(
                    color = i.yellow.shade8,
                    onColor = i.yellow.shade1
                ),
                positive = ColorScheme.Surface.Positive(
                    color = i.green.shade8,
                    onColor = i.green.shade1,
                )
            ),
            content = ColorScheme.Content(
                primary = ColorScheme.Content.Primary(
                    color = i.foreground,
                    onColor = i.background
                ),
                secondary = ColorScheme.Content.Secondary(
                    color = i.gray.shade8,
                    onColor = i.gray.shade5
                ),
                tertiary = ColorScheme.Content.Tertiary(
                    color = i.gray.shade7,
                    onColor = i.background
                ),
                heading = i.foreground,
                body = i.gray.shade5,
                caption = i.green.shade8,
                disabled = i.orange.shade8,
                hint = i.yellow.shade8,
                accent = ColorScheme.Content.Accent(
                    primary = brandColors.primary,
                    secondary = i.background
                )
            ),
            component = ColorScheme.Badge(
                badge = ColorScheme.Badge.BadgeColors(
                    brand = ColorScheme.Badge.BadgeColors.BadgeColor(
                        color = brandColors.primary,
                        onColor = brandColors.secondary
                    ),
                    negative = ColorScheme.Badge.BadgeColors.BadgeColor(
                        color = i.orange.shade8,
                        onColor = i.orange.shade1
                    ),
                    neutral = ColorScheme.Badge.BadgeColors.BadgeColor(
                        color = i.gray.shade8,
                        onColor = i.gray.shade1
                    ),
                    new = ColorScheme.Badge.BadgeColors.BadgeColor(
                        color = i.blue.shade8,
                        onColor = i.blue.shade1
                    ),
                    positive = ColorScheme.Badge.BadgeColors.BadgeColor(
                        color = i.green.shade8,
                        onColor = i.green.shade1
                    ),
                    warning = ColorScheme.Badge.BadgeColors.BadgeColor(
                        color = i.yellow.shade8,
                        onColor = i.yellow.shade1
                    )
                )
            ),
            border = ColorScheme.Border(
                base = i.gray.shade5,
                light = i.foreground,
                medium = i.gray.shade4,
                strong = i.orange.shade8,
                subtle = i.yellow.shade8,
                dark = i.green.shade8,
                invert = ColorScheme.Border.Invert(
                    value1 = i.foreground,
                    value2 = i.background
                ),
                accent = ColorScheme.Border.Accent(
                    color = brandColors.primary,
                    onColor = brandColors.secondary
                )
            ),
            ref = ColorScheme.Reference(
                neutral = ColorScheme.Reference.Neutral(
                    level1 = i.background,
                    level2 = i.gray.shade1,
                    level3 = i.gray.shade3,
                    level4 = i.gray.shade4,
                    level5 = i.gray.shade5,
                    level6 = i.gray.shade6,
                    level7 = i.gray.shade7,
                    level8 = i.gray.shade8,
                    level9 = i.gray.shade9,
                    level10 = i.gray.shade10,
                    level11 = i.foreground
                ),
                brand = ColorScheme.Reference.Brand(
                    shade1 = i.red.shade1,
                    shade2 = i.red.shade3,
                    shade3 = i.red.shade4,
                    shade4 = i.red.shade5,
                    shade5 = i.red.shade6,
                    shade6 = i.red.shade7,
                    shade7 = i.red.shade8,
                    shade8 = i.red.shade9,
                    shade9 = i.red.shade10
                ),
                positive = ColorScheme.Reference.Positive(
                    value1 = i.green.shade1,
                    value2 = i.green.shade3,
                    value3 = i.green.shade4,
                    value4 = i.green.shade5,
                    value5 = i.green.shade6,
                    value6 = i.green.shade7,
                    value7 = i.green.shade8,
                    value8 = i.green.shade9,
                    value9 = i.green.shade10
                ),
                negative = ColorScheme.Reference.Negative(
                    value1 = i.orange.shade1,
                    value2 = i.orange.shade3,
                    value3 = i.orange.shade4,
                    value4 = i.orange.shade5,
                    value5 = i.orange.shade6,
                    value6 = i.orange.shade7,
                    value7 = i.orange.shade8,
                    value8 = i.orange.shade9,
                    value9 = i.orange.shade10
                ),
                warning = ColorScheme.Reference.Warning(
                    value1 = i.yellow.shade1,
                    value2 = i.yellow.shade3,
                    value3 = i.yellow.shade4,
                    value4 = i.yellow.shade5,
                    value5 = i.yellow.shade6,
                    value6 = i.yellow.shade7,
                    value7 = i.yellow.shade8,
                    value8 = i.yellow.shade9,
                    value9 = i.yellow.shade10
                ),
                new = ColorScheme.Reference.Fresh(
                    value1 = i.purple.shade1,
                    value2 = i.purple.shade3,
                    value3 = i.purple.shade4,
                    value4 = i.purple.shade5,
                    value5 = i.purple.shade6,
                    value6 = i.purple.shade7,
                    value7 = i.purple.shade8,
                    value8 = i.purple.shade9,
                    value9 = i.purple.shade10
                )
            )
        )
    }
}
