/*
 * Packs thirty single-argument functions into one g13 subclass. Each shared constant stores a
 * variant number, and invoke switches on it. Variants 0 to 2 convert values, such as a packed long
 * to and from an xh pair, and 3 to 6 ignore the argument and return fixed objects. Variants 10 to
 * 22 act on layout nodes, modifier nodes or views and return the y26 unit, while 24 to 28 return a
 * constant or read fields. Apart from 11 and 21, the node actions run only after the node passes
 * its own check: x(), J() or isAttachedToWindow().
 */
package unnamed;

public final class VectorConverters extends g13 implements y92 {
    /**
     * Every constant passes 1 to g13 and its own position as the variant. Only the variant number
     * decides what invoke does.
     */
    public static final VectorConverters Identity = new VectorConverters(1, 0);
    public static final VectorConverters OffsetToPair = new VectorConverters(1, 1);
    public static final VectorConverters PairToOffset = new VectorConverters(1, 2);
    public static final VectorConverters SizeToPair = new VectorConverters(1, 3);
    public static final VectorConverters PairToSize = new VectorConverters(1, 4);
    public static final VectorConverters RectToPair = new VectorConverters(1, 5);
    public static final VectorConverters PairToRect = new VectorConverters(1, 6);
    public static final VectorConverters DpToPair = new VectorConverters(1, 7);
    public static final VectorConverters PairToDp = new VectorConverters(1, 8);
    public static final VectorConverters IntOffsetToPair = new VectorConverters(1, 9);
    public static final VectorConverters PairToIntOffset = new VectorConverters(1, 10);
    public static final VectorConverters IntSizeToPair = new VectorConverters(1, 11);
    public static final VectorConverters PairToIntSize = new VectorConverters(1, 12);
    public static final VectorConverters RefreshIfAttached = new VectorConverters(1, 13);
    public static final VectorConverters RequestRemeasure = new VectorConverters(1, 14);
    public static final VectorConverters RequestRemeasureSecondary = new VectorConverters(1, 15);
    public static final VectorConverters RequestRelayout = new VectorConverters(1, 16);
    public static final VectorConverters RequestRelayoutSecondary = new VectorConverters(1, 17);
    public static final VectorConverters RequestRelayoutDefaults = new VectorConverters(1, 18);
    public static final VectorConverters RequestRemeasureDefaults = new VectorConverters(1, 19);
    public static final VectorConverters InvalidateIfAttached = new VectorConverters(1, 20);
    public static final VectorConverters IgnoreModifierNode = new VectorConverters(1, 21);
    public static final VectorConverters RefreshAttachedView = new VectorConverters(1, 22);
    public static final VectorConverters IgnorePackedValue = new VectorConverters(1, 23);
    public static final VectorConverters AlwaysTrue = new VectorConverters(1, 24);
    public static final VectorConverters IgnoreNode = new VectorConverters(1, 25);
    public static final VectorConverters FirstValue = new VectorConverters(1, 26);
    public static final VectorConverters SecondValue = new VectorConverters(1, 27);
    public static final VectorConverters ConvertColor = new VectorConverters(1, 28);
    public static final VectorConverters IgnoreList = new VectorConverters(1, 29);
    /**
     * Selects the branch in invoke; 29, and any value the cases do not list, hits the default
     * branch and returns unit.
     */
    public final int variant;

