/*
 * Binds a context and a phone number to one of three search-screen actions, chosen by kind, so the
 * action can run later as a no-argument callback. Kind 0 calls the number, 1 messages it, and any
 * other kind copies it. The chosen function's result is returned.
 */
package unnamed;

import android.content.Context;

import com.welrovan.hype.presentation.globalsearch.GlobalSearchScreenKt;
import com.welrovan.hype.presentation.globalsearch.PhoneNumberInfo;

public final class PhoneNumberAction implements Func0 {
   public final int kind;
   public final Context context;
   public final PhoneNumberInfo info;

   public PhoneNumberAction(Context context, PhoneNumberInfo info, int kind) {
      this.kind = kind;
      this.context = context;
      this.info = info;
   }

   @Override
   public final Object invoke() {
      int kind = this.kind;
      PhoneNumberInfo info = this.info;
      Context context = this.context;
      switch (kind) {
         case 0:
            return GlobalSearchScreenKt.callPhoneNumber(context, info);
         case 1:
            return GlobalSearchScreenKt.messagePhoneNumber(context, info);
         default:
            return GlobalSearchScreenKt.copyPhoneNumber(context, info);
      }
   }
}
