/*
 * Holds a close frame's parts: a type, plus a data block that lists processor ids.
 */
package com.lanvitor.android.sdk.proxy.model.message;

import java.util.List;

/**
 * A "proxy_close" frame: the processors of its type to close.
 */
public class CloseMessage {

    private String type;
    private Data data;

    public String getType() {
        return type;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Ids of the processors to close; this stays null unless the frame fills it.
         */
        private List<String> processorId;

        public List<String> getProcessorId() {
            return processorId;
        }
    }
}
