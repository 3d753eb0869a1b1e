// Stand-in for Google Play services, which is not served: the client that GameHelper hands out.
package com.google.android.gms.common.api;

public class GoogleApiClient {
}
