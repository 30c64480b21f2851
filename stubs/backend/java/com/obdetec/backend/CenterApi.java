// Backend stand-in (part): the my tab (centre counts, avatars, OSS upload, class codes, study reports).
package com.obdetec.backend;

public final class CenterApi {
    private CenterApi() {
    }

    public static void register(BackendServer server, BackendState state) {
    }
}
