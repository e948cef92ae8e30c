/*
 * Exposes integer string IDs as public static, non-final fields, one per letter in an upper and a
 * lower series. Because they are not final, a read returns the field's current value instead of an
 * inlined constant. The two series are neither contiguous nor placed one after the other.
 */
package zendesk.ui.compose.android;

/**
 * Resource IDs.
 */
public abstract class StringIds {

    public static int textA = 2131167081;

    public static int textB = 2131167082;

    public static int textC = 2131167083;

    public static int textD = 2131167084;

    public static int textE = 2131167085;

    public static int textF = 2131167086;

    public static int textG = 2131167087;

    public static int textH = 2131167088;

    public static int textI = 2131167089;

    public static int textJ = 2131167090;

    public static int textK = 2131167091;

    public static int textL = 2131167092;

    public static int textM = 2131167093;

    public static int textN = 2131167094;

    public static int textO = 2131167095;

    public static int textP = 2131167096;

    public static int textQ = 2131167097;

    public static int textR = 2131167098;

    public static int textS = 2131167099;

    public static int textT = 2131167100;

    /**
     * textU is two above textT, so the upper series has a gap and an ID cannot be found as textA
     * plus the letter index.
     */
    public static int textU = 2131167102;

    public static int textV = 2131167103;

    public static int textW = 2131167104;

    public static int textX = 2131167105;

    public static int textY = 2131167106;

    public static int textZ = 2131167107;

    /**
     * The lower series starts below textA rather than after textZ.
     */
    public static int textLowerA = 2131166954;

    public static int textLowerB = 2131166955;

    /**
     * textLowerC jumps far past textLowerB, so the lower series splits into separate runs.
     */
    public static int textLowerC = 2131167055;

    public static int textLowerD = 2131167056;

    public static int textLowerE = 2131167057;

    public static int textLowerF = 2131167058;

    public static int textLowerG = 2131167059;

    public static int textLowerH = 2131167060;

    public static int textLowerI = 2131167061;

    public static int textLowerJ = 2131167062;

    public static int textLowerK = 2131167063;

    public static int textLowerL = 2131167064;

    public static int textLowerM = 2131167065;

    public static int textLowerN = 2131167066;

    public static int textLowerO = 2131167067;

    /**
     * Another gap: textLowerP is two above textLowerO.
     */
    public static int textLowerP = 2131167069;

    public static int textLowerQ = 2131167070;

    public static int textLowerR = 2131167071;

    public static int textLowerS = 2131167072;

    public static int textLowerT = 2131167073;

    public static int textLowerU = 2131167074;

    /**
     * textLowerV also skips one value after textLowerU, and textLowerZ then ends one below textA.
     */
    public static int textLowerV = 2131167076;

    public static int textLowerW = 2131167077;

    public static int textLowerX = 2131167078;

    public static int textLowerY = 2131167079;

    public static int textLowerZ = 2131167080;

}
