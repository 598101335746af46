package com.welrovan.hype.data.room.database

/**
 * Type converters named by CacheDatabase. Every cache column is a String or a Long that SQLite
 * stores as it is (CacheDao_Impl lists no required converters), so there is nothing to convert.
 */
class Converters
