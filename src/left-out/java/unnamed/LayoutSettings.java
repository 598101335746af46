/*
 * Lite protobuf message holding five int settings, which new instances start at 60, 11, 11, 13 and
 * 14; dynamicMethod answers the runtime's per-operation requests.
 */
package unnamed;

public final class LayoutSettings extends GeneratedMessageLite {
    private static final LayoutSettings DEFAULT_INSTANCE;
    private int bitField0_;
    private int durationMinutes_ = 60;
    private int heightSlots_ = 11;
    private int margin_ = 11;
    private int padding_ = 13;
    private int widthSlots_ = 14;

    static {
        LayoutSettings layoutSettings = new LayoutSettings();
        DEFAULT_INSTANCE = layoutSettings;
        GeneratedMessageLite.registerDefaultInstance(LayoutSettings.class, layoutSettings);
    }

    @Override
    public final Object dynamicMethod(int i) {
        // The argument is shifted down by one: 1 yields the byte 1, 3 the message info, 4 a new
        // instance, 5 a wrapper and 6 the shared default, while 2 and any other value throw
        // NullPointerException through throw null.
        switch (i - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageInfo(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", ""});
            case 3:
                return new LayoutSettings();
            case 4:
                return new DefaultInstanceWrapper(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                throw null;
        }
    }
}
