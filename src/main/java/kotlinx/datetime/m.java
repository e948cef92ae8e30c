/*
 * Static helpers that pass their two arguments unchanged to n.c and n.d and return the result.
 */
package kotlinx.datetime;

public abstract class m {
    public static final d a(i instant, l timeZone) {
        return n.c(instant, timeZone);
    }

    public static final i b(d localDateTime, l timeZone) {
        return n.d(localDateTime, timeZone);
    }
}
