/*
 * Builds BillingViewModel for a ViewModelProvider, creating a fresh BillingClientManager on each
 * create call and passing it, the application context and the shared ProRepository into the
 * ViewModel.
 */
package com.welrovan.hype.presentation.billing

import android.content.Context
import com.welrovan.hype.data.local.repository.ProRepository
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

/**
 * Factory for creating BillingViewModel instances.
 */
class BillingViewModelFactory(
    private val context: Context,
    private val proRepository: ProRepository,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return when {
            // True for BillingViewModel or any supertype of it, including ViewModel itself.
            modelClass.isAssignableFrom(BillingViewModel::class.java) -> {
                val billingClientManager = BillingClientManager(context, "launcher_pro")
                // The ViewModel gets applicationContext, while the manager gets the context as
                // given.
                BillingViewModel(context.applicationContext, billingClientManager, proRepository) as T
            }
            else -> {
                // Any class not matched above fails here.
                throw IllegalArgumentException("Unknown ViewModel class")
            }
        }
    }
}
