/*
 * Holds the settings for one item in four groups of fields plus an id and a map, and copies them
 * out. The constructor gives each group its starting values. applyToLayout writes only the
 * constraint group onto an ov0 parameter object and then calls its a(). clone builds a fresh
 * instance through the constructor and overwrites its fields from this one. Fields never set after
 * construction therefore reach ov0 with the starting values given below.
 */
package unnamed;

import java.util.Arrays;
import java.util.HashMap;

public final class ConstraintSetState {
   /**
    * Starts at 0 and is copied by clone.
    */
   public int id;
   public final tv0 constraintState;
   public final uv0 layoutState;
   /**
    * Starts empty; clone does not copy it, so the copy keeps the empty map its own constructor
    * made.
    */
   public HashMap mCustomConstraints;
   public final vv0 propertyState;
   public final wv0 transformState;

   /**
    * Each group object is filled field by field here; many int fields start at -1, seven at
    * Integer.MIN_VALUE and several floats at NaN, and applyToLayout passes the constraint group's
    * values on unchanged.
    */
   public ConstraintSetState() {
      vv0 property = new vv0();
      property.a = 0;
      property.b = 0;
      property.c = 1.0F;
      property.d = Float.NaN;
      this.propertyState = property;
      uv0 layout = new uv0();
      layout.a = -1;
      layout.b = 0;
      layout.c = -1;
      layout.d = Float.NaN;
      layout.e = Float.NaN;
      layout.f = Float.NaN;
      layout.g = -1;
      layout.h = null;
      layout.i = -1;
      this.layoutState = layout;
      tv0 constraint = new tv0();
      constraint.a = false;
      constraint.d = -1;
      constraint.e = -1;
      constraint.f = -1.0F;
      constraint.g = true;
      constraint.h = -1;
      constraint.i = -1;
      constraint.j = -1;
      constraint.k = -1;
      constraint.l = -1;
      constraint.m = -1;
      constraint.n = -1;
      constraint.o = -1;
      constraint.p = -1;
      constraint.q = -1;
      constraint.r = -1;
      constraint.s = -1;
      constraint.t = -1;
      constraint.u = -1;
      constraint.v = -1;
      constraint.w = 0.5F;
      constraint.x = 0.5F;
      constraint.y = null;
      constraint.z = -1;
      constraint.A = 0;
      constraint.B = 0.0F;
      constraint.C = -1;
      constraint.D = -1;
      constraint.E = -1;
      constraint.F = 0;
      constraint.G = 0;
      constraint.H = 0;
      constraint.I = 0;
      constraint.J = 0;
      constraint.K = 0;
      constraint.L = 0;
      constraint.M = Integer.MIN_VALUE;
      constraint.N = Integer.MIN_VALUE;
      constraint.O = Integer.MIN_VALUE;
      constraint.P = Integer.MIN_VALUE;
      constraint.Q = Integer.MIN_VALUE;
      constraint.R = Integer.MIN_VALUE;
      constraint.S = Integer.MIN_VALUE;
      constraint.T = -1.0F;
      constraint.U = -1.0F;
      constraint.V = 0;
      constraint.W = 0;
      constraint.X = 0;
      constraint.Y = 0;
      constraint.Z = 0;
      constraint.a0 = 0;
      constraint.b0 = 0;
      constraint.c0 = 0;
      constraint.d0 = 1.0F;
      constraint.e0 = 1.0F;
      constraint.f0 = -1;
      constraint.g0 = 0;
      constraint.h0 = -1;
      constraint.l0 = false;
      constraint.m0 = false;
      constraint.n0 = true;
      constraint.o0 = 0;
      this.constraintState = constraint;
      wv0 transform = new wv0();
      transform.a = 0.0F;
      transform.b = 0.0F;
      transform.c = 0.0F;
      transform.d = 1.0F;
      transform.e = 1.0F;
      transform.f = Float.NaN;
      transform.g = Float.NaN;
      transform.h = -1;
      transform.i = 0.0F;
      transform.j = 0.0F;
      transform.k = 0.0F;
      transform.l = false;
      transform.m = 0.0F;
      this.transformState = transform;
      this.mCustomConstraints = new HashMap();
   }

   /**
    * Copies field by field from the constraint group; the layout, property and transform groups
    * play no part. Letters don't line up between the two types (constraint.R goes to params.A,
    * constraint.T to params.I, constraint.W to params.K), and a few fields such as M, O, S and n0
    * are not copied, so each pairing has to be kept exactly as written.
    */
   public final void applyToLayout(ov0 params) {
      tv0 constraint = this.constraintState;
      params.e = constraint.h;
      params.f = constraint.i;
      params.g = constraint.j;
      params.h = constraint.k;
      params.i = constraint.l;
      params.j = constraint.m;
      params.k = constraint.n;
      params.l = constraint.o;
      params.m = constraint.p;
      params.n = constraint.q;
      params.o = constraint.r;
      params.s = constraint.s;
      params.t = constraint.t;
      params.u = constraint.u;
      params.v = constraint.v;
      params.leftMargin = constraint.F;
      params.rightMargin = constraint.G;
      params.topMargin = constraint.H;
      params.bottomMargin = constraint.I;
      params.A = constraint.R;
      params.B = constraint.Q;
      params.x = constraint.N;
      params.z = constraint.P;
      params.E = constraint.w;
      params.F = constraint.x;
      params.p = constraint.z;
      params.q = constraint.A;
      params.r = constraint.B;
      params.G = constraint.y;
      params.T = constraint.C;
      params.U = constraint.D;
      params.I = constraint.T;
      params.H = constraint.U;
      params.K = constraint.W;
      params.J = constraint.V;
      params.W = constraint.l0;
      params.X = constraint.m0;
      params.L = constraint.X;
      params.M = constraint.Y;
      params.P = constraint.Z;
      params.Q = constraint.a0;
      params.N = constraint.b0;
      params.O = constraint.c0;
      params.R = constraint.d0;
      params.S = constraint.e0;
      params.V = constraint.E;
      params.c = constraint.f;
      params.a = constraint.d;
      params.b = constraint.e;
      params.width = constraint.b;
      params.height = constraint.c;
      String constraintTag = constraint.k0;
      // A null k0 leaves whatever params.Y already held instead of clearing it.
      if (constraintTag != null) {
         params.Y = constraintTag;
      }

      params.Z = constraint.o0;
      params.setMarginStart(constraint.K);
      params.setMarginEnd(constraint.J);
      // Runs last so it sees every value written above.
      params.a();
   }

