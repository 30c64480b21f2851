package com.obdetec.project.Utils;

import com.google.gson.Gson;

/**
 * The app's shared Gson instance.
 */
public class GsonUtil {

    private static Gson gson = new Gson();

    public static Gson getGson() {
        return gson;
    }
}
