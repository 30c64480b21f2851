// Backend stand-in (part): the reply envelope {code, msg, success, data} that the app's beans read.
package com.obdetec.backend;

/**
 * One reply of the backend stand-in. Gson writes it as {code, msg, success, data}; a null data
 * is left out. A handler returns {@link #ok} or {@link #fail}, or throws {@link #failure} from
 * deep inside (for example {@link Request#requireUser()}).
 */
public final class Reply {
    public static final String OK_CODE = "200";
    public static final String OK_MSG = "成功";

    public String code;
    public String msg;
    public boolean success;
    public Object data;

    private Reply(String code, String msg, boolean success, Object data) {
        this.code = code;
        this.msg = msg;
        this.success = success;
        this.data = data;
    }

    /** Success with the plain message "成功". */
    public static Reply ok(Object data) {
        return new Reply(OK_CODE, OK_MSG, true, data);
    }

    /** Success with a message of its own. */
    public static Reply ok(String msg, Object data) {
        return new Reply(OK_CODE, msg, true, data);
    }

    /** A failure: success false, no data. */
    public static Reply fail(String code, String msg) {
        return new Reply(code, msg, false, null);
    }

    /** An exception that ends the handler and is answered as {@link #fail}(code, msg). */
    public static Failure failure(String code, String msg) {
        return new Failure(fail(code, msg));
    }

    public static final class Failure extends RuntimeException {
        public final Reply reply;

        public Failure(Reply reply) {
            super(reply.code + " " + reply.msg);
            this.reply = reply;
        }
    }
}
