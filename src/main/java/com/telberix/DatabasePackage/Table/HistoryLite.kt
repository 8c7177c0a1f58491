/*
 * Keeps the reading history in a SQLite database named DB_history, using the table layout and
 * query strings from HistoryManga's companion. InsertHistoryManga deletes any row with the same
 * chapter ID before inserting, so a chapter added through it appears at most once. The
 * autoincrement key therefore orders rows by when they were last read, and getAllHistoryManga
 * returns them newest first as HistoryManga objects. deleteItem and checkData work on a single
 * chapter ID, while deleteAllItem empties the table. A version change drops and rebuilds the
 * table, so all stored history is lost.
 */
package com.telberix.DatabasePackage.Table

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

// Reading history: one row per chapter read, the last read first.
class HistoryLite(internal var context: Context) :
    SQLiteOpenHelper(context, DATABASE_NAME, null, DATABASE_VERSION) {


    companion object {

        private var DATABASE_NAME: String
        private var DATABASE_VERSION: Int

        /**
         * Raising DATABASE_VERSION makes SQLiteOpenHelper call onUpgrade, which discards every row
         * here.
         */
        init {
            DATABASE_VERSION = 1
            DATABASE_NAME = "DB_history"
        }
    }

    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {

        sqLiteDatabase.execSQL(HistoryManga.CREATE_TABLE)
    }

    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {

        // Drop older table if existed
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS " + HistoryManga.TABLE_NAME)

        // Create tables again
        onCreate(sqLiteDatabase)
    }

    /**
     * Say chapter 12 already sits at key 3 and the highest key ever used is 7. Reading it again
     * deletes key 3 and inserts key 8, so getAllHistoryManga now lists it first.
     */
    fun InsertHistoryManga(productID: String, chapterID: String, productName: String, chapterName: String,
                           image: ByteArray, siraNo: Float) {
        val db = this.writableDatabase
        try {
            // a chapter read again moves to the top
            db.delete(HistoryManga.TABLE_NAME, HistoryManga.COLUMN_ChapterID + "=?", arrayOf(chapterID))

            val values = ContentValues()
            values.put(HistoryManga.COLUMN_ProductID, productID)
            values.put(HistoryManga.COLUMN_ChapterID, chapterID)
            values.put(HistoryManga.COLUMN_ProductName, productName)
            values.put(HistoryManga.COLUMN_ChapterName, chapterName)
            values.put(HistoryManga.COLUMN_Image, image)
            values.put(HistoryManga.COLUMN_SiraNo, siraNo)

            // Inserting Row
            db.insert(HistoryManga.TABLE_NAME, null, values)
            db.close() // Closing database connection


        } catch (e: Exception) {
        }

    }

    // HistoryFragment passes the chapterID of the row to remove
    fun deleteItem(_chapterid: String) {
        val db = this.writableDatabase
        try {
            db.delete(
                HistoryManga.TABLE_NAME, HistoryManga.COLUMN_ChapterID + "=?",
                arrayOf(_chapterid))
        } catch (e: Exception) {
        }

    }

    fun deleteAllItem() {
        val db = this.writableDatabase
        db.delete(HistoryManga.TABLE_NAME, null, null)
    }


    /**
     * Appends a ? placeholder to selectChapterID so the chapter ID is bound as an argument.
     * Returns true when at least one row matches, and false when none does or any exception is
     * thrown.
     */
    fun checkData(_chapterid: String): Boolean {
        val db = this.readableDatabase
        try {
            val cursor = db.rawQuery(HistoryManga.selectChapterID + "?", arrayOf(_chapterid))
            val found = cursor.moveToNext()
            cursor.close()
            return found
        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Columns are looked up by name through getColumnIndex, so the result does not depend on the
     * column order in CREATE_TABLE. An empty table gives an empty list.
     */
    fun getAllHistoryManga(): ArrayList<HistoryManga> {
        val db = this.readableDatabase
        val c = db.rawQuery(HistoryManga.selectQuery, null)
        val historyList = ArrayList<HistoryManga>()
        while (c.moveToNext()) {
            val item = HistoryManga()
            item.productID = c.getString(c.getColumnIndex(HistoryManga.COLUMN_ProductID))
            item.chapterID = c.getString(c.getColumnIndex(HistoryManga.COLUMN_ChapterID))
            item.productName = c.getString(c.getColumnIndex(HistoryManga.COLUMN_ProductName))
            item.chapterName = c.getString(c.getColumnIndex(HistoryManga.COLUMN_ChapterName))
            item.image = c.getBlob(c.getColumnIndex(HistoryManga.COLUMN_Image))
            item.siraNo = c.getFloat(c.getColumnIndex(HistoryManga.COLUMN_SiraNo))
            historyList.add(item)
        }
        c.close()
        return historyList
    }
}
