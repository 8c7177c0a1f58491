/*
 * The companion holds the History table's name, column names and SQL strings, all set once in the
 * init block. Instances are the in-memory rows that HistoryLite builds from each cursor row,
 * starting with empty strings, a null image and a zero order number.
 */
package com.telberix.DatabasePackage.Table

class HistoryManga {

    companion object {

        var TABLE_NAME: String
            private set
        var COLUMN_ID: String
            private set
        var COLUMN_ProductID: String
            private set
        var COLUMN_ChapterID: String
            private set
        var COLUMN_ProductName: String
            private set
        var COLUMN_ChapterName: String
            private set
        var COLUMN_Image: String
            private set
        var COLUMN_SiraNo: String
            private set
        var CREATE_TABLE: String
            private set
        var selectQuery: String
        var selectChapterID: String

        init {
            TABLE_NAME = "History"
            // selectQuery sorts on this autoincrement primary key, so a larger key means the
            // chapter was read later.
            COLUMN_ID = "HistoryPrimary"
            COLUMN_ProductID = "ProductID"
            COLUMN_ChapterID = "ChapterID"
            COLUMN_ProductName = "ProductName"
            COLUMN_ChapterName = "ChapterName"
            COLUMN_Image = "Image"
            COLUMN_SiraNo = "SiraNo"
            CREATE_TABLE = ("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_ProductID + " TEXT,"
                    + COLUMN_ChapterID + " TEXT,"
                    + COLUMN_ProductName + " TEXT,"
                    + COLUMN_ChapterName + " TEXT,"
                    + COLUMN_Image + " BLOB,"
                    + COLUMN_SiraNo + " REAL)")

            // last read first
            selectQuery =
                "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_ID + " DESC"

            // The string ends with "= " and no value, so a caller must append a placeholder before
            // running it; HistoryLite.checkData appends "?".
            selectChapterID =
                "SELECT  * FROM " + TABLE_NAME + " WHERE " + COLUMN_ChapterID + " = "
        }
    }

    var productID: String = ""
    var chapterID: String = ""
    var productName: String = ""
    var chapterName: String = ""
    /**
     * Null until HistoryLite fills it from the Image BLOB column.
     */
    var image: ByteArray? = null
    var siraNo: Float = 0f

}
