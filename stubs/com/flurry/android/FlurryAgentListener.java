// Stand-in for the Flurry analytics SDK's session listener: only the member the app implements.
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
