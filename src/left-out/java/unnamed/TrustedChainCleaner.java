/*
 * Rebuilds a presented certificate chain into an ordered path from the leaf up to a trusted
 * anchor, keeping only certificates that actually signed the one before them. clean starts from
 * the first certificate. At each step it asks the TrustAnchorFinder for a trusted issuer before
 * searching the remaining presented certificates by issuer name and signature. Equality and
 * hashing follow the finder, so two cleaners with equal finders compare equal.
 */
package unnamed;

import java.security.GeneralSecurityException;
import java.security.cert.X509Certificate;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.net.ssl.SSLPeerUnverifiedException;

public final class TrustedChainCleaner extends ChainCleanerBase {
   public final TrustAnchorFinder trustAnchors;

   public TrustedChainCleaner(TrustAnchorFinder trustAnchors) {
      this.trustAnchors = trustAnchors;
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else {
         result = other instanceof TrustedChainCleaner && Comparisons.areEqual(((TrustedChainCleaner)other).trustAnchors, this.trustAnchors);
      }

      return result;
   }

   @Override
   public int hashCode() {
      return this.trustAnchors.hashCode();
   }

   @Override
   public List clean(String hostname, List chain) {
      try {
         // Copying into a queue lets matched certificates be removed without touching the caller's
         // list; an empty chain makes removeFirst throw NoSuchElementException.
         ArrayDeque queue = new ArrayDeque(chain);
         ArrayList result = new ArrayList();
         Object first = queue.removeFirst();
         result.add(first);
         boolean foundTrustedCertificate = false;

         nextLink:
         for (int count = 0; count < 9; count++) {
            X509Certificate toVerify = (X509Certificate)result.get(result.size() - 1);
            X509Certificate trustedCert = this.trustAnchors.findIssuer(toVerify);
            if (trustedCert == null) {
               Iterator iterator = queue.iterator();

               while(iterator.hasNext()) {
                  X509Certificate signingCert = (X509Certificate)iterator.next();
                  if (!Comparisons.areEqual(toVerify.getIssuerDN(), signingCert.getSubjectDN())) {
                     continue;
                  }

                  try {
                     toVerify.verify(signingCert.getPublicKey());
                  } catch (GeneralSecurityException e) {
                     continue;
                  }

                  iterator.remove();
                  result.add(signingCert);
                  continue nextLink;
               }

               // Running out of signers is accepted only once a trusted anchor has been reached;
               // the path built so far is then returned.
               if (!foundTrustedCertificate) {
                  StringBuilder message = new StringBuilder("Failed to find a trusted cert that signed ");
                  message.append(toVerify);
                  throw new SSLPeerUnverifiedException(message.toString());
               }

               return result;
            }

            // Skips adding the anchor when it is the leaf itself, so a trusted leaf is not listed
            // twice.
            if (result.size() > 1 || !toVerify.equals(trustedCert)) {
               result.add(trustedCert);
            }

            // A self-signed anchor that verifies with its own key ends the path; otherwise the
            // walk continues from the anchor to find its issuer.
            if (Comparisons.areEqual(trustedCert.getIssuerDN(), trustedCert.getSubjectDN())) {
               try {
                  trustedCert.verify(trustedCert.getPublicKey());
                  return result;
               } catch (GeneralSecurityException e) {
                  // not signed by its own key; keep walking the chain
               }
            }

            foundTrustedCertificate = true;
         }

         StringBuilder message = new StringBuilder("Certificate chain too long: ");
         message.append(result);
         throw new SSLPeerUnverifiedException(message.toString());
      } catch (Throwable thrown) {
         // Every exception, including the checked SSLPeerUnverifiedException, is rethrown
         // unchanged rather than wrapped.
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
