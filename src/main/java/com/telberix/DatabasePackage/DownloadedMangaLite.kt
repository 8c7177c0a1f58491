/*
 * Keeps downloaded manga in a local SQLite database across three tables: one row per manga, one
 * per chapter, and one per page image of a chapter. Saving starts at InsertDownloadedManga, which
 * writes the manga row and passes the same DownloadedMangaPojo to InsertDownloadedChapter and then
 * to InsertDownloadedDetails, so one call fills all three tables. Reads go the other way, from the
 * manga list to a product's chapters to one chapter's page images. Deletes remove page rows before
 * chapter rows and the manga row last.
 */
package com.telberix.DatabasePackage

import android.content.ContentValues
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper

import com.telberix.DatabasePackage.Table.DownloadedDetayManga
import com.telberix.DatabasePackage.Table.DownloadedManga
import com.telberix.DatabasePackage.Table.DownloadedMangaChapter
import com.telberix.Pojos.DownloadedMangaPojo

/**
 * Opens a database file named "db" at schema version 1.
 */
class DownloadedMangaLite(context: Context) : SQLiteOpenHelper(context, "db", null, 1) {
    var context: Context = context
    /**
     * Runs only when the database file does not exist yet, and creates all three tables.
     */
    override fun onCreate(sqLiteDatabase: SQLiteDatabase) {
        sqLiteDatabase.execSQL(DownloadedManga.Companion.CREATE_TABLE)
        sqLiteDatabase.execSQL(DownloadedMangaChapter.Companion.CREATE_TABLE)
        sqLiteDatabase.execSQL(DownloadedDetayManga.Companion.CREATE_TABLE)
    }

