/*
 * Holds one process-wide subject that every post feeds and every subscriber filters by type;
 * events are not kept, so only subscriptions made before a post receive it.
 */
package com.welrora.shanghaibags.util;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * App-wide event bus: every posted object reaches the current subscribers of its type.
 */
public class RxBus {

    /**
     * volatile together with the double check under the lock makes every thread get the same fully
     * built instance.
     */
    private static volatile RxBus instance;
    /**
     * SerializedSubject lets post be called from several threads at once.
     */
    private final Subject<Object, Object> bus = new SerializedSubject<>(PublishSubject.create());

    public static RxBus getInstance() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> toObservable(Class<T> eventType) {
        // ofType passes instances of the type and of its subtypes, cast to it.
        return bus.ofType(eventType);
    }
}
