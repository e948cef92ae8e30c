/*
 * Immutable value holding a latitude, a longitude and a page number, with componentN accessors,
 * toString, and equals and hashCode based on all three fields.
 */
package com.zenrara.home.domain.model;

public final class SectionsRequest {
    private final double latitude;
    private final double longitude;
    private final int page;

    public SectionsRequest(double latitude, double longitude, int page) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.page = page;
    }

    public final double component1() {
        return latitude;
    }

    public final double component2() {
        return longitude;
    }

    public final int component3() {
        return page;
    }

    public String toString() {
        return "SectionsRequest(latitude=" + this.latitude + ", longitude=" + this.longitude + ", page=" + this.page + ")";
    }

    public int hashCode() {
        // Combines the fields with the usual multiply-by-31 chain; it agrees with equals because
        // Double.hashCode and Double.compare treat NaN and signed zeros alike.
        return (((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + this.page;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SectionsRequest)) {
            return false;
        }
        SectionsRequest sectionsRequest = (SectionsRequest)other;
        // Double.compare rather than ==, so two NaN coordinates count as equal and 0.0 differs
        // from -0.0.
        if (Double.compare(this.latitude, sectionsRequest.latitude) != 0) {
            return false;
        }
        if (Double.compare(this.longitude, sectionsRequest.longitude) != 0) {
            return false;
        }
        return this.page == sectionsRequest.page;
    }
}
