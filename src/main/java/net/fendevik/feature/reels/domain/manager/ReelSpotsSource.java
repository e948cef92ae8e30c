/*
 * Supplies reels as a Flow, given a store reference, screen and location names, a reel spot, a
 * size and a current index.
 */
package net.fendevik.feature.reels.domain.manager;

import kotlinx.coroutines.flow.Flow;

import net.fendevik.feature.reels.presentation.data.ReelSpot;

public interface ReelSpotsSource {
    Flow fetchReels(String storeReferenceId, String screenName, String locationName, ReelSpot reelSpot, int size, int currentIndex);
}
