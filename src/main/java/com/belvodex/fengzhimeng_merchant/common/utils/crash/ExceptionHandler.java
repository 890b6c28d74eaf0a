package com.belvodex.fengzhimeng_merchant.common.utils.crash;

/**
 * What the app does with the exceptions Cockroach catches.
 */
public abstract class ExceptionHandler {
    /**
     * An exception ended a thread other than the main one (or the main thread before the guard
     * ran); called on that thread.
     */
    protected abstract void onUncaughtExceptionHappened(Thread thread, Throwable throwable);

    /**
     * An exception thrown by main-thread work was caught; the main looper goes on. Called on the
     * main thread.
     */
    protected abstract void onBandageExceptionHappened(Throwable throwable);

    /**
     * Called once, before the first onBandageExceptionHappened: from now on the app runs on the
     * guard.
     */
    protected abstract void onEnterSafeMode();

    /**
     * The main thread itself died; the screen may stay black.
     */
    protected abstract void onMayBeBlackScreen(Throwable e);
}
