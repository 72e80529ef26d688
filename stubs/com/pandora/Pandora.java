// Stand-in for the Pandora ad SDK, which no registry serves: it keeps the formats the app turns on
// and has no ad to display, so its banner code is never ready.
package com.pandora;

import android.app.Activity;
import android.util.Log;

public class Pandora {

    private static Pandora instance;
    private boolean endSplash, appList;

    public static Pandora create(Activity activity, String identity) {
        instance = new Pandora();
        return instance;
    }

    public static Pandora get() {
        return instance;
    }

    public Pandora active_end_splash() {
        endSplash = true;
        return this;
    }

    public Pandora active_middle_splash() {
        return this;
    }

    public Pandora active_app_list() {
        appList = true;
        return this;
    }

    public Pandora active_banner() {
        return this;
    }

    public boolean is_Banner_Code_Ready() {
        return false;
    }

    public void displayEndSplash() {
        Log.d("Pandora", "no end splash ad to display (active: " + endSplash + ")");
    }

    public void displayAppList() {
        Log.d("Pandora", "no app list to display (active: " + appList + ")");
    }
}
