/*
 * Wraps one of two category-editing calls as a one-argument callback. The constructor fixes the
 * view model, the settings holder and a kind. Each invoke casts its argument to AppEntity, so any
 * other type throws ClassCastException, and passes it to addAppToCategory when kind is 0 and to
 * removeAppFromCategory otherwise.
 */
package unnamed;

import com.welrovan.hype.data.room.model.AppEntity;
import com.welrovan.hype.presentation.settings.category.CategorySettingsKt;
import com.welrovan.hype.presentation.settings.category.CategorySettingsViewModel;

public final class AppEntityAction implements Func1 {
   public final int kind;
   public final CategorySettingsViewModel model;
   public final MutableValue settings;

   public AppEntityAction(CategorySettingsViewModel model, MutableValue settings, int kind) {
      this.kind = kind;
      this.model = model;
      this.settings = settings;
   }

   @Override
   public final Object invoke(Object p0) {
      // Any kind other than 0 falls to removal, so kind 1 and kind 7 act the same.
      switch (this.kind) {
         case 0: {
            MutableValue settings = this.settings;
            AppEntity entity = (AppEntity)p0;
            return CategorySettingsKt.addAppToCategory(this.model, settings, entity);
         }
         default: {
            MutableValue settings = this.settings;
            AppEntity entity = (AppEntity)p0;
            return CategorySettingsKt.removeAppFromCategory(this.model, settings, entity);
         }
      }
   }
}
