/*
 * Stand-in for Google Play services' Cast SDK (com.google.android.gms), which can't be had here.
 * Only what this player calls, with one pretend device and no network.
 */
package com.google.android.gms.common.api;

/** Names an API that a GoogleApiClient connects to; O is the type of its options. */
public final class Api<O> {
}
