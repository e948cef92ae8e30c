/*
 * Sets the given AppConfigStrings as the mApiEndpoint field of a BaseMapsViewModel, replacing any
 * earlier value; a null instance throws NullPointerException.
 */
package net.fendevik.googlemaps.presentation;

import net.fendevik.application.AppConfigStrings;

/**
 * Handles injection logic for Maps ViewModel.
 */
public abstract class MapsViewModelInjector {

    public static void injectCallback(net.fendevik.googlemaps.presentation.BaseMapsViewModel instance, AppConfigStrings apiEndpoint) {
        instance.mApiEndpoint = apiEndpoint;
    }
}
