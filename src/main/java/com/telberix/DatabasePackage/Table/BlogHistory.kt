/*
 * Defines the blog history table's name, schema and queries in a companion object, so the helper
 * can use them without an instance. Each row stores one blog ID.
 */
package com.telberix.DatabasePackage.Table

class BlogHistory {

    companion object {

        var TABLE_NAME: String
            private set
        var COLUMN_ID: String
            private set
        var COLUMN_BlogID: String
            private set
        var CREATE_TABLE: String
            private set
        var selectQuery: String
        var selectBlogID: String

        init {
            TABLE_NAME = "Blog"
            COLUMN_ID = "BlogPrimary"
            COLUMN_BlogID = "BlogID"
            CREATE_TABLE = ("CREATE TABLE " + TABLE_NAME + "(" + COLUMN_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                    + COLUMN_BlogID + " INTEGER)")

            // Lists the newest rows first, because the autoincrement key grows with each insert.
            selectQuery =
                "SELECT  * FROM " + TABLE_NAME + " ORDER BY " + COLUMN_ID + " DESC"

            // Ends with "= " so the caller appends the ID, as checkData does.
            selectBlogID =
                "Select * from " + TABLE_NAME + " Where " + COLUMN_BlogID + " = "

        }
    }

    var BlogID: Int = 0

}
