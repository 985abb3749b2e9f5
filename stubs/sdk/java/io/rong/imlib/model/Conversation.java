package io.rong.imlib.model;

/**
 * Stand-in for RongCloud's conversation model (io.rong.imlib.model.Conversation); only the
 * conversation type is used, for the rong://&lt;package&gt;/conversation/&lt;type&gt; links.
 */
public class Conversation {

    /**
     * GROUP only, unlike IMLib.
     */
    public enum ConversationType {
        GROUP("group");

        private final String name;

        ConversationType(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
