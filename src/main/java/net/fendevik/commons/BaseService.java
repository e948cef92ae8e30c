/*
 * Empty abstract base for Android services; subclasses supply every lifecycle method.
 */
package net.fendevik.commons;

import android.app.Service;

public abstract class BaseService extends Service {
}
