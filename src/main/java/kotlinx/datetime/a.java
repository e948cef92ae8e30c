/*
 * Singleton whose one method returns the result of d.Companion.d().
 */
package kotlinx.datetime;

public final class a {
    public static final a a = new a();

    private a() {
    }

    public d a() {
        return d.Companion.d();
    }
}
