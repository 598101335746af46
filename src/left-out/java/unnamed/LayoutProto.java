/*
 * Message type on LiteMessage with one default instance, registered at class load; dispatchMethod
 * answers op codes, and width and height never read as 0.
 */
package unnamed;

public final class LayoutProto extends LiteMessage {

    private static final LayoutProto DEFAULT_INSTANCE;

    static {
        LayoutProto layoutProto = new LayoutProto();
        DEFAULT_INSTANCE = layoutProto;
        LiteMessage.registerDefaultInstance(LayoutProto.class, layoutProto);
    }

    private int zzb;
    private int zzd;
    private int zze;

    @Override
    public final Object dispatchMethod(int op) {
        // The switch is on op minus one, so op 1 gives the byte 1, op 3 schema info, op 4 a new
        // instance, op 5 a builder and op 6 the default; op 2, op 7 and any other end in throw
        // null, a NullPointerException.
        switch (op - 1) {
            case 0:
                return (byte) 1;

            case 2: {
                Object[] objects = new Object[5];
                objects[0] = "";
                objects[1] = "";
                objects[2] = ValueVerifier.DEFAULT;
                objects[3] = "";
                objects[4] = ValueVerifier.DEFAULT;
                return new MessageSchemaInfo(DEFAULT_INSTANCE, "", objects);
            }

            case 3:
                return new LayoutProto();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);

            case 5:
                return DEFAULT_INSTANCE;

            default:
                throw null;
        }
    }

    public final int getWidth() {
        int value = EmptyIterables.decode(this.zzd);
        // A decoded 0 is reported as 1 while other values pass through, e.g. decode giving 0
        // yields 1 and decode giving 3 yields 3.
        return value == 0 ? 1 : value;
    }

    public final int getHeight() {
        int value = EmptyIterables.decode(this.zze);
        return value == 0 ? 1 : value;
    }

}
