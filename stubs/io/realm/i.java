package io.realm;

/** Stands in for Realm's DynamicRealmObject. */
public class i extends ae {
}
