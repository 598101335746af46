/*
 * Holds the schema version that BackupManifest uses as its default schemaVersion.
 */
package com.welrovan.hype.data.backup

const val BACKUP_SCHEMA_VERSION = 1
