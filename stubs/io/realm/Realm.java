package io.realm;

/**
 * Stands in for Realm's Realm: the in-memory store of {@link x} (its scrambled twin), with the
 * Transaction form of executeTransaction and the default instance.
 */
public class Realm extends x {
    private static final aa DEFAULT = new aa();

    Realm(aa config) {
        super(config);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    public static Realm getDefaultInstance() {
        return (Realm) b(DEFAULT);
    }

    /** executeTransaction. */
    public void a(Transaction transaction) {
        run(() -> transaction.execute(this));
    }
}
