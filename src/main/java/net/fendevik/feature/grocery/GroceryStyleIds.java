/*
 * Holds style resource ids as static, non-final ints, so each read takes the current field value
 * rather than a compile-time copy. addToCartLabel is the exception: it points at a string resource
 * instead of a literal style number.
 */
package net.fendevik.feature.grocery;

public abstract class GroceryStyleIds {
    /**
     * From styleLowerA through styleUpperZ the values rise in declaration order, so a new field
     * placed by its value belongs between its numeric neighbours. styleLowerA holds the same
     * number as HomeStringIds.string1.
     */
    public static int styleLowerA = 2132017152;
    /**
     * styleLowerA0 breaks that order: it is the largest value here, exactly one more than
     * styleUpperZ, even though it is declared second.
     */
    public static int styleLowerA0 = 2132020370;
    public static int styleLowerB = 2132017408;
    public static int styleLowerC = 2132017488;
    public static int styleLowerD = 2132017507;
    public static int styleLowerE = 2132017557;
    public static int styleLowerF = 2132017732;
    public static int styleLowerG = 2132017736;
    public static int styleLowerH = 2132017754;
    public static int styleLowerI = 2132017803;
    public static int styleLowerJ = 2132017811;
    public static int styleLowerK = 2132017813;
    public static int styleLowerL = 2132017816;
    public static int styleLowerM = 2132017817;
    public static int styleLowerN = 2132017938;
    public static int styleLowerO = 2132017984;
    public static int styleLowerP = 2132017985;
    public static int styleLowerQ = 2132018112;
    public static int styleLowerR = 2132018187;
    public static int styleLowerS = 2132018188;
    public static int styleLowerT = 2132018323;
    public static int styleLowerU = 2132018351;
    public static int styleLowerV = 2132018439;
    public static int styleLowerW = 2132018509;
    public static int styleLowerX = 2132018730;
    /**
     * styleLowerX and styleLowerY hold the same numbers as HomeStringIds string11 and string12,
     * and styleUpperN equals string25, so a search by number finds both classes.
     */
    public static int styleLowerY = 2132018731;
    public static int styleLowerZ = 2132018832;
    public static int styleUpperA = 2132018864;
    public static int styleUpperB = 2132018906;
    public static int styleUpperC = 2132018988;
    public static int styleUpperD = 2132019040;
    public static int styleUpperE = 2132019041;
    public static int styleUpperF = 2132019231;
    public static int styleUpperG = 2132019245;
    public static int styleUpperH = 2132019274;
    public static int styleUpperI = 2132019324;
    public static int styleUpperJ = 2132019329;
    public static int styleUpperK = 2132019330;
    public static int styleUpperL = 2132019331;
    public static int styleUpperM = 2132019332;
    public static int styleUpperN = 2132019335;
    public static int styleUpperO = 2132019512;
    public static int styleUpperP = 2132019558;
    public static int styleUpperQ = 2132019767;
    public static int styleUpperR = 2132019880;
    public static int styleUpperS = 2132019942;
    public static int styleUpperT = 2132019953;
    public static int styleUpperU = 2132020012;
    public static int styleUpperV = 2132020087;
    public static int styleUpperW = 2132020151;
    public static int styleUpperX = 2132020311;
    public static int styleUpperY = 2132020347;
    public static int styleUpperZ = 2132020369;

    // Members that callers read by name, each pointing at the resource of that name.
    public static int addToCartLabel = R.string.add_to_cart_label;
}
