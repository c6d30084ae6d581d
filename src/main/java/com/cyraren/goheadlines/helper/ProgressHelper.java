/*
 * Shows an indeterminate progress dialog that the user cannot cancel, then runs the task on a new
 * background thread. The task is wrapped in a ProgressTask, which keeps the dialog in step with
 * the activity's start and stop. When the task ends, the ProgressTask dismisses the dialog through
 * the given handler.
 */
package com.cyraren.goheadlines.helper;

import android.app.ProgressDialog;
import android.os.Handler;

import com.cyraren.goheadlines.MonitoredActivity;

/**
 * 长时间执行的线程管理类
 */
public class ProgressHelper {

    /**
     * 执行指定的线程
     *
     * @param activity
     * @param title
     * @param message
     * @param task
     * @param handler
     */
    public static void runWithProgress(
            MonitoredActivity activity,
            String title,
            String message,
            Runnable task,
            Handler handler) {

        // Argument true makes the dialog indeterminate and false makes it non-cancelable, so only
        // DismissTask closes it.
        ProgressDialog dialog = ProgressDialog
                .show(activity, title, message, true, false);

        // The ProgressTask constructor registers the activity listener here, before the thread
        // starts, so lifecycle events are tracked for the task's whole run.
        new Thread(new ProgressTask(activity, task, dialog, handler)).start();

    }

}
