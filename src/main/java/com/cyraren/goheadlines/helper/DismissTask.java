/*
 * Unregisters the owning progress task from its activity's listeners and closes its dialog,
 * skipping the dismiss when the dialog has no window.
 */
package com.cyraren.goheadlines.helper;

/**
 * 将对应的进度条从界面中移除
 */
class DismissTask implements Runnable {
    /**
     * 进度条控制请求线程
     */
    final ProgressTask task;

    DismissTask(ProgressTask progressTask) {
        task = progressTask;
    }

    @Override
    public void run() {
        task.activity.removeListener(task);
        if (task.dialog.getWindow() != null)
            task.dialog.dismiss();
    }
}
