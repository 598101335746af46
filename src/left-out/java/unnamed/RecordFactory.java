/*
 * Function object that carries out one of thirty conversions, selected by the kind passed to its
 * constructor and switched on in every invoke call. Kinds 0 to 10 build values such as Key, Item,
 * SpanSpec, PlatformStyle, MotionSpec and small code wrappers from Integers, Strings or positional
 * lists. Nested list entries are decoded by calling the function held in a DefaultSpecs or
 * ExtraSpecs field. Kinds 18 and 19 pack two floats into one long and unpack them again, kinds 20
 * to 22 test or resolve values, and the remaining kinds cast the argument and pass it to a
 * repository, screen or DAO function. Every branch except kind 20 casts its argument without
 * checking, so a value of the wrong type throws ClassCastException.
 */
package unnamed;

import android.content.Context;

import androidx.activity.result.ActivityResult;

import com.welrovan.hype.data.local.repository.ScreenOrderRepository;
import com.welrovan.hype.data.local.repository.SettingsRepositoryKt;
import com.welrovan.hype.ShortcutDao_Impl;
import com.welrovan.hype.data.room.repository.ShortcutRepository;
import com.welrovan.hype.data.shortcut.LegacyShortcutProvider;
import com.welrovan.hype.presentation.home.elements.searchbar.SearchBarItemPopupKt;
import com.welrovan.hype.presentation.phiWidgets.screentime.ScreenTimeKt;
import com.welrovan.hype.presentation.settings.SettingsScreenKt;

import java.util.List;
import java.util.Objects;

public final class RecordFactory implements y92 {
    /**
     * Kinds 0 to 28 each have their own branch; any other int, including a negative one, runs the
     * final default branch.
     */
    public final int kind;

