// Backend stand-in (part): lesson hours, checkout, orders, payments (never paid by itself), addresses.
package com.obdetec.backend;

public final class OrderApi {
    private OrderApi() {
    }

    public static void register(BackendServer server, BackendState state) {
    }
}
