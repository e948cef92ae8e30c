/*
 * Declares an empty final class that has no fields or methods.
 */
package net.fendevik.feature.search;

public final class SearchFeatureStub {
}
