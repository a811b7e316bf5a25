// Stand-in for the shop's server (a host that can't be had): answers the module's requests in-process.
package com.weltetia.standin.server;

import java.util.Map;

public final class CheckoutServer {
    /** An HTTP-level failure of a request. */
    public static final class Failure extends Exception {
        public final int code;

        public Failure(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    private CheckoutServer() {
    }

    /** Answers one request as the shop's gateway would: returns the JSON text of the answer. */
    public static String handle(String host, String functionId, String body, Map<String, String> params) throws Failure {
        throw new Failure(404, "no such function: " + functionId);
    }
}
