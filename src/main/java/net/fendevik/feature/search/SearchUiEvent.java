/*
 * Declares a member-less interface that types can implement as a shared marker.
 */
package net.fendevik.feature.search;

public interface SearchUiEvent {
}
