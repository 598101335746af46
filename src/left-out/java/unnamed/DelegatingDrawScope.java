/*
 * Forwards drawing primitives and unit conversions to one CanvasDrawingScope and adds the
 * bookkeeping for a chain of draw nodes. drawWithNode records which DrawNode is drawing and points
 * the delegate's shared context at that node's canvas, size, density, layout direction and layer.
 * It then runs the node's draw and puts the old values back. During that draw, a node calls
 * drawContent to hand off to the next draw node below it in the modifier chain or, when there is
 * none, to the coordinator's own content. Because node and the context are shared state,
 * drawContent works only inside such a drawWithNode call.
 */
package unnamed;

public final class DelegatingDrawScope implements ContentDrawingScope, DrawingScope {
   /**
    * Does every actual draw and conversion; its context holds the state that drawWithNode swaps
    * for each node.
    */
   public final CanvasDrawingScope delegate = new CanvasDrawingScope();
   /**
    * The node currently drawing; drawWithNode sets it and later puts the previous one back, and
    * drawContent throws while it is null.
    */
   public DrawNode node;

   @Override
   public final void drawColorRect(long color, long topLeft, long size, float alpha, int blendMode) {
      this.delegate.drawColorRect(color, topLeft, size, alpha, blendMode);
   }

   @Override
   public final float spToPx(long sp) {
      return this.delegate.spToPx(sp);
   }

   @Override
   public final void drawColorLine(long color, long start, long end, float strokeWidth, int cap, int blendMode) {
      this.delegate.drawColorLine(color, start, end, strokeWidth, cap, blendMode);
   }

   @Override
   public final void drawBrushRect(FillBrush brush, long topLeft, long size, float alpha, PaintStyle style, ColorTransform colorTransform, int blendMode) {
      this.delegate.drawBrushRect(brush, topLeft, size, alpha, style, colorTransform, blendMode);
   }

   @Override
   public final void drawColorPath(ShapePath path, long color, PaintStyle style) {
      this.delegate.drawColorPath(path, color, style);
   }

   @Override
   public final long dpToSp(float dp) {
      return this.delegate.dpToSp(dp);
   }

   @Override
   public final float intToDp(int px) {
      return this.delegate.intToDp(px);
   }

   /**
    * Divides by the delegate's density instead of forwarding; with density 2.0, 20 px gives 10 dp.
    */
   @Override
   public final float toDp(float px) {
      return px / this.delegate.density();
   }

   @Override
   public final void drawImage(BitmapImage image, long srcOffset, long dstOffset, long dstSize, float alpha, ColorTransform colorTransform, int filterQuality) {
      this.delegate.drawImage(image, srcOffset, dstOffset, dstSize, alpha, colorTransform, filterQuality);
   }

   @Override
   public final void drawColorCircle(long color, float radius, long center, float alpha, PaintStyle style, int blendMode) {
      this.delegate.drawColorCircle(color, radius, center, alpha, style, blendMode);
   }

   @Override
   public final void drawBrushCircle(FillBrush brush, float radius, long center, PaintStyle style) {
      this.delegate.drawBrushCircle(brush, radius, center, style);
   }

   public final void drawContent() {
      CanvasDrawingScope delegate = this.delegate;
      // The canvas is read from the context before any child draws, so every later node draws on
      // the canvas this node was given.
      DrawingCanvas canvas = delegate.context.getCanvas();
      DrawNode current = this.node;
      if (current == null) {
         throw Errors.illegalState("Attempting to drawContent for a `null` node. This usually means that a call to ContentDrawScope#drawContent() has been captured inside a lambda, and is being invoked outside of the draw pass. Capturing the scope this way is unsupported - if you are trying to record drawContent with graphicsLayer.record(), make sure you are using the GraphicsLayer#record function within DrawScope, instead of the member function on GraphicsLayer.");
      }
      ModifierNode modifierNode = (ModifierNode) current;
      ModifierNode next = modifierNode.node.child;
      // find the next draw node below this one, stopping at the first layout node
      findNext: {
         // childKinds bit 4 lets the walk be skipped when no draw node lies below; inside the
         // walk, kinds bit 2 ends the search with no result and kinds bit 4 keeps next as the node
         // found.
         if (next != null && (next.childKinds & 4) != 0) {
            for (; next != null; next = next.child) {
               int kinds = next.kinds;
               if ((kinds & 2) != 0) {
                  break;
               }

               if ((kinds & 4) != 0) {
                  break findNext;
               }
            }
         }

         // Reached when the chain is empty, has no draw bit below, or meets a bit-2 node first; a
         // null next sends control to the coordinator branch at the end.
         next = null;
      }

      if (next != null) {
         NodeVector stack = null;
         // Each pass either draws one node or opens a delegating node. A plain DrawNode is drawn
         // by calling drawWithNode on the owner's shared draw scope with the current canvas and
         // layer.
         while (next != null) {
            if (next instanceof DrawNode) {
               DrawNode drawNode = (DrawNode) next;
               LayerHandle layer = (LayerHandle) delegate.context.layer;
               Coordinator coordinator = NodeUtils.requireCoordinator(drawNode, 4);
               // The size comes from the child's own coordinator, so the child draws at its
               // measured size rather than this node's.
               long size = SizeUtils.toSize(coordinator.measuredSize);
               Alignment layoutNode = coordinator.layoutNode;
               layoutNode.getClass();
               ((ComposeHostView) OwnerLookup.requireOwner(layoutNode)).getSharedDrawScope().drawWithNode(canvas, size, coordinator, drawNode, layer);
            } else if ((next.kinds & 4) != 0 && next instanceof DelegatingModifierNode) {
               ModifierNode delegated = ((DelegatingModifierNode) next).delegate;
               int count = 0;
               for (; delegated != null; delegated = delegated.child) {
                  if ((delegated.kinds & 4) != 0) {
                     // The first match goes straight into next. From the second match on, next and
                     // every later match go onto a stack created on first need with 16 slots, so a
                     // single match allocates nothing.
                     if (++count == 1) {
                        next = delegated;
                     } else {
                        if (stack == null) {
                           stack = new NodeVector(new ModifierNode[16]);
                        }

                        if (next != null) {
                           stack.add(next);
                           next = null;
                        }

                        stack.add(delegated);
                     }
                  }
               }

               // With exactly one match the loop continues on it directly; with none or several,
               // the next node is taken from the stack.
               if (count == 1) {
                  continue;
               }
            }

            // After a DrawNode is drawn or a delegating node is expanded, the loop moves to what
            // NodeUtils.pop returns and ends once next is null.
            next = NodeUtils.pop(stack);
         }

         return;
      }

      // No draw node remains below this one, so the content is the coordinator's own drawing.
      Coordinator coordinator = NodeUtils.requireCoordinator(current, 4);
      // When this node is the tail of its coordinator, the content under it belongs to the wrapped
      // coordinator, so that coordinator draws instead.
      if (coordinator.tail() == modifierNode.node) {
         coordinator = coordinator.wrapped;
         coordinator.getClass();
      }

      coordinator.drawOn(canvas, (LayerHandle) delegate.context.layer);
   }

