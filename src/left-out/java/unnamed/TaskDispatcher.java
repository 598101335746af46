/*
 * invoke casts the one captured target to the type its kind expects and returns that case's
 * result; a target of the wrong type throws ClassCastException. Many cases hand the target to a
 * single helper. Others do the work inline: checking a file extension, caching a lazily built
 * value, filling a bundle, copying state fields, and, in the default case, running a locked pass
 * that feeds every stored slot to callbacks. Cases with no value to give return UnitValue.a.
 */
package unnamed;

import android.app.Service;
import android.os.Bundle;

import androidx.lifecycle.ViewModelStoreOwner;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.work.impl.WorkDatabase;

import com.welrovan.hype.data.room.database.NotesDatabase_Impl;
import com.welrovan.hype.pin.PinItemRequestActivity;
import com.welrovan.hype.presentation.billing.BillingViewModel;
import com.welrovan.hype.presentation.premium.PremiumScreenKt;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsScreenKt;
import com.welrovan.hype.presentation.settings.home.radial.RadialWheelSettingsViewModel;
import com.welrovan.hype.presentation.settings.permission.PermissionScreenKt;
import com.welrovan.hype.presentation.settings.permission.PermissionUiItem;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;
import java.util.concurrent.Callable;

import kotlinx.coroutines.CancellableContinuationImpl;

import org.koin.android.scope.ServiceExtKt;
import org.koin.core.scope.Scope;

// Runs one of several small tasks on the captured target, chosen by kind.
public final class TaskDispatcher implements ZeroArgFunction {
   public final Object target;
   public final int kind;

