/*
 * Runs a task on a worker thread while tracking the activity that shows its progress dialog. The
 * dialog is shown on activity start and hidden on stop. When the task ends, a DismissTask is
 * posted to the handler, which unregisters this listener and dismisses the dialog. If the activity
 * is destroyed first, the dismiss runs at once.
 */
package com.cyraren.goheadlines.helper;

import android.app.ProgressDialog;
import android.os.Handler;

import com.cyraren.goheadlines.MonitoredActivity;
import com.cyraren.goheadlines.NoOpActivityListener;

/**
 * 长时间执行的任务管理
 */
class ProgressTask extends NoOpActivityListener implements Runnable {
    /**
     * 控制任务执行的进度条
     */
    final ProgressDialog dialog;
    /**
     * activity的管理类
     */
    final MonitoredActivity activity;

    /**
     * 将任务从界面中移除的线程
     */
    private final Runnable dismissRunnable = new DismissTask(this);

    /**
     * 任务
     */
    private final Runnable task;

    /**
     * 界面更新消息队列
     */
    private final Handler handler;

    public ProgressTask(MonitoredActivity activity, Runnable task,
                        ProgressDialog dialog, Handler handler) {

        this.activity = activity;
        this.dialog = dialog;
        this.task = task;
        this.activity.addListener(this);
        this.handler = handler;

    }

    @Override
    public void onActivityDestroy(MonitoredActivity activity) {

        // remove the dialog to avoid a window leak
        dismissRunnable.run();

        // the dismiss has already run, so drop any pending post of it
        handler.removeCallbacks(dismissRunnable);

    }

    @Override
    public void onActivityStart(MonitoredActivity activity) {
        dialog.show();
    }

    @Override
    public void onActivityStop(MonitoredActivity activity) {
        dialog.hide();
    }

    @Override
    public void run() {

        try {
            // The finally block posts the dismiss even when the task throws, so the dialog never
            // stays up; the exception still propagates on this worker thread.
            task.run();
        } finally {
            handler.post(dismissRunnable);
        }

    }
}
