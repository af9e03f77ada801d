package io.realm;

/** Stands in for Realm's RealmConfiguration: names one in-memory Realm (instances are cached per configuration). */
public class RealmConfiguration {
}
