/*
 * Lists the two platforms that a dialog configuration can target.
 */
package com.welrovan.hype.presentation.settings.dev

enum class PlatformType {
    CODEFORCES, LEETCODE
}