    public RecordFactory(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object value) {
        int kind = this.kind;
        // Kinds 16 and 17 act only through side effects on their argument, and both return this
        // shared unit value.
        y26 unit = y26.a;
        switch (kind) {
            case 0:
                {
                    // Kind 0 expects a list of at least five entries: index 0 holds the KeyType,
                    // index 1 the payload, indexes 2 and 3 two Integers, and index 4 the tag
                    // String. A null at index 0, 2, 3 or 4 throws NullPointerException before any
                    // decoding happens.
                    List parts = (List) value;
                    KeyType keyType = (KeyType) parts.get(0);
                    Objects.requireNonNull(keyType);
                    Integer startNumber = (Integer) parts.get(2);
                    int start = Objects.requireNonNull(startNumber).intValue();
                    Integer endNumber = (Integer) parts.get(3);
                    int end = Objects.requireNonNull(endNumber).intValue();
                    String tag = (String) parts.get(4);
                    Objects.requireNonNull(tag);
                    Key key;
                    // The KeyType ordinal decides how index 1 is decoded. Ordinals 0 to 5 pass it
                    // through the matching spec function, and ordinal 6 takes it as a plain
                    // String.
                    switch (keyType.ordinal()) {
                        case 0:
                            {
                                Object payload = parts.get(1);
                                FunctionField spec = DefaultSpecs.ITEM;
                                Item item;
                                // A payload that is null, or for which tv2.j with Boolean.FALSE
                                // holds, becomes null here, and the requireNonNull in the Key
                                // constructor call then throws; each of ordinals 0 to 5 therefore
                                // needs a real payload.
                                if (tv2.j(payload, Boolean.FALSE) || payload == null) {
                                    item = null;
                                } else {
                                    item = (Item) ((y92) spec.function).invoke(payload);
                                }
                                // Every Key variant is built the same way, as start, end, decoded
                                // payload, tag; only the payload type differs between ordinals.
                                key = new Key(start, end, Objects.requireNonNull(item), tag);
                                break;
                            }
                        case 1:
                            {
                                Object payload = parts.get(1);
                                FunctionField spec = DefaultSpecs.SPAN_SPEC;
                                SpanSpec span;
                                if (tv2.j(payload, Boolean.FALSE) || payload == null) {
                                    span = null;
                                } else {
                                    span = (SpanSpec) ((y92) spec.function).invoke(payload);
                                }
                                key = new Key(start, end, Objects.requireNonNull(span), tag);
                                break;
                            }
                        case 2:
                            {
                                Object payload = parts.get(1);
                                FunctionField spec = DefaultSpecs.STRING_KEY_A;
                                StringKeyA stringKey;
                                if (tv2.j(payload, Boolean.FALSE) || payload == null) {
                                    stringKey = null;
                                } else {
                                    stringKey = (StringKeyA) ((y92) spec.function).invoke(payload);
                                }
                                key = new Key(start, end, Objects.requireNonNull(stringKey), tag);
                                break;
                            }
                        case 3:
                            {
                                Object payload = parts.get(1);
                                FunctionField spec = DefaultSpecs.URL_ANNOTATION_KEY;
                                UrlAnnotationKey urlKey;
                                if (tv2.j(payload, Boolean.FALSE) || payload == null) {
                                    urlKey = null;
                                } else {
                                    urlKey = (UrlAnnotationKey) ((y92) spec.function).invoke(payload);
                                }
                                key = new Key(start, end, Objects.requireNonNull(urlKey), tag);
                                break;
                            }
                        case 4:
                            {
                                Object payload = parts.get(1);
                                FunctionField spec = DefaultSpecs.LONG_KEY;
                                LongKey longKey;
                                if (tv2.j(payload, Boolean.FALSE) || payload == null) {
                                    longKey = null;
                                } else {
                                    longKey = (LongKey) ((y92) spec.function).invoke(payload);
                                }
                                key = new Key(start, end, Objects.requireNonNull(longKey), tag);
                                break;
                            }
                        case 5:
                            {
                                Object payload = parts.get(1);
                                FunctionField spec = DefaultSpecs.BYTE_KEY;
                                ByteKey byteKey;
                                if (tv2.j(payload, Boolean.FALSE) || payload == null) {
                                    byteKey = null;
                                } else {
                                    byteKey = (ByteKey) ((y92) spec.function).invoke(payload);
                                }
                                key = new Key(start, end, Objects.requireNonNull(byteKey), tag);
                                break;
                            }
                        case 6:
                            {
                                // Ordinal 6 skips spec decoding: index 1 must be a non-null
                                // String, which is wrapped directly in a StringWrapper.
                                String text = (String) parts.get(1);
                                Objects.requireNonNull(text);
                                StringWrapper wrapper = new StringWrapper(text);
                                key = new Key(start, end, wrapper, tag);
                                break;
                            }
                        default:
                            // Any other ordinal calls g.a(), and if that returns, the method
                            // returns a null key.
                            g.a();
                            key = null;
                            break;
                    }
                    return key;
                }
            case 1:
                {
                    // Kinds 1, 7, 8, 10 and 13 unbox an Integer into a one-field wrapper, so a
                    // null argument throws NullPointerException during unboxing.
                    int code = (Integer) value;
                    return new CodeValue(code);
                }
            case 2:
                {
                    // Kinds 2 and 3 cast before the null check, so a non-String throws
                    // ClassCastException and a null throws NullPointerException.
                    String text = value != null ? (String) value : null;
                    return new StringKeyA(Objects.requireNonNull(text));
                }
            case 3:
                {
                    String text = value != null ? (String) value : null;
                    return new UrlAnnotationKey(Objects.requireNonNull(text));
                }
            case 4:
                {
                    // Kind 4 reads indexes 0 to 8 in order and passes them to Item in that order.
                    // Alignment, direction, measure, line break and hyphenation must decode to
                    // non-null values and contribute only their primitive fields. Indent, platform
                    // style, line height and motion may decode to null and are passed on as null.
                    List parts = (List) value;
                    Object alignmentEntry = parts.get(0);
                    FunctionHolder alignmentSpec = DefaultSpecs.ALIGNMENT_CODE;
                    Boolean falseValue = Boolean.FALSE;
                    tv2.j(alignmentEntry, falseValue);
                    // For alignment, direction, measure and hyphenation, only a null entry skips
                    // the spec function; any other entry is handed to the spec function.
                    AlignmentCode alignment = alignmentEntry != null ? (AlignmentCode) alignmentSpec.function.invoke(alignmentEntry) : null;
                    int alignmentValue = Objects.requireNonNull(alignment).value;
                    Object directionEntry = parts.get(1);
                    FunctionHolder directionSpec = DefaultSpecs.DIRECTION_CODE;
                    tv2.j(directionEntry, falseValue);
                    DirectionCode direction = directionEntry != null ? (DirectionCode) directionSpec.function.invoke(directionEntry) : null;
                    int directionValue = Objects.requireNonNull(direction).value;
                    Object measureEntry = parts.get(2);
                    UnitType[] unitTypes = UnitValue.TYPES;
                    FunctionHolder unitSpec = DefaultSpecs.UNIT_VALUE;
                    tv2.j(measureEntry, falseValue);
                    UnitValue measure = measureEntry != null ? (UnitValue) unitSpec.function.invoke(measureEntry) : null;
                    long measureValue = Objects.requireNonNull(measure).packed;
                    Object indentEntry = parts.get(3);
                    IndentSpec noIndent = IndentSpec.NONE;
                    FunctionField indentSpec = DefaultSpecs.INDENT_SPEC;
                    // Optional entries become null when the entry is null or tv2.j with
                    // Boolean.FALSE holds; otherwise the spec function decodes them.
                    IndentSpec indent = tv2.j(indentEntry, falseValue) || indentEntry == null ? null : (IndentSpec) ((y92) indentSpec.function).invoke(indentEntry);
                    Object platformEntry = parts.get(4);
                    FunctionField platformSpec = ExtraSpecs.PLATFORM_STYLE;
                    PlatformStyle platformStyle = tv2.j(platformEntry, falseValue) || platformEntry == null ? null : (PlatformStyle) ((y92) platformSpec.function).invoke(platformEntry);
                    Object lineHeightEntry = parts.get(5);
                    LineHeightSpec defaultLineHeight = LineHeightSpec.DEFAULT;
                    FunctionField lineHeightSpec = DefaultSpecs.LINE_HEIGHT_SPEC;
                    LineHeightSpec lineHeight = tv2.j(lineHeightEntry, falseValue) || lineHeightEntry == null ? null : (LineHeightSpec) ((y92) lineHeightSpec.function).invoke(lineHeightEntry);
                    Object lineBreakEntry = parts.get(6);
                    FunctionField lineBreakSpec = ExtraSpecs.LINE_BREAK_CODE;
                    LineBreakCode lineBreak;
                    if (tv2.j(lineBreakEntry, falseValue) || lineBreakEntry == null) {
                        lineBreak = null;
                    } else {
                        lineBreak = (LineBreakCode) ((y92) lineBreakSpec.function).invoke(lineBreakEntry);
                    }
                    // Line break is decoded under the optional-entry rule, but it is required
                    // afterwards, so an entry that decodes to null throws here.
                    int lineBreakValue = Objects.requireNonNull(lineBreak).value;
                    Object hyphenationEntry = parts.get(7);
                    FunctionHolder hyphenationSpec = DefaultSpecs.HYPHENATION_CODE;
                    tv2.j(hyphenationEntry, falseValue);
                    HyphenationCode hyphenation = hyphenationEntry != null ? (HyphenationCode) hyphenationSpec.function.invoke(hyphenationEntry) : null;
                    int hyphenationValue = Objects.requireNonNull(hyphenation).value;
                    Object motionEntry = parts.get(8);
                    FunctionField motionSpec = ExtraSpecs.MOTION_SPEC;
                    MotionSpec motion;
                    if (tv2.j(motionEntry, falseValue) || motionEntry == null) {
                        motion = null;
                    } else {
                        motion = (MotionSpec) ((y92) motionSpec.function).invoke(motionEntry);
                    }
                    return new Item(alignmentValue, directionValue, measureValue, indent, platformStyle, lineHeight, lineBreakValue, hyphenationValue, motion);
                }
            case 5:
                {
                    // Kind 5 reads indexes 0 to 4 and 6 to 13. Index 5 is never read, and null is
                    // passed in its constructor position. Color, size, spacing and background are
                    // required and are reduced to packed longs; the remaining specs are optional.
                    List parts = (List) value;
                    Object colorEntry = parts.get(0);
                    int colorMarker = ColorValue.MARKER;
                    Boolean falseValue = Boolean.FALSE;
                    tv2.j(colorEntry, falseValue);
                    ColorValue color;
                    // A color entry has three outcomes: null throws at the requireNonNull below,
                    // Boolean.FALSE maps to ColorValue.UNSPECIFIED, and any other value must be an
                    // Integer converted through ColorConversions.fromInt.
                    if (colorEntry != null) {
                        if (colorEntry.equals(falseValue)) {
                            long unspecified = ColorValue.UNSPECIFIED;
                            color = new ColorValue(unspecified);
                        } else {
                            long packed = ColorConversions.fromInt((Integer) colorEntry);
                            color = new ColorValue(packed);
                        }
                    } else {
                        color = null;
                    }
                    long colorValue = Objects.requireNonNull(color).packed;
                    Object sizeEntry = parts.get(1);
                    UnitType[] unitTypes = UnitValue.TYPES;
                    // Size at index 1 and spacing at index 7 both use this one UNIT_VALUE
                    // function, and both must be non-null.
                    y92 unitFunction = DefaultSpecs.UNIT_VALUE.function;
                    tv2.j(sizeEntry, falseValue);
                    UnitValue size = sizeEntry != null ? (UnitValue) unitFunction.invoke(sizeEntry) : null;
                    long sizeValue = Objects.requireNonNull(size).packed;
                    Object weightEntry = parts.get(2);
                    WeightSpec defaultWeight = WeightSpec.DEFAULT;
                    FunctionField weightSpec = DefaultSpecs.WEIGHT_SPEC;
                    // Weight, slant, synthesis, baseline, transform, locale, decoration and shadow
                    // follow the optional-entry rule and may reach the SpanSpec constructor as
                    // null.
                    WeightSpec weight = tv2.j(weightEntry, falseValue) || weightEntry == null ? null : (WeightSpec) ((y92) weightSpec.function).invoke(weightEntry);
                    Object slantEntry = parts.get(3);
                    FunctionField slantSpec = DefaultSpecs.SLANT_SPEC;
                    SlantSpec slant = tv2.j(slantEntry, falseValue) || slantEntry == null ? null : (SlantSpec) ((y92) slantSpec.function).invoke(slantEntry);
                    Object synthesisEntry = parts.get(4);
                    FunctionField synthesisSpec = DefaultSpecs.SYNTHESIS_SPEC;
                    SynthesisSpec synthesis = tv2.j(synthesisEntry, falseValue) || synthesisEntry == null ? null : (SynthesisSpec) ((y92) synthesisSpec.function).invoke(synthesisEntry);
                    Object labelEntry = parts.get(6);
                    // The label at index 6 is only cast, not decoded, and it may be null.
                    String label = labelEntry != null ? (String) labelEntry : null;
                    Object spacingEntry = parts.get(7);
                    tv2.j(spacingEntry, falseValue);
                    UnitValue spacing = spacingEntry != null ? (UnitValue) unitFunction.invoke(spacingEntry) : null;
                    long spacingValue = Objects.requireNonNull(spacing).packed;
                    Object baselineEntry = parts.get(8);
                    FunctionField baselineSpec = DefaultSpecs.BASELINE_OFFSET;
                    BaselineOffset baseline = tv2.j(baselineEntry, falseValue) || baselineEntry == null ? null : (BaselineOffset) ((y92) baselineSpec.function).invoke(baselineEntry);
                    Object transformEntry = parts.get(9);
                    FunctionField transformSpec = DefaultSpecs.GEOMETRIC_TRANSFORM;
                    GeometricTransform transform = tv2.j(transformEntry, falseValue) || transformEntry == null ? null : (GeometricTransform) ((y92) transformSpec.function).invoke(transformEntry);
                    Object localeEntry = parts.get(10);
                    LocaleSpec defaultLocale = LocaleSpec.DEFAULT;
                    FunctionField localeSpec = DefaultSpecs.LOCALE_SPEC;
                    LocaleSpec locale = tv2.j(localeEntry, falseValue) || localeEntry == null ? null : (LocaleSpec) ((y92) localeSpec.function).invoke(localeEntry);
                    Object backgroundEntry = parts.get(11);
                    tv2.j(backgroundEntry, falseValue);
                    ColorValue background;
                    // The background at index 11 follows the same three-way rule as the color at
                    // index 0.
                    if (backgroundEntry != null) {
                        if (backgroundEntry.equals(falseValue)) {
                            long unspecified = ColorValue.UNSPECIFIED;
                            background = new ColorValue(unspecified);
                        } else {
                            long packed = ColorConversions.fromInt((Integer) backgroundEntry);
                            background = new ColorValue(packed);
                        }
                    } else {
                        background = null;
                    }
                    long backgroundValue = Objects.requireNonNull(background).packed;
                    Object decorationEntry = parts.get(12);
                    FunctionField decorationSpec = DefaultSpecs.DECORATION_SPEC;
                    DecorationSpec decoration = tv2.j(decorationEntry, falseValue) || decorationEntry == null ? null : (DecorationSpec) ((y92) decorationSpec.function).invoke(decorationEntry);
                    Object shadowEntry = parts.get(13);
                    ShadowSpec defaultShadow = ShadowSpec.DEFAULT;
                    FunctionField shadowSpec = DefaultSpecs.SHADOW_SPEC;
                    ShadowSpec shadow = tv2.j(shadowEntry, falseValue) || shadowEntry == null ? null : (ShadowSpec) ((y92) shadowSpec.function).invoke(shadowEntry);
                    // the last argument is the bit mask of parameters left at their defaults
                    return new SpanSpec(colorValue, sizeValue, weight, slant, synthesis, null, label, spacingValue, baseline, transform, locale, backgroundValue, decoration, shadow, 49184);
                }
            case 6:
                {
                    // Kind 6 needs a non-null Boolean at index 0 and an entry at index 1 that
                    // decodes to a non-null EmojiMode. The constructor takes the emoji value first
                    // and the flag second, the reverse of the list order.
                    List parts = (List) value;
                    Boolean flag = (Boolean) parts.get(0);
                    boolean enabled = Objects.requireNonNull(flag);
                    Object emojiEntry = parts.get(1);
                    FunctionField emojiSpec = ExtraSpecs.EMOJI_MODE;
                    EmojiMode emojiMode;
                    if (tv2.j(emojiEntry, Boolean.FALSE) || emojiEntry == null) {
                        emojiMode = null;
                    } else {
                        emojiMode = (EmojiMode) ((y92) emojiSpec.function).invoke(emojiEntry);
                    }
                    int emojiValue = Objects.requireNonNull(emojiMode).value;
                    return new PlatformStyle(emojiValue, enabled);
                }
            case 7:
                {
                    int code = (Integer) value;
                    return new EmojiMode(code);
                }
            case 8:
                {
                    int code = (Integer) value;
                    return new LineBreakCode(code);
                }
            case 9:
                {
                    // Kind 9 reads the linearity entry at index 0, which must decode to non-null,
                    // and then a required Boolean at index 1. Here the constructor takes its
                    // arguments in list order.
                    List parts = (List) value;
                    Object linearityEntry = parts.get(0);
                    FunctionField linearitySpec = ExtraSpecs.LINEARITY_CODE;
                    LinearityCode linearity;
                    if (tv2.j(linearityEntry, Boolean.FALSE) || linearityEntry == null) {
                        linearity = null;
                    } else {
                        linearity = (LinearityCode) ((y92) linearitySpec.function).invoke(linearityEntry);
                    }
                    int linearityValue = Objects.requireNonNull(linearity).value;
                    Boolean flag = (Boolean) parts.get(1);
                    boolean enabled = Objects.requireNonNull(flag);
                    return new MotionSpec(linearityValue, enabled);
                }
            case 10:
                {
                    int code = (Integer) value;
                    return new LinearityCode(code);
                }
            case 11:
                // Kinds 11, 12, 15 and 23 to 28 cast the argument and return the result of a
                // single delegated call unchanged.
                return ScreenOrderRepository.readOrder((PreferenceSnapshot) value);
            case 12:
                return ScreenTimeKt.toUsageEntry((UsageRecord) value);
            case 13:
                {
                    int index = (Integer) value;
                    return new IndexHolder(index);
                }
            case 14:
                {
                    StatusHolder holder = (StatusHolder) value;
                    // Example: a null holder gives true, a holder with status 2 gives false, and
                    // any other status gives true.
                    return !(holder != null && holder.status == 2);
                }
            case 15:
                return SearchBarItemPopupKt.fromFraction((Float) value);
            case 16:
                // The mode argument is always 3 for this kind.
                PropertyHelpers.applyMode((v65) value, 3);
                return unit;
            case 17:
                {
                    v65 receiver = (v65) value;
                    PropertyRef[] propertyRefs = PropertyHelpers.PROPERTY_REFS;
                    // Kind 17 stores the unit value under PropertyKeys.MARKER on the receiver.
                    receiver.a(PropertyKeys.MARKER, unit);
                    return unit;
                }
            case 18:
                {
                    // Kind 18 splits the long into two floats: the high 32 bits become the first
                    // and the low 32 bits the second. The mask clears bits 63 and 31, the sign
                    // bits of the two halves, before comparing, so the marker pattern matches
                    // whichever signs those bits carry.
                    PackedPoint point = (PackedPoint) value;
                    long packed = point.packed;
                    FloatPair pair;
                    // this bit pattern marks an unspecified point
                    if ((0x7fffffff7fffffffL & packed) != 9205357640488583168L) {
                        // The arithmetic right shift sign-extends, but the narrowing cast to int
                        // keeps exactly the original high 32 bits.
                        float first = Float.intBitsToFloat((int) (packed >> 32));
                        float second = Float.intBitsToFloat((int) (point.packed & 0xffffffffL));
                        pair = new FloatPair(first, second);
                    } else {
                        pair = PointDefaults.UNSPECIFIED;
                    }
                    return pair;
                }
            case 19:
                {
                    FloatPair pair = (FloatPair) value;
                    float first = pair.first;
                    float second = pair.second;
                    // Kind 19 reverses kind 18 using raw float bits. The low word is masked so
                    // that sign extension from the second float cannot overwrite the high word.
                    // Example: 1.0f (0x3f800000) and -1.0f (0xbf800000) pack to
                    // 0x3f800000bf800000; without the mask the result would be 0xffffffffbf800000.
                    long packed = (long) Float.floatToRawIntBits(first) << 32 | Float.floatToRawIntBits(second) & 0xffffffffL;
                    return new PackedPoint(packed);
                }
            case 20:
                // Kind 20 reports whether the argument is null and accepts any type.
                return value == null;
            case 21:
                {
                    TypeRef type = (TypeRef) value;
                    // Kind 21 returns the codec that CodecLookup finds. If none is found, it
                    // returns an InterfaceCodec when the type's Java class is an interface, and
                    // null otherwise.
                    TypeCodec codec = CodecLookup.find(type);
                    return codec == null ? TypeRefs.toJavaClass(type).isInterface() ? new InterfaceCodec(type) : null : codec;
                }
            case 22:
                {
                    TypeRef type = (TypeRef) value;
                    // Kind 22 resolves a codec the same way as kind 21 and wraps any codec it
                    // finds with CodecWrappers.optional; when no codec is found it still returns
                    // null.
                    TypeCodec codec = CodecLookup.find(type);
                    if (codec == null) {
                        if (TypeRefs.toJavaClass(type).isInterface()) {
                            codec = new InterfaceCodec(type);
                        } else {
                            codec = null;
                        }
                    }
                    return codec != null ? CodecWrappers.optional(codec) : null;
                }
            case 23:
                return SettingsRepositoryKt.createFromContext((Context) value);
            case 24:
                return SettingsScreenKt.onActivityResult((ActivityResult) value);
            case 25:
                // Kinds 25, 26 and 27 each pass the same SqlConnection type to a different
                // ShortcutDao_Impl method.
                return ShortcutDao_Impl.runQuery((SqlConnection) value);
            case 26:
                return ShortcutDao_Impl.runUpdate((SqlConnection) value);
            case 27:
                return ShortcutDao_Impl.runStatement((SqlConnection) value);
            case 28:
                return ShortcutRepository.queryLegacyProvider((LegacyShortcutProvider) value);
            // Any kind not matched above, whether above 28 or negative, lands here and calls
            // ShortcutRepository.clearLegacyProvider.
            default:
                return ShortcutRepository.clearLegacyProvider((LegacyShortcutProvider) value);
        }
    }
}
