// Backend stand-in (part): booking, package lessons by unit, teacher detail.
package com.obdetec.backend;

public final class BookingApi {
    private BookingApi() {
    }

    public static void register(BackendServer server, BackendState state) {
    }
}
