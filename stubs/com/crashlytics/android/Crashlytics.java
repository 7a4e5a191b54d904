// Stand-in for the Crashlytics crash reporting kit: the app only creates it and hands it to
// Fabric, which logs it.
package com.crashlytics.android;

public class Crashlytics {
    @Override
    public String toString() {
        return "Crashlytics";
    }
}
