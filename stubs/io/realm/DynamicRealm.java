package io.realm;

/** Stands in for Realm's DynamicRealm: a handle on a configuration, opened by getInstance(config) and closed by close(). */
public class DynamicRealm {
    private final RealmConfiguration config;

    private DynamicRealm(RealmConfiguration config) {
        this.config = config;
    }

    public static DynamicRealm getInstance(RealmConfiguration config) {
        return new DynamicRealm(config);
    }

    public RealmConfiguration getConfiguration() {
        return config;
    }

    public void close() {
    }
}
