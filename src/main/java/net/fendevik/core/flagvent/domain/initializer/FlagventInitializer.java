/*
 * Declares one no-argument initialize call for implementers to supply.
 */
package net.fendevik.core.flagvent.domain.initializer;

public interface FlagventInitializer {
    void initialize();
}
