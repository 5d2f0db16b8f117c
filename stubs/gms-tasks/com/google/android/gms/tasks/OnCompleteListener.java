// Stand-in for Google Play services Tasks (served only by Google's Maven), which the served CameraView runs on: a working Task API.
package com.google.android.gms.tasks;

/* Stand-in for Google Play services Tasks (play-services-tasks, served only by Google's Maven): the members CameraView calls. */
public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
