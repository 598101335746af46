/*
 * Keeps a drawing layer's properties alongside an Android RenderNode and pushes clip and
 * compositing settings to that node. The constructor sets the defaults. updateClipState and
 * updateRenderMode recompute the node's settings from the current clipEnabled, hasOutline,
 * blendMode, compositingStrategy and outline fields, so those fields must be set before the
 * matching update method is called.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RenderNode;

public final class GraphicsLayerImpl {
    public float rotationZ;
    public float translationX;
    public boolean clipToBoundsApplied;
    public Paint layerPaint;
    public long topLeft;
    public float scaleXStart;
    public Matrix transformMatrix;
    public float scaleYStart;
    public long layerId;
    public int blendMode;
    public final ElementList elements;
    public final DrawScope2 drawCache;
    public float alpha;
    public float scaleX;
    public float pivotX;
    public long layerSize;
    public boolean outlineClipApplied;
    public int compositingStrategy;
    public final RenderNode renderNode;
    public float cameraDistance;
    public float pivotY;
    public float scaleY;
    public boolean clipEnabled;
    public boolean hasOutline;
    public Outline2 outline;

    public GraphicsLayerImpl() {
        this.elements = new ElementList(24);
        this.drawCache = new DrawScope2();
        RenderNode renderNode = new RenderNode("graphicsLayer");
        this.layerId = 0L;
        renderNode.setClipToBounds(false);
        // This runs before layerPaint is ever assigned, so the first mode-0 setup passes a null
        // paint to setUseCompositingLayer.
        applyRenderMode(renderNode, 0);
        this.renderNode = renderNode;
        this.alpha = 1.0f;
        // With no outline and a blendMode other than 1, strategy 3 is the one value that lets
        // updateRenderMode avoid the compositing layer.
        this.compositingStrategy = 3;
        this.scaleXStart = 1.0f;
        this.scaleYStart = 1.0f;
        this.layerSize = this.topLeft = ColorUtils.DEFAULT;
        this.cameraDistance = 8.0f;
        this.blendMode = 0;
    }

    public final void updateClipState() {
        // At most one of the two clips is on: bounds clipping when there is no outline, outline
        // clipping when there is one, and neither when clipEnabled is false.
        boolean clip = this.clipEnabled && !this.hasOutline;
        boolean clipToOutline = this.clipEnabled && this.hasOutline;
        // Comparing with the cached flags skips the RenderNode setters when nothing changed.
        if (clip != this.clipToBoundsApplied) {
            this.clipToBoundsApplied = clip;
            this.renderNode.setClipToBounds(clip);
        }
        if (clipToOutline != this.outlineClipApplied) {
            this.outlineClipApplied = clipToOutline;
            this.renderNode.setClipToOutline(clipToOutline);
        }
    }

    // Mode 1 renders into a compositing layer, mode 2 disables overlapping rendering.
    public final void applyRenderMode(RenderNode node, int mode) {
        if (mode == 1) {
            node.setUseCompositingLayer(true, this.layerPaint);
            node.setHasOverlappingRendering(true);
        } else {
            if (mode == 2) {
                node.setUseCompositingLayer(false, this.layerPaint);
                node.setHasOverlappingRendering(false);
            } else {
                // Mode 0 and any value other than 1 or 2 use no compositing layer and keep
                // overlapping rendering on.
                node.setUseCompositingLayer(false, this.layerPaint);
                node.setHasOverlappingRendering(true);
            }
        }
    }

    public final void updateRenderMode() {
        int finalRenderMode;
        // A blendMode of 1, a compositingStrategy other than 3, or an outline that is present
        // forces mode 1. Otherwise blendMode itself becomes the mode. Example: blendMode 2,
        // strategy 3 and no outline give mode 2, which turns overlapping rendering off.
        if (this.blendMode == 1 || this.compositingStrategy != 3 || this.outline != null) {
            finalRenderMode = 1;
        } else {
            finalRenderMode = this.blendMode;
        }
        applyRenderMode(this.renderNode, finalRenderMode);
    }
}