    public final Object invoke(Object p0) {
        y26 unit = y26.a;
        switch (this.variant) {
            case 0:
                // Variant 0 hands the argument to m06.g and returns its result.
                return m06.g(p0);
            case 1: {
                // The high 32 bits become the first float and the low 32 bits the second, read as
                // raw IEEE bits, so 0x3F80000040000000 gives (1.0, 2.0).
                long packed = ((dy5) p0).a;
                return new xh(Float.intBitsToFloat((int) (packed >> 32)),
                        Float.intBitsToFloat((int) (packed & 0xffffffffL)));
            }
            case 2: {
                xh vector = (xh) p0;
                // Variant 2 goes the other way, packing the pair's a and b through lg0.e into a
                // new dy5.
                long packed = lg0.e(vector.a, vector.b);
                return new dy5(packed);
            }
            case 3:
                // Variants 3 to 6 ignore p0 entirely; 4 and 5 each build a new zt2 holding 0.
                return sv2.e0(0.0F, 0.0F, 7, null);
            case 4:
                return new zt2(0L);
            case 5:
                return new zt2(0L);
            case 6:
                return yp1.c;
            case 7:
                // Variants 7 to 9, like 21, 23, 25 and the default, do nothing but return unit.
                return unit;
            case 8:
                return unit;
            case 9:
                return unit;
            case 10: {
                kf4 node = (kf4) p0;
                // Variant 10 acts only when the node passes x() and its owner n has w false.
                // Without a callback from node.e.e(), the owner's pending z entries are drained;
                // with one, owner.F0 is called and the callback is stored in owner.s.
                if (node.x()) {
                    jf3 owner = node.n;
                    if (!owner.w) {
                        y92 callback = node.e.e();
                        mt3 pending = owner.z;
                        if (callback == null) {
                            if (pending != null) {
                                // Walks the occupied slots of the pending entries' hash table, eight control bytes per word
                                Object[] values = pending.c;
                                long[] metadata = pending.a;
                                int lastIndex = metadata.length - 2;
                                if (lastIndex >= 0) {
                                    int index = 0;
                                    while (true) {
                                        long slot = metadata[index];
                                        if ((~slot << 7 & slot & 0x8080808080808080L) != -9187201950435737472L) {
                                            // count is 8 for every word before the last. At index
                                            // == lastIndex, ~0 >>> 31 is 1, so count is 7.
                                            int count = 8 - (~(index - lastIndex) >>> 31);
                                            for (int j = 0; j < count; j++) {
                                                // A byte below 128 (top bit clear) marks a filled
                                                // slot; its value sits at (index << 3) + j and goes
                                                // to owner.R0. The shift then brings the next byte
                                                // into place.
                                                if ((0xffL & slot) < 128L) {
                                                    owner.R0((nt3) values[(index << 3) + j]);
                                                }
                                                slot >>= 8;
                                            }
                                            // Only the last word yields fewer than 8, so this
                                            // break ends the walk right after it; for words
                                            // skipped whole, the index == lastIndex check stops
                                            // the loop instead.
                                            if (count != 8) {
                                                break;
                                            }
                                        }
                                        if (index == lastIndex) {
                                            break;
                                        }
                                        index++;
                                    }
                                }
                                // pending.a() runs only after every filled entry has been passed
                                // to R0.
                                pending.a();
                            }
                        } else {
                            owner.F0(node, 9223372034707292159L, 0L);
                            owner.s = callback;
                        }
                    }
                }
                return unit;
            }
            case 11: {
                // Variant 11 calls c() through rf2 on the node's X layer when one is set; a null X
                // is skipped.
                y74 layer = ((a04) p0).X;
                if (layer != null) {
                    ((rf2) layer).c();
                }
                return unit;
            }
            case 12: {
                a04 node = (a04) p0;
                f23 layoutNode = node.A;
                try {
                    // Variant 12 calls E1(true) only when x() holds; a Throwable from either call
                    // is first handed to the node's A via a0.
                    if (node.x()) {
                        node.E1(true);
                    }
                    return unit;
                } catch (Throwable t) {
                    layoutNode.a0(t);
                    throw null;
                }
            }
            case 13: {
                b24 node = (b24) p0;
                // Variant 13 calls m0() on the node's e only when x() holds.
                if (node.x()) {
                    node.e.m0();
                }
                return unit;
            }
            case 14: {
                f23 layoutNode = (f23) p0;
                // Variants 14 to 20 act only on nodes for which J() is true. Variants 14 and 15
                // both call W(false), and 16 and 17 both call U(false). Variants 18 and 19 call
                // the static V and X with false and 7, and 20 calls H().
                if (layoutNode.J()) {
                    layoutNode.W(false);
                }
                return unit;
            }
            case 15: {
                f23 layoutNode = (f23) p0;
                if (layoutNode.J()) {
                    layoutNode.W(false);
                }
                return unit;
            }
            case 16: {
                f23 layoutNode = (f23) p0;
                if (layoutNode.J()) {
                    layoutNode.U(false);
                }
                return unit;
            }
            case 17: {
                f23 layoutNode = (f23) p0;
                if (layoutNode.J()) {
                    layoutNode.U(false);
                }
                return unit;
            }
            case 18: {
                f23 layoutNode = (f23) p0;
                if (layoutNode.J()) {
                    f23.V(layoutNode, false, 7);
                }
                return unit;
            }
            case 19: {
                f23 layoutNode = (f23) p0;
                if (layoutNode.J()) {
                    f23.X(layoutNode, false, 7);
                }
                return unit;
            }
            case 20: {
                f23 layoutNode = (f23) p0;
                if (layoutNode.J()) {
                    layoutNode.H();
                }
                return unit;
            }
            case 21:
                return unit;
            case 22: {
                // Variant 22 calls r() only while the view is attached to a window.
                sh4 view = (sh4) p0;
                if (view.isAttachedToWindow()) {
                    view.r();
                }
                return unit;
            }
            case 23:
                return unit;
            case 24:
                // Variant 24 answers true for any argument.
                return Boolean.TRUE;
            case 25:
                return unit;
            case 26:
                // Variants 26 and 27 read from an m25: either its b field or b() of its c field.
                return ((m25) p0).b;
            case 27:
                return ((m25) p0).c.b();
            case 28: {
                long color = ((fm0) p0).a;
                // Variant 28 maps the color's packed long through c75.l with do5.a and wraps the
                // result in a new fm0.
                long converted = c75.l(do5.a, color);
                return new fm0(converted);
            }
            default:
                return unit;
        }
    }

    public VectorConverters(int i, int i2) {
        super(i);
        this.variant = i2;
    }
}
