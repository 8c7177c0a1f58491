/*
 * Mutable holder for one downloaded chapter's data. Its lateinit fields throw if read before they
 * are assigned, while the other fields start with defaults.
 */
package com.telberix.Pojos

class DownloadedMangaPojo {
    lateinit var bolumler: ByteArray
    var sayfaSirasiNo: Int = 0
    var productID:String = ""
    var chapterID:String = ""
    lateinit var resim: List<ByteArray>
    var siraNo: Float = 0.0f
    lateinit var bolumAdi: String
    lateinit var kapakResmi: ByteArray
    lateinit var productName:String
    }
