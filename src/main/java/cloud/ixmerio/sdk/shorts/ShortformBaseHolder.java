package cloud.ixmerio.sdk.shorts;

/**
 * One event from a shortform page: its name and its JSON data.
 */
public final class ShortformBaseHolder {
    private final String name;
    private final String data;

    public ShortformBaseHolder(String name, String data) {
        this.name = name;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getData() {
        return data;
    }
}
