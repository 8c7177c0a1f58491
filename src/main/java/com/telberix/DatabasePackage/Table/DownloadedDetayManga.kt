/*
 * Holds the schema and query strings for a table whose rows link to a DownloadedMangaChapter row
 * and carry two BLOB columns, Image and KapakImage, along with chapter and product text. Its
 * companion init reads DownloadedMangaChapter's names, so that companion is initialized first, and
 * it in turn initializes DownloadedManga. The instance fields do not mirror the columns one to
 * one.
 */
package com.telberix.DatabasePackage.Table

class DownloadedDetayManga {

    companion object {

        var TABLE_NAME: String
            private set
        var COLUMN_ID: String
            private set
        var COLUMN_DownloadedChapterID: String
            private set
        var COLUMN_Image: String
            private set
        var COLUMN_MangaNAME: String
            private set
        var COLUMN_BolumAdi: String
            private set
        var COLUMN_SiraNo: String
            private set
        var COLUMN_BolumNo: String
            private set
        var COLUMN_KapakImage: String
            private set
        var COLUMN_ProductID: String
            private set
        var CREATE_TABLE: String
            private set
        var selectQuery: String
        var selectID: String
        var deleteID: String

        init {
            TABLE_NAME = "DownloadedDetayManga"
            COLUMN_ID = "DownloadedDetayID"
            COLUMN_DownloadedChapterID = "DownloadedChapterID"
            COLUMN_Image = "Image"
            COLUMN_MangaNAME = "ProductName"
            COLUMN_BolumAdi = "BolumAdi"
            COLUMN_SiraNo = "SiraNo"
            COLUMN_BolumNo = "BolumNo"
            COLUMN_KapakImage = "KapakImage"
            COLUMN_ProductID = "ProductID"


            // The foreign key points at DownloadedMangaChapter.COLUMN_ID, a TEXT key, so
            // DownloadedChapterID is TEXT here as well. BolumNo is stored as INTEGER while SiraNo
            // is TEXT.
            CREATE_TABLE = ("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID
                    + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_DownloadedChapterID + " TEXT,"
                    + COLUMN_ProductID + " TEXT,"
                    + COLUMN_BolumAdi + " TEXT,"
                    + COLUMN_BolumNo + " INTEGER,"
                    + COLUMN_SiraNo + " TEXT,"
                    + COLUMN_Image + " BLOB,"
                    + COLUMN_KapakImage + " BLOB,"
                    + COLUMN_MangaNAME + " TEXT,"
                    + "FOREIGN KEY(" + COLUMN_DownloadedChapterID + ") REFERENCES "
                    + DownloadedMangaChapter.TABLE_NAME + "(" + DownloadedMangaChapter.COLUMN_ID + "))")

            // This filters by chapter rather than selecting everything, and like selectID and
            // deleteID it ends with "= " for the caller to append a value.
            selectQuery = "SELECT  * FROM " + TABLE_NAME + " WHERE " + COLUMN_DownloadedChapterID + " = "
            selectID = "Select * from " + TABLE_NAME + " Where " + COLUMN_ID + " = "
            // Holds a full DELETE statement rather than a query, and removes the row whose
            // DownloadedDetayID equals the appended value.
            deleteID = "delete from " + TABLE_NAME + " Where " + COLUMN_ID + " = "

        }
    }

    var ProductID: String = ""
    var Image: ByteArray? = null
    var MangaName: String? = null
    var Description: String? = null

}
