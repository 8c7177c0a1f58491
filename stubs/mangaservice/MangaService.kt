// A stand-in for the Telberix MangaService web service (RetrofitFiles/IMangaService.kt), which can't be had here.
// A small HTTP server on 127.0.0.1 (com.sun.net.httpserver) that answers the 32 GET endpoints of IMangaService
// in the service's JSON shapes, and serves one-colour placeholder PNGs under /Images/<Kind>/<file>. Every answer is
// built from its in-memory state, seeded fresh from data.json on construction. The app reaches it unchanged:
// tests point the JVM proxy (http.proxyHost / http.proxyPort) at the port start() returns.
package mangaservice

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.UUID
import javax.imageio.ImageIO

class SeriTur(val SeriTurID: Int = 0, val TurAdi: String = "")

class Kategori(val CategoryID: String = "", val number: Int = 0, val CategoryName: String = "", val Link: String = "",
               val Pictures: String = "", val AddToDate: String = "", val Arti18mi: Boolean = false)

class Bolum(val ChapterID: String = "", val ChapterName: String = "", val SiraNo: Double = 0.0,
            val Ucretsizmi: Boolean = true, val AddToDate: String = "", var izlenmeSayisi: Int = 0, val SayfaSayisi: Int = 0) {
    val sayfalar get() = (1..SayfaSayisi).map { "${ChapterID}_$it.png" }
}

class Manga(val ProductID: String = "", val ProductName: String = "", val Aciklama: String = "", val Yazar: String = "",
            val Yil: String = "", val KapakResmi: String = "", val backgroundImage: String = "", val Etiket: String = "",
            val Ekleyen: String = "", val AddToDate: String = "", val Kategoriler: List<String> = listOf(),
            val SeriTurID: Int = 0, val SeriDurum: Boolean = true, val Arti18mi: Boolean = false,
            val MobildeOlsunmu: Boolean = true, val Bolumler: List<Bolum> = listOf())

class Blog(val BlogID: Int = 0, val Baslik: String = "", val Konu: String = "", val Aciklama: String = "", val Resim1: String = "",
           val Ekleyen: String = "", val ProfilResmi: String = "", val Taglar: String = "", val AddToDate: String = "", var okunma: Int = 0)

class Avatar(val AvatarID: Int = 0, val ResimAdi: String = "", val SiraNo: Int = 0, val VIPOzelmi: Boolean = false)

class Fiyat(val OdemeID: Int = 0, val Baslik: String = "", val AySayisi: Int = 0, val Tutar: Double = 0.0,
            val HavaleTutari: Double = 0.0, val ToplamTutar: Double = 0.0)

class SoruCevap(val Soru: String = "", val Cevap: String = "")

class Havale(val banka: String = "", val IBAN: String = "", val adSoyad: String = "", val Aciklama: String = "",
             val fiyatlar: List<Fiyat> = listOf(), val soruCevap: List<SoruCevap> = listOf())

class Bildirim(val BildirimID: Int = 0, val Baslik: String = "", val Aciklama: String = "", val Tur: String = "Manga",
               val ProductID: String = "", val ChapterID: String = "", val Resim: String = "", val YonlenecekSayfa: String = "",
               val AddToDate: String = "", var Okundumu: Boolean = false)

class Uye(val username: String = "", var password: String = "", val email: String = "", val member_Ad: String = "",
          val member_Soyad: String = "", val member_Telefon: String = "", val soru: String = "", val cevap: String = "",
          var dogrulandi: Boolean = true, var dogrulamaKodu: String = "", var rozet: Int = 0, var profileImage: String = "",
          var PremiumBitisTarihi: String = "", var token: String = "", var playerID: String = "",
          val takipEdilenler: MutableList<String> = mutableListOf(), val acilanBolumler: MutableList<String> = mutableListOf(),
          val bildirimler: MutableList<Bildirim> = mutableListOf())

class BolumYorumu(val ChapterCommentID: Int = 0, val ChapterID: String = "", val Username: String = "", val Yorum: String = "",
                  val YorumTarihi: String = "", val IpAdresi: String = "", val Onay: Boolean = true)

class Dilek(val ad: String = "", val mail: String = "", val konu: String = "", val mesaj: String = "", val tarih: String = "")

class Odeme(val OdemeID: Int = 0, val Username: String = "", val Tutar: String = "", val GoogleSiparisID: String = "",
            val AlisTarihi: String = "", val BitisTarihi: String = "")

