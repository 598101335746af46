/*
 * Draws a circular colour picker: 42 petals in three rings around a centre disc, with a saturation
 * arc on the left and a brightness arc on the right. onSizeChanged derives all geometry from the
 * view size, builds the arc shaders and, outside edit mode, starts a staggered entry animation
 * whose updates go to listener objects. onTouchEvent picks a target on ACTION_DOWN and keeps it
 * until up or cancel, so a drag keeps adjusting the same slider. Hue, saturation and brightness
 * are the shared state. Touch changes update the shaders, invalidate and report the colour to the
 * listener; setColor does the first two without reporting.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.OvershootInterpolator;

import androidx.core.math.MathUtils;

import java.util.ArrayList;
import java.util.Arrays;

import kotlin.NoWhenBranchMatchedException;

public final class ColorPickerView extends View {
   /**
    * Angles are drawArc degrees, measured clockwise from three o'clock. The right arc covers 320
    * to 40 through 0, and the left arc covers 140 to 220 through 180.
    */
   public final float arcStartAngle;
   public final float arcSweep;
   public final float sliderStartAngle;
   public final float sliderSweep;
   /**
    * HSV of the current colour: hue in degrees, saturation and brightness from 0 to 1, as
    * Color.HSVToColor expects.
    */
   public float hue;
   public float saturation;
   public float brightness;
   public final RectF arcRect;
   public final Paint centerPaint;
   public final Paint petalPaint;
   public final Paint shadowPaint;
   public final Paint selectedRingPaint;
   /**
    * Strokes the left arc (sliderStartAngle), whose shader runs through saturation.
    * saturationArcPaint strokes the right arc, whose shader runs through brightness.
    */
   public final Paint hueArcPaint;
   public final Paint saturationArcPaint;
   public final Paint sliderPaint;
   public final Paint sliderShadowPaint;
   public final Paint trackPaint;
   /**
    * One scale per petal, indexed like petals. Java starts every entry at zero, so a petal draws
    * at the centre with zero size until its entry is set.
    */
   public final float[] petalScales;
   public ValueAnimator scaleAnimator;
   /**
    * Multiplies the radius of the slider marker being dragged. animateSlider runs a ValueAnimator
    * from its current value toward 1.2 or 1.0.
    */
   public float sliderScale;
   /**
    * Multiplies the centre disc radius. It starts at 0, so the disc has no size until the field is
    * set; edit mode sets it to 1.
    */
   public float assetScale;
   public float radius;
   public float petalSize;
   public float centerCircleRadius;
   public float centerX;
   public float centerY;
   public float arcWidth;
   public float markerSpace;
   /**
    * Set on the first size change outside edit mode, so later size changes do not replay the entry
    * animation.
    */
   public boolean hasEnterAnimated;
   public ColorChangeListener listener;
   /**
    * Scales the arcs' alpha and the markers' radius. It starts at 0, and markers are skipped while
    * it is at or below 0.01.
    */
   public float sliderOpacity;
   /**
    * Inner ring at indices 0-5 (ring 2), middle at 6-17 (ring 1), outer at 18-41 (ring 0). onDraw
    * and the entry delays depend on these index ranges.
    */
   public final ArrayList petals;
   /**
    * -1 means no petal is selected; otherwise this is the petal that gets the selection ring.
    */
   public int selectedIndex;
   /**
    * Both paths are reused on every draw and reset before each use.
    */
   public final Path petalPath;
   public final Path clipPath;
   /**
    * Chosen on ACTION_DOWN and held through moves until up or cancel resets it to NONE.
    */
   public TouchTarget touchTarget;
   /**
    * The latest petal-selection animator. While it runs, slider grabs are refused.
    */
   public ValueAnimator selectAnimator;

   public ColorPickerView(android.content.Context context) {
      super(context, null);
      this.hue = 0.0F;
      this.saturation = 1.0F;
      this.brightness = 1.0F;
      this.arcStartAngle = 320.0F;
      this.arcSweep = 80.0F;
      this.sliderStartAngle = 140.0F;
      this.sliderSweep = 80.0F;
      this.arcRect = new RectF();
      // Flag 1 is Paint.ANTI_ALIAS_FLAG, used for every paint here.
      this.centerPaint = new Paint(1);
      this.petalPaint = new Paint(1);
      Paint shadowPaint = new Paint(1);
      shadowPaint.setColor(1073741824);
      shadowPaint.setStyle(Paint.Style.FILL);
      Resources resources = Resources.getSystem();
      // The blur radius is 2 dp, converted with the system display density rather than the view's
      // context.
      shadowPaint.setMaskFilter(
         new BlurMaskFilter(resources.getDisplayMetrics().density * 2.0F, BlurMaskFilter.Blur.NORMAL)
      );
      this.shadowPaint = shadowPaint;
      Paint selectedRingPaint = new Paint(1);
      selectedRingPaint.setStyle(Paint.Style.STROKE);
      selectedRingPaint.setStrokeWidth(5.0F);
      selectedRingPaint.setColor(-1);
      this.selectedRingPaint = selectedRingPaint;
      Paint hueArcPaint = new Paint(1);
      hueArcPaint.setStyle(Paint.Style.STROKE);
      hueArcPaint.setStrokeCap(Paint.Cap.ROUND);
      this.hueArcPaint = hueArcPaint;
      Paint saturationArcPaint = new Paint(1);
      saturationArcPaint.setStyle(Paint.Style.STROKE);
      saturationArcPaint.setStrokeCap(Paint.Cap.ROUND);
      this.saturationArcPaint = saturationArcPaint;
      Paint sliderPaint = new Paint(1);
      sliderPaint.setColor(-1);
      sliderPaint.setStyle(Paint.Style.FILL);
      this.sliderPaint = sliderPaint;
      Paint sliderShadowPaint = new Paint(1);
      sliderShadowPaint.setColor(1711276032);
      sliderShadowPaint.setStyle(Paint.Style.FILL);
      Resources s = Resources.getSystem();
      sliderShadowPaint.setMaskFilter(
         new BlurMaskFilter(2.0F * s.getDisplayMetrics().density, BlurMaskFilter.Blur.NORMAL)
      );
      this.sliderShadowPaint = sliderShadowPaint;
      Paint trackPaint = new Paint(1);
      trackPaint.setColor(587202559);
      trackPaint.setStyle(Paint.Style.STROKE);
      trackPaint.setStrokeCap(Paint.Cap.ROUND);
      this.trackPaint = trackPaint;
      // 42 = 6 + 12 + 24, one entry for each petal built below.
      this.petalScales = new float[42];
      this.sliderScale = 1.0F;
      this.petals = new ArrayList();
      this.selectedIndex = -1;
      this.petalPath = new Path();
      this.clipPath = new Path();
      this.touchTarget = TouchTarget.NONE;
      this.petals.clear();

      // Inner ring: 6 petals
      for (int ringIdx = 0; ringIdx <= 5; ringIdx++) {
         float angleDeg = (float)(ringIdx * 60);
         float dist = 0.4F;
         float scale = 1.0F;
         // Position angle in radians, rotated by -75 degrees. Petal angle 0 lands just right of
         // twelve o'clock, because screen y grows downward.
         double rad = Math.toRadians((double)angleDeg - 75.0);
         this.petals.add(new Petal(angleDeg, dist, scale, (float)rad, 2));
      }

      // Middle ring: 12 petals
      for (int ringIdx = 0; ringIdx <= 11; ringIdx++) {
         float angleDeg = (float)(ringIdx * 30) + 15.0F;
         float dist = 0.7F;
         float scale = 2.0F;
         double rad = Math.toRadians((double)angleDeg - 75.0);
         this.petals.add(new Petal(angleDeg % 360.0F, dist, scale, (float)rad, 1));
      }

      // Outer ring: 24 petals
      for (int ringIdx = 0; ringIdx <= 23; ringIdx++) {
         // Outer petals at 7.5, 22.5 and so on put each middle petal (15, 45 and so on) halfway
         // between two outer ones.
         float angleDeg = (float)(ringIdx * 15) + 7.5F;
         float dist = 1.0F;
         float scale = 3.0F;
         double rad = Math.toRadians((double)angleDeg - 75.0);
         this.petals.add(new Petal(angleDeg % 360.0F, dist, scale, (float)rad, 0));
      }
   }

   /**
    * Packs the current HSV into an ARGB int; HSVToColor without an alpha argument gives full
    * alpha.
    */
   public static int currentColor(ColorPickerView view) {
      return Color.HSVToColor(new float[]{view.hue, view.saturation, view.brightness});
   }

   public static void refreshShaders(ColorPickerView view) {
      view.updateShaders(view.hue, view.saturation, view.brightness);
   }

   /**
    * Cancels any running scale animation first, so two animators are never active at once.
    * Starting from the current sliderScale makes a release during growth shrink back without a
    * jump. The target is 1.2 when grabbed and 1.0 on release, over 200 ms.
    */
   public final void animateSlider(boolean highlight) {
      ValueAnimator running = this.scaleAnimator;
      if (running != null) {
         running.cancel();
      }

      float target = highlight ? 1.2F : 1.0F;
      ValueAnimator anim = ValueAnimator.ofFloat(new float[]{this.sliderScale, target});
      anim.setDuration(200L);
      anim.setInterpolator(new AccelerateDecelerateInterpolator());
      anim.addUpdateListener(new PickerAnimatorListener(this, 2));
      anim.start();
      this.scaleAnimator = anim;
   }

   /**
    * Draws only when the petal's ring matches ringIndex, so onDraw can call it once per ring. The
    * petal sits out along its angle in proportion to its scale. Its x and y are saved for hit
    * tests and clipping; for example, ring radius 213.75 at scale 0.5 puts it 106.9 px from the
    * centre.
    */
   public final void drawPetal(Canvas canvas, int index, int ringIndex) {
      Petal petal = (Petal)this.petals.get(index);
      if (petal.ring == ringIndex) {
         float scale = this.petalScales[index];
         float dist = petal.radius * scale;
         float px = this.centerX + dist * (float)Math.cos((double)petal.angle);
         float py = this.centerY + dist * (float)Math.sin((double)petal.angle);
         petal.x = px;
         petal.y = py;
         float r = this.petalSize * scale;
         // Alpha follows scale: 64 for the shadow and 255 for the fill at full size. Clamping
         // stops an overshoot such as 1.1 from giving 280.
         int clampedAlpha = MathUtils.clamp((int)(64.0F * scale), 0, 255);
         this.shadowPaint.setAlpha(clampedAlpha);
         canvas.drawCircle(px, py + 2.0F, r, this.shadowPaint);
         int petalColor = Color.HSVToColor(new float[]{petal.hue, petal.saturation, 1.0F});
         this.petalPaint.setColor(petalColor);
         this.petalPaint.setAlpha(MathUtils.clamp((int)(255.0F * scale), 0, 255));
         canvas.drawCircle(px, py, r, this.petalPaint);
         if (index == this.selectedIndex && scale > 0.9F) {
            // Inset by half the 5 px stroke so the ring stays inside the petal's edge. It is
            // hidden while the petal's scale is 0.9 or below.
            canvas.drawCircle(px, py, r - this.selectedRingPaint.getStrokeWidth() / (float)2, this.selectedRingPaint);
         }
      }

   }

   /**
    * Does nothing until onSizeChanged gives a positive radius, because the sweep gradients are
    * centred on centerX and centerY. Takes explicit HSV so that a petal touch can pass the petal's
    * values while the fields still hold the old colour.
    */
   public final void updateShaders(float hue, float saturation, float brightness) {
      if (this.radius > (float)0) {
         int centerColor = Color.HSVToColor(new float[]{hue, saturation, brightness});
         this.centerPaint.setColor(centerColor);
         // Positions are fractions of a full turn from three o'clock: 1/9 is 40 degrees and 8/9 is
         // 320. Along the right arc, brightness runs from 1 at 320, through 0.5 at 0, to 0 at 40,
         // which matches the brightness marker formula in onDraw.
         SweepGradient gradient = new SweepGradient(
            this.centerX,
            this.centerY,
            new int[]{
               Color.HSVToColor(new float[]{hue, saturation, 0.5F}),
               Color.HSVToColor(new float[]{hue, saturation, 0.0F}),
               Color.HSVToColor(new float[]{hue, saturation, 0.0F}),
               Color.HSVToColor(new float[]{hue, saturation, 1.0F}),
               Color.HSVToColor(new float[]{hue, saturation, 0.5F})
            },
            new float[]{0.0F, 0.11111111F, 0.5F, 8.0F / 9.0F, 1.0F}
         );
         this.saturationArcPaint.setShader(gradient);
         // 7/18 is 140 degrees and 11/18 is 220. Along the left arc, saturation rises from 0 at
         // 140, through 0.5 at 180, to 1 at 220; outside the arc the end colours just repeat.
         gradient = new SweepGradient(
            this.centerX,
            this.centerY,
            new int[]{
               Color.HSVToColor(new float[]{hue, 0.0F, brightness}),
               Color.HSVToColor(new float[]{hue, 0.0F, brightness}),
               Color.HSVToColor(new float[]{hue, 0.5F, brightness}),
               Color.HSVToColor(new float[]{hue, 1.0F, brightness}),
               Color.HSVToColor(new float[]{hue, 1.0F, brightness})
            },
            new float[]{0.0F, 7.0F / 18.0F, 0.5F, 11.0F / 18.0F, 1.0F}
         );
         this.hueArcPaint.setShader(gradient);
      }
   }

   public final int getColor() {
      return currentColor(this);
   }

   public final ColorChangeListener getListener() {
      return this.listener;
   }

   @Override
   public final void onDraw(Canvas canvas) {
      super.onDraw(canvas);
      // No geometry exists before the first size change, or when min(w, h) / 2 is 20 px or less.
      if (this.radius <= 0.0F) {
         return;
      }

      // Pulls the stroke centre half an arc width inside radius, so the stroke's outer edge falls
      // exactly on radius.
      float arcRadius = this.radius - this.arcWidth / 2.0F;
      float cx = this.centerX;
      float cy = this.centerY;
      this.arcRect.set(cx - arcRadius, cy - arcRadius, cx + arcRadius, arcRadius + cy);
      // Track alpha reaches 33 of 255 when sliderOpacity is 1. Tracks are drawn first, under the
      // gradient arcs.
      int trackAlpha = MathUtils.clamp((int)(this.sliderOpacity * 33.149998F), 0, 255);
      this.trackPaint.setAlpha(trackAlpha);
      canvas.drawArc(this.arcRect, this.arcStartAngle, this.arcSweep, false, this.trackPaint);
      canvas.drawArc(this.arcRect, this.sliderStartAngle, this.sliderSweep, false, this.trackPaint);
      int hueAlpha = MathUtils.clamp((int)(this.sliderOpacity * 255.0F), 0, 255);
      this.hueArcPaint.setAlpha(hueAlpha);
      int satAlpha = MathUtils.clamp((int)(this.sliderOpacity * 255.0F), 0, 255);
      this.saturationArcPaint.setAlpha(satAlpha);
      canvas.drawArc(this.arcRect, this.arcStartAngle, this.arcSweep, false, this.saturationArcPaint);
      canvas.drawArc(this.arcRect, this.sliderStartAngle, this.sliderSweep, false, this.hueArcPaint);
      if (this.sliderOpacity > 0.01F) {
         float markerRadius = this.arcWidth * 0.9F;
         float scaledRadius = markerRadius * this.sliderOpacity;
         // Brightness 1 puts the marker at -40 degrees (top of the right arc) and 0 puts it at 40
         // (bottom); 0.5 gives 0, at three o'clock.
         float lightnessAngleDeg = 40.0F - 80.0F * this.brightness;
         float lightnessX = this.centerX + arcRadius * (float)Math.cos(Math.toRadians((double)lightnessAngleDeg));
         float lightnessY = this.centerY + arcRadius * (float)Math.sin(Math.toRadians((double)lightnessAngleDeg));
         // Only the marker being dragged grows by sliderScale.
         float lightnessRadius = this.touchTarget == TouchTarget.RIGHT_SLIDER
            ? this.sliderScale * scaledRadius
            : scaledRadius;
         canvas.drawCircle(lightnessX, lightnessY, lightnessRadius, this.sliderShadowPaint);
         canvas.drawCircle(lightnessX, lightnessY, lightnessRadius, this.sliderPaint);
         // Saturation 0 sits at 140 degrees (lower left) and 1 at 220 (upper left). For example,
         // 0.75 gives 200.
         float saturationPosDeg = 140.0F + this.saturation * 80.0F;
         float satMarkerX = this.centerX + arcRadius * (float)Math.cos(Math.toRadians((double)saturationPosDeg));
         float satMarkerY = this.centerY + arcRadius * (float)Math.sin(Math.toRadians((double)saturationPosDeg));
         float satRadius = this.touchTarget == TouchTarget.LEFT_SLIDER
            ? scaledRadius * this.sliderScale
            : scaledRadius;
         canvas.drawCircle(satMarkerX, satMarkerY, satRadius, this.sliderShadowPaint);
         canvas.drawCircle(satMarkerX, satMarkerY, satRadius, this.sliderPaint);
      }

      // Rings are drawn outer first (ring 0, indices 18-41), then middle (6-17), then inner (0-5),
      // so inner petals cover outer ones.
      for (int ringIndex = 0; ringIndex <= 2; ringIndex++) {
         int start;
         switch (ringIndex) {
            case 0:
               start = 18;
               break;
            case 1:
               start = 6;
               break;
            default:
               start = 0;
         }

         int count;
         switch (ringIndex) {
            case 0:
               count = 24;
               break;
            case 1:
               count = 12;
               break;
            case 2:
               count = 6;
               break;
            default:
               count = 0;
         }

         int end = start + count;
         int anchorIndex = end - 1;

         // The last two petals of a ring wrap around to the first one, so the first petal is kept on top of them.
         for (int offset = start; offset <= anchorIndex; offset++) {
            // With at least three petals per ring, the first petal is drawn, updating its x and y,
            // before the last two clip against it.
            if (offset != anchorIndex && offset != end - 2) {
               this.drawPetal(canvas, offset, ringIndex);
            } else {
               Petal anchorPetal = (Petal)this.petals.get(start);
               float anchorScale = this.petalScales[start];
               float anchorDrawRadius = this.petalSize * anchorScale;
               this.petalPath.reset();
               // Shrunk by 0.25 px so the clipped petal reaches slightly under the first petal's
               // edge.
               this.petalPath.addCircle(anchorPetal.x, anchorPetal.y, anchorDrawRadius - 0.25F, Path.Direction.CW);
               int saveLayer = canvas.save();

               try {
                  canvas.clipOutPath(this.petalPath);
                  this.drawPetal(canvas, offset, ringIndex);
               } finally {
                  // restoreToCount in finally undoes the clip even if drawing throws.
                  canvas.restoreToCount(saveLayer);
               }
            }
         }

         float anchorScale = this.petalScales[start];
         // A first petal at zero scale casts no shadow, so this step is skipped.
         if (anchorScale > (float)0) {
            Petal anchorPetal = (Petal)this.petals.get(start);
            float anchorDrawRadius = this.petalSize * anchorScale;
            this.clipPath.reset();
            Petal lastPetal = (Petal)this.petals.get(anchorIndex);
            float lastScale = this.petalScales[anchorIndex];
            // Petals still at zero scale are left out of the clip. If both are left out, the path
            // stays empty and the shadow step below is skipped.
            if (lastScale > 0.0F) {
               this.clipPath.addCircle(lastPetal.x, lastPetal.y, this.petalSize * lastScale, Path.Direction.CW);
            }

            int secondLastIndex = end - 2;
            Petal secondLastPetal = (Petal)this.petals.get(secondLastIndex);
            float secondLastScale = this.petalScales[secondLastIndex];
            if (secondLastScale > 0.0F) {
               this.clipPath.addCircle(secondLastPetal.x, secondLastPetal.y, this.petalSize * secondLastScale, Path.Direction.CW);
            }

            // Cast the first petal's shadow onto the overlapping petals, outside the first petal itself.
            if (!this.clipPath.isEmpty()) {
               this.petalPath.reset();
               this.petalPath.addCircle(anchorPetal.x, anchorPetal.y, anchorDrawRadius, Path.Direction.CW);
               int saved = canvas.save();

               try {
                  canvas.clipPath(this.clipPath);
                  canvas.clipOutPath(this.petalPath);
                  // Uses the same 2 px drop and 64 * scale alpha as the shadow in drawPetal.
                  int shadowAlpha = MathUtils.clamp((int)(64.0F * anchorScale), 0, 255);
                  this.shadowPaint.setAlpha(shadowAlpha);
                  canvas.drawCircle(anchorPetal.x, anchorPetal.y + 2.0F, anchorDrawRadius, this.shadowPaint);
               } finally {
                  canvas.restoreToCount(saved);
               }
            }
         }
      }

      // Drawn last, on top of every ring, in the colour that updateShaders put into centerPaint.
      float centerRadius = this.centerCircleRadius * this.assetScale;
      canvas.drawCircle(this.centerX, this.centerY + 2.0F, centerRadius, this.shadowPaint);
      canvas.drawCircle(this.centerX, this.centerY, centerRadius, this.centerPaint);
   }

   @Override
   public final void onSizeChanged(int w, int h, int oldw, int oldh) {
      super.onSizeChanged(w, h, oldw, oldh);
      // Example: 1000 x 800 gives centre (500, 400), radius 380, arcWidth 38, markerSpace 57 and
      // content radius 285. That makes the centre disc 71.25 and petalSize 57, so the outer ring
      // sits 213.75 px out with its edge at 270.75.
      this.centerX = (float)w / 2.0F;
      this.centerY = (float)h / 2.0F;
      this.radius = (float)Math.min(w, h) / 2.0F - 20.0F;
      // The 16 and 32 px floors take over once radius drops below 160 and about 213 px.
      this.arcWidth = Math.max(16.0F, this.radius * 0.1F);
      this.markerSpace = Math.max(32.0F, this.radius * 0.15F);
      this.hueArcPaint.setStrokeWidth(this.arcWidth);
      this.saturationArcPaint.setStrokeWidth(this.arcWidth);
      this.trackPaint.setStrokeWidth(this.arcWidth);
      float contentRadius = this.radius - this.arcWidth - this.markerSpace;
      this.centerCircleRadius = contentRadius * 0.25F;
      this.petalSize = contentRadius * 0.2F;
      ArrayList petals = this.petals;
      int size = petals.size();

      for (int i = 0; i < size; i++) {
         Petal petal = (Petal)petals.get(i);
         // Ring n (1 inner to 3 outer) is centred n - 0.5 petal sizes outside the centre disc.
         petal.radius = ((float)(3 - petal.ring) - 0.5F) * this.petalSize + this.centerCircleRadius;
      }

      // The shaders are centred on centerX and centerY, so they are rebuilt only after those are
      // set.
      refreshShaders(this);
      // In edit mode everything is shown at full size with no animation.
      if (this.isInEditMode()) {
         this.assetScale = 1.0F;
         Arrays.fill(this.petalScales, 1.0F);
         this.sliderOpacity = 1.0F;
      } else if (!this.hasEnterAnimated) {
         this.hasEnterAnimated = true;
         ArrayList<Animator> animators = new ArrayList<>();
         // The centre disc animation runs 0 to 1 over 200 ms with a slight overshoot and no delay.
         ValueAnimator centerAnim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
         centerAnim.setDuration(200L);
         centerAnim.setInterpolator(new OvershootInterpolator(1.3F));
         centerAnim.addUpdateListener(new PickerAnimatorListener(this, 0));
         animators.add(centerAnim);
         int petalCount = petals.size();

         for (int index = 0; index < petalCount; index++) {
            ValueAnimator anim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
            anim.setDuration(200L);
            Petal petal = (Petal)petals.get(index);
            // Converts the position angle to degrees clockwise from twelve o'clock: +90 moves the
            // zero from three o'clock, and +360 keeps the value positive before the modulo. For
            // example, -75 becomes 15.
            float normalizedTarget = ((float)Math.toDegrees((double)petal.angle) + 90.0F + 360.0F) % 360.0F;
            int ringStartIndex = 18;
            int ringPetalCount = 6;
            if (6 <= index && index < 18) {
               ringPetalCount = 12;
               ringStartIndex = 6;
            } else if (index >= 18) {
               ringPetalCount = 24;
            } else {
               ringStartIndex = 0;
            }

            int ringEnd = ringStartIndex + ringPetalCount;
            int countBefore = 0;

            // Count the petals of the same ring that come earlier clockwise from the top.
            for (int i = ringStartIndex; i < ringEnd; i++) {
               Petal ringPetal = (Petal)petals.get(i);
               float normalizedRingAngle = ((float)Math.toDegrees((double)ringPetal.angle) + 90.0F + 360.0F) % 360.0F;
               // The 1 degree margin keeps the petal itself, and float noise at equal angles, from
               // being counted.
               if (normalizedRingAngle < normalizedTarget - 1.0F) {
                  countBefore++;
               }
            }

            // The delay grows 15 ms per step and each ring starts at its first index, so the inner
            // ring appears first, then middle, then outer. For example, inner index 0 (15 degrees)
            // waits 20 ms, index 1 (75 degrees) waits 35 ms, and the middle ring starts at 6 * 15
            // + 20 = 110 ms.
            long delay = (long)(ringStartIndex + countBefore) * 15L + 20L;
            anim.setStartDelay(delay);
            anim.setInterpolator(new OvershootInterpolator(1.3F));
            anim.addUpdateListener(new PetalAnimatorListener(this, index));
            animators.add(anim);
         }

         ValueAnimator alphaAnim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
         alphaAnim.setDuration(180L);
         // 42 * 15 + 90 = 720 ms, which is after the largest petal delay of 41 * 15 + 20 = 635 ms.
         alphaAnim.setStartDelay((long)petals.size() * 15L + 90L);
         alphaAnim.setInterpolator(new AccelerateDecelerateInterpolator());
         alphaAnim.addUpdateListener(new PickerAnimatorListener(this, 1));
         animators.add(alphaAnim);
         AnimatorSet set = new AnimatorSet();
         // All animators start together; the stagger comes only from their start delays.
         set.playTogether(animators);
         set.start();
      }
   }

   @Override
   public final boolean onTouchEvent(MotionEvent event) {
      float x = event.getX();
      float y = event.getY();
      int action = event.getAction();
      // Action 0 is ACTION_DOWN, and 1 and 3 are ACTION_UP and ACTION_CANCEL. Other actions, such
      // as moves, keep the target chosen at down.
      if (action != 0) {
         if (action == 1 || action == 3) {
            TouchTarget previous = this.touchTarget;
            if (previous == TouchTarget.LEFT_SLIDER || previous == TouchTarget.RIGHT_SLIDER) {
               this.animateSlider(false);
            }

            this.touchTarget = TouchTarget.NONE;
         }
      } else {
         float distance = (float)Math.hypot((double)(x - this.centerX), (double)(y - this.centerY));
         float outerEdge = this.radius;
         // The slider band runs from 1.5 arc widths inside radius to half an arc width outside it,
         // and the side is chosen by x alone. Example: radius 380 with arcWidth 38 gives 323 to
         // 399 px; 300 px hits the petals and anything beyond 399 hits nothing.
         float innerEdge = outerEdge - this.arcWidth * 1.5F;
         this.touchTarget = distance > innerEdge && distance < outerEdge + this.arcWidth * 0.5F
            ? (x < this.centerX ? TouchTarget.LEFT_SLIDER : TouchTarget.RIGHT_SLIDER)
            : (distance <= innerEdge ? TouchTarget.PETAL : TouchTarget.NONE);
         TouchTarget target = this.touchTarget;
         if (target == TouchTarget.LEFT_SLIDER || target == TouchTarget.RIGHT_SLIDER) {
            // Sliders can't be grabbed while a petal selection is still animating.
            ValueAnimator running = this.selectAnimator;
            if (running == null || !running.isRunning()) {
               this.animateSlider(true);
            } else {
               this.touchTarget = TouchTarget.NONE;
            }
         }
      }

      // atan2 on screen coordinates gives degrees clockwise from three o'clock, shifted into 0-360
      // to match the drawArc angles.
      float angle = (float)Math.toDegrees(Math.atan2((double)(y - this.centerY), (double)(x - this.centerX)));
      if (angle < 0.0F) {
         angle += 360.0F;
      }

      // On up or cancel, touchTarget is already NONE here, so those events go to super.
      switch (this.touchTarget) {
         case NONE:
            return super.onTouchEvent(event);
         case LEFT_SLIDER: {
            // Angles outside 140-220 clamp to the nearer end. For example, 200 degrees gives (200
            // - 140) / 80 = 0.75.
            this.saturation = MathUtils.clamp(
               (MathUtils.clamp(angle, this.sliderStartAngle, this.sliderStartAngle + this.sliderSweep)
                     - this.sliderStartAngle)
                  / this.sliderSweep,
               0.0F,
               1.0F
            );
            refreshShaders(this);
            this.invalidate();
            ColorChangeListener colorListener = this.listener;
            if (colorListener != null) {
               colorListener.onColorChanged(currentColor(this));
            }
            break;
         }
         case RIGHT_SLIDER: {
            // Maps 320-360 to -40-0 so the right arc forms one continuous range. For example, 350
            // becomes -10, giving brightness (40 + 10) / 80 = 0.625.
            if (angle > 180.0F) {
               angle -= 360.0F;
            }

            float deg = MathUtils.clamp(angle, -40.0F, 40.0F);
            this.brightness = MathUtils.clamp((40.0F - deg) / 80.0F, 0.0F, 1.0F);
            refreshShaders(this);
            this.invalidate();
            ColorChangeListener colorListener = this.listener;
            if (colorListener != null) {
               colorListener.onColorChanged(currentColor(this));
            }
            break;
         }
         case PETAL:
            // A petal is chosen only on the down event, so dragging never changes the selection.
            if (event.getAction() == 0) {
               int closestIndex = -1;
               float closestDistance = Float.MAX_VALUE;

               // Prefer a petal actually under the finger, searching from the outer ring inwards.
               for (int i = this.petals.size() - 1; i >= 0; i--) {
                  Petal petal = (Petal)this.petals.get(i);
                  float petalDistance = (float)Math.hypot((double)(x - petal.x), (double)(y - petal.y));
                  // Strict < keeps the first match found, so on equal distance the higher index,
                  // in the outer ring, wins.
                  if (petalDistance < this.petalSize && petalDistance < closestDistance) {
                     closestIndex = i;
                     closestDistance = petalDistance;
                  }
               }

               // Otherwise take the nearest petal.
               if (closestIndex == -1) {
                  int size = this.petals.size();

                  for (int i = 0; i < size; i++) {
                     Petal petal = (Petal)this.petals.get(i);
                     float petalDistance = (float)Math.hypot((double)(x - petal.x), (double)(y - petal.y));
                     if (petalDistance < closestDistance) {
                        closestIndex = i;
                        closestDistance = petalDistance;
                     }
                  }
               }

               if (closestIndex != -1) {
                  this.selectedIndex = closestIndex;
                  float newHue = ((Petal)this.petals.get(closestIndex)).hue;
                  float newSat = ((Petal)this.petals.get(closestIndex)).saturation;
                  // The shaders and the listener get the petal's colour at full brightness at
                  // once. The hue, saturation and brightness fields are not changed here; their
                  // current values go, with the petal's hue and saturation, to the animator's
                  // listener.
                  this.updateShaders(newHue, newSat, 1.0F);
                  this.invalidate();
                  ColorChangeListener colorListener = this.listener;
                  if (colorListener != null) {
                     colorListener.onColorChanged(Color.HSVToColor(new float[]{newHue, newSat, 1.0F}));
                  }

                  float startHue = this.hue;
                  float startSat = this.saturation;
                  float startVal = this.brightness;
                  ValueAnimator running = this.selectAnimator;
                  // Cancels any earlier selection animation so only the newest one runs.
                  // selectAnimator also blocks slider grabs on the next down while it runs.
                  if (running != null) {
                     running.cancel();
                  }

                  ValueAnimator selectAnim = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
                  selectAnim.setDuration(200L);
                  selectAnim.setInterpolator(new AccelerateDecelerateInterpolator());
                  selectAnim.addUpdateListener(
                     new RotationAnimatorListener(this, startSat, newSat, startVal, newHue, startHue)
                  );
                  selectAnim.start();
                  this.selectAnimator = selectAnim;
               }
            }
            break;
         default:
            throw new NoWhenBranchMatchedException();
      }

      return true;
   }

   /**
    * Stores the colour's HSV as the new state and selects the petal nearest in hue alone, ignoring
    * saturation. It does not notify the listener.
    */
   public final void setColor(int color) {
      float[] hsv = new float[3];
      Color.colorToHSV(color, hsv);
      this.hue = hsv[0];
      this.saturation = hsv[1];
      this.brightness = hsv[2];
      ArrayList petals = this.petals;
      int size = petals.size();
      float minDiff = Float.MAX_VALUE;
      int closestIndex = -1;

      // Select the petal whose hue is nearest on the color wheel.
      for (int i = 0; i < size; i++) {
         float diffVal = Math.abs(((Petal)petals.get(i)).hue - this.hue);
         // Hue distance wraps around 360: 350 against 10 gives min(340, 20) = 20. Strict < keeps
         // the lowest index on ties.
         float diff = Math.min(diffVal, 360.0F - diffVal);
         if (diff < minDiff) {
            closestIndex = i;
            minDiff = diff;
         }
      }

      this.selectedIndex = closestIndex;
      refreshShaders(this);
      this.invalidate();
   }

   public final void setListener(ColorChangeListener listener) {
      this.listener = listener;
   }
}
