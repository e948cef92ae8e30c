/*
 * Exposes ten long values through ten public getters; each value is computed once, at class
 * initialisation, by passing a fixed literal to C0.d. Getter numbers do not follow field numbers:
 * only getters 1, 7 and 10 return the field with the same number, while for example
 * getEARN_POINT_COLOR_2 returns earnPointColor4 and getEARN_POINT_COLOR_3 returns earnPointColor9.
 */
package net.fendevik.feature.coupons.presentation.ui.earnpoint.theme;

import androidx.compose.ui.graphics.C0;

public abstract class EarnPointColors {
    /**
     * To change what a getter returns, edit the field it reads rather than the field sharing its
     * number; all ten are final.
     */
    private static final long earnPointColor1 = C0.d(4293456621L);
    private static final long earnPointColor2 = C0.d(4293848575L);
    private static final long earnPointColor3 = C0.d(4294109695L);
    private static final long earnPointColor4 = C0.d(4287224241L);
    private static final long earnPointColor5 = C0.d(4286149579L);
    private static final long earnPointColor6 = C0.d(4289365216L);
    private static final long earnPointColor7 = C0.d(4294935296L);
    private static final long earnPointColor8 = C0.d(4292731366L);
    private static final long earnPointColor9 = C0.d(4294769916L);
    private static final long earnPointColor10 = C0.d(4294901760L);

    public static final long getEARN_POINT_COLOR_1() {
        return earnPointColor1;
    }

    public static final long getEARN_POINT_COLOR_2() {
        return earnPointColor4;
    }

    public static final long getEARN_POINT_COLOR_3() {
        return earnPointColor9;
    }

    public static final long getEARN_POINT_COLOR_4() {
        return earnPointColor8;
    }

    public static final long getEARN_POINT_COLOR_5() {
        return earnPointColor2;
    }

    public static final long getEARN_POINT_COLOR_6() {
        return earnPointColor5;
    }

    public static final long getEARN_POINT_COLOR_7() {
        return earnPointColor7;
    }

    public static final long getEARN_POINT_COLOR_8() {
        return earnPointColor3;
    }

    public static final long getEARN_POINT_COLOR_9() {
        return earnPointColor6;
    }

    public static final long getEARN_POINT_COLOR_10() {
        return earnPointColor10;
    }
}