class Veri(var surum: String = "", val seriTurleri: List<SeriTur> = listOf(), val kategoriler: List<Kategori> = listOf(),
           val mangalar: List<Manga> = listOf(), val bloglar: List<Blog> = listOf(), val avatarlar: List<Avatar> = listOf(),
           val havale: Havale = Havale(), val chibiler: List<String> = listOf(), val uyeler: MutableList<Uye> = mutableListOf(),
           val yorumlar: MutableList<BolumYorumu> = mutableListOf(), val dilekler: MutableList<Dilek> = mutableListOf(),
           val odemeler: MutableList<Odeme> = mutableListOf())

class MangaService(dataFile: File = File("stubs/mangaservice/data.json")) {

    val data: Veri = Gson().fromJson(dataFile.readText(), Veri::class.java)
    private var server: HttpServer? = null
    private val gson = GsonBuilder().disableHtmlEscaping().create()
    private val pngler = HashMap<String, ByteArray>()
    /** Endpoints that answer with an error status and no body, as a test sets them. */
    val failing = mutableSetOf<String>()

    fun start(): Int {
        val s = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        s.createContext("/") { handle(it) }
        s.start()
        server = s
        return s.address.port
    }

    fun stop() {
        server?.stop(0)
        server = null
    }

    private class Hata(val kod: Int, mesaj: String) : Exception(mesaj)

    private fun handle(ex: HttpExchange) {
        try {
            val path = ex.requestURI.path
            val q = (ex.requestURI.rawQuery ?: "").split("&").filter { it.isNotEmpty() }.associate {
                URLDecoder.decode(it.substringBefore("="), "UTF-8") to URLDecoder.decode(it.substringAfter("=", ""), "UTF-8")
            }
            when {
                path.startsWith("/Images/") -> gonder(ex, 200, "image/png", resim(path.removePrefix("/Images/")))
                path.startsWith("/MangaService.svc/") -> {
                    if (q["username"] != API_USER || q["password"] != API_PASS) throw Hata(401, "Wrong API username or password.")
                    if (path.removePrefix("/MangaService.svc/") in failing) throw Hata(500, "Server error.")
                    val cevap = cevapla(path.removePrefix("/MangaService.svc/"), q, ex)
                    gonder(ex, 200, "application/json; charset=utf-8", gson.toJson(cevap).toByteArray())
                }
                else -> throw Hata(404, "Not found.")
            }
        } catch (h: Hata) {
            gonder(ex, h.kod, "text/plain; charset=utf-8", h.message!!.toByteArray())
        } catch (e: NumberFormatException) {
            gonder(ex, 400, "text/plain; charset=utf-8", "Bad request.".toByteArray())
        }
    }

    private fun gonder(ex: HttpExchange, kod: Int, tur: String, govde: ByteArray) {
        ex.responseHeaders.set("Content-Type", tur)
        ex.sendResponseHeaders(kod, govde.size.toLong())
        ex.responseBody.use { it.write(govde) }
    }

    // ---- images: plain one-colour PNGs for the files the state names; chapter pages are tall (GlideCentralPoint cuts 1000 px)
    private fun resim(yol: String): ByteArray {
        val tur = yol.substringBefore("/")
        val dosya = yol.substringAfter("/")
        val sayfalar = data.mangalar.flatMap { m -> m.Bolumler.flatMap { it.sayfalar } }
        val bilinen = when (tur) {
            "Profile" -> data.mangalar.flatMap { listOf(it.KapakResmi, it.backgroundImage) } + sayfalar +
                    data.kategoriler.map { it.Pictures } +
                    data.uyeler.flatMap { u -> u.bildirimler.filter { it.Tur != "Anime" }.map { it.Resim } }
            "Blog" -> data.bloglar.flatMap { b -> listOf(b.Resim1) + Regex("Images/Blog/([^\"']+)").findAll(b.Aciklama).map { it.groupValues[1] } }
            "Avatar" -> data.avatarlar.map { it.ResimAdi }
            "UserProfile" -> data.bloglar.map { it.ProfilResmi }
            "AnimeProfile" -> data.uyeler.flatMap { u -> u.bildirimler.filter { it.Tur == "Anime" }.map { it.Resim } }
            "Chibi" -> data.chibiler
            else -> listOf()
        }
        if (dosya !in bilinen) throw Hata(404, "Image not found.")
        // each file its own colour, hues spread by its place in the list, so neighbouring images differ
        val renk = Color.getHSBColor(bilinen.indexOf(dosya) * 0.382f % 1, 0.5f, 0.85f)
        return if (dosya in sayfalar) png(200, 2500, renk) else png(300, 300, renk)
    }

