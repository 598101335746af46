package com.welrovan.hype.data.room.dao

/** 应用抽屉顺序更新的数据类 */
data class DrawerOrderUpdate(
        val packageName: String,
        val userSerial: Long,
        val drawerOrder: Int
)
