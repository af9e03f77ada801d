package io.realm;

/** Stands in for Realm's DynamicRealmObject. */
public class DynamicRealmObject extends RealmObject {
}
