/*
 * Returns the t1 value that TopAppBarDefaults.a.q builds from three colours, after resolving an
 * omitted scrolled colour and widening the changed bits for that longer call.
 */
package net.fendevik.core.ui.appbar;

import androidx.compose.material3.TopAppBarDefaults;
import androidx.compose.material3.t1;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.k;

import java.util.LinkedHashMap;

public abstract class AppBarDefaults {

        public static final LinkedHashMap cache = new LinkedHashMap();
        public static final t1 appBarColors(long containerColor, long scrolledContainerColor, long contentColor, Composer composer, int changed, int defaults) {
                composer.Z(1134143588);
                // With bit 2 of defaults set, the given scrolledContainerColor is discarded and
                // containerColor is reused for it.
                if ((defaults & 2) != 0) {
                        scrolledContainerColor = containerColor;
                }
                if (k.H()) {
                        k.Q(1134143588, changed, -1, "net.fendevik.core.ui.appbar.appBarColors (appBar.kt:172)");
                }
                // contentColor fills three parameters, so bits 7–9 of changed are also copied to
                // bits 10–12 and 13–15; e.g. changed 0x380 becomes 0x380 | 0x1C00 | 0xE000 =
                // 0xFF80 before TopAppBarDefaults.g << 15 is ORed in.
                t1 colors = TopAppBarDefaults.a.q(containerColor, scrolledContainerColor, contentColor, contentColor, contentColor, composer, (TopAppBarDefaults.g << 15) | ((changed << 6) & 57344) | (changed & 1022) | ((changed << 3) & 7168), 0);
                if (k.H()) {
                        k.P();
                }
                composer.T();
                return colors;
        }
}
