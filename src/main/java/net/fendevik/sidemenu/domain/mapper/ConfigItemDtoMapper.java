/*
 * Converts a ConfigItemDto into a MenuItem2 built from its English title, URL and getTitleAr
 * value. It returns null when the input is null or when getTitleEn or getUrl returns null.
 */
package net.fendevik.sidemenu.domain.mapper;

import net.fendevik.googlemaps.data.responses.ConfigItemDto;
import net.fendevik.sidemenu.domain.model.MenuItem2;

public abstract class ConfigItemDtoMapper {
    public static final MenuItem2 toSideMenuItem(ConfigItemDto $this$toSideMenuItem) {
        MenuItem2 sideMenuItem = null;
        if ($this$toSideMenuItem != null) {
            // Items without a title or a URL are not mapped
            ConfigItemDto it = $this$toSideMenuItem.getTitleEn() == null ? null : ($this$toSideMenuItem.getUrl() == null ? null : $this$toSideMenuItem);
            if (it != null) {
                String titleEn = it.getTitleEn();
                String url = it.getUrl();
                // getTitleAr is passed through unchecked, so the third argument may be null, while
                // the first two fall back to an empty string.
                sideMenuItem = new MenuItem2(titleEn == null ? "" : titleEn, url == null ? "" : url, it.getTitleAr());
            }
        }

        return sideMenuItem;
    }
}
