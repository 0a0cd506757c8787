/*
 * STAND-IN for the Places SDK (com.google.android.libraries.places:places), interface
 * widget.listener.PlaceSelectionListener.
 * Why: the registry does not serve the Places SDK.
 * What it does: receives the place the user picked in AutocompleteSupportFragment, or the status of
 * a failed search.
 */
package com.google.android.libraries.places.widget.listener;

import com.google.android.gms.common.api.Status;
import com.google.android.libraries.places.api.model.Place;

public interface PlaceSelectionListener {
    void onPlaceSelected(Place place);

    void onError(Status status);
}
