package io.realm;

/** Stands in for Realm's RealmModel: the marker of every stored model. */
public interface RealmModel {
}
