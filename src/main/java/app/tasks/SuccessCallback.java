package app.tasks;

import com.google.android.gms.tasks.OnSuccessListener;

/** Play Services' success listener, as the listener copies in this package name it. */
public interface SuccessCallback<T> extends OnSuccessListener<T> {
}
