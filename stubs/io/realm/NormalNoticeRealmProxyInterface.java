package io.realm;

/** Stands in for Realm's generated NormalNoticeRealmProxyInterface: the NormalNotice model has the accessors of MainNotice ({@link MainNoticeRealmProxyInterface}). */
public interface NormalNoticeRealmProxyInterface extends MainNoticeRealmProxyInterface {
}
