/*
 * Releases a one-count latch on the first of cancel, success or failure, so a thread waiting on
 * mLatch wakes on any outcome; further calls change nothing.
 */
package app.tasks;

import java.util.concurrent.CountDownLatch;

public final class BlockingResultListener<T> implements SuccessCallback<Object>, DownloadResult, CancelCallback {

    public final CountDownLatch mLatch = new CountDownLatch(1);

    @Override
    public void onCancel() {
        mLatch.countDown();
    }

    @Override
    public void onSuccess(Object result) {
        mLatch.countDown();
    }

    @Override
    public void onFailure(Exception e) {
        mLatch.countDown();
    }
}
