package com.welrovan.hype.presentation.billing

import android.content.Context
import com.welrovan.hype.data.local.repository.ProRepository
import unnamed.Preconditions
import unnamed.c86
import unnamed.x76

/**
 * Factory for creating BillingViewModel instances.
 */
class BillingViewModelFactory(
    private val context: Context,
    private val proRepository: ProRepository,
) : c86 {
    @Suppress("UNCHECKED_CAST")
    override fun <T : x76> create(modelClass: Class<T>): T {
        return when {
            // isAssignableFrom also matches when a supertype of BillingViewModel is requested.
            modelClass.isAssignableFrom(BillingViewModel::class.java) -> {
                // Each created ViewModel gets its own BillingClientManager, keyed with
                // "launcher_pro".
                val billingClientManager = BillingClientManager(context, "launcher_pro")
                // The ViewModel gets the application context, not the factory's context.
                BillingViewModel(context.applicationContext, billingClientManager, proRepository) as T
            }
            else -> {
                Preconditions.fail("Unknown ViewModel class")
                null as T
            }
        }
    }
}