    private fun png(w: Int, h: Int, renk: Color): ByteArray = pngler.getOrPut("${w}x$h ${renk.rgb}") {
        val img = BufferedImage(w, h, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        g.color = renk
        g.fillRect(0, 0, w, h)
        g.dispose()
        ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()
    }

    // ---- state helpers
    private fun uye(ad: String?) = data.uyeler.firstOrNull { ad != null && ad != "" && it.username.equals(ad, true) }
    private fun manga(id: String?) = data.mangalar.firstOrNull { it.ProductID == id }
    private fun mangaOf(b: Bolum) = data.mangalar.first { b in it.Bolumler }
    private fun bolum(id: String?) = data.mangalar.flatMap { it.Bolumler }.firstOrNull { it.ChapterID == id }
    private fun kategori(id: String) = data.kategoriler.first { it.CategoryID == id }
    private fun seriTur(m: Manga) = data.seriTurleri.first { it.SeriTurID == m.SeriTurID }.TurAdi
    private fun toplamIzlenme(m: Manga) = m.Bolumler.sumOf { it.izlenmeSayisi }
    private fun okunmamis(u: Uye?) = u?.bildirimler?.count { !it.Okundumu } ?: 0
    private fun zaman(s: String) = LocalDateTime.parse(s, TARIH_SAAT)
    private fun simdi() = LocalDateTime.now().format(TARIH_SAAT)
    private fun slug(s: String) = s.lowercase().replace(Regex("[^a-z0-9]+"), "-").trim('-')
    private fun duzMetin(html: String) = html.replace(Regex("<[^>]*>"), " ").replace(Regex("\\s+"), " ").trim()

    private fun premium(u: Uye?) =
        u != null && u.PremiumBitisTarihi != "" && !LocalDate.parse(u.PremiumBitisTarihi, TARIH).isBefore(LocalDate.now())

    // The session of memberUsername + token: (account or null, refusal or null). An empty name is a guest.
    private fun oturum(ad: String?, token: String?): Pair<Uye?, String?> {
        val u = uye(ad) ?: return Pair(null, null)
        return if (u.token == "" || u.token != token) Pair(null, BASKA_CIHAZ) else Pair(u, null)
    }

    private fun hesap(u: Uye): Map<String, Any?> = linkedMapOf(
        "GirisDurumu" to true, "HataMesajı" to "", "PremiumBitisTarihi" to u.PremiumBitisTarihi,
        "PremiumDurumu" to premium(u), "email" to u.email, "member_Ad" to u.member_Ad, "member_Soyad" to u.member_Soyad,
        "member_Telefon" to u.member_Telefon, "username" to u.username, "rozet" to u.rozet, "profileImage" to u.profileImage,
        "OkunmamisMangaBildirimSayisi" to okunmamis(u), "token" to u.token)

    private fun girisYok(mesaj: String?) = linkedMapOf<String, Any?>("GirisDurumu" to false, "HataMesajı" to mesaj)

    // Fields every product shape shares; CategoryID is the manga's first category unless a shape names one.
    private fun urun(m: Manga): Map<String, Any?> = linkedMapOf(
        "Aciklama" to m.Aciklama, "AddToDate" to m.AddToDate, "CategoryID" to m.Kategoriler.first(), "Durum" to true,
        "Ekleyen" to m.Ekleyen, "Etiket" to m.Etiket, "KapakResmi" to m.KapakResmi, "Link" to slug(m.ProductName),
        "MetaDescription" to duzMetin(m.Aciklama), "MetaKeywords" to m.Etiket, "MobildeOlsunmu" to m.MobildeOlsunmu,
        "ProductID" to m.ProductID, "ProductName" to m.ProductName, "Yazar" to m.Yazar, "Yil" to m.Yil)

    private fun kategoriAlanlari(k: Kategori) =
        mapOf("CategoryID" to k.CategoryID, "CategoryLink" to k.Link, "CategoryName" to k.CategoryName)

    private fun proModel(m: Manga) = urun(m) + mapOf("Number" to m.ProductID.toInt(), "SadeceMangaShip" to false)

    // Fields every chapter shape shares.
    private fun bolumAlanlari(m: Manga, b: Bolum): Map<String, Any?> = linkedMapOf(
        "AddToDateChapter" to b.AddToDate, "ChapterID" to b.ChapterID, "ChapterName" to b.ChapterName,
        "KapakResmi" to m.KapakResmi, "ProductID" to m.ProductID, "ProductName" to m.ProductName, "Yazar" to m.Yazar,
        "Yil" to m.Yil, "chapterLink" to slug(m.ProductName) + "-" + b.SiraNo.toString().removeSuffix(".0"),
        "izlenmeSayisi" to b.izlenmeSayisi, "proLink" to slug(m.ProductName))

    private fun sonBolum(m: Manga, b: Bolum): Map<String, Any?> {
        val k = kategori(m.Kategoriler.first())
        return bolumAlanlari(m, b) + mapOf(
            "AddToDate" to m.AddToDate, "Arti18mi" to m.Arti18mi, "TurAdi" to seriTur(m), "SeriDurum" to m.SeriDurum,
            "CategoryName" to k.CategoryName, "ChapterDurum" to true, "ChapterEkleyen" to m.Ekleyen, "EklenenTarih" to b.AddToDate,
            "Etiket" to m.Etiket, "MobilAddToDate" to b.AddToDate, "MobilDurum" to true, "MobildeOlsunmu" to m.MobildeOlsunmu,
            "Pictures" to k.Pictures, "SiraNo" to b.SiraNo, "categoryLink" to k.Link, "hariciCeviriGrubu" to "",
            "yCeviriGrubu1" to m.Ekleyen, "yCeviriGrubu2" to "")
    }

    private fun bolumlerSirali() = data.mangalar.flatMap { m -> m.Bolumler.map { m to it } }.sortedByDescending { zaman(it.second.AddToDate) }

    private fun cevapla(ad: String, q: Map<String, String>, ex: HttpExchange): Any = when (ad) {

        "getVersionControl" -> {
            val v = q["version"] ?: ""
            val guncel = if (v.toIntOrNull() != null && data.surum.toIntOrNull() != null) v.toInt() >= data.surum.toInt() else v == data.surum
            mapOf("getVersionControlResult" to guncel.toString())
        }

        "newCategoryList" -> mapOf("newCategoryListResult" to linkedMapOf(
            "CategoryModel" to data.kategoriler.map {
                linkedMapOf("AddToDate" to it.AddToDate, "Artı18mi" to it.Arti18mi, "CategoryID" to it.CategoryID,
                    "number" to it.number, "CategoryName" to it.CategoryName, "Link" to it.Link, "Pictures" to it.Pictures)
            },
            "SeriTurModel" to data.seriTurleri.map { linkedMapOf("SeriTurID" to it.SeriTurID, "TurAdi" to it.TurAdi) }))

        // one row per manga: its latest chapter, newest first
        "newRecentlyManga" -> mapOf("newRecentlyMangaResult" to
                bolumlerSirali().distinctBy { it.first }.map { (m, b) -> sonBolum(m, b) })

        "newRecentlyFifteenManga" -> mapOf("newRecentlyFifteenMangaResult" to bolumlerSirali().take(15).map { (m, b) ->
            sonBolum(m, b) + mapOf("ChapterIDNo" to b.ChapterID.toInt(), "ProductIDNo" to m.ProductID.toInt())
        })

        "getPopulerMangaList" -> {
            val bas = (q["baslangic"] ?: "").toInt()
            val bit = (q["bitis"] ?: "").toInt()
            val sirali = data.mangalar.sortedByDescending { toplamIzlenme(it) }
            mapOf("getPopulerMangaListResult" to sirali.drop(bas - 1).take(maxOf(0, bit - bas + 1)).map {
                urun(it) + mapOf("Arti18mi" to it.Arti18mi, "SeriDurum" to it.SeriDurum, "TurAdi" to seriTur(it),
                    "Number" to it.ProductID.toInt(), "TotalView" to toplamIzlenme(it))
            })
        }

        "getCategoryToProductList" -> {
            val id = q["id"]
            mapOf("getCategoryToProductListResult" to data.mangalar.filter { id in it.Kategoriler }.map {
                urun(it) + mapOf("Arti18mi" to it.Arti18mi, "TurAdi" to seriTur(it), "SeriDurum" to it.SeriDurum) +
                        kategoriAlanlari(kategori(id!!))
            })
        }

        "GetMangaSearch" -> {
            val aranan = (q["aranan"] ?: "").trim().lowercase()
            val katlar = (q["kategoriID"] ?: "").split(",").filter { it.isNotBlank() }.map { it.trim().toInt() }
            val katIDleri = data.kategoriler.filter { it.number in katlar }.map { it.CategoryID }
            val tur = q["seriTurID"]?.toInt()
            val durum = q["seriDurumu"]
            val bulunan = data.mangalar.filter { m ->
                m.ProductName.lowercase().contains(aranan) &&
                        (katlar.isEmpty() || m.Kategoriler.any { it in katIDleri }) &&
                        (tur == null || m.SeriTurID == tur) &&
                        (durum != "true" && durum != "false" || m.SeriDurum == durum.toBoolean())
            }
            mapOf("GetMangaSearchResult" to when {
                bulunan.isEmpty() -> linkedMapOf("HataMesajı" to "Not Found!", "catProModel" to null, "proModel" to null)
                katlar.isEmpty() -> linkedMapOf("HataMesajı" to null, "catProModel" to null,
                    "proModel" to bulunan.map { proModel(it) + mapOf("backgroundImage" to it.backgroundImage) })
                else -> linkedMapOf("HataMesajı" to null, "catProModel" to bulunan.map { proModel(it) }, "proModel" to null)
            })
        }

        "MangaDetail" -> {
            val (u, hata) = oturum(q["memberUsername"], q["token"])
            val m = manga(q["proID"])
            val sonuc: Map<String, Any?> = when {
                hata != null -> mapOf("HataMesajı" to hata, "girisDurumu" to false)
                m == null -> mapOf("HataMesajı" to "Manga not found.", "girisDurumu" to (u != null))
                !m.MobildeOlsunmu && u == null -> mapOf("HataMesajı" to UYELERE_OZEL, "girisDurumu" to false)
                else -> linkedMapOf(
                    "HataMesajı" to null, "ToplamBolumSayisi" to m.Bolumler.size,
                    "catModel" to m.Kategoriler.map { urun(m) + mapOf("Artı18mi" to m.Arti18mi) + kategoriAlanlari(kategori(it)) },
                    "girisDurumu" to (u != null), "TakipDurumu" to (u != null && m.ProductID in u.takipEdilenler),
                    "proModel" to proModel(m) + mapOf("backgroundImage" to m.backgroundImage), "arti18Durumu" to m.Arti18mi)
            }
            mapOf("MangaDetailResult" to sonuc)
        }

        "getMangaChapterList" -> {
            val m = manga(q["id"])
            val u = uye(q["memberUsername"])
            val liste = if (m == null || !m.MobildeOlsunmu && u == null) null else m.Bolumler.sortedByDescending { it.SiraNo }.map { b ->
                bolumAlanlari(m, b) + mapOf(
                    "AddToDateProduct" to m.AddToDate, "ChapterDurum" to true, "ChapterEkleyen" to m.Ekleyen,
                    "ChapterIDNo" to b.ChapterID.toInt(), "EklenenTarih" to b.AddToDate, "Etiket" to m.Etiket,
                    "MobilAddToDate" to b.AddToDate, "MobilBildirim" to "", "MobilDurum" to true, "MobildeOlsunmu" to m.MobildeOlsunmu,
                    "ProductIDNo" to m.ProductID.toInt(), "ReklamDurumu" to b.Ucretsizmi, "SiraNo" to b.SiraNo,
                    "Ucretsizmi" to b.Ucretsizmi, "hariciCeviriGrubu" to "", "yCeviriGrubu1" to m.Ekleyen, "yCeviriGrubu2" to "")
            }
            mapOf("getMangaChapterListResult" to linkedMapOf("ChapterModel" to liste, "PremiumDurumu" to premium(u)))
        }

        "MangaInformationPages" -> {
            val (u, hata) = oturum(q["memberUsername"], q["token"])
            val b = bolum(q["id"])
            val m = b?.let { mangaOf(it) }
            val vip = premium(u)
            var rozetMesaji = ""
            val red = when {
                hata != null -> hata
                b == null || m == null -> "Chapter not found."
                !m.MobildeOlsunmu && u == null -> UYELERE_OZEL
                b.Ucretsizmi || vip -> null
                u == null -> "Please log in to read this chapter."
                b.ChapterID in u.acilanBolumler -> null
                u.rozet > 0 -> {
                    u.rozet--
                    u.acilanBolumler.add(b.ChapterID)
                    rozetMesaji = "1 badge used. Badges left: ${u.rozet}"
                    null
                }
                else -> "This chapter needs VIP or a badge."
            }
            val sonuc = linkedMapOf<String, Any?>("HataMesajı" to (red ?: ""), "PremiumDurumu" to vip, "Rozet" to (u?.rozet ?: 0),
                "RozetMessage" to rozetMesaji, "Ucretsizmi" to (b?.Ucretsizmi ?: false), "girisDurumu" to (u != null))
            if (red == null) {
                b!!; m!!
                if (q["izlenmeArtsinmi"].toBoolean()) b.izlenmeSayisi++
                val sira = m.Bolumler.sortedBy { it.SiraNo }
                val geri = sira.getOrNull(sira.indexOf(b) - 1)
                val ileri = sira.getOrNull(sira.indexOf(b) + 1)
                sonuc["InformationModel"] = b.sayfalar.mapIndexed { i, sayfa ->
                    bolumAlanlari(m, b) + mapOf(
                        "Aciklama" to m.Aciklama, "AltAciklama" to "", "BolumSayisi" to m.Bolumler.size.toString(),
                        "CategoryID" to m.Kategoriler.first(), "InformationID" to b.ChapterID.toInt() * 100 + i + 1,
                        "MetaDescription" to duzMetin(m.Aciklama), "MetaKeywords" to m.Etiket, "PI_AddToDate" to b.AddToDate,
                        "PI_MetaDescription" to b.ChapterName, "PI_MetaKeywords" to m.Etiket, "P_AddToDate" to m.AddToDate,
                        "Picture" to sayfa, "SiraNo" to b.SiraNo, "Ucretsizmi" to b.Ucretsizmi)
                }
                sonuc["digerBolumler"] = listOf(bolumAlanlari(m, b) + mapOf(
                    "AddToDateProduct" to m.AddToDate, "ChapterDurum" to true, "Geri" to (geri?.ChapterID ?: "0"),
                    "GeriChapterLink" to (geri?.let { bolumAlanlari(m, it)["chapterLink"] } ?: ""), "GeriChapterName" to (geri?.ChapterName ?: ""),
                    "Number" to b.SiraNo, "ProductIDNo" to m.ProductID.toInt(), "ChapterIDNo" to b.ChapterID.toInt(),
                    "MobildeOlsunmu" to m.MobildeOlsunmu, "ProductDurum" to true, "SiraNo" to b.SiraNo.toString(),
                    "Ucretsizmi" to b.Ucretsizmi, "ileri" to (ileri?.ChapterID ?: "0"),
                    "ileriChapterLink" to (ileri?.let { bolumAlanlari(m, it)["chapterLink"] } ?: ""), "ileriChapterName" to (ileri?.ChapterName ?: "")))
            }
            mapOf("MangaInformationPagesResult" to sonuc)
        }

        "getMangaBolumYorumListesi" -> mapOf("getMangaBolumYorumListesiResult" to
                data.yorumlar.filter { it.ChapterID == q["ChapterID"] && it.Onay }.map { y ->
                    val u = uye(y.Username)
                    linkedMapOf("Adınız" to "${u?.member_Ad ?: ""} ${u?.member_Soyad ?: ""}".trim(), "ChapterCommentID" to y.ChapterCommentID,
                        "ChapterID" to y.ChapterID, "IpAdresi" to y.IpAdresi, "Onay" to y.Onay, "Username" to y.Username,
                        "Yorum" to y.Yorum, "YorumTarihi" to y.YorumTarihi, "profilResmi" to (u?.profileImage ?: ""))
                })

        "getMangaBolumYorumYap" -> {
            val u = uye(q["memberUsername"])
            val yorum = (q["yorum"] ?: "").trim()
            mapOf("getMangaBolumYorumYapResult" to when {
                u == null -> "Please log in to comment."
                bolum(q["ChapterID"]) == null -> "Chapter not found."
                yorum == "" -> "Comment can't be empty."
                else -> {
                    data.yorumlar.add(BolumYorumu((data.yorumlar.maxOfOrNull { it.ChapterCommentID } ?: 0) + 1, q["ChapterID"]!!,
                        u.username, yorum, simdi(), ex.remoteAddress.address.hostAddress))
                    "true"
                }
            })
        }

        "deleteMangaBolumYorum" -> {
            val id = (q["yorumID"] ?: "").toInt()
            mapOf("deleteMangaYorumResult" to if (data.yorumlar.removeIf { it.ChapterCommentID == id }) "true" else "Comment not found.")
        }

        "getUyeOl" -> {
            val alanlar = listOf("memberUsername", "memberPassword", "confirmPassword", "email", "soru", "cevap", "ad", "soyad")
            mapOf("getUyeOlResult" to when {
                alanlar.any { (q[it] ?: "").isBlank() } -> "Please fill in all fields."
                q["memberPassword"] != q["confirmPassword"] -> "Passwords do not match."
                uye(q["memberUsername"]) != null -> "This username is already taken."
                else -> {
                    data.uyeler.add(Uye(q["memberUsername"]!!.trim(), q["memberPassword"]!!, q["email"]!!.trim(), q["ad"]!!.trim(),
                        q["soyad"]!!.trim(), "", q["soru"]!!, q["cevap"]!!.trim(),
                        profileImage = data.avatarlar.filter { !it.VIPOzelmi }.minBy { it.SiraNo }.ResimAdi))
                    "true"
                }
            })
        }

        "UyeDogrulamaKoduAl" -> {
            val u = uye(q["memberUsername"])
            mapOf("UyeDogrulamaKoduAlResult" to when {
                u == null -> "User not found."
                u.dogrulandi -> "This account is already verified."
                else -> {
                    u.dogrulamaKodu = (100000..999999).random().toString()
                    "A verification code has been sent to ${u.email}."
                }
            })
        }

        "getLogin" -> {
            val u = uye(q["memberUsername"])
            mapOf("getLoginResult" to when {
                u == null || u.password != q["memberPassword"] -> girisYok("Username or password is wrong.")
                !u.dogrulandi -> girisYok("Your account is not verified yet. A verification code is needed.")
                else -> {
                    u.token = UUID.randomUUID().toString()
                    hesap(u)
                }
            })
        }

        "isLoginControl" -> {
            val u = uye(q["memberUsername"])
            mapOf("isLoginControlResult" to when {
                (q["memberUsername"] ?: "") == "" -> girisYok(null)
                u == null || u.password != q["memberPassword"] -> girisYok("Username or password is wrong.")
                u.token == "" || u.token != q["token"] -> girisYok(BASKA_CIHAZ)
                else -> {
                    u.playerID = q["playerID"] ?: ""
                    hesap(u)
                }
            })
        }

        "getCikisYap" -> {
            val u = uye(q["memberUsername"])
            u?.token = ""
            u?.playerID = ""
            mapOf("getCikisYapResult" to if (u == null) "User not found." else "Signed out.")
        }

        "SifremiUnuttum" -> {
            val u = uye(q["memberUsername"])
            val yeni = q["memberNewPassword"] ?: ""
            mapOf("SifremiUnuttumResult" to when {
                u == null -> "User not found."
                !u.cevap.equals((q["cevap"] ?: "").trim(), true) -> "The answer to the secret question is wrong."
                yeni == "" -> "Please fill in all fields."
                yeni != q["memberConfirmNewPassword"] -> "Passwords do not match."
                else -> {
                    u.password = yeni
                    "true"
                }
            })
        }

        "getUyePremiumOdeme" -> {
            val u = uye(q["memberUsername"])
            val ay = (q["ay"] ?: "").toInt()
            val siparis = q["googleSiparisID"] ?: ""
            val red = when {
                u == null -> "User not found."
                siparis == "" -> "Order ID is missing."
                data.odemeler.any { it.GoogleSiparisID == siparis } -> "This order was already recorded."
                ay < 1 -> "Month count must be at least 1."
                else -> null
            }
            if (red != null) mapOf("getUyePremiumOdemeResult" to linkedMapOf("Message" to red, "premiumBitisTarihi" to (u?.PremiumBitisTarihi ?: "")))
            else {
                u!!
                val bas = if (premium(u)) LocalDate.parse(u.PremiumBitisTarihi, TARIH) else LocalDate.now()
                u.PremiumBitisTarihi = bas.plusMonths(ay.toLong()).format(TARIH)
                val o = Odeme(data.odemeler.size + 1, u.username, q["tutar"] ?: "", siparis, simdi(), u.PremiumBitisTarihi)
                data.odemeler.add(o)
                mapOf("getUyePremiumOdemeResult" to linkedMapOf(
                    "Message" to "Premium membership extended until ${u.PremiumBitisTarihi}.",
                    "premiumModel" to linkedMapOf("AlisTarihi" to o.AlisTarihi, "BitisTarihi" to o.BitisTarihi, "Durum" to true,
                        "GoogleSiparisID" to o.GoogleSiparisID, "OdemeID" to o.OdemeID,
                        "Tutar" to Math.round(o.Tutar.toDoubleOrNull() ?: 0.0).toInt(), "Username" to o.Username, "İptalEdildimi" to false),
                    "premiumBitisTarihi" to u.PremiumBitisTarihi))
            }
        }

        "RozetChange" -> {
            val u = uye(q["memberUsername"])
            val artir = (q["artir"] ?: "").toInt()
            val cikar = (q["cikar"] ?: "").toInt()
            val mesaj = when {
                u == null -> "User not found."
                artir < 0 || cikar < 0 -> "Bad badge count."
                u.rozet + artir < cikar -> "Not enough badges."
                else -> {
                    u.rozet += artir - cikar
                    "You now have ${u.rozet} badge(s)."
                }
            }
            mapOf("RozetChangeResult" to linkedMapOf("Message" to mesaj, "rozet" to (u?.rozet ?: 0)))
        }

        "AvatarList" -> mapOf("AvatarListResult" to data.avatarlar.sortedBy { it.SiraNo }.map {
            linkedMapOf("AvatarID" to it.AvatarID, "ResimAdi" to it.ResimAdi, "SiraNo" to it.SiraNo, "VIPOzelmi" to it.VIPOzelmi)
        })

        "UpdateUserProfileAvatar" -> {
            val u = uye(q["memberUsername"])
            val a = data.avatarlar.firstOrNull { it.AvatarID == (q["id"] ?: "").toInt() }
            mapOf("UpdateUserProfileAvatarResult" to when {
                u == null -> "User not found."
                a == null -> "Avatar not found."
                a.VIPOzelmi && !premium(u) -> "This avatar is for VIP members only."
                else -> {
                    u.profileImage = a.ResimAdi
                    "Your avatar has been changed."
                }
            })
        }

        "GetBlogList" -> mapOf("GetBlogListResult" to data.bloglar.sortedByDescending { zaman(it.AddToDate) }.map { blog(it) })

        "BlogDetail" -> {
            val b = data.bloglar.firstOrNull { it.BlogID == (q["BlogID"] ?: "").toInt() } ?: throw Hata(404, "Blog not found.")
            if (q["okunmaArtsinmi"].toBoolean()) b.okunma++
            mapOf("BlogDetailResult" to blog(b) + mapOf("ProfilResmi" to b.ProfilResmi))
        }

        "getBildirim" -> {
            val u = uye(q["memberUsername"])
            mapOf("getBildirimResult" to linkedMapOf(
                "mangaBildirimModel" to (u?.bildirimler ?: listOf()).sortedByDescending { zaman(it.AddToDate) }.map {
                    linkedMapOf("Aciklama" to it.Aciklama, "AddToDate" to it.AddToDate, "Baslik" to it.Baslik,
                        "BildirimID" to it.BildirimID, "ChapterID" to it.ChapterID, "Okundumu" to it.Okundumu,
                        "ProductID" to it.ProductID, "Resim" to it.Resim, "Tur" to it.Tur,
                        "YonlenecekSayfa" to it.YonlenecekSayfa, "username" to u!!.username)
                },
                "OkunmamisBildirimSayisi" to okunmamis(u)))
        }

        "getBildirimAc" -> {
            val u = uye(q["memberUsername"])
            val id = (q["BildirimID"] ?: "").toInt()
            u?.bildirimler?.firstOrNull { it.BildirimID == id }?.Okundumu = true
            mapOf("getBildirimAcResult" to okunmamis(u).toString())
        }

        "getBildirimSil" -> {
            val u = uye(q["memberUsername"])
            val id = (q["BildirimID"] ?: "").toInt()
            u?.bildirimler?.removeIf { it.BildirimID == id }
            mapOf("getBildirimSilResult" to okunmamis(u).toString())
        }

        "getMangaTakipEt", "getMangaTakipBirak" -> {
            val u = uye(q["memberUsername"])
            val m = manga(q["ProductID"])
            val takip = ad == "getMangaTakipEt"
            val mesaj = when {
                u == null -> "Please log in to follow manga."
                m == null -> "Manga not found."
                takip && m.ProductID in u.takipEdilenler -> "You already follow this manga."
                takip -> { u.takipEdilenler.add(m.ProductID); "You are now following this manga." }
                !u.takipEdilenler.remove(m.ProductID) -> "You don't follow this manga."
                else -> "You no longer follow this manga."
            }
            mapOf((if (takip) "getMangaTakipEtResult" else "getMangaTakipBirakResult") to mesaj)
        }

        "VIPHavaleBilgisi" -> {
            val h = data.havale
            mapOf("VIPHavaleBilgisiResult" to linkedMapOf(
                "Aciklama" to h.Aciklama, "IBAN" to h.IBAN,
                "PremiumPriceInfo" to h.fiyatlar.map {
                    linkedMapOf("AySayisi" to it.AySayisi, "Baslik" to it.Baslik, "HavaleTutari" to it.HavaleTutari,
                        "OdemeID" to it.OdemeID, "ToplamTutar" to it.ToplamTutar, "Tutar" to it.Tutar)
                },
                "adSoyad" to h.adSoyad, "banka" to h.banka, "errorMessage" to null,
                "soruCevapModel" to h.soruCevap.map { linkedMapOf("Cevap" to it.Cevap, "Soru" to it.Soru) }))
        }

        "Iletisim" -> {
            val mesaj = (q["mesaj"] ?: "").trim()
            if (mesaj != "") data.dilekler.add(Dilek(q["ad"] ?: "", q["mail"] ?: "", q["konu"] ?: "", mesaj, simdi()))
            mapOf("IletisimResult" to if (mesaj == "") "Please write your message." else "true")
        }

        else -> throw Hata(404, "Unknown endpoint: $ad")
    }

    private fun blog(b: Blog): Map<String, Any?> = linkedMapOf(
        "Aciklama" to b.Aciklama, "AddToDate" to b.AddToDate, "Baslik" to b.Baslik, "BlogID" to b.BlogID, "Durum" to true,
        "Ekleyen" to b.Ekleyen, "Konu" to b.Konu, "Link" to slug(b.Baslik), "MetaDescription" to duzMetin(b.Aciklama).take(150),
        "MetaKeywords" to b.Taglar, "Resim1" to b.Resim1, "Taglar" to b.Taglar, "okunma" to b.okunma)

    companion object {
        const val API_USER = "telberix_mobile"
        const val API_PASS = "Tlbx-Api-2020"
        const val BASKA_CIHAZ = "You have signed in on another device. Please log in again."
        const val UYELERE_OZEL = "This manga is for members only. Please log in."
        val TARIH_SAAT: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
        val TARIH: DateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy")
    }
}
