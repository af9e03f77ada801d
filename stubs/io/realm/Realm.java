package io.realm;

/**
 * Stands in for Realm's Realm: the in-memory store of {@link x} (its scrambled twin), with the
 * Transaction form of executeTransaction.
 */
public class Realm extends x {

    Realm(aa config) {
        super(config);
    }

    public interface Transaction {
        void execute(Realm realm);
    }

    /** executeTransaction. */
    public void a(Transaction transaction) {
        run(() -> transaction.execute(this));
    }
}
