/*
 * Holds the schema and query strings for downloaded chapters, the middle level between
 * DownloadedManga and DownloadedDetayManga. Each row points up to a title by ProductID and is
 * referenced by detail rows through DownloadedChapterID.
 */
package com.telberix.DatabasePackage.Table

class DownloadedMangaChapter {

    companion object {

        var TABLE_NAME: String
            private set
        var COLUMN_ID: String
            private set
        var COLUMN_ProductID: String
            private set
        var COLUMN_KapakImage: String
            private set
        var COLUMN_MangaNAME: String
            private set
        var COLUMN_BolumAdi: String
            private set
        var COLUMN_BolumSirasi: String
            private set
        var COLUMN_Description: String
            private set
        var CREATE_TABLE: String
            private set
        var selectQuery: String
        var selectAll: String
        var selectChapterID: String

        init {

            TABLE_NAME = "DownloadedMangaChapter"
            COLUMN_ID = "DownloadedChapterID"
            COLUMN_ProductID = "ProductID"
            COLUMN_KapakImage = "KapakImage"
            COLUMN_MangaNAME = "ProductName"
            COLUMN_BolumAdi = "BolumAdi"
            COLUMN_BolumSirasi = "BolumSirasi"
            // The Kotlin name COLUMN_Description maps to the SQL column Aciklama, so raw SQL must
            // use Aciklama.
            COLUMN_Description = "Aciklama"

            // The chapter key is TEXT rather than autoincrement, so the caller must supply a
            // unique ID. BolumSirasi is REAL, so an order value such as 10.5 is kept exactly.
            // SQLite enforces the foreign key only when foreign_keys is enabled on the connection.
            CREATE_TABLE = ("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID
                    + " TEXT PRIMARY KEY,"
                    + COLUMN_ProductID + " TEXT,"
                    + COLUMN_KapakImage + " BLOB,"
                    + COLUMN_BolumAdi + " TEXT,"
                    + COLUMN_BolumSirasi + " REAL,"
                    + COLUMN_Description + " TEXT,"
                    + COLUMN_MangaNAME + " TEXT,"
                    + "FOREIGN KEY(" + COLUMN_ProductID + ") REFERENCES "
                    + DownloadedManga.TABLE_NAME + "(" + DownloadedManga.COLUMN_ProductID + "))")


            // Filters by title; the caller appends the ProductID.
            selectQuery =
                "SELECT  * FROM " + TABLE_NAME + " WHERE " + COLUMN_ProductID + " = "
            selectAll = "SELECT  * FROM " + TABLE_NAME
            selectChapterID = "SELECT  * FROM " + TABLE_NAME + " WHERE " + COLUMN_ID + " = "

        }


    }

    var ProductID: String = ""
    var Image: ByteArray? = null
    var MangaName: String? = null
    var Description: String? = null

}
