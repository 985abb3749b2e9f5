package io.rong.imlib;

/**
 * Stand-in for RongCloud's IMLib client types (io.rong.imlib.RongIMClient): the connect callback
 * and the error codes that io.rong.imkit.RongIM's stand-in reports.
 */
public class RongIMClient {

    /**
     * Just NOT_INIT; IMLib has more.
     */
    public enum ErrorCode {
        /** connect was called before RongIM.init. */
        NOT_INIT
    }

    public static abstract class ConnectCallback {
        public abstract void onTokenIncorrect();

        public abstract void onSuccess(String userId);

        public abstract void onError(ErrorCode errorCode);
    }
}
