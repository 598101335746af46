/*
 * Message with two text fields, both starting empty, and a presence bit field. It registers its
 * shared default instance with qx6.m at class load.
 */
package unnamed;

public final class SimpleMessage extends qx6 {
    private static final SimpleMessage DEFAULT_INSTANCE;
    static {
        SimpleMessage msg = new SimpleMessage();
        DEFAULT_INSTANCE = msg;
        qx6.m(SimpleMessage.class, msg);
    }

    private String secondaryText = "";
    private String primaryText = "";
    private int bitField0;

    @Override
    public final Object o(int opCode) {
        // opCode 1 gives byte 1, 3 the field layout, 4 a new instance, 5 a builder and 6 the
        // default. Any other code throws NullPointerException.
        switch (opCode - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{"", "", ""};
                return new FieldLayoutInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new SimpleMessage();
            case 4:
                return new SimpleMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
