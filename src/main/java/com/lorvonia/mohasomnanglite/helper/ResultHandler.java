package com.lorvonia.mohasomnanglite.helper;

import android.content.Context;

/**
 * Receives the outcome of RetrofitRequest.sendPostRequest on the main thread: onBeforeResult and
 * then onResult with the parsed answer, or onAfterFailure when no answer could be had.
 */
public abstract class ResultHandler<T> {

    protected Context mContext;

    public ResultHandler(Context context) {
        mContext = context;
    }

    public abstract void onBeforeResult();

    public abstract void onResult(T result);

    public abstract void onAfterFailure();
}
