package net.fendevik.feature.auth;

/**
 * Empty abstract base for timer events; StartTimer extends it.
 */
public abstract class TimerEvent {
}
