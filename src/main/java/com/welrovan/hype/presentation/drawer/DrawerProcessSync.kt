/*
 * Process-wide singleton holding a single flag shared across threads.
 */
package com.welrovan.hype.presentation.drawer

object DrawerProcessSync {
    /**
     * Volatile makes writes visible across threads, but check-then-set is not atomic.
     */
    @Volatile var done = false
}
