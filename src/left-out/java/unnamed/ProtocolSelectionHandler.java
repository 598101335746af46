/*
 * Backs a dynamic proxy that takes part in protocol negotiation, dispatching on method name,
 * return type and argument count. It answers capability queries, reports the configured protocols
 * and picks one from a peer's offered list. It records the chosen protocol, and whether the
 * unsupported callback fired, in fields the caller can read afterward. Calls that match none of
 * these run reflectively on the handler itself.
 */
package unnamed;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class ProtocolSelectionHandler implements InvocationHandler {
    /**
     * Set once unsupported() is called through the proxy; this class never resets it.
     */
    public boolean unsupportedCalled;
    /**
     * The protocol last chosen by select or reported through protocolSelected or selected; null
     * until one of those runs.
     */
    public String selectedProtocol;
    public final ArrayList protocols;

    public ProtocolSelectionHandler(ArrayList protocols) {
        super();
        this.protocols = protocols;
    }

    @Override
    public final Object invoke(Object proxy, Method method, Object[] args) throws IllegalAccessException,
            InvocationTargetException {
        // Proxies pass null for methods without arguments; an empty array lets the length checks
        // below work unchanged.
        if (args == null) {
            args = new Object[0];
        }

        String methodName = method.getName();
        Class returnType = method.getReturnType();
        // supports() always answers true when its return type is boolean.
        if (tv2.j(methodName, "supports") && tv2.j(Boolean.TYPE, returnType)) {
            return (Object) true;
        }
        if (tv2.j(methodName, "unsupported") && tv2.j(Void.TYPE, returnType)) {
            this.unsupportedCalled = true;
            return (Object) null;
        }
        if (tv2.j(methodName, "protocols") && args.length == 0) {
            return (Object) this.protocols;
        }

        // Only single-argument selection methods returning String are handled here. A non-List
        // argument skips this branch and ends up at the reflective call.
        if ((tv2.j(methodName, "selectProtocol") || tv2.j(methodName, "select"))
                && String.class.equals(returnType) && args.length == 1) {
            Object offered = args[0];
            if (offered instanceof List) {
                List peerProtocols = (List) offered;
                int size = peerProtocols.size();

                // Pick the first offered protocol that is also supported here.
                for (int index = 0; index < size; index++) {
                    String protocol = (String) peerProtocols.get(index);
                    if (this.protocols.contains(protocol)) {
                        this.selectedProtocol = protocol;
                        return (Object) protocol;
                    }
                }

                // If no offered protocol is configured here, the first configured one is used, and
                // an empty protocols list makes get(0) throw IndexOutOfBoundsException. Example:
                // configured [a, b] with offered [c, b] yields b, while offered [c] yields a.
                String fallback = (String) this.protocols.get(0);
                this.selectedProtocol = fallback;
                return (Object) fallback;
            }
        }

        if ((tv2.j(methodName, "protocolSelected") || tv2.j(methodName, "selected")) && args.length == 1) {
            this.selectedProtocol = (String) args[0];
            return (Object) null;
        }

        // Any other call, such as toString or hashCode, runs on this handler with a copy of the
        // arguments.
        return method.invoke(this, Arrays.copyOf(args, args.length));
    }
}
