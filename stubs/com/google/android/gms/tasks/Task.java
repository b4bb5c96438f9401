package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Google Play services' task, the plumbing of its sign-in stand-in: a task is made
 * already finished, and each listener hears of it on the main looper.
 */
public class Task<TResult> {

    private final TResult m_result;
    private final Exception m_exception;

    private Task(TResult result, Exception exception) {
        m_result = result;
        m_exception = exception;
    }

    public static <TResult> Task<TResult> forResult(TResult result) {
        return new Task<TResult>(result, null);
    }

    public static <TResult> Task<TResult> forException(Exception exception) {
        return new Task<TResult>(null, exception);
    }

    public boolean isSuccessful() {
        return m_exception == null;
    }

    public TResult getResult() {
        if (m_exception != null) {
            throw new IllegalStateException(m_exception);
        }
        return m_result;
    }

    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exceptionType.isInstance(m_exception)) {
            throw exceptionType.cast(m_exception);
        }
        return getResult();
    }

    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
