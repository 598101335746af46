/*
 * Hostname check for TLS that compares the requested host with the subject alternative names of
 * the peer's first certificate. verify rejects non-ASCII hosts and then calls verifyHost.
 * verifyHost compares IP literals with type 7 names, and other hosts with type 2 names. For DNS
 * names it lowercases ASCII values, adds a trailing dot to both sides and allows one wildcard as
 * the leftmost label. An SSLException while reading the peer certificates or a certificate parsing
 * failure both end in no match.
 */
package unnamed;

import java.security.cert.Certificate;
import java.security.cert.CertificateParsingException;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLException;
import javax.net.ssl.SSLSession;

public final class StrictHostnameVerifier implements HostnameVerifier {
    /**
     * The verifier keeps no state, so one shared instance is used.
     */
    public static final StrictHostnameVerifier INSTANCE = new StrictHostnameVerifier();

    /**
     * Collects the string values of subject alternative name entries whose first element equals
     * type; X.509 uses 2 for DNS names and 7 for IP addresses.
     */
    public static List getSubjectAltNames(X509Certificate x509Certificate, int type) {
        try {
            Collection subjectAlternativeNames = x509Certificate.getSubjectAlternativeNames();
            if (subjectAlternativeNames != null) {
                ArrayList arrayList = new ArrayList<>();
                for (List list : (Collection<List>) subjectAlternativeNames) {
                    // Each entry is a list of type then value; entries shorter than two, of
                    // another type or with a null value are skipped.
                    if (list != null && list.size() >= 2 && EqualityChecks.areEqual(list.get(0), type)) {
                        Object name = list.get(1);
                        if (name == null) {
                            continue;
                        }
                        arrayList.add((String) name);
                    }
                }
                return arrayList;
            }
        } catch (CertificateParsingException unused) {
        }
        // A certificate with no alternative names, or whose names fail to parse, gives EmptyList
        // rather than null.
        return EmptyList.INSTANCE;
    }

    // A host is plain ASCII when its UTF-8 byte count equals its char count.
    public static boolean isAscii(String str) {
        int length = str.length();
        int endIndex = str.length();
        if (endIndex >= 0) {
            if (endIndex > str.length()) {
                String message = MessageText.builder(endIndex, "endIndex > string.length: ", " > ").append(str.length()).toString();
                throw new IllegalArgumentException(message);
            }
            // Counts UTF-8 bytes: 1 below 0x80, 2 below 0x800, 3 for other chars, 4 for a
            // surrogate pair and 1 for an unpaired surrogate. For example, "é" gives 2 bytes
            // against 1 char, so it is not ASCII.
            long byteCount = 0L;
            int i = 0;
            while (i < endIndex) {
                char current = str.charAt(i);
                if (current < '\u0080') {
                    byteCount += 1L;
                } else {
                    long charBytes;
                    if (current < '\u0800') {
                        charBytes = 2L;
                    } else {
                        if (current >= '\ud800' && current <= '\udfff') {
                            int next = i + 1;
                            char low;
                            if (next < endIndex) {
                                low = str.charAt(next);
                            } else {
                                low = '\0';
                            }
                            // A high surrogate followed by a low one is one code point of 4 bytes,
                            // and both chars are consumed. At the end of the string low is '\0',
                            // so the pair test fails.
                            if (current <= '\udbff' && low >= '\udc00' && low <= '\udfff') {
                                byteCount += 4L;
                                i += 2;
                                continue;
                            }
                            byteCount += 1L;
                            i = next;
                            continue;
                        }
                        charBytes = 3L;
                    }
                    byteCount += charBytes;
                }
                i++;
            }
            return length == (int) byteCount;
        }
        Errors.illegalArgument(MessageText.format(endIndex, "endIndex < beginIndex: ", " < 0"));
        return false;
    }

