/*
 * Every Canvas operation here throws UnsupportedOperationException. Any drawing, transform, clip
 * or save/restore call routed to this object therefore fails immediately instead of being recorded
 * or ignored. Code that may hold this instance must not draw through it.
 */
package unnamed;

public final class NoOpCanvas implements Canvas {

    /**
     * The class keeps no state, so one shared instance serves every caller.
     */
    public static final NoOpCanvas INSTANCE = new NoOpCanvas();

    @Override
    public final void drawLine(long p1, long p2, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRoundRect(float left, float top, float right, float bottom, float radiusX, float radiusY, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawPath(Path path, Paint paint) {
        throw new UnsupportedOperationException();
    }

    /**
     * Transforms fail as well, so even translate, rotate, scale or concat cannot be applied before
     * a draw.
     */
    @Override
    public final void translate(float dx, float dy) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void rotate(float degrees) {
        throw new UnsupportedOperationException();
    }

    /**
     * save throws, so a save/restore pair fails on its first call and restore is never reached.
     */
    @Override
    public final void save() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawArc(float left, float top, float right, float bottom, float startAngle, float sweepAngle, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void restore() {
        throw new UnsupportedOperationException();
    }

    /**
     * Clipping by path or by rectangle throws too, whatever clip operation is passed.
     */
    @Override
    public final void clipPath(Path path) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void concat(float[] matrix) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRectBounds(Rect2 rect, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImage(ImageBitmap image, long srcOffset, long srcSize, long dstSize, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void clipRect(float left, float top, float right, float bottom, int clipOp) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void scale(float sx, float sy) {
        throw new UnsupportedOperationException();
    }

    /**
     * The native save and restore methods throw just like the ordinary ones.
     */
    @Override
    public final void nativeSave() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawCircle(float radius, long center, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawImageAt(ImageBitmap image, long topLeft, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void drawRect(float left, float top, float right, float bottom, Paint paint) {
        throw new UnsupportedOperationException();
    }

    @Override
    public final void nativeRestore() {
        throw new UnsupportedOperationException();
    }
}
