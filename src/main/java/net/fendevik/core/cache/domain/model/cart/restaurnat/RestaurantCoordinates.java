/*
 * Immutable holder for a restaurant's latitude, longitude and radius. The three doubles are fixed
 * in the constructor and read only through final getters. The constructor accepts any double,
 * including NaN or a negative radius, so callers must supply values in the units and ranges they
 * expect.
 */
package net.fendevik.core.cache.domain.model.cart.restaurnat;

public final class RestaurantCoordinates {
    private final double latitude;
    private final double longitude;
    private final double radius;
    public RestaurantCoordinates(double latitude, double longitude, double radius) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
    }

    public final double getLatitude() {
        return latitude;
    }

    public final double getLongitude() {
        return longitude;
    }
    public final double getRadius() {
        return radius;
    }
}
