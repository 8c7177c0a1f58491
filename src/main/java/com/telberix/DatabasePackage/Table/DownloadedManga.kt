/*
 * Holds the schema and query strings for the top-level table of downloaded titles, keyed by
 * ProductID. DownloadedMangaChapter references this key through its foreign key.
 */
package com.telberix.DatabasePackage.Table

class DownloadedManga {

    companion object {

        var TABLE_NAME: String
            private set
        var COLUMN_ProductID: String
            private set
        var COLUMN_KapakImage: String
            private set
        var COLUMN_MangaNAME: String
            private set
        var COLUMN_Description: String
            private set
        var CREATE_TABLE: String
            private set
        var selectQuery: String

        init {

            TABLE_NAME = "DownloadedManga"
            COLUMN_ProductID = "ProductID"
            COLUMN_KapakImage = "KapakImage"
            COLUMN_MangaNAME = "ProductName"
            COLUMN_Description = "Description"

            // ProductID is a TEXT primary key, so a second insert with the same ID fails with a
            // constraint error unless a conflict rule is given.
            CREATE_TABLE = ("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ProductID
                    + " TEXT PRIMARY KEY,"
                    + COLUMN_KapakImage + " BLOB,"
                    + COLUMN_MangaNAME + " TEXT,"
                    + COLUMN_Description + " TEXT)")


            // Has no filter or order, so it returns every stored title.
            selectQuery = "SELECT  * FROM " + TABLE_NAME

        }
    }

    var ProductID: Int = 0
    var Image: ByteArray? = null
    var MangaName: String? = null
    var Description: String? = null

}
