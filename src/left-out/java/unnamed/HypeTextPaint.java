/*
 * Extends Android's TextPaint with cached copies of the last applied color, brush, blend mode,
 * draw style, shadow and decoration, so each apply method skips work when its value has not
 * changed. A lazily created PaintBackend wraps this paint for calls made through the NativePaint
 * interface. Applying a solid color clears the brush and shader, and applying a shader brush
 * clears the cached color, so only the most recent of the two is kept as current.
 */
package unnamed;

import android.graphics.Paint;
import android.graphics.Shader;
import android.text.TextPaint;

public final class HypeTextPaint extends TextPaint {
    /**
     * Created on first use by nativePaint and reused afterwards.
     */
    public PaintBackend backend;
    public ShapeValue decoration;
    /**
     * Last mode passed to applyBlendMode; it starts at 0, so a first request for mode 0 is
     * skipped.
     */
    public int blendMode;
    public BorderValue shadow;
    /**
     * Last color set by applyColor; null before any color and after a shader brush.
     */
    public ColorUtils color;
    /**
     * Shader brush last applied, paired with brushSize to decide when the shader must be rebuilt.
     */
    public f90 brush;
    /**
     * Holds the shader built from brush and brushSize; read on every applyBrush call with a shader
     * brush.
     */
    public DerivedValue shaderState;
    public SizeUtils brushSize;
    public StrokeSpec drawStyle;

    public HypeTextPaint(int flags) {
        super(flags);
    }

    public final NativePaint nativePaint() {
        PaintBackend backend = this.backend;
        if (backend != null) {
            return backend;
        }
        return this.backend = new PaintBackend(this);
    }

    public final void applyBlendMode(int mode) {
        // Skip the backend call when the mode is unchanged.
        if (mode == this.blendMode) {
            return;
        }
        ((PaintBackend) nativePaint()).setBlendMode(mode);
        this.blendMode = mode;
    }

    /**
     * j is the packed size used to build a shader, and f2 is the alpha applied to the brush.
     */
    public final void applyBrush(f90 brush, long j, float f2) {
        // A null brush removes any shader but leaves the current color as it is.
        if (brush == null) {
            this.shaderState = null;
            this.brush = null;
            this.brushSize = null;
            setShader(null);
        } else if (brush instanceof SolidColorFill) {
            // Solid colors go through applyColor after ExceptionUtils.multiplyAlpha combines f2
            // with the color, which also drops any shader.
            applyColor(ExceptionUtils.multiplyAlpha(f2, ((SolidColorFill) brush).color));
        } else if (brush instanceof ShaderFill) {
            boolean sameBrush = Comparisons.areEqual(this.brush, brush);
            SizeUtils size = this.brushSize;
            boolean sameSize = size == null ? false : SizeUtils.sameSize(size.packed, j);
            // 9205357640488583168L packs two NaN floats: the size is unspecified
            if (!(sameBrush && sameSize) && j != 9205357640488583168L) {
                this.brush = brush;
                this.brushSize = new SizeUtils(j);
                // The shader comes from a ShaderProducer built with this brush and size and is
                // read back from shaderState below.
                this.shaderState = androidx.compose.runtime.d.d(new ShaderProducer(2, j, brush));
            }
            NativePaint paint = nativePaint();
            DerivedValue state = this.shaderState;
            Shader shader = state != null ? (Shader) state.getValue() : null;
            ((PaintBackend) paint).setShader(shader);
            // Clearing color makes the next applyColor call take effect even if it repeats the
            // earlier color.
            this.color = null;
            ExceptionUtils.applyAlpha(this, f2);
        } else {
            g.a();
        }
    }

    public final void applyColor(long j) {
        ColorUtils current = this.color;
        boolean changed = current == null ? true : !ColorUtils.sameColor(current.value, j);
        // 16L is the unset color sentinel
        if (changed && j != 16L) {
            this.color = new ColorUtils(j);
            setColor(ColorFactory.toArgb(j));
            // A new solid color replaces any shader brush, so the brush cache is cleared with it.
            this.shaderState = null;
            this.brush = null;
            this.brushSize = null;
            setShader(null);
        }
    }

    public final void applyDrawStyle(StrokeSpec strokeSpec) {
        // Null and unchanged styles are ignored.
        if (strokeSpec != null && !Comparisons.areEqual(this.drawStyle, strokeSpec)) {
            this.drawStyle = strokeSpec;
            // Fill is set directly on this paint; a stroke style goes through the backend with
            // width, miter, join and cap, and clears any path effect.
            if (strokeSpec.equals(FillStyle.INSTANCE)) {
                setStyle(Paint.Style.FILL);
            } else if (strokeSpec instanceof StrokeStyle) {
                ((PaintBackend) nativePaint()).setStyle(1);
                NativePaint paint = nativePaint();
                StrokeStyle stroke = (StrokeStyle) strokeSpec;
                ((PaintBackend) paint).setStrokeWidth(stroke.width);
                ((PaintBackend) nativePaint()).paint.setStrokeMiter(stroke.miter);
                ((PaintBackend) nativePaint()).setStrokeJoin(stroke.join);
                ((PaintBackend) nativePaint()).setStrokeCap(stroke.cap);
                ((PaintBackend) nativePaint()).paint.setPathEffect(null);
            } else {
                g.a();
            }
        }
    }

    public final void applyShadow(BorderValue borderValue) {
        if (borderValue != null && !Comparisons.areEqual(this.shadow, borderValue)) {
            this.shadow = borderValue;
            if (borderValue.equals(BorderValue.NONE)) {
                clearShadowLayer();
            } else {
                float r = this.shadow.blurRadius;

                // A zero radius is replaced by the smallest positive float, because Android's
                // setShadowLayer removes the shadow when the radius is 0.
                if (r == 0.0f) {
                    r = Float.MIN_VALUE;
                }
                // The offset long packs x in its high 32 bits and y in its low 32 bits as float
                // bits.
                setShadowLayer(r, Float.intBitsToFloat((int) (this.shadow.offset >> 32)), Float.intBitsToFloat((int) (this.shadow.offset & 0xFFFFFFFFL)), ColorFactory.toArgb(this.shadow.color));
            }
        }
    }

    public final void applyDecoration(ShapeValue shapeValue) {
        if (shapeValue != null && !Comparisons.areEqual(this.decoration, shapeValue)) {
            this.decoration = shapeValue;
            // Bit 1 of mask turns on underline and bit 2 strike-through; (mask | bit) == mask
            // tests that the bit is set, e.g. mask 3 enables both.
            setUnderlineText(((shapeValue.mask | 1) == shapeValue.mask));
            setStrikeThruText(((this.decoration.mask | 2) == this.decoration.mask));
        }
    }
}
