/*
 * Transport factory that lets its delegate open the connection and wraps the result in a
 * DelegatingTransport carrying this factory and the options' authority. Closing is forwarded to
 * the delegate.
 */
package unnamed;

import java.net.SocketAddress;

public final class DelegatingSocketConnector implements TransportFactory {
   public final TransportFactoryBase delegate;

   public DelegatingSocketConnector(TransportFactoryBase delegate, CredentialsProvider credentials) {
      this.delegate = delegate;
   }

   @Override
   public final ConnectionTransport connect(SocketAddress address, TransportOptions options, TransportLogger logger) {
      return new DelegatingTransport(this, this.delegate.connect(address, options, logger), options.authority);
   }

   @Override
   public final void close() {
      this.delegate.close();
   }
}
