package com.belvodex.fengzhimeng_merchant.common.utils.crash;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

/**
 * Crash guard. install() hands exceptions to the ExceptionHandler instead of letting them end the
 * app: work on the main looper runs inside a try/catch (onBandageExceptionHappened, and the looper
 * goes on); other threads go through the default uncaught-exception handler
 * (onUncaughtExceptionHappened).
 */
public final class Cockroach {
    private static volatile ExceptionHandler sHandler;
    private static boolean sSafeMode;

    private Cockroach() {
    }

    /**
     * Call on any thread; the main-thread guard starts with the next main-looper message. Calling
     * again replaces the handler and posts the guard again.
     */
    public static synchronized void install(ExceptionHandler handler) {
        sHandler = handler;
        sSafeMode = false;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                ExceptionHandler h = sHandler;
                if (h == null) {
                    return;
                }
                if (thread == Looper.getMainLooper().getThread()) {
                    h.onMayBeBlackScreen(throwable);
                } else {
                    h.onUncaughtExceptionHappened(thread, throwable);
                }
            }
        });
        new Handler(Looper.getMainLooper()).post(new Guard());
    }

    private static void bandage(Throwable throwable) {
        ExceptionHandler h = sHandler;
        if (h == null) {
            return;
        }
        try {
            if (!sSafeMode) {
                sSafeMode = true;
                h.onEnterSafeMode();
            }
            h.onBandageExceptionHappened(throwable);
        } catch (Throwable ignored) {
            // The handler's own failure must not end the guard.
        }
    }

    /**
     * Runs as a main-looper message and from then on dispatches the looper's messages itself.
     */
    private static final class Guard implements Runnable, MessageQueue.IdleHandler {
        private final Runnable idleMark = new Runnable() {
            @Override
            public void run() {
            }
        };

        @Override
        public void run() {
            if (insideLooperLoop()) {
                // The usual way: the looper really loops (as on a phone), so keep it looping
                // inside a try/catch for the rest of the app's life.
                while (true) {
                    try {
                        Looper.loop();
                        return;
                    } catch (Throwable e) {
                        bandage(e);
                    }
                }
            }
            drain();
        }

        /**
         * Nobody loops this looper: a driver runs what is due and waits for control to come back
         * once the queue runs dry (Robolectric's paused main looper does so). Dispatch the same
         * messages, each inside a try/catch, and return when the queue is idle; the guard then
         * covers the work queued up to that point.
         */
        private void drain() {
            MessageQueue queue = Looper.myQueue();
            queue.addIdleHandler(this);
            try {
                Method next = MessageQueue.class.getDeclaredMethod("next");
                next.setAccessible(true);
                while (true) {
                    Message msg = (Message) next.invoke(queue);
                    if (msg == null || msg.getCallback() == idleMark) {
                        return;
                    }
                    try {
                        msg.getTarget().dispatchMessage(msg);
                    } catch (Throwable e) {
                        bandage(e);
                    }
                }
            } catch (ReflectiveOperationException e) {
                bandage(e);
            } finally {
                queue.removeIdleHandler(this);
            }
        }

        /**
         * The queue ran dry: post the mark that ends drain().
         */
        @Override
        public boolean queueIdle() {
            new Handler(Looper.myLooper()).post(idleMark);
            return true;
        }

        private static boolean insideLooperLoop() {
            for (StackTraceElement e : new Throwable().getStackTrace()) {
                if ("android.os.Looper".equals(e.getClassName()) && "loop".equals(e.getMethodName())) {
                    return true;
                }
            }
            return false;
        }
    }
}
