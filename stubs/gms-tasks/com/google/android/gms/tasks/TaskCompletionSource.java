// Stand-in for Google Play services Tasks (served only by Google's Maven), which the served CameraView runs on: a working Task API.
package com.google.android.gms.tasks;

/* Stand-in for Google Play services Tasks (play-services-tasks, served only by Google's Maven): the members CameraView calls. */
public class TaskCompletionSource<TResult> {
    private final Task<TResult> task = new Task<>();

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!task.complete(result, null, false)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.complete(result, null, false);
    }

    public boolean trySetException(Exception e) {
        return task.complete(null, e, false);
    }
}
