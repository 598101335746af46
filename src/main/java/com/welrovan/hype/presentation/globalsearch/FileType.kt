package com.welrovan.hype.presentation.globalsearch

/**
 * Enum for document file types
 */
enum class FileType {
    /**
     * Declaration order fixes each entry's ordinal, so inserting or reordering entries shifts the
     * ordinals after it.
     */
    PDF,
    DOCUMENT,
    SPREADSHEET,
    PRESENTATION,
    TEXT,
    CODE,
    ARCHIVE,
    EBOOK,
    IMAGE,
    VIDEO,
    AUDIO,
    APK,
    OTHER
}
