package com.obdetec.project.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.widget.MediaController;

import java.util.regex.Pattern;

/**
 * Facts about the device and the installed app.
 */
public class TDevice {

    /**
     * A mainland China mobile number: 11 digits, starting with 1 and a second digit 3 to 9.
     */
    public static boolean isMobileNO1(String mobiles) {
        if (mobiles == null) {
            return false;
        }
        return Pattern.matches("^1[3-9]\\d{9}$", mobiles);
    }

    /**
     * The versionName of the installed app, or "" if it cannot be read.
     */
    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Tells whether a navigation bar takes part of the screen. If so, the media controller gets
     * a padding of that size, so its buttons are not hidden behind the bar.
     */
    public static boolean deviceHasNavigationBar(MediaController mediaController, Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        DisplayMetrics usable = new DisplayMetrics();
        display.getRealMetrics(real);
        display.getMetrics(usable);
        int right = Math.max(0, real.widthPixels - usable.widthPixels);
        int bottom = Math.max(0, real.heightPixels - usable.heightPixels);
        boolean hasNavigationBar = right > 0 || bottom > 0;
        if (hasNavigationBar && mediaController != null) {
            mediaController.setPadding(0, 0, right, bottom);
        }
        return hasNavigationBar;
    }
}
