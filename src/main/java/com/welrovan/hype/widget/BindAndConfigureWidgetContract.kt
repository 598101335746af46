package com.welrovan.hype.widget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import com.welrovan.hype.MyApp

/**
 * Places a widget of the given provider on the app's widget host: allocates an id, binds it (asking
 * the user when the launcher may not bind by itself) and opens the provider's configure activity
 * when it has one. The result is the bound id, or null when the user cancelled; a cancelled id is
 * released. After a bind the user approved, the configure activity opens on its own as the id is
 * returned, since one launch cannot hold both steps.
 */
class BindAndConfigureWidgetContract : ActivityResultContract<AppWidgetProviderInfo, Int?>() {

    private var pendingId: Int? = null
    private var configureAfterBind: Intent? = null
    private var appContext: Context? = null
    private var host: com.welrovan.hype.presentation.widgets.WidgetHostManager? = null

    override fun getSynchronousResult(context: Context, input: AppWidgetProviderInfo): SynchronousResult<Int?>? {
        val hostManager = (context.applicationContext as MyApp).widgetHostManager
        host = hostManager
        val id = hostManager.allocateAppWidgetId()
        pendingId = id
        val bound = AppWidgetManager.getInstance(context).bindAppWidgetIdIfAllowed(id, input.provider)
        // Bound and nothing to configure: the widget is ready without any activity.
        return if (bound && input.configure == null) SynchronousResult(id) else null
    }

    override fun createIntent(context: Context, input: AppWidgetProviderInfo): Intent {
        val id = pendingId ?: (context.applicationContext as MyApp).widgetHostManager.allocateAppWidgetId().also { pendingId = it }
        val bound = AppWidgetManager.getInstance(context).getAppWidgetInfo(id) != null
        configureAfterBind = if (bound || input.configure == null) null else Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .setComponent(input.configure)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        appContext = context.applicationContext
        return if (bound && input.configure != null) {
            Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
                .setComponent(input.configure)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
        } else {
            Intent(AppWidgetManager.ACTION_APPWIDGET_BIND)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_PROVIDER, input.provider)
        }
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Int? {
        val id = intent?.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, -1)?.takeIf { it != -1 } ?: pendingId
        pendingId = null
        val configure = configureAfterBind
        configureAfterBind = null
        if (resultCode == Activity.RESULT_OK) {
            configure?.let { appContext?.startActivity(it) }
            return id
        }
        id?.let { host?.deleteAppWidgetId(it) }
        return null
    }
}
