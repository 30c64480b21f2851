// Backend stand-in (part): the home tab (home sections, lesson cards, gifts, version).
package com.obdetec.backend;

public final class HomeApi {
    private HomeApi() {
    }

    public static void register(BackendServer server, BackendState state) {
    }
}
