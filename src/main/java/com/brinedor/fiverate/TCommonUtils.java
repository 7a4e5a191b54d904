/*
 * Static helpers for the rating flow: they check whether a package is installed, read the app's
 * own package name and open a package's store page.
 */
package com.brinedor.fiverate;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class TCommonUtils {

    /**
     * True when the package manager knows the package.
     */
    public static boolean isInstalled(Context context, String packageName) {
        try {
            // Flag 0 asks only for the basic package info. A package that is not installed throws
            // NameNotFoundException, which is turned into false.
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * Opens the package's page in the Play Store app, as a new task.
     */
    public static void startGooglePlay(String packageName, Context context) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName));
        intent.setPackage("com.android.vending");
        // This flag lets a context that is not an activity, such as the application context, start
        // the store activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
