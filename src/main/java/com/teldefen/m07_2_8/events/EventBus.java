/*
 * Process-wide publish/subscribe channel built on an RxJava PublishSubject. post sends any object
 * to the current subscribers, and eventsOfType gives an Observable filtered to one class. Events
 * posted before a subscription are not replayed.
 */
package com.teldefen.m07_2_8.events;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;
import io.reactivex.subjects.Subject;

public class EventBus {

    private static volatile EventBus instance;
    /**
     * toSerialized makes the subject accept post calls from several threads at once.
     */
    private final Subject<Object> subject = PublishSubject.create().toSerialized();

    public static EventBus getInstance() {
        if (instance == null) {
            synchronized (EventBus.class) {
                if (instance == null) {
                    instance = new EventBus();
                }
            }
        }
        return instance;
    }

    public void post(Object o) {
        subject.onNext(o);
    }

    public <T> Observable<T> eventsOfType(Class<T> eventType) {
        return subject.ofType(eventType);
    }
}
