/*
 * Turns a Realm model or dynamic object into an RxJava 1 Observable that emits the object once on
 * subscribe and again on each change. Every subscription opens its own Realm from the source
 * realm's configuration, counts the object in a per-thread identity counter and registers a change
 * listener; unsubscribing removes the listener, closes that Realm and releases the count, in that
 * order.
 */
package io.realm.rx;

import io.realm.DynamicRealm;
import io.realm.DynamicRealmObject;
import io.realm.Realm;
import io.realm.RealmChangeListener;
import io.realm.RealmConfiguration;
import io.realm.RealmModel;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.util.IdentityHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * {@link RxObservableFactory} for Realm.
 */
public class RealmObservableFactory implements RxObservableFactory {

    // Thread local instances of the "reference counters"
    ThreadLocal<StrongReferenceCounter<RealmResults>> resultsRefs = new ThreadLocal() {
        // Each thread's first get() builds an empty counter, so counts taken on one thread are
        // invisible on another.
        @Override
        protected Object initialValue() {
            return newCounter();
        }
        protected StrongReferenceCounter<RealmResults> newCounter() {
            return new StrongReferenceCounter<RealmResults>();
        }
    };
    ThreadLocal<StrongReferenceCounter<RealmModel>> objectRefs = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return newCounter();
        }
        protected StrongReferenceCounter<RealmModel> newCounter() {
            return new StrongReferenceCounter<>();
        }
    };

    @Override
    public <E extends RealmModel> Observable<E> from(final Realm realm, final E model) {
        // Only the configuration is kept; the passed realm is not touched again when subscribers
        // arrive.
        final RealmConfiguration config = realm.getConfiguration();
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                // The raw OnSubscribe hands over an Object, which is cast to the subscriber type
                // and passed to the typed subscribe below.
                subscribe((Subscriber<? super E>) o);
            }

            public void subscribe(final Subscriber<? super E> subscriber) {
                final Realm realmInstance = Realm.getInstance(config);
                // The counter holds a strong reference to model until every subscription releases
                // it; the release in the teardown below must run on this same thread, or
                // releaseReference finds no count there and throws IllegalStateException.
                objectRefs.get().acquireReference(model);
                final RealmChangeListener listener = new RealmChangeListener<E>() {
                    @Override
                    public void onChange(E element) {
                        // The listener stays registered until the teardown runs, so this check
                        // keeps changes from reaching a subscriber already marked unsubscribed.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(element);
                        }
                    }
                };

                RealmObject.addChangeListener(model, listener);
                // The teardown is registered before the initial onNext, so an unsubscribe from
                // inside that first emission still removes the listener, closes the Realm and
                // releases the count.
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        RealmObject.removeChangeListener(model, listener);
                        realmInstance.close();
                        objectRefs.get().releaseReference(model);
                    }
                }));

                // Initial event.
                subscriber.onNext(model);
            }
        });
    }

    @Override
    public Observable<DynamicRealmObject> from(final DynamicRealm realm, final DynamicRealmObject object) {
        final RealmConfiguration config = realm.getConfiguration();
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                subscribe((Subscriber<? super DynamicRealmObject>) o);
            }

            public void subscribe(final Subscriber<? super DynamicRealmObject> subscriber) {
                final DynamicRealm dynamicRealm = DynamicRealm.getInstance(config);
                // Shares objectRefs with the typed overload, so typed models and dynamic objects
                // are counted in the same per-thread map.
                objectRefs.get().acquireReference(object);

                final RealmChangeListener listener = new RealmChangeListener<DynamicRealmObject>() {
                    @Override
                    public void onChange(DynamicRealmObject element) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(element);
                        }
                    }
                };

               RealmObject.addChangeListener(object, listener);
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        RealmObject.removeChangeListener(object, listener);
                        dynamicRealm.close();
                        objectRefs.get().releaseReference(object);
                    }
                }));

                // Initial event.
                subscriber.onNext(object);
            }
        });
    }

    @Override
    public boolean equals(Object o) {
        // Any two factories are equal, and hashCode returns a constant so equal instances hash
        // alike.
        return o instanceof RealmObservableFactory;
    }

    @Override
    public int hashCode() {
        return 37;
    }

    private static class StrongReferenceCounter<K> {

        /**
         * Objects are counted by identity, so two equal but distinct objects keep separate counts.
         * acquireReference() and releaseReference() only ever store counts of 1 or more.
         */
        private final Map<K, Integer> references = new IdentityHashMap<>();

        /**
         * Increases the reference count for the object.
         */
        public void acquireReference(K o) {
            // Example: two acquires of one object store 1 then 2; two releases lower it to 1 and
            // then remove the entry, and a third release throws.
            Integer count = references.get(o);
            if (count == null) {
                references.put(o, 1);
            } else {
                references.put(o, ++count);
            }
        }

        /**
         * Decreases the reference count for the object.
         */
        public void releaseReference(K o) {
            Integer count = references.get(o);
            if (count == null) {
                throw new IllegalStateException("Object does not have any references: " + o);
            } else if (count > 1) {
                references.put(o, --count);
            } else if (count == 1) {
                references.remove(o);
            } else {
                // Reached only if a stored count is below 1.
                throw new IllegalStateException("Invalid reference count: " + count);
            }
        }
    }
}
