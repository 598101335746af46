/*
 * A dialog click listener that passes the dialog and the clicked button index unchanged to
 * NotificationPermissionHelper's companion handler.
 */
package unnamed;

import android.content.DialogInterface;

import com.welrovan.hype.utility.NotificationPermissionHelper;

public final class PermissionClickListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        NotificationPermissionHelper.Companion.onPermissionDialogClick(dialogInterface, which);
    }
}
