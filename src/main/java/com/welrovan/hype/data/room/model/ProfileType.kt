/*
 * Lists the three kinds of user profile a record can belong to.
 */
package com.welrovan.hype.data.room.model

enum class ProfileType {
    PERSONAL,
    WORK,
    CLONED
}