    /**
     * Upgrades run nothing here, so an existing database keeps its tables exactly as they were
     * first created.
     */
    override fun onUpgrade(sqLiteDatabase: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    /**
     * Storing Downloaded Manga in db
     */
    fun InsertDownloadedManga(item: DownloadedMangaPojo) {
        val db = this.writableDatabase
                val values = ContentValues()
                values.put(DownloadedManga.Companion.COLUMN_ProductID, item.productID)
                values.put(DownloadedManga.Companion.COLUMN_MangaNAME, item.productName)
                values.put(DownloadedManga.Companion.COLUMN_KapakImage, item.kapakResmi)

                db.insert(DownloadedManga.Companion.TABLE_NAME, null, values)

                // Passes the same item on, so the chapter row and its page rows carry the manga's
                // ID, name and cover.
                InsertDownloadedChapter(item)
                db.close()
            }


    /**
     * Returns one entry per stored manga, with only the ID, name and cover filled in, taken from
     * every row the table's select query gives back.
     */
    fun getMangaList(): ArrayList<DownloadedMangaPojo> {
        val db = this.readableDatabase
        val selectQuery = DownloadedManga.Companion.selectQuery
        val c = db.rawQuery(selectQuery, null)
        val mangaList = ArrayList<DownloadedMangaPojo>()
        while (c.moveToNext()) {
            val myList = DownloadedMangaPojo()
            myList.productID = c.getString(c.getColumnIndex(DownloadedManga.Companion.COLUMN_ProductID))
            myList.productName = c.getString(c.getColumnIndex(DownloadedManga.Companion.COLUMN_MangaNAME))
            // The cover is read back as the raw bytes that were stored.
            myList.kapakResmi = c.getBlob(c.getColumnIndex(DownloadedManga.Companion.COLUMN_KapakImage))
            mangaList.add(myList)
        }
        c.close()
        return mangaList
    }

    fun InsertDownloadedChapter(item: DownloadedMangaPojo) {
        val db = this.writableDatabase
                val values = ContentValues()
                values.put(DownloadedMangaChapter.Companion.COLUMN_ProductID, item.productID)
                values.put(DownloadedMangaChapter.Companion.COLUMN_ID, item.chapterID)
                values.put(DownloadedMangaChapter.Companion.COLUMN_BolumSirasi, item.siraNo)
                values.put(DownloadedMangaChapter.Companion.COLUMN_BolumAdi, item.bolumAdi)
                values.put(DownloadedMangaChapter.Companion.COLUMN_KapakImage, item.kapakResmi)
                values.put(DownloadedMangaChapter.Companion.COLUMN_MangaNAME, item.productName)
                db.insert(DownloadedMangaChapter.Companion.TABLE_NAME, null, values)

                InsertDownloadedDetails(item)
                db.close()
            }

    fun getChapterList(productid: String): ArrayList<DownloadedMangaPojo> {
        val db = this.readableDatabase
        // The bound productid fills the trailing placeholder, and rows come back in ascending
        // order of the chapter order column.
        val selectQuery = DownloadedMangaChapter.Companion.selectQuery + "? ORDER BY " + DownloadedMangaChapter.Companion.COLUMN_BolumSirasi
        val c = db.rawQuery(selectQuery, arrayOf(productid))
        val mangaList = ArrayList<DownloadedMangaPojo>()
        while (c.moveToNext()) {
            val myList = DownloadedMangaPojo()
            myList.chapterID = c.getString(c.getColumnIndex(DownloadedMangaChapter.Companion.COLUMN_ID))
            myList.productName = c.getString(c.getColumnIndex(DownloadedMangaChapter.Companion.COLUMN_MangaNAME))
            myList.kapakResmi = c.getBlob(c.getColumnIndex(DownloadedMangaChapter.Companion.COLUMN_KapakImage))
            myList.productID = c.getString(c.getColumnIndex(DownloadedMangaChapter.Companion.COLUMN_ProductID))
            // The order is read as a float, so a chapter numbered 10.5 sorts between 10 and 11.
            myList.siraNo = c.getFloat(c.getColumnIndex(DownloadedMangaChapter.Companion.COLUMN_BolumSirasi))
            myList.bolumAdi = c.getString(c.getColumnIndex(DownloadedMangaChapter.Companion.COLUMN_BolumAdi))
            mangaList.add(myList)
        }
        c.close()
        db.close()
        return mangaList
    }

    /**
     * Removes one chapter's page rows, then its chapter row, then the manga row once it has no
     * chapters left.
     */
    fun getDeleteChapter(chapterID: String, productID: String) {
        val db = this.writableDatabase
        db.delete(DownloadedDetayManga.Companion.TABLE_NAME, DownloadedDetayManga.Companion.COLUMN_DownloadedChapterID
                + "=?", arrayOf(chapterID))
        db.delete(DownloadedMangaChapter.Companion.TABLE_NAME, DownloadedMangaChapter.Companion.COLUMN_ID + "=?",
                arrayOf(chapterID))
        // The count runs after the chapter row is gone. For example, with two chapters stored, the
        // first delete leaves a count of 1 and keeps the manga, while the second leaves 0 and
        // removes it.
        if (getChapterCount(productID) == 0) db.delete(DownloadedManga.Companion.TABLE_NAME, DownloadedManga.Companion.COLUMN_ProductID + "=?",
                arrayOf(productID))
    }

    /**
     * Deletes page rows, chapter rows and the manga row for one product, in the same order as the
     * single-chapter delete.
     */
    fun deleteAllChapter(productID: String) {
        val db = this.writableDatabase
        db.delete(DownloadedDetayManga.Companion.TABLE_NAME, DownloadedDetayManga.Companion.COLUMN_ProductID + "=?", arrayOf(productID))
        db.delete(DownloadedMangaChapter.Companion.TABLE_NAME, DownloadedMangaChapter.Companion.COLUMN_ProductID + "=?", arrayOf(productID))
        db.delete(DownloadedManga.Companion.TABLE_NAME, DownloadedManga.Companion.COLUMN_ProductID + "=?", arrayOf(productID))
    }

    /**
     * Uses the same query prefix as getChapterList, without ordering, and returns only the number
     * of matching rows.
     */
    fun getChapterCount(productID: String): Int {
        val db = this.readableDatabase
        val selectQuery = DownloadedMangaChapter.Companion.selectQuery + "?"
        val cursor = db.rawQuery(selectQuery, arrayOf(productID))
        val count = cursor.count
        cursor.close()
        return count
    }

    /**
     * Reports whether at least one chapter row matches the given chapter ID.
     */
    fun checkData(_chapterid: String): Boolean {
        val db = this.readableDatabase
        val selectQuery = DownloadedMangaChapter.Companion.selectChapterID + "?"
        var res = false
        try {
            val cursor = db.rawQuery(selectQuery, arrayOf(_chapterid))
            if (cursor.moveToNext()) {
                res = true
            }
            cursor.close()
        } catch (e: Exception) {
            res = false
        }
        return res
    }

    /**
     * Counts chapter rows across every manga, not just one product.
     */
    val chapterCount: Int
        get() {
            val db = this.readableDatabase
            val selectQuery = DownloadedMangaChapter.Companion.selectAll
            val cursor = db.rawQuery(selectQuery, null)
            val count = cursor.count
            cursor.close()
            return count
        }

    /**
     * Storing Downloaded Details List in db
     */
    fun InsertDownloadedDetails(item: DownloadedMangaPojo) {
        val db = this.writableDatabase
        val values = ContentValues()
        values.put(DownloadedDetayManga.COLUMN_DownloadedChapterID, item.chapterID)
        // Mangaid
        values.put(DownloadedDetayManga.COLUMN_ProductID, item.productID)
        values.put(DownloadedDetayManga.COLUMN_BolumAdi, item.bolumAdi)
        //Manga Kapağı
        values.put(DownloadedDetayManga.COLUMN_KapakImage, item.kapakResmi)
        //Manga Adı
        values.put(DownloadedDetayManga.COLUMN_MangaNAME, item.productName)
        //Bolum Numarası
        values.put(DownloadedDetayManga.COLUMN_BolumNo, item.siraNo)
        // Page order starts at 1 and rises by one for each image in item.resim.
        var i = 1
        for (image in item.resim) {
            // ContentValues.put replaces the earlier value under the same key, so the shared
            // fields set above stay in place and only the image and its order change per row. For
            // example, three images give three rows numbered 1, 2 and 3, while an empty list
            // inserts nothing.
            values.put(DownloadedDetayManga.COLUMN_Image, image)
            values.put(DownloadedDetayManga.COLUMN_SiraNo, i)
            i++
            // Inserting Row
            db.insert(DownloadedDetayManga.TABLE_NAME, null, values)
        }
        db.close()
    }

    /**
     * getting manga details
     */
    fun getMangaDetails(chapterid: String): DownloadedMangaPojo {
        val db = this.readableDatabase
        val selectQuery = DownloadedDetayManga.Companion.selectQuery + "?"
        val c = db.rawQuery(selectQuery, arrayOf(chapterid))
        val mangaList = ArrayList<ByteArray>()
        val myList = DownloadedMangaPojo()
        while (c.moveToNext()) {
            // The name is overwritten on each row, so the last row's value wins. With no rows, the
            // name keeps its default and resim becomes an empty list.
            myList.productName = c.getString(c.getColumnIndex(DownloadedDetayManga.Companion.COLUMN_MangaNAME))
            mangaList.add(c.getBlob(c.getColumnIndex(DownloadedDetayManga.Companion.COLUMN_Image)))
        }
        myList.resim = mangaList
        c.close()
        db.close()
        return myList
    }
}
