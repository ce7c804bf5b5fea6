/*
 * Supplies the handler for RxJava's retryWhen. Each upstream error waits delayMillis and then
 * resubscribes, until maxRetries errors have been retried; after that the error is passed on.
 */
package com.teldefen.i.net;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class RetryWithDelay implements Function<Observable<? extends Throwable>, Observable<?>> {
    private final int maxRetries;
    private final int delayMillis;
    /**
     * Never reset, so one instance counts the errors of every subscription it is given to.
     */
    private int retryCount;// current retry count
    public RetryWithDelay(int maxRetries, int delayMillis) {
        this.maxRetries = maxRetries;
        this.delayMillis = delayMillis;
    }

    @Override
    public Observable<?> apply(Observable<? extends Throwable> attempts) {
        return attempts.flatMap(new Function<Throwable, Observable<?>>() {
            @Override
            public Observable<?> apply(final Throwable throwable) {
                // 尝试次数+1
                if (++retryCount <= maxRetries) {
                    // With maxRetries 2, errors one and two each schedule a timer whose tick
                    // resubscribes, and the third error ends the stream.
                    return Observable
                            .timer(delayMillis, TimeUnit.MILLISECONDS);
                }

                // Max retries hit. Pass an error here.
                return Observable.error(throwable);
            }
        });
    }
}
