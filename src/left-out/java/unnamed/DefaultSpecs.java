/*
 * Holds shared function specs built once at class load, plus a helper that evaluates a value and
 * falls back to false. Each FunctionField pairs a first factory (RawFactory or MatchingFactory)
 * with a second one (VarHandleFactory or RecordFactory), gives each factory an index, and always
 * passes 29 as its leading argument. Each FunctionHolder takes only the two factories.
 * DEFAULT_MODE takes the HolderSource and ModeSource defaults instead of indexed factories.
 */
package unnamed;

public abstract class DefaultSpecs {

    /**
     * Each constant's name spells the two indices it is built with, here RawFactory(5) with
     * VarHandleFactory(6). Keep the name and the arguments in step when re-indexing.
     */
    public static final FunctionField RAW5_HANDLE6 = new FunctionField(29, new RawFactory(5), new VarHandleFactory(6));

    public static final FunctionField RAW12_HANDLE18 = new FunctionField(29, new RawFactory(12), new VarHandleFactory(18));

    public static final FunctionField RAW24_RECORD0 = new FunctionField(29, new RawFactory(24), new RecordFactory(0));

    /**
     * Across this class, RawFactory and VarHandleFactory indices 5 to 29 each appear exactly once.
     * MatchingFactory and RecordFactory indices 0 to 5 also each appear once, so no two constants
     * share a factory index.
     */
    public static final FunctionField MATCHING1_RECORD2 = new FunctionField(29, new MatchingFactory(1), new RecordFactory(2));

    public static final FunctionField MATCHING3_RECORD3 = new FunctionField(29, new MatchingFactory(3), new RecordFactory(3));

    public static final FunctionField RAW10_HANDLE15 = new FunctionField(29, new RawFactory(10), new VarHandleFactory(15));

    public static final FunctionField RAW21_HANDLE26 = new FunctionField(29, new RawFactory(21), new VarHandleFactory(26));

    public static final FunctionField MATCHING2_RECORD4 = new FunctionField(29, new MatchingFactory(2), new RecordFactory(4));

    public static final FunctionField MATCHING4_RECORD5 = new FunctionField(29, new MatchingFactory(4), new RecordFactory(5));

    public static final FunctionField MATCHING5_HANDLE5 = new FunctionField(29, new MatchingFactory(5), new VarHandleFactory(5));

    public static final FunctionField RAW6_HANDLE7 = new FunctionField(29, new RawFactory(6), new VarHandleFactory(7));

    public static final FunctionField RAW7_HANDLE8 = new FunctionField(29, new RawFactory(7), new VarHandleFactory(8));

    public static final FunctionField RAW8_HANDLE9 = new FunctionField(29, new RawFactory(8), new VarHandleFactory(9));

    public static final FunctionField RAW9_HANDLE10 = new FunctionField(29, new RawFactory(9), new VarHandleFactory(10));

    public static final FunctionField RAW11_HANDLE11 = new FunctionField(29, new RawFactory(11), new VarHandleFactory(11));

    public static final FunctionField RAW13_HANDLE12 = new FunctionField(29, new RawFactory(13), new VarHandleFactory(12));

    public static final FunctionField RAW14_HANDLE13 = new FunctionField(29, new RawFactory(14), new VarHandleFactory(13));

    /**
     * Unlike the other constants, this one is built from the HolderSource.DEFAULT and
     * ModeSource.MODE values rather than from indexed factories.
     */
    public static final FunctionHolder DEFAULT_MODE = new FunctionHolder(HolderSource.DEFAULT, ModeSource.MODE);

    /**
     * FunctionHolder constants take no leading 29, only the two factories.
     */
    public static final FunctionHolder RAW15_HANDLE14 = new FunctionHolder(new RawFactory(15), new VarHandleFactory(14));

    public static final FunctionHolder RAW16_HANDLE16 = new FunctionHolder(new RawFactory(16), new VarHandleFactory(16));

    public static final FunctionHolder RAW17_HANDLE17 = new FunctionHolder(new RawFactory(17), new VarHandleFactory(17));

    public static final FunctionField RAW18_HANDLE19 = new FunctionField(29, new RawFactory(18), new VarHandleFactory(19));

    public static final FunctionField RAW19_HANDLE20 = new FunctionField(29, new RawFactory(19), new VarHandleFactory(20));

    public static final FunctionHolder RAW20_HANDLE21 = new FunctionHolder(new RawFactory(20), new VarHandleFactory(21));

    public static final FunctionHolder RAW22_HANDLE22 = new FunctionHolder(new RawFactory(22), new VarHandleFactory(22));

    public static final FunctionHolder RAW23_HANDLE23 = new FunctionHolder(new RawFactory(23), new VarHandleFactory(23));

    public static final FunctionField RAW25_HANDLE24 = new FunctionField(29, new RawFactory(25), new VarHandleFactory(24));

    public static final FunctionField RAW26_HANDLE25 = new FunctionField(29, new RawFactory(26), new VarHandleFactory(25));

    public static final FunctionField RAW27_HANDLE27 = new FunctionField(29, new RawFactory(27), new VarHandleFactory(27));

    public static final FunctionHolder RAW28_HANDLE28 = new FunctionHolder(new RawFactory(28), new VarHandleFactory(28));

    public static final FunctionHolder RAW29_HANDLE29 = new FunctionHolder(new RawFactory(29), new VarHandleFactory(29));

    public static final FunctionHolder MATCHING0_RECORD1 = new FunctionHolder(new MatchingFactory(0), new RecordFactory(1));

    /** Evaluates the value in the given context; a null value or a null result yields {@code Boolean.FALSE}. */
    public static final Object evaluateOrFalse(Object value, Evaluator evaluator, EvalContext context) {
        // A null value short-circuits: the evaluator is never called, so evaluateOrFalse(null, e,
        // c) returns Boolean.FALSE without touching e or c.
        if (value != null) {
            Object result = evaluator.evaluate(context, value);
            // A non-null result is returned as is. So a Boolean.FALSE from the evaluator and a
            // null from it look the same to the caller.
            if (result != null) {
                return result;
            }
        }
        return Boolean.FALSE;
    }
}
