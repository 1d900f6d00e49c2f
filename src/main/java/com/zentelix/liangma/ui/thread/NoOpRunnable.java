package com.zentelix.liangma.ui.thread;

/**
 * Does nothing when run; for callers that require a Runnable.
 */
final class NoOpRunnable
    implements Runnable
{
    @Override
    public final void run() {}
}
