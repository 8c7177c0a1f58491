package com.telberix.Pojos.SearchPojo

/**
 * Arama sonucunda dönen ürün (manga) verilerini temsil eden veri sınıfı.
 */
data class ProModel(
    /**
     * Mangayla ilgili açıklama.
     */
    val Aciklama: String,

    /**
     * Ürünün eklenme tarihi.
     */
    val AddToDate: String,

    /**
     * Ürünün ait olduğu kategorinin kimliği.
     */
    val CategoryID: String,

    /**
     * Ürünün numarası.
     */
    val Number: Int,

    /**
     * Ürünün durumu.
     */
    val Durum: Boolean,

    /**
     * Mangayı ekleyen kullanıcının adı.
     */
    val Ekleyen: String,

    /**
     * Manga ile ilgili etiketler.
     */
    val Etiket: String,

    /**
     * Mangaya ait kapak resmi.
     */
    val KapakResmi: String,

    /**
     * Mangaya ait bağlantı.
     */
    val Link: String,

    /**
     * Arama motorları için açıklama.
     */
    val MetaDescription: String,

    /**
     * Arama motorları için anahtar kelimeler.
     */
    val MetaKeywords: String,

    /**
     * Mobil uygulamada gösterilip gösterilmeyeceği.
     */
    val MobildeOlsunmu: Boolean,

    /**
     * Ürünün kimliği.
     */
    val ProductID: String,

    /**
     * Mangaya ait isim.
     */
    val ProductName: String,

    val SadeceMangaShip: Boolean,

    /**
     * Mangaya ait yazarın adı.
     */
    val Yazar: String,

    /**
     * Mangaya ait yıl.
     */
    val Yil: String,

    /**
     * Mangaya ait arka plan görseli.
     */
    val backgroundImage: String
)
