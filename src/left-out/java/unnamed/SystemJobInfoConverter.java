/*
 * Holds the clock, the forceJobs flag and a ComponentName for SystemJobService, plus a TAG built
 * once by qe3.k.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final String TAG;
    public final ql4 clock;
    public final ComponentName componentName;
    public final boolean forceJobs;

    static {
        String tagWithPrefix = qe3.k("SystemJobInfoConverter");
        TAG = tagWithPrefix;
    }

    public SystemJobInfoConverter(Context context, ql4 clock, boolean forceJobs) {
        this.clock = clock;
        // The component is built from the application context, not from the context passed in.
        Context appContext = context.getApplicationContext();
        Class cls = SystemJobService.class;
        this.componentName = new ComponentName(appContext, cls);
        this.forceJobs = forceJobs;
    }
}