   /**
    * Builds the copy with the public constructor, so every field not overwritten below keeps its
    * starting value instead of this instance's value; super.clone is never called.
    */
   @Override
   public final Object clone() {
      ConstraintSetState copy = new ConstraintSetState();
      // This is the copy's own constraint group, created fresh by the constructor above.
      tv0 target = copy.constraintState;
      target.getClass();
      tv0 source = this.constraintState;
      target.a = source.a;
      target.b = source.b;
      target.c = source.c;
      target.d = source.d;
      target.e = source.e;
      target.f = source.f;
      target.g = source.g;
      target.h = source.h;
      target.i = source.i;
      target.j = source.j;
      target.k = source.k;
      target.l = source.l;
      target.m = source.m;
      target.n = source.n;
      target.o = source.o;
      target.p = source.p;
      target.q = source.q;
      target.r = source.r;
      target.s = source.s;
      target.t = source.t;
      target.u = source.u;
      target.v = source.v;
      target.w = source.w;
      target.x = source.x;
      target.y = source.y;
      target.z = source.z;
      target.A = source.A;
      target.B = source.B;
      target.C = source.C;
      target.D = source.D;
      target.E = source.E;
      target.F = source.F;
      target.G = source.G;
      target.H = source.H;
      target.I = source.I;
      target.J = source.J;
      target.K = source.K;
      target.L = source.L;
      target.M = source.M;
      target.N = source.N;
      target.O = source.O;
      target.P = source.P;
      target.Q = source.Q;
      target.R = source.R;
      target.S = source.S;
      target.T = source.T;
      target.U = source.U;
      target.V = source.V;
      target.W = source.W;
      target.X = source.X;
      target.Y = source.Y;
      target.Z = source.Z;
      target.a0 = source.a0;
      target.b0 = source.b0;
      target.c0 = source.c0;
      target.d0 = source.d0;
      target.e0 = source.e0;
      target.f0 = source.f0;
      target.g0 = source.g0;
      target.h0 = source.h0;
      target.k0 = source.k0;
      // i0 is duplicated only when j0 is null. With i0 = {3, 4} and j0 null, the copy gets its own
      // {3, 4} array, so editing one leaves the other alone. With j0 set, the copy's i0 becomes
      // null and j0 is shared by reference.
      int[] referenceIds = source.i0;
      if (referenceIds != null && source.j0 == null) {
         referenceIds = Arrays.copyOf(referenceIds, referenceIds.length);
      } else {
         referenceIds = null;
      }

      target.i0 = referenceIds;
      target.j0 = source.j0;
      target.l0 = source.l0;
      target.m0 = source.m0;
      target.n0 = source.n0;
      target.o0 = source.o0;
      // Only a, c, d and e of the layout group are copied; b, f, g, h and i keep the constructor's
      // 0, NaN, -1, null and -1.
      uv0 layoutCopy = copy.layoutState;
      layoutCopy.getClass();
      uv0 layoutSource = this.layoutState;
      layoutSource.getClass();
      layoutCopy.a = layoutSource.a;
      layoutCopy.c = layoutSource.c;
      layoutCopy.e = layoutSource.e;
      layoutCopy.d = layoutSource.d;
      // All four property fields are copied.
      vv0 propertySource = this.propertyState;
      int visibility = propertySource.a;
      vv0 propertyCopy = copy.propertyState;
      propertyCopy.a = visibility;
      propertyCopy.c = propertySource.c;
      propertyCopy.d = propertySource.d;
      propertyCopy.b = propertySource.b;
      // Every transform field from a to m is copied.
      wv0 transformCopy = copy.transformState;
      transformCopy.getClass();
      wv0 transformSource = this.transformState;
      transformSource.getClass();
      transformCopy.a = transformSource.a;
      transformCopy.b = transformSource.b;
      transformCopy.c = transformSource.c;
      transformCopy.d = transformSource.d;
      transformCopy.e = transformSource.e;
      transformCopy.f = transformSource.f;
      transformCopy.g = transformSource.g;
      transformCopy.h = transformSource.h;
      transformCopy.i = transformSource.i;
      transformCopy.j = transformSource.j;
      transformCopy.k = transformSource.k;
      transformCopy.l = transformSource.l;
      transformCopy.m = transformSource.m;
      // id is set last; the caller gets a separate object whose groups are new instances, not
      // shared with this one.
      copy.id = this.id;
      return copy;
   }
}
