/*
 * Provides one shared scale of twenty spacing floats, from 0 to 128, each the result of i.h on the
 * number in its name. The steps are 2 apart up to 16, 4 apart up to 40 and 8 apart up to 64, then
 * come 96 and 128. Values are set once in the private constructor and only read through getters,
 * so every caller sees the same scale.
 */
package com.fendevik.evolv.foundation.spacing;

import androidx.compose.ui.unit.i;

public final class SpacingTokens {
    /**
     * Only instance. Adding a step needs a field, an assignment in the constructor and a getter.
     */
    public static final SpacingTokens INSTANCE = new SpacingTokens();
    private final float space0;
    private final float space2;
    private final float space4;
    private final float space6;
    private final float space8;
    private final float space10;
    private final float space12;
    private final float space14;
    private final float space16;
    private final float space20;
    private final float space24;
    private final float space28;
    private final float space32;
    private final float space36;
    private final float space40;
    private final float space48;
    private final float space56;
    private final float space64;
    private final float space96;
    private final float space128;

    private SpacingTokens() {
        // Zero is a step of the scale as well, so getSpace0 returns i.h(0) like any other token.
        space0 = i.h(0);
        space2 = i.h(2);
        space4 = i.h(4);
        space6 = i.h(6);
        space8 = i.h(8);
        space10 = i.h(10);
        space12 = i.h(12);
        space14 = i.h(14);
        space16 = i.h(16);
        space20 = i.h(20);
        space24 = i.h(24);
        space28 = i.h(28);
        space32 = i.h(32);
        space36 = i.h(36);
        space40 = i.h(40);
        space48 = i.h(48);
        space56 = i.h(56);
        space64 = i.h(64);
        space96 = i.h(96);
        // Largest step. The gap from 96 to here is 32, the widest in the scale.
        space128 = i.h(128);
    }

    /**
     * The getters follow no numeric order. Each returns the field with the same number, so
     * getSpace36 returns i.h(36).
     */
    public final float getSpace2() {
        return space2;
    }

    public final float getSpace4() {
        return space4;
    }

    public final float getSpace10() {
        return space10;
    }

    public final float getSpace6() {
        return space6;
    }

    public final float getSpace16() {
        return space16;
    }

    public final float getSpace64() {
        return space64;
    }

    public final float getSpace36() {
        return space36;
    }

    public final float getSpace28() {
        return space28;
    }

    public final float getSpace96() {
        return space96;
    }

    public final float getSpace24() {
        return space24;
    }

    public final float getSpace8() {
        return space8;
    }

    public final float getSpace48() {
        return space48;
    }

    public final float getSpace56() {
        return space56;
    }

    public final float getSpace14() {
        return space14;
    }

    public final float getSpace0() {
        return space0;
    }

    public final float getSpace20() {
        return space20;
    }

    public final float getSpace12() {
        return space12;
    }

    public final float getSpace128() {
        return space128;
    }

    public final float getSpace32() {
        return space32;
    }
}