    public static boolean verifyHost(String str, X509Certificate x509Certificate) {
        // Both the host and each IP-type name pass through normalizeHost before they are compared.
        if (PublicSuffixes.ipAddress.matches(str)) {
            String normalizeHost = SizeKt.normalizeHost(str);
            List names = getSubjectAltNames(x509Certificate, 7);
            if (names.isEmpty()) {
                return false;
            }
            Iterator it = names.iterator();
            // Stops with true at the first equal name and with false when the names run out.
            do {
                if (!it.hasNext()) {
                    return false;
                }
            } while (!EqualityChecks.areEqual(normalizeHost, SizeKt.normalizeHost((String) it.next())));
        } else {
            // Only ASCII hosts are lowercased, and Locale.US avoids locale-specific case rules.
            if (isAscii(str)) {
                str = str.toLowerCase(Locale.US);
            }
            List names = getSubjectAltNames(x509Certificate, 2);
            if (names.isEmpty()) {
                return false;
            }
            Iterator it = names.iterator();
            boolean matches;
            do {
                if (!it.hasNext()) {
                    return false;
                }
                String pattern = (String) it.next();
                // The host and the pattern must both be non-empty, must not start with a dot and
                // must not end with two dots; otherwise this name fails.
                if (str.length() != 0 && !StringAffixes.startsWith(str, ".", false) && !StringAffixes.endsWith(str, "..", false) && pattern != null
                        && pattern.length() != 0 && !StringAffixes.startsWith(pattern, ".", false) && !StringAffixes.endsWith(pattern, "..", false)) {
                    String absoluteHost;
                    // A trailing dot is added to both sides so that "example.com" and
                    // "example.com." compare alike.
                    if (!StringAffixes.endsWith(str, ".", false)) {
                        absoluteHost = str.concat(".");
                    } else {
                        absoluteHost = str;
                    }
                    if (!StringAffixes.endsWith(pattern, ".", false)) {
                        pattern = pattern.concat(".");
                    }
                    if (isAscii(pattern)) {
                        pattern = pattern.toLowerCase(Locale.US);
                    }
                    // Without a star the match is plain equality after this normalizing.
                    if (!StringSearch.contains(pattern, "*", false)) {
                        matches = absoluteHost.equals(pattern);
                        continue;
                    }
                    // A wildcard is only allowed as the whole leftmost label and matches exactly one label.
                    if (StringAffixes.startsWith(pattern, "*.", false) && StringSearch.indexOf(pattern, '*', 1, 4) == -1 && absoluteHost.length() >= pattern.length()
                            && !"*.".equals(pattern)) {
                        // The suffix keeps the leading dot; for example, pattern "*.example.com."
                        // gives ".example.com.".
                        String suffix = pattern.substring(1);
                        if (StringAffixes.endsWith(absoluteHost, suffix, false)) {
                            // The wildcard part must be one label. Host "a.example.com." leaves
                            // prefix "a" with no dot and matches, while "a.b.example.com." leaves
                            // "a.b" and fails.
                            int prefixEnd = absoluteHost.length() - suffix.length();
                            if (prefixEnd <= 0) {
                                matches = true;
                                continue;
                            }
                            prefixEnd--;
                            if (StringSearch.lastIndexOf(absoluteHost, '.', prefixEnd, 4) == -1) {
                                matches = true;
                                continue;
                            }
                        }
                    }
                }
                // Each failed check ends here with false, and the loop moves on to the next name.
                matches = false;
            } while (!matches);
        }
        return true;
    }

    @Override // javax.net.ssl.HostnameVerifier
    public final boolean verify(String str, SSLSession sSLSession) {
        // A non-ASCII host is refused before the certificate is read.
        if (!isAscii(str)) {
            return false;
        }
        try {
            // Only the first peer certificate, the peer's own, is checked.
            Certificate certificate = sSLSession.getPeerCertificates()[0];
            return verifyHost(str, (X509Certificate)certificate);
        } catch (SSLException unused) {
            return false;
        }
    }
}
