/*
 * Static helpers for hash mixing, string building, argument checks and a few fixed-result calls,
 * with no shared state. In some string helpers the parameter order differs from the order of the
 * output.
 */
package unnamed;

import kotlinx.coroutines.flow.FlowKt;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public abstract class TextAndHashHelpers {
    /**
     * Adds the float's hash to hash and multiplies by shift. For example, hash 1, shift 31 and
     * value 0f give (0 + 1) * 31 = 31.
     */
    public static int combineHashFloat(int hash, int shift, float value) {
        return (Float.hashCode(value) + hash) * shift;
    }

    /**
     * Integer.hashCode returns the value itself, so this is (value + hash) * multiplier. For
     * example, 2, 3 and 31 give 155.
     */
    public static int combineHashInt(int value, int hash, int multiplier) {
        return (Integer.hashCode(value) + hash) * multiplier;
    }

    /**
     * Only the first argument goes through OutputWriter.hashOf; the other three are added raw.
     */
    public static int combineFourInts(int a, int b, int c, int d) {
        return OutputWriter.hashOf(a) + b + c + d;
    }

    public static Placeholder createUnsupported() {
        FlowKt.noImpl();
        return new Placeholder(5);
    }

    public static Placeholder createNamed(String name) {
        StringChecks.verify(name);
        return new Placeholder(5);
    }

    public static lp3 newStyledSpec(hb2 $composer, boolean straight, boolean oblique, DefaultModifier modifier, float height) {
        $composer.p(straight);
        $composer.p(oblique);
        return SizeModifier.of(modifier, height);
    }

    /**
     * Output order is prefix, first, suffix, second. For example, (1, 2, "a", "b") gives "a1b2".
     */
    public static String buildStringWithInts(int first, int second, String prefix, String suffix) {
        return new StringBuilder(prefix).append(first).append(suffix).append(second).toString();
    }

    public static String buildStringWithInt(int v, String prefix, String suffix) {
        return new StringBuilder(prefix).append(v).append(suffix).toString();
    }

    /**
     * Appends into the caller's builder, so out is changed as well as returned as a string.
     */
    public static String appendLongAndString(long value, String text, StringBuilder out) {
        out.append(value);
        out.append(text);
        return out.toString();
    }

    public static String buildStringWithFragment(String prefix, androidx.fragment.app.n fragment, String suffix) {
        return new StringBuilder(prefix).append(fragment).append(suffix).toString();
    }

    public static String concat(String first, String second) {
        return first + second;
    }

    /**
     * Like appendLongAndString, this and the next two helpers change the passed builder and return
     * its whole contents, not just the part appended.
     */
    public static String appendIntAndChar(StringBuilder out, int value, char suffix) {
        out.append(value);
        out.append(suffix);
        return out.toString();
    }

    public static String appendStringAndChar(StringBuilder out, String text, char suffix) {
        out.append(text);
        out.append(suffix);
        return out.toString();
    }

    public static String appendThreeStrings(StringBuilder out, String first, String second, String third) {
        out.append(first);
        out.append(second);
        out.append(third);
        return out.toString();
    }

    public static StringBuilder newBuilderIntStrings(int v, String prefix, String suffix) {
        return new StringBuilder(prefix).append(v).append(suffix);
    }

    /**
     * Returns the builder itself so callers can keep appending. For example, ("x", 1, "y", 2, "z")
     * holds "x1y2z".
     */
    public static StringBuilder newBuilderMixed(String a, int b, String c, int d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static void validateAll(int a, int b, int c, int d, int e) {
        ArgumentChecks.check(a);
        ArgumentChecks.check(b);
        ArgumentChecks.check(c);
        ArgumentChecks.check(d);
        ArgumentChecks.check(e);
    }

    public static void invokeWithInteger(int i, KeyedStore $this$addJsMethod, StoreKey name) {
        $this$addJsMethod.put(name, new Integer(i));
    }

    /**
     * Only a value of zero reaches g.o with the message; any nonzero value returns at once.
     */
    public static void failIfZero(int value, String message) {
        if (value != 0) {
            return;
        }
        g.o(message);
    }

    public static void appendTimestamp(long timestamp, String text, StringBuilder out) {
        out.append((Object) fm0.j(timestamp));
        out.append(text);
    }

    /**
     * The getClass calls throw NullPointerException for a null scope or null parameters before
     * Comparisons.fail runs. If fail returns, throw null raises NullPointerException.
     */
    public static void throwClosedScope(Scope scope, ParametersHolder parameters) {
        scope.getClass();
        parameters.getClass();
        Comparisons.fail();
        throw null;
    }

    /**
     * 1 maps to TLS, 2 to PLAINTEXT, and any other value to the text null.
     */
    public static String describeTlsMode(int mode) {
        return mode != 1 ? mode != 2 ? "null" : "PLAINTEXT" : "TLS";
    }

    /**
     * 1 maps to INBOUND, 2 to OUTBOUND, and any other value to the text null.
     */
    public static String describeDirection(int d) {
        return d != 1 ? d != 2 ? "null" : "OUTBOUND" : "INBOUND";
    }
}
