/*
 * Stand-in for Play services' Api token (Play services is a host on the device, not here):
 * names an API that a GoogleApiClient is built with.
 */
package com.google.android.gms.common.api;

public final class Api {
}
