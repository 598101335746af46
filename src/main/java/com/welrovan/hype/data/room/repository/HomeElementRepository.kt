/*
 * Forwards every read and write on home elements to HomeElementDao and adds logic in only one
 * place: getMaxZIndex turns a null maximum into 0. Queries come in three scopes: all elements, one
 * page chosen by a Long pageId, or one scene chosen by a String name. Methods that return Flow are
 * not suspend and hand back the DAO's stream unchanged; all the others suspend and must run inside
 * a coroutine. Whole-entity updates sit beside single-column updates that take an element id plus
 * the new values.
 */
package com.welrovan.hype.data.room.repository

import com.welrovan.hype.data.room.dao.HomeElementDao
import com.welrovan.hype.data.room.model.HomeElementEntity
import kotlinx.coroutines.flow.Flow

/**
 * Holds no state beyond the DAO passed in, so every result comes straight from that DAO.
 */
class HomeElementRepository(private val homeElementDao: HomeElementDao) {

    /**
     * Returns the DAO's Long result unchanged, even though the id-based methods below take an Int
     * id.
     */
    suspend fun insertElement(element: HomeElementEntity): Long {
        return homeElementDao.insertElement(element)
    }

    suspend fun updateElement(element: HomeElementEntity) {
        homeElementDao.updateElement(element)
    }

    suspend fun updateElements(elements: List<HomeElementEntity>) {
        homeElementDao.updateElements(elements)
    }

    suspend fun deleteElement(element: HomeElementEntity) {
        homeElementDao.deleteElement(element)
    }

    suspend fun deleteById(id: Int) {
        homeElementDao.deleteById(id)
    }

    suspend fun getElementById(id: Int): HomeElementEntity? {
        return homeElementDao.getElementById(id)
    }

    /**
     * The Flow is returned as is, and collecting it is left to the caller; pageId is a Long here
     * and in every other page-scoped method.
     */
    fun getElementsByPage(pageId: Long): Flow<List<HomeElementEntity>> {
        return homeElementDao.getElementsByPage(pageId)
    }

    fun getAllElements(): Flow<List<HomeElementEntity>> {
        return homeElementDao.getAllElements()
    }

    /**
     * A null from the DAO becomes 0, while any other value passes through; for example, stored
     * z-indices 2 and 5 give 5, and a null maximum gives 0.
     */
    suspend fun getMaxZIndex(): Int {
        return homeElementDao.getMaxZIndex() ?: 0
    }

    suspend fun getElementCount(): Int {
        return homeElementDao.getElementCount()
    }

    /**
     * Takes the id and the new coordinates rather than an entity, so the caller does not need to
     * load the element first.
     */
    suspend fun updatePosition(id: Int, x: Float, y: Float) {
        homeElementDao.updatePosition(id, x, y)
    }

    suspend fun updateSize(id: Int, width: Float, height: Float) {
        homeElementDao.updateSize(id, width, height)
    }

    suspend fun updateRotation(id: Int, rotation: Float) {
        homeElementDao.updateRotation(id, rotation)
    }

    suspend fun updateZIndex(id: Int, zIndex: Int) {
        homeElementDao.updateZIndex(id, zIndex)
    }

    suspend fun updateLocked(id: Int, isLocked: Boolean) {
        homeElementDao.updateLocked(id, isLocked)
    }

    /**
     * Deletes by the appWidgetId value rather than by the element's own Int id.
     */
    suspend fun deleteByAppWidgetId(appWidgetId: Int) {
        homeElementDao.deleteByAppWidgetId(appWidgetId)
    }

    suspend fun getElementByType(type: String): HomeElementEntity? {
        return homeElementDao.getElementByType(type)
    }

    suspend fun existsByType(type: String): Boolean {
        return homeElementDao.existsByType(type)
    }

    suspend fun getAllExistingTypes(): List<String> {
        return homeElementDao.getAllExistingTypes()
    }

    fun getElementsByType(type: String): Flow<List<HomeElementEntity>> {
        return homeElementDao.getElementsByType(type)
    }

    suspend fun getElementCountByType(type: String): Int {
        return homeElementDao.getElementCountByType(type)
    }

    suspend fun getWidgetCount(): Int {
        return homeElementDao.getWidgetCount()
    }

    suspend fun existsByTypeAndPage(type: String, pageId: Long): Boolean {
        return homeElementDao.existsByTypeAndPage(type, pageId)
    }

    suspend fun getWidgetCountByPage(pageId: Long): Int {
        return homeElementDao.getWidgetCountByPage(pageId)
    }

    /**
     * Unlike getMaxZIndex, this applies no null default, so the DAO's Int is returned exactly as
     * given.
     */
    suspend fun getMaxZIndexByPage(pageId: Long): Int {
        return homeElementDao.getMaxZIndexByPage(pageId)
    }

    suspend fun getAllExistingTypesByPage(pageId: Long): List<String> {
        return homeElementDao.getAllExistingTypesByPage(pageId)
    }

    suspend fun deleteAllByPage(pageId: Long) {
        homeElementDao.deleteAllByPage(pageId)
    }

    /**
     * The scene-scoped methods mirror the page-scoped ones but are keyed by a scene name String
     * instead of a pageId.
     */
    fun getElementsByScene(sceneName: String): Flow<List<HomeElementEntity>> {
        return homeElementDao.getElementsByScene(sceneName)
    }

    suspend fun deleteAllByScene(sceneName: String) {
        homeElementDao.deleteAllByScene(sceneName)
    }

    suspend fun existsByTypeAndScene(type: String, sceneName: String): Boolean {
        return homeElementDao.existsByTypeAndScene(type, sceneName)
    }

    suspend fun getWidgetCountByScene(sceneName: String): Int {
        return homeElementDao.getWidgetCountByScene(sceneName)
    }

    suspend fun getAllExistingTypesByScene(sceneName: String): List<String> {
        return homeElementDao.getAllExistingTypesByScene(sceneName)
    }
}
