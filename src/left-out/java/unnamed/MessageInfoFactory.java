/*
 * Supplies message info for generated message classes when kind is 0. Any other kind reports no
 * class as supported and throws if asked for info. For a supported class, getMessageInfo fetches
 * the class's default instance, calls dynamicMethod with 3, and casts the result to so4.
 */
package unnamed;

public final class MessageInfoFactory implements MessageInfoSource {
    /**
     * Shared instance for kind 0.
     */
    public static final MessageInfoFactory DEFAULT = new MessageInfoFactory(0);
    public final int kind;

    public MessageInfoFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final so4 getMessageInfo(Class type) {
        switch (this.kind) {
            case 0:
                // A class that is not a GeneratedMessageBase has its name passed to g.j, and the
                // method returns null.
                if (GeneratedMessageBase.class.isAssignableFrom(type)) {
                    try {
                        Class subclass = type.asSubclass(GeneratedMessageBase.class);
                        GeneratedMessageBase defaultInstance = GeneratedMessageBase.defaultInstanceOf(subclass);
                        int edition = 3;
                        so4 messageInfoObject = (so4) defaultInstance.dynamicMethod(edition);
                        return messageInfoObject;
                    } catch (Exception e) {
                        g.g("Unable to get message info for ".concat(type.getName()), e);
                        return null;
                    }
                } else{
                    g.j("Unsupported message type: ".concat(type.getName()));
                    return null;
                }
            default:
                throw new IllegalStateException("This should never be called.");
        }
    }

    @Override
    public final boolean isSupported(Class type) {
        switch (this.kind) {
            case 0:
                Class clas = GeneratedMessageBase.class;
                return clas.isAssignableFrom(type);
            default:
                return false;
        }
    }

}
