/*
 * STAND-IN for the Places SDK (com.google.android.libraries.places:places), interface PlacesClient.
 * Why: the registry does not serve the Places SDK. The app only creates the client and calls none
 * of its requests, so the stand-in declares none.
 */
package com.google.android.libraries.places.api.net;

public interface PlacesClient {
}
