// Stand-in for the Places SDK's AutocompleteActivityMode, which needs Google Play services that
// these machines lack: how the search screen shows (the stand-in screen looks the same in both).
package com.google.android.libraries.places.widget.model;

public enum AutocompleteActivityMode {
    FULLSCREEN, OVERLAY
}
