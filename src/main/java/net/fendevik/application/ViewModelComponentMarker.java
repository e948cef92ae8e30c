package net.fendevik.application;

import dagger.hilt.android.components.d;
import dagger.hilt.android.internal.lifecycle.c;

/**
 * Groups the listed interfaces only and has no members or state.
 */
public abstract class ViewModelComponentMarker implements d, c.d, dagger.hilt.internal.a {
}
