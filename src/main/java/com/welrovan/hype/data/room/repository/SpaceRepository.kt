package com.welrovan.hype.data.room.repository

import com.welrovan.hype.data.room.dao.SpaceDao
import com.welrovan.hype.data.room.model.SpaceEntity
import kotlinx.coroutines.flow.Flow

/**
 * Repository لإدارة المساحات المرئية.
 */
class SpaceRepository(private val spaceDao: SpaceDao) {

    val spaces: Flow<List<SpaceEntity>> = spaceDao.getSpaces()

    suspend fun getSpacesSnapshot(): List<SpaceEntity> = spaceDao.getSpacesSnapshot()

    suspend fun addSpace(name: String) {
        // With no rows the null max becomes -1, so the first space gets position 0. With a max of
        // 3, the next space gets 4.
        val nextPosition = (spaceDao.getMaxPosition() ?: -1) + 1
        spaceDao.insert(SpaceEntity(name = name, position = nextPosition))
    }

    suspend fun deleteSpace(name: String) {
        if (name == "Default") return // لا يُمكن حذف Default
        spaceDao.deleteByName(name)
    }

    /**
     * يضمن وجود "Default" وأن القائمة غير فارغة.
     * يزرع القائمة بترتيبها فقط عندما لا توجد مساحات محفوظة.
     */
    suspend fun seedFromList(names: List<String>) {
        // Seeding happens only on an empty table, so saved spaces and their order are never
        // overwritten.
        if (spaceDao.count() > 0) return

        // distinct keeps the first occurrence, so Default always takes position 0. For example,
        // ["Work", "Default"] seeds Default at 0 and Work at 1.
        val ordered = (listOf("Default") + names).distinct()

        ordered.forEachIndexed { index, name ->
            spaceDao.insert(SpaceEntity(name = name, position = index))
        }
    }
}
