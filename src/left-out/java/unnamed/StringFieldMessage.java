/*
 * Lite protocol buffer message with a flag, a text field and a list field. Its one shared default
 * instance is registered with GeneratedMessageLite when the class loads. dispatch answers the
 * runtime's numbered requests.
 */
package unnamed;

public final class StringFieldMessage extends GeneratedMessageLite {
    private static final StringFieldMessage DEFAULT_INSTANCE;
    private int bitField0_;
    private boolean flag_;
    private String text_;
    private ProtoList items_;

    static {
        StringFieldMessage stringFieldMessage = new StringFieldMessage();
        DEFAULT_INSTANCE = stringFieldMessage;
        GeneratedMessageLite.registerDefault(StringFieldMessage.class, stringFieldMessage);
    }

    public StringFieldMessage() {
        // Fields start as empty text and the shared empty list, never null.
        String str = "";
        this.text_ = str;
        this.items_ = ProtoLists.EMPTY;
    }

    @Override
    public final Object dispatch(int i) {
        // Requests are numbered from 1: 1 returns the byte 1, 3 the message info, 4 a new
        // instance, 5 a builder and 6 the default instance.
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 != 2) {
            if (i2 != 3) {
                if (i2 != 4) {
                    if (i2 == 5) {
                        return DEFAULT_INSTANCE;
                    }
                    throw null;
                }
                return new MessageBuilder(DEFAULT_INSTANCE);
            }
            return new StringFieldMessage();
        }
        return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", SimpleMessage.class, ""});
    }

    public final String getText() {
        return this.text_;
    }
}