   @Override
   public final float fontScale() {
      return this.delegate.fontScale();
   }

   @Override
   public final float density() {
      return this.delegate.density();
   }

   public final void drawWithNode(DrawingCanvas canvas, long size, Coordinator coordinator, DrawNode drawNode, LayerHandle layer) {
      DrawNode previousNode = this.node;
      this.node = drawNode;
      LayoutDirectionEnum direction = coordinator.layoutNode.layoutDirection;
      CanvasDrawingScope delegate = this.delegate;
      DensityProvider previousDensity = delegate.context.getDensityProvider();
      LayoutDirectionEnum previousDirection = delegate.context.getDirection();
      DrawingCanvas previousCanvas = delegate.context.getCanvas();
      long previousSize = delegate.context.getDrawSize();
      ObjectPool context = delegate.context;
      LayerHandle previousLayer = (LayerHandle) context.layer;
      // swap in the node's draw state and restore it afterwards
      context.setDensityProvider(coordinator);
      delegate.context.setDirection(direction);
      delegate.context.setCanvas(canvas);
      delegate.context.setDrawSize(size);
      delegate.context.layer = layer;
      // save here and restore in the finally block bracket the node's draw, so canvas transforms
      // and clips it applies stay local even when draw throws.
      canvas.save();

      try {
         drawNode.draw(this);
      } finally {
         canvas.restore();
         delegate.context.setDensityProvider(previousDensity);
         delegate.context.setDirection(previousDirection);
         delegate.context.setCanvas(previousCanvas);
         delegate.context.setDrawSize(previousSize);
         delegate.context.layer = previousLayer;
      }

      // Putting the previous node back lets a nested drawWithNode, started from an outer node's
      // drawContent, return the scope to that outer node.
      this.node = previousNode;
   }

   @Override
   public final void drawRoundRect(long color, long topLeft, long size, long cornerRadius, PaintStyle style) {
      this.delegate.drawRoundRect(color, topLeft, size, cornerRadius, style);
   }

   @Override
   public final float toPx(float dp) {
      // Multiplies by density; with density 2.0, 10 dp gives 20 px.
      return this.delegate.density() * dp;
   }

   @Override
   public final LayoutDirectionEnum getLayoutDirection() {
      return this.delegate.drawParams.layoutDirection;
   }

   @Override
   public final long size() {
      return this.delegate.size();
   }

   @Override
   public final ObjectPool drawContext() {
      return this.delegate.context;
   }

   @Override
   public final int roundSpToPx(long sp) {
      return this.delegate.roundSpToPx(sp);
   }

   @Override
   public final void drawArc(long color, float startAngle, float sweepAngle, long topLeft, long size, StrokeStyle stroke) {
      this.delegate.drawArc(color, startAngle, sweepAngle, topLeft, size, stroke);
   }

   @Override
   public final void drawBrushPath(ShapePath path, FillBrush brush, float alpha, PaintStyle style, ColorTransform colorTransform, int blendMode) {
      this.delegate.drawBrushPath(path, brush, alpha, style, colorTransform, blendMode);
   }

   @Override
   public final int roundToPx(float dp) {
      return this.delegate.roundToPx(dp);
   }

   @Override
   public final long center() {
      return this.delegate.center();
   }

   @Override
   public final long pxToSp(float px) {
      return this.delegate.pxToSp(px);
   }

   @Override
   public final long dpSizeToPx(long size) {
      return this.delegate.dpSizeToPx(size);
   }

   @Override
   public final void recordLayer(long size, OneArgFunction block, LayerHandle layer) {
      DrawNode current = this.node;
      // The current node is captured together with the block, so the recording lambda keeps the
      // node that was drawing when recording began, along with this scope and its layout
      // direction.
      layer.record(this, this.getLayoutDirection(), size, new CapturedLambda(this, current, block, 6));
   }

   @Override
   public final void drawBrushRoundRect(FillBrush brush, long topLeft, long size, long cornerRadius, float alpha, PaintStyle style, ColorTransform colorTransform, int blendMode) {
      this.delegate.drawBrushRoundRect(brush, topLeft, size, cornerRadius, alpha, style, colorTransform, blendMode);
   }

   @Override
   public final long pxSizeToDp(long size) {
      return this.delegate.pxSizeToDp(size);
   }

   @Override
   public final float spToDp(long sp) {
      return this.delegate.spToDp(sp);
   }
}
