package com.welbemex.beacon.common.database.beacon

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteDatabase

/**
 * A query of the campaign store: its SQL, its parameters and how a row is read. Parameters are
 * bound by type (String, Long, Double, or null as SQL NULL).
 */
class Query<T : Any>(
    private val database: SQLiteDatabase,
    private val sql: String,
    private val args: List<Any?>,
    private val mapper: (Cursor) -> T
) {
    fun executeAsList(): List<T> {
        val factory = SQLiteDatabase.CursorFactory { _, driver, table, query ->
            args.forEachIndexed { index, arg ->
                when (arg) {
                    null -> query.bindNull(index + 1)
                    is Long -> query.bindLong(index + 1, arg)
                    is Int -> query.bindLong(index + 1, arg.toLong())
                    is Double -> query.bindDouble(index + 1, arg)
                    else -> query.bindString(index + 1, arg.toString())
                }
            }
            SQLiteCursor(driver, table, query)
        }
        return database.rawQueryWithFactory(factory, sql, null, "").use { cursor ->
            val rows = ArrayList<T>(cursor.count)
            while (cursor.moveToNext()) {
                rows.add(mapper(cursor))
            }
            rows
        }
    }

    /** Same as [executeAsList]. */
    fun fetch(): List<T> = executeAsList()
}
