/*
 * Runs one biometric-prompt action on a weakly held target. Kind 0 dismisses the prompt through a
 * BiometricPromptController, kind 1 clears the view model's delaying-prompt flag, and any other
 * kind clears its ignoring-cancel flag. If the target has already been collected, run does
 * nothing.
 */
package unnamed;

import androidx.biometric.BiometricViewModel;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

public final class WeakActionRunnable implements Runnable {
   public final int kind;
   /**
    * Held weakly so that a pending runnable does not keep the controller or view model reachable.
    */
   public final WeakReference ref;

   public WeakActionRunnable(BiometricViewModel model, int kind) {
      this.kind = kind;
      switch (kind) {
         case 2:
            this.ref = new WeakReference<>(model);
            return;
         default:
            this.ref = new WeakReference<>(model);
            return;
      }
   }

   public WeakActionRunnable(BiometricPromptController controller) {
      this.kind = 0;
      this.ref = new WeakReference<>(controller);
   }

   @Override
   public final void run() {
      Reference ref = this.ref;
      switch (this.kind) {
         case 0:
            if (ref.get() != null) {
               ((BiometricPromptController) ref.get()).dismissPrompt();
            }
            return;
         case 1:
            if (ref.get() != null) {
               ((BiometricViewModel) ref.get()).setDelayingPrompt(false);
            }
            return;
         default:
            if (ref.get() != null) {
               ((BiometricViewModel) ref.get()).setIgnoringCancel(false);
            }
            return;
      }
   }
}
