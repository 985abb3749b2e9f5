package com.solmeza.multi.nativeprotocol;

/**
 * Error codes the protocol library reports with an event (CallBackSysEvt errorcode, CallBackJsonData
 * err). Shaped like ProtocolEvt; a code with no constant of its own maps to ERROR, never to SUCCESS.
 */
public enum ProtocolError {
    SUCCESS(0),
    /** any other non-zero code */
    ERROR(-1);

    private int index;

    private ProtocolError(int index) {
        this.index = index;
    }

    public static ProtocolError valueOf(int index) {
        for (ProtocolError e : ProtocolError.values()) {
            if (e.index == index)
                return e;
        }
        return ERROR;
    }
}
