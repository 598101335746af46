/*
 * A message type with an int flags field and a string key. It registers a shared default instance
 * when the class loads and answers the framework's dynamic method requests by number.
 */
package unnamed;

public final class SettingsProto extends ProtoMessage {
    private static final SettingsProto DEFAULT_INSTANCE;
    private int flags_;
    private String key_ = "";

    static {
        DEFAULT_INSTANCE = new SettingsProto();
        ProtoMessage.registerDefaultInstance(SettingsProto.class,
                DEFAULT_INSTANCE);
    }

    @Override
    public final Object dynamicMethod(int method) {
        Object newInstance;
        MessageSchemaInfo messageInfo;
        // The method number is shifted to zero-based. 1 answers byte 1, 3 builds schema info, 4 a
        // new empty message, 5 a builder over the default instance and 6 the default instance
        // itself; any other number throws.
        int ordinal = method - 1;
        if (ordinal != 0) {
            if (ordinal != 2) {
                if (ordinal != 3) {
                    if (ordinal != 4) {
                        if (ordinal == 5) {
                            newInstance = DEFAULT_INSTANCE;
                        } else {
                            throw null;
                        }
                    } else {
                        newInstance = new DefaultInstanceBuilder(DEFAULT_INSTANCE);
                    }
                } else {
                    newInstance = new SettingsProto();
                }
            } else {
                messageInfo = new MessageSchemaInfo(
                        DEFAULT_INSTANCE, "", new Object[]{"", ""});

                return messageInfo;
            }
        } else {
            newInstance = (byte) 1;
        }
        return newInstance;
    }
}
