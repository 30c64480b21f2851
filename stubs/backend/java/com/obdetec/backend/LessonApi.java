// Backend stand-in (part): the lesson tab (lists, packages, units, unlocking, lesson detail, classroom entry, names).
package com.obdetec.backend;

public final class LessonApi {
    private LessonApi() {
    }

    public static void register(BackendServer server, BackendState state) {
    }
}
