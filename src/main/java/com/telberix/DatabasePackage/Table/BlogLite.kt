/*
 * Opens the blog history database through SQLiteOpenHelper and records which blog IDs have been
 * seen, using the table name, schema and queries from BlogHistory. InsertBlogHistory calls
 * checkData first, so each ID is stored at most once. The delete methods remove either one ID or
 * every row.
 */
package com.telberix.DatabasePackage.Table

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

class BlogLite(internal var context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {


    companion object {

        private var DATABASE_NAME: String
        private var DATABASE_VERSION: Int

        init {
            DATABASE_VERSION = 1
            DATABASE_NAME = "DB_blog"
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {

        sqLiteDatabase.execSQL(BlogHistory.CREATE_TABLE)
    }

    /**
     * Any version change wipes all stored history, because the table is dropped before onCreate
     * rebuilds it empty.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        // Drop older table if existed
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + BlogHistory.TABLE_NAME)

        // Create tables again
        onCreate(sqLiteDatabase)
    }

    fun InsertBlogHistory(_blogid: Int) {
        val db = this.writableDatabase
        try {

            // Returns early when a row with this ID already exists, so inserting 42 twice leaves
            // one row.
            if (checkData(_blogid)==true) {
                return
            }

            val values = ContentValues()
            values.put(BlogHistory.COLUMN_BlogID, _blogid)

            // Inserting Row
            db.insert(BlogHistory.TABLE_NAME, null, values)
            db.close() // Closing database connection


        } catch (e: Exception) {
        }

    }

    fun deleteItem(_blogid: Int) {
        val db = this.writableDatabase
        try {
            db.delete(
                BlogHistory.TABLE_NAME, BlogHistory.COLUMN_BlogID + "=?",
                arrayOf(_blogid.toString()))
        } catch (e: Exception) {
        }

    }

    fun deleteAllItem() {
        val db = this.writableDatabase
        db.delete(BlogHistory.TABLE_NAME, null, null)
    }


    /**
     * Builds the query by appending the ID to selectBlogID, then treats any row found as a match.
     * An empty result and a thrown exception both yield false.
     */
    fun checkData(_blogid: Int): Boolean {
        val db = this.readableDatabase
        try {
            val checkSelectQuery = BlogHistory.selectBlogID + _blogid
            val cursor = db.rawQuery(checkSelectQuery, null)


            if (cursor.moveToNext()) {
                cursor.close()
                return true
            }
            cursor.close()
        } catch (e: Exception) {
            return false
        }

        return false
    }
}
