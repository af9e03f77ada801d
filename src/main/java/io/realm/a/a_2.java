package io.realm.a;

import io.realm.aa;
import io.realm.ad;
import io.realm.ae;
import io.realm.ag;
import io.realm.h;
import io.realm.i;
import io.realm.x;
import io.realm.z;

import java.util.IdentityHashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.subscriptions.Subscriptions;

/**
 * {@link b_2} for Realm.
 */
public class a_2 implements b_2 {

    // Thread local instances of the "reference counters"
    ThreadLocal<a_3<ag>> a = new ThreadLocal() {
        // Each thread gets its own counter, so a count kept on one thread is not seen on another.
        @Override
        protected Object initialValue() {
            return a();
        }
        protected a_3<ag> a() {
            return new a_3<ag>();
        }
    };
    ThreadLocal<a_3<ad>> b = new ThreadLocal() {
        @Override
        protected Object initialValue() {
            return a();
        }
        protected a_3<ad> a() {
            return new a_3<>();
        }
    };

    @Override
    public <E extends ad> Observable<E> a(final x realm, final E model) {
        // The config is read once, when the observable is built. Every subscription then opens its
        // own instance from it.
        final aa config = realm.g();
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                a((Subscriber<? super E>) o);
            }

            public void a(final Subscriber<? super E> subscriber) {
                final x realmInstance = x.b(config);
                // The count taken here is released in the unsubscribe action. Both must run on the
                // same thread, because releasing an object the current thread never counted throws
                // IllegalStateException.
                a_2.this.b.get().a(model);
                final z listener = new z<E>() {
                    @Override
                    public void a(E element) {
                        // Changes that arrive after unsubscribing are dropped.
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(element);
                        }
                    }
                };

                ae.addChangeListener(model, listener);
                // Unsubscribing removes the listener, closes the instance opened for this
                // subscription and drops one count.
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ae.removeChangeListener(model, listener);
                        realmInstance.close();
                        a_2.this.b.get().b(model);
                    }
                }));

                // Initial event.
                subscriber.onNext(model);
            }
        });
    }

    @Override
    public Observable<i> a(final h realm, final i object) {
        final aa config = realm.g();
        return Observable.create(new Observable.OnSubscribe() {
            @Override
            public void call(Object o) {
                a((Subscriber<? super i>) o);
            }

            public void a (final Subscriber<? super i> subscriber) {
                final h dynamicRealm = h.b(config);
                a_2.this.b.get().a(object);

                final z listener = new z<i>() {
                    @Override
                    public void a(i element) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onNext(element);
                        }
                    }
                };

               ae.addChangeListener(object, listener);
                subscriber.add(Subscriptions.create(new rx.functions.Action0() {
                    @Override
                    public void call() {
                        ae.removeChangeListener(object, listener);
                        dynamicRealm.close();
                        a_2.this.b.get().b(object);
                    }
                }));

                // Initial event.
                subscriber.onNext(object);
            }
        });
    }

    /**
     * All instances are equal, and the constant hash code keeps hashCode consistent with that.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof a_2;
    }

    @Override
    public int hashCode() {
        return 37;
    }

    private static class a_3<K> {

        /**
         * Objects are counted by identity, so two equal but distinct objects keep separate counts.
         * a() and b() only ever store counts of 1 or more.
         */
        private final Map<K, Integer> a = new IdentityHashMap<>();

        /**
         * Increases the reference count for the object.
         */
        public void a(K o) {
            Integer count = a.get(o);
            if (count == null) {
                a.put(o, 1);
            } else {
                a.put(o, ++count);
            }
        }

        /**
         * Decreases the reference count for the object.
         */
        public void b(K o) {
            // For example, a count of 2 drops to 1, a count of 1 removes the entry, and a missing
            // entry throws.
            Integer count = a.get(o);
            if (count == null) {
                throw new IllegalStateException("Object does not have any references: " + o);
            } else if (count > 1) {
                a.put(o, --count);
            } else if (count == 1) {
                a.remove(o);
            } else {
                throw new IllegalStateException("Invalid reference count: " + count);
            }
        }
    }
}
