/*
 * Empty final class; the status switch map reads ReelStatus.Companion as this type.
 */
package net.fendevik.feature.reels;

public final class ReelsPlaceholderG {}
