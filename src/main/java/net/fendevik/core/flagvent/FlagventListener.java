package net.fendevik.core.flagvent;

/**
 * The keys of the analytics and feature flag services.
 */
public interface FlagventListener {
    String getAmplitudeKey();

    String getAmplitudeFeatureFlagKey();
}
