/*
 * Immutable value of four int edges with value equality, a matching hash and a readable string
 * form; toMessage converts it into an IxmeRioShortformMessageOnChangedSafeArea.
 */
package cloud.ixmerio.sdk.shorts;

public final class ShortformSafeArea
{
    private final int bottom;
    private final int left;
    private final int right;
    private final int top;
    
    public final IxmeRioShortformMessageOnChangedSafeArea toMessage() {
        return new IxmeRioShortformMessageOnChangedSafeArea(this.top, this.right, this.bottom, this.left);
    }
    
    /**
     * Arguments run top, right, bottom, left, which differs from the field declaration order;
     * toMessage passes them on in this same order.
     */
    public ShortformSafeArea(int top, int right, int bottom, int left) {
        super();
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.left = left;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // A null argument fails instanceof and yields false, and because the class is final only
        // another ShortformSafeArea can match.
        if (!(o instanceof ShortformSafeArea)) {
            return false;
        }
        final ShortformSafeArea shortformSafeArea = (ShortformSafeArea)o;
        return this.top == shortformSafeArea.top && this.right == shortformSafeArea.right && this.bottom == shortformSafeArea.bottom && this.left == shortformSafeArea.left;
    }
    
    @Override
    public int hashCode() {
        // Worked example: top=1, right=2, bottom=3, left=4 gives ((1*31+2)*31+3)*31+4 = 31810.
        // Large values wrap around in int arithmetic, and equal objects still get equal hashes.
        return ((this.top * 31 + this.right) * 31 + this.bottom) * 31 + this.left;
    }
    
    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        // The label reads IxmeRioShortformSafeArea, not the class name.
        sb.append("IxmeRioShortformSafeArea(top=");
        sb.append(this.top);
        sb.append(", right=");
        sb.append(this.right);
        sb.append(", bottom=");
        sb.append(this.bottom);
        sb.append(", left=");
        sb.append(this.left);
        sb.append(")");
        return sb.toString();
    }
}
