package io.realm;

/** Stands in for Realm's DynamicRealm: a handle on a configuration, opened by b(config) and closed by close(). */
public class h {
    private final aa config;

    private h(aa config) {
        this.config = config;
    }

    public static h b(aa config) {
        return new h(config);
    }

    public aa g() {
        return config;
    }

    public void close() {
    }
}
