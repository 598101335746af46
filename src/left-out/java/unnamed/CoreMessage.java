/*
 * Message holding a name string, a boolean flag and two nested messages. Field presence is tracked
 * in bitField0: details 1, extras 2, flag 4, name 8. The static block registers the single default
 * instance with qx6.m at class load. Getters never return null for nested messages.
 */
package unnamed;

public final class CoreMessage extends qx6 {
    private static final CoreMessage DEFAULT_INSTANCE;
    static {
        CoreMessage msg = new CoreMessage();
        DEFAULT_INSTANCE = msg;
        qx6.m(CoreMessage.class, msg);
    }

    private String name = "";
    private boolean flag;
    private ExtrasMessage extras;
    private DetailsMessage details;
    private int bitField0;

    @Override
    public final Object o(int opCode) {
        // Cases are offset by one. opCode 1 returns byte 1, 3 the field layout, 4 a new empty
        // message, 5 a builder over the default, and 6 the default itself. opCode 2 and any other
        // code reach throw null, which raises NullPointerException.
        switch (opCode - 1) {
            case 0:
                return (byte) 1;
            case 2:
                Object[] fields = new Object[]{"", "", "", "", ""};
                return new FieldLayoutInfo(DEFAULT_INSTANCE, "", fields);
            case 3:
                return new CoreMessage();
            case 4:
                return new CoreMessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }

    public static CoreMessage getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public final boolean hasDetails() {
        return (bitField0 & 1) != 0;
    }

    public final DetailsMessage getDetails() {
        DetailsMessage current = details;
        // An unset details field reads as the shared default instance. Callers must use hasDetails
        // to tell an absent value from a default one.
        return (current == null) ? DetailsMessage.getDefaultInstance() : current;
    }

    public final boolean hasExtras() {
        return (bitField0 & 2) != 0;
    }

    public final ExtrasMessage getExtras() {
        ExtrasMessage current = extras;
        return (current == null) ? ExtrasMessage.getDefaultInstance() : current;
    }

    public final boolean hasFlag() {
        return (bitField0 & 4) != 0;
    }

    public final boolean getFlag() {
        return flag;
    }

    public final boolean hasName() {
        return (bitField0 & 8) != 0;
    }

    public final String getName() {
        return name;
    }

    /**
     * Setting the name raises bit 8, so hasName reports true from then on, whatever value is
     * stored.
     */
    public final void setName(String value) {
        bitField0 |= 8;
        this.name = value;
    }
}