   public TaskDispatcher(int kind, Object target) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      // Stays null unless case 19 finds a current value, so node.O is cleared when there is none.
      cc colors = null;
      Object result = null;
      Object target = this.target;
      switch (kind) {
         case 0:
            return ((tu3) target).t.b();
         case 1:
            return NotesDatabase_Impl.createDao((NotesDatabase_Impl) target);
         case 2:
            t34 source = (t34) target;
            return new r34(source);
         case 3:
            return PermissionScreenKt.invokeItemClick((PermissionUiItem) target);
         case 4:
            return PinItemRequestActivity.finishActivity((PinItemRequestActivity) target);
         case 5:
            InterfaceDescriptor serializer = (InterfaceDescriptor) target;
            // Builds a descriptor named kotlinx.serialization.Polymorphic with no element
            // descriptors and pairs it with the serializer's a field; getClass throws
            // NullPointerException if that field is null.
            g75 descriptor = ModifierFactory.j(
               "kotlinx.serialization.Polymorphic",
               kh4.n,
               new e75[0],
               new LambdaDispatcher(24, serializer)
            );
            bz2 baseClass = serializer.a;
            baseClass.getClass();
            return new nx0(descriptor, baseClass);
         case 6:
            File file = (File) ((MultiActionFunction2) target).invoke();
            String fileName = file.getName();
            // Only a name whose wj5.j1 result equals preferences_pb yields the absolute file;
            // otherwise g.f gets the message, and result stays null if that call returns.
            String extension = wj5.j1('.', fileName, "");
            if (extension.equals("preferences_pb")) {
               result = file.getAbsoluteFile();
            } else {
               g.f("File extension for file: ", file, " does not match required extension for Preferences file: preferences_pb");
            }

            return result;
         case 7:
            return PremiumScreenKt.RestorePurchaseAction((BillingViewModel) target);
         case 8:
            ((k56) target).getClass();
            // The target is only cast; every call returns a new random UUID as text.
            UUID uuid = UUID.randomUUID();
            String uuidText = uuid.toString();
            return uuidText;
         case 9:
            ((WorkDatabase) target).l().c();
            return UnitValue.a;
         case 10:
            return RadialWheelSettingsScreenKt.clearSearchQuery((RadialWheelSettingsViewModel) target);
         case 11:
            qo2 lazyHolder = (qo2) target;
            pf2 instance = (pf2) lazyHolder.o;
            // Built on the first call and stored in lazyHolder.o, so later calls return that same
            // object.
            if (instance == null) {
               instance = t21.U((ScaleHolder) lazyHolder.p).c();
               lazyHolder.o = instance;
            }

            return instance;
         case 12:
            return RoomDatabase.d((Runnable) target);
         case 13:
            return RoomDatabase.b((Callable) target);
         case 14:
            jz4 state = (jz4) target;
            e05 policy = state.e;
            Object value = state.p;
            // An uninitialized p goes to g.j instead of the policy; result stays null if that call
            // returns.
            if (value != null) {
               result = policy.i(state, value);
            } else {
               g.j("Value should be initialized");
            }

            return result;
         case 15:
            zz4 provider = ((rz4) target).o;
            if (provider != null) {
               // Starts as an empty bundle that the provider fills; no provider, or a bundle still
               // empty after it runs, gives null.
               Bundle bundle = q44.f(Arrays.copyOf(new FloatPair[0], 0));
               provider.c(bundle);
               if (!bundle.isEmpty()) {
                  return bundle;
               }
            }

            return null;
         case 16:
            return ComposeUi.D((ViewModelStoreOwner) target);
         case 17:
            x93 owner = (b05) target;
            owner.getLifecycle().a(new iq4(0, owner));
            return UnitValue.a;
         case 18:
            return Scope.a((Scope) target);
         case 19:
            c35 node = (c35) target;
            dc current = (dc) ChannelHelper.j(node, x74.a);
            node.N = current;
            if (current != null) {
               colors = new cc(current.a, current.b, current.c, current.d);
            }

            node.O = colors;
            return UnitValue.a;
         case 20:
            b55 element = (b55) target;
            yy5 valueSource = element.q;
            long newValue;
            if (valueSource != null) {
               Number number = (Number) valueSource.l.getValue();
               newValue = number.longValue();
            } else {
               newValue = 0L;
            }

            element.r = newValue;
            return UnitValue.a;
         case 21:
            return target;
         case 22:
            g75 serialDescriptor = (g75) target;
            return fv6.E(serialDescriptor, serialDescriptor.k);
         case 23:
            ArrayList items = (ArrayList) target;
            // Only the first element is used; an empty list makes ArrayList.get throw
            // IndexOutOfBoundsException.
            return ((uz2) (tz2) items.get(0)).b();
         case 24:
            return ServiceExtKt.a((Service) target);
         case 25:
            l95 sizeOwner = (l95) target;
            st3 sizeState = sizeOwner.o;
            // A value is mapped through sizeOwner.e only when the state's value differs from the
            // constant here and SizeUtils.e reports false; otherwise null is returned.
            if (((SizeUtils) ((tf5) sizeState).getValue()).a != 9205357640488583168L && !SizeUtils.e(((SizeUtils) ((tf5) sizeState).getValue()).a)) {
               result = sizeOwner.e.c(((SizeUtils) ((tf5) sizeState).getValue()).a);
            }

            return result;
         case 26:
            return SharedSQLiteStatement.a((SharedSQLiteStatement) target);
         case 27:
            pd5 slider = (pd5) target;
            tf5 flagState = (tf5) slider.m;
            ((Boolean) flagState.getValue()).booleanValue();
            return UnitValue.a;
         case 28:
            CancellableContinuationImpl continuation = ((ContinuationKey) target).continuation;
            // Resumes with Dismissed only while the continuation is still active, so a finished or
            // cancelled one is left alone; TRUE is returned either way.
            if (continuation.isActive()) {
               continuation.resumeWith(oe5.Dismissed);
            }

            return Boolean.TRUE;
         default:
            // Default case: under observer.g's lock, flag c marks a pass in progress. Because
            // synchronized is reentrant, a callback that calls back into this on the same thread
            // sees c true and skips instead of walking again.
            bg5 observer = (bg5) target;

            do {
               synchronized (observer.g) {
                  if (!observer.c) {
                     observer.c = true;

                     try {
                        wt3 entries = observer.f;
                        Object[] content = entries.e;
                        int size = entries.o;

                        for(int index = 0; index < size; ++index) {
                           ag5 entry = (ag5) content[index];
                           nt3 scopes = entry.g;
                           OneArgFunction callback = entry.a;
                           long[] metadata = scopes.a;
                           Object[] slots = scopes.b;
                           int lastGroup = metadata.length - 2;
                           // lastGroup is negative when metadata holds fewer than two words, and
                           // then no slot is visited.
                           if (lastGroup >= 0) {
                              int group = 0;

                              // Walks the control bytes eight at a time and passes every occupied slot to the callback.
                              while(true) {
                                 long word = metadata[group];
                                 if ((word & ~(word << 7) & -9187201950435737472L) != -9187201950435737472L) {
                                    int distance = group - lastGroup;
                                    // ~distance >>> 31 is 1 only when group equals lastGroup, so
                                    // the last word is read for 7 bytes and every other word for
                                    // 8. For example, with lastGroup 2: group 1 gives distance -1,
                                    // ~(-1) = 0, so count is 8; group 2 gives distance 0, ~0 = -1,
                                    // so count is 7.
                                    int count = 8 - (~distance >>> 31);

                                    for(int offset = 0; offset < count; ++offset) {
                                       // A byte below 128 has its high bit clear and is treated as
                                       // an occupied slot.
                                       if ((word & 255L) < 128L) {
                                          Object slot = slots[(group << 3) + offset];
                                          callback.invoke(slot);
                                       }

                                       word >>= 8;
                                    }

                                    if (count != 8) {
                                       break;
                                    }
                                 }

                                 if (group == lastGroup) {
                                    break;
                                 }

                                 ++group;
                              }
                           }

                           // Called for each entry after its slots are passed to the callback.
                           scopes.b();
                        }
                     } finally {
                        // Reset in finally so an exception from a callback still lets later passes
                        // run.
                        observer.c = false;
                     }
                  }
               }
            } while (observer.c());

            return UnitValue.a;
      }
   }
}
