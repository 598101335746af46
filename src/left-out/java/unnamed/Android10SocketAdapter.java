/*
 * Connects TLS sockets to Android's SSLSockets and SSLParameters APIs. The methods report whether
 * a socket is supported and turn on session tickets. They also set the offered application
 * protocols and read back the negotiated protocol. Availability itself is decided by nn0.C().
 */
package unnamed;

import android.net.ssl.SSLSockets;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;

public final class Android10SocketAdapter implements cg5 {
    @Override // unnamed.cg5
    public final boolean a() {
        tf4 holder = tf4.a;
        return nn0.C();
    }

    @Override // unnamed.cg5
    public final boolean f(SSLSocket sslSocket) {
        return SSLSockets.isSupportedSocket(sslSocket);
    }

    @Override // unnamed.cg5
    public final String b(SSLSocket sslSocket) {
        String applicationProtocol = sslSocket.getApplicationProtocol();
        // A null or empty negotiated protocol both mean that none was agreed, so callers only ever
        // see a non-empty name or null.
        if (applicationProtocol == null ? true : applicationProtocol.equals("")) {
            return null;
        }
        return applicationProtocol;
    }

    @Override // unnamed.cg5
    public final void c(SSLSocket sslSocket, String hostname, List protocols) throws IOException {
        // Fails with a NullPointerException on a null protocol list before the socket is touched.
        protocols.getClass();
        try {
            SSLSockets.setUseSessionTickets(sslSocket, true);
            SSLParameters sslParameters = sslSocket.getSSLParameters();
            tf4 holder = tf4.a;
            List list = nn0.u(protocols);
            // The nn0.u result is copied into a String array, which is the form
            // setApplicationProtocols takes.
            sslParameters.setApplicationProtocols((String[]) list.toArray(new String[0]));
            sslSocket.setSSLParameters(sslParameters);
        } catch (IllegalArgumentException e) {
            throw new IOException("Android internal error", e);
        }
    }
}
