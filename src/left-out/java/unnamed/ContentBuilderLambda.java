/*
 * Wraps a content function and, on invoke, runs one of twelve bodies picked by kind. Eleven of
 * them take input as a composer and extra as an Integer flag word. When composerImpl.U accepts the
 * flags, they compute a modifier, a d80.d policy, a key hash and a local map, call h0 and then
 * k(factory) or q0() depending on S, write those values through ComposerSetters and pass content
 * to BeanFactories.q; otherwise they call X. Kind 4 instead runs content on a jz4 scope, checks
 * the returned items against the scope's registry and returns a copy of the list.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ContentBuilderLambda implements LambdaFunction {
    // Selects which content body invoke() runs.
    public final int kind;
    /**
     * In the composer kinds, content goes to BeanFactories.q and is never called here; in kind 4
     * it is called directly and must return a List.
     */
    public final LambdaFunction content;

    /**
     * kind is not range-checked, so any value outside 0 to 10 selects the default body.
     */
    public ContentBuilderLambda(int kind, LambdaFunction content) {
        this.kind = kind;
        this.content = content;
    }

    @Override
    public final Object invoke(Object input, Object extra) {
        // kind and content are copied to locals. base feeds every composer kind except 1 and 3,
        // and index is used only by kind 4.
        int kind = this.kind;
        // Fallback weight for kinds 1 and 3, used only when the literal weight is above
        // Float.MAX_VALUE.
        float maxWeight = Float.MAX_VALUE;
        DefaultModifier base = DefaultModifier.INSTANCE;
        // unit is returned by every composer body, whether or not U accepted the flags.
        y26 unit = y26.a;
        int index = 0;
        LambdaFunction content = this.content;
        // Kinds 6, 7 and 8 have identical bodies, so they give the same result for the same input.
        switch (kind) {
            case 0:
                {
                    // Each composer body casts input to vs0 and then to hb2, so input must be an
                    // hb2 or a ClassCastException is thrown.
                    vs0 composer = (vs0) input;
                    // extra must be a non-null Integer; a null fails with NullPointerException on
                    // unboxing.
                    int flags = (Integer) extra;
                    // Only the low two bits matter here: flags 2 gives 2 & 3 = 2, so the result is
                    // false, while flags 0, 1 and 3 give true.
                    boolean shouldCompose = (flags & 3) != 2;
                    // force keeps bit 0 alone, so flags 3 gives 1 and flags 2 gives 0; it is
                    // passed to U as an int.
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    // When U returns false, no modifier or setter work happens and X runs instead;
                    // unit is returned either way.
                    if (composerImpl.U(force, shouldCompose)) {
                        // Kind 0 starts from base with i7.b, then hands a ck2 made from
                        // AlignmentConstants.A to e on that result.
                        lp3 modifier = ix6.S(base, i7.b);
                        j20 alignment = AlignmentConstants.A;
                        lp3 alignedModifier = modifier.e(new ck2(alignment));
                        // AlignmentConstants.n with false is the policy input in every composer
                        // kind except kind 2 and the default.
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        // Long.hashCode folds the 64-bit T into an int as high word XOR low word:
                        // T = 0x0000000100000002 gives 1 ^ 2 = 3.
                        int keyHash = Long.hashCode(composerImpl.T);
                        // localMap and materialized are both taken from composerImpl before h0
                        // runs, and they are written only later by the setters.
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, alignedModifier);
                        // Reading the static field b runs ComposeNodeCompanion's class
                        // initialization if it has not run yet, and getClass throws
                        // NullPointerException if b is null.
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        // S chooses between k, which receives the factory, and q0; the same setter
                        // calls follow either path.
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        // The keys pair up as f with policy, e with localMap, g with the boxed
                        // hash, h through z with no value, and d with materialized.
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        // content is not invoked here; it is passed to BeanFactories.q together
                        // with composerImpl, 0 and true.
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            // Kind 1 starts from a weighted ScaleConfig instead of base and aligns with
            // AlignmentConstants.z rather than A.
            case 1:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    // Example: flags 5 gives 5 & 3 = 1, which is not 2, so shouldCompose is true;
                    // force is 1.
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        if (!(1.0F > 0.0)) {
                            sr2.a("invalid weight; must be greater than zero");
                        }
                        // Weight trace: 1.0 is not above Float.MAX_VALUE, so the ternary yields
                        // 1.0 rather than maxWeight. ScaleConfig gets 1.0 and false, and i7.d is
                        // then applied through ix6.S.
                        lp3 modifier = ix6.S(new ScaleConfig(!(1.0F > Float.MAX_VALUE) ? 1.0F : maxWeight, false), i7.d);
                        j20 alignment = AlignmentConstants.z;
                        lp3 alignedModifier = modifier.e(new ck2(alignment));
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, alignedModifier);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            // Kind 2 adds no modifier, so base goes straight to s70.F. Its policy comes from
            // AlignmentConstants.t, the only use of t in this method.
            case 2:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    // Example: flags 10 gives 10 & 3 = 2, so shouldCompose is false and force is
                    // 0.
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        ek3 policy = d80.d(AlignmentConstants.t, false);
                        // Example: T = -1 has both words all ones, so the XOR, and with it the
                        // hash, is 0.
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, base);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            // Kind 3 uses the same weight of 1.0 as kind 1 but with true, and it materializes the
            // ScaleConfig itself, without ix6.S or any alignment.
            case 3:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        if (!(1.0F > 0.0)) {
                            sr2.a("invalid weight; must be greater than zero");
                        }
                        ScaleConfig weight = new ScaleConfig(!(1.0F > Float.MAX_VALUE) ? 1.0F : maxWeight, true);
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        // materialized in kind 3 comes from the weight alone, so base plays no
                        // part.
                        lp3 materialized = s70.F(composerImpl, weight);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            // Kind 4 is not a composer body: input must be a jz4, and extra is passed to content
            // without any cast.
            case 4:
                {
                    jz4 saverScope = (jz4) input;
                    // content's result must be a List, or the cast throws ClassCastException; a
                    // null result throws NullPointerException at size().
                    List list = (List) content.invoke(saverScope, extra);
                    int size = list.size();
                    // size is read once, so the loop covers the list as it stood when content
                    // returned; index starts from the shared 0.
                    for (; index < size; index++) {
                        Object item = list.get(index);
                        // Null entries are never checked, and they remain in the returned copy.
                        if (item != null) {
                            oz4 registry = saverScope.n;
                            // With no registry n, every non-null item passes; otherwise the first
                            // item for which b returns false ends the call with an exception.
                            if (registry != null && !registry.b(item)) {
                                // Example: a rejected item at index 2 gives the message "item at
                                // index 2 can't be saved: " followed by the item's string form.
                                String message = "item at index " + index + " can't be saved: " + item;
                                throw new IllegalArgumentException(message.toString());
                            }
                        }
                    }
                    // An empty list returns null rather than an empty copy. Otherwise a new
                    // ArrayList with the same elements in the same order is returned, so later
                    // additions or removals on list do not reach it.
                    return !list.isEmpty() ? new ArrayList<>(list) : null;
                }
            // Kind 5 builds its modifier with pc5.b from base, ResultUtils.x, 0.0 and 2; the rest
            // matches kind 6.
            case 5:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        lp3 modifier = pc5.b(base, ResultUtils.x, 0.0F, 2);
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        // Example: T = 5 fits in the low word, so its hash is 5.
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, modifier);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            // This is the plainest composer body: base goes in unchanged, the policy comes from
            // AlignmentConstants.n with false, and there is no extra modifier step.
            case 6:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    // Example: flags 6 gives 6 & 3 = 2, so shouldCompose is false even though bit
                    // 2 is set.
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, base);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            // Kind 7 has the same statements as kind 6, so a change meant for all of kinds 6, 7
            // and 8 has to be made in each copy.
            case 7:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, base);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            case 8:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, base);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            // Kind 9 passes base, l45.d, 0.0 and 2 to ColorFactory.I; kind 10 differs only by
            // negating l45.d.
            case 9:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        lp3 modifier = ColorFactory.I(base, l45.d, 0.0F, 2);
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, modifier);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            case 10:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        // Negation example: if l45.d held 4.0, kind 10 would pass -4.0 here.
                        lp3 modifier = ColorFactory.I(base, -l45.d, 0.0F, 2);
                        ek3 policy = d80.d(AlignmentConstants.n, false);
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, modifier);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
            // Default handles kind 11 and any other value outside 0 to 10, including negatives.
            default:
                {
                    vs0 composer = (vs0) input;
                    int flags = (Integer) extra;
                    boolean shouldCompose = (flags & 3) != 2;
                    int force = flags & 1;
                    hb2 composerImpl = (hb2) composer;
                    if (composerImpl.U(force, shouldCompose)) {
                        // base is passed to ChannelHelper.v with the string "Container" before
                        // materialization.
                        lp3 modifier = ChannelHelper.v(base, "Container");
                        // This is the only composer body that passes true to d80.d.
                        ek3 policy = d80.d(AlignmentConstants.n, true);
                        int keyHash = Long.hashCode(composerImpl.T);
                        id4 localMap = composerImpl.l();
                        lp3 materialized = s70.F(composerImpl, modifier);
                        ComposeNodeCompanion.b.getClass();
                        vt0 factory = ComposeNodeKeys.b;
                        composerImpl.h0();
                        if (composerImpl.S) {
                            composerImpl.k(factory);
                        } else {
                            composerImpl.q0();
                        }
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.f, policy);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.e, localMap);
                        Integer boxedHash = keyHash;
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.g, boxedHash);
                        ComposerSetters.z(composerImpl, ComposeNodeKeys.h);
                        ComposerSetters.D(composerImpl, ComposeNodeKeys.d, materialized);
                        BeanFactories.q(0, content, composerImpl, true);
                    } else {
                        composerImpl.X();
                    }
                    return unit;
                }
        }
    }
}
