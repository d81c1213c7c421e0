package app.tasks;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * Play Services' failure listener, as the listener copies in this package name it. (Not the
 * download results of app.download or app.login.)
 */
public interface DownloadResult extends OnFailureListener {
}
