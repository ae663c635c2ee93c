/*
 * Logs uncaught exceptions, then passes them on. init points the log at crash.log in the app's
 * files folder, installs the shared instance as the default handler and keeps the handler it
 * replaced; uncaughtException appends a stack trace, then calls that handler.
 */
package com.lorvonia.mohasomnanglite.function;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

/**
 * Writes an uncaught exception to crash.log in the app's files folder, then hands it on to the
 * handler that was in place before.
 */
public class CrashHandler implements Thread.UncaughtExceptionHandler {

    private static final CrashHandler INSTANCE = new CrashHandler();
    private Thread.UncaughtExceptionHandler previous;
    private File logFile;

    public static CrashHandler getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        logFile = new File(context.getFilesDir(), "crash.log");
        // Skipped when already installed, so a second init never stores this handler as its own
        // predecessor, which would make it call itself without end.
        if (Thread.getDefaultUncaughtExceptionHandler() != this) {
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(this);
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable e) {
        // Append mode adds each crash after earlier ones; an IOException is swallowed so the
        // hand-off below still runs.
        try (PrintWriter writer = new PrintWriter(new FileWriter(logFile, true))) {
            writer.println(new Date() + " " + thread.getName());
            e.printStackTrace(writer);
        } catch (IOException ignored) {
        }
        if (previous != null) {
            previous.uncaughtException(thread, e);
        }
    }
}
