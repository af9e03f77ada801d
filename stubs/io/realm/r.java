package io.realm;

/** Stands in for Realm's generated NormalNoticeRealmProxyInterface: the NormalNotice model has the accessors of MainNotice ({@link n}). */
public interface r extends n {
}
