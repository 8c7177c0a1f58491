/*
 * Declares the Retrofit contract for the remote service. Every method is an HTTP GET on a relative
 * path that Retrofit resolves under the base URL built in RetrofitClient, and each argument is
 * sent as a URL-encoded query parameter named by its @Query value rather than by its Kotlin name.
 * Instances come from RetrofitClient.getClient().create(IMangaService::class.java), as
 * CustomRewarded does for rozetChange. A method only builds a Call: nothing goes over the network
 * until the caller runs execute or enqueue, and each Call runs once. The Gson converter parses the
 * JSON body into the declared pojo type, so its field names must match that type's properties.
 */
package com.telberix.RetrofitFiles

import com.telberix.Pojos.AvatarPojo.AvatarPojo
import com.telberix.Pojos.BlogDetailPojo.BlogDetail
import com.telberix.Pojos.BlogProfile.BlogProfile
import com.telberix.Pojos.CategoryToMangaPojo.CategoryToMangaList
import com.telberix.Pojos.ChangeAvatar.ChangeProfileAvatarPojo
import com.telberix.Pojos.CommentDeletePojo.CommentDeletePojo
import com.telberix.Pojos.ControlLoginPojo.ControlLoginPojo
import com.telberix.Pojos.HavalePojos.HavalePojos
import com.telberix.Pojos.LoginPojo.LoginPojo
import com.telberix.Pojos.LogoutPojo.LogoutPojo
import com.telberix.Pojos.MangaCategoryPojo.MangaCategoryList
import com.telberix.Pojos.MangaCommentListPojo.MangaCommentListPojo
import com.telberix.Pojos.MangaCommentPojo.MangaCommentPojo
import com.telberix.Pojos.MangaPagesPojo.MangaPagesPojo
import com.telberix.Pojos.MangaProductProfilePojo.ProductPojo
import com.telberix.Pojos.Notification.MangaFollowPojo.MangaFollowPojo
import com.telberix.Pojos.Notification.MangaNotificationOpenPojo.MangaNotificationOpenPojo
import com.telberix.Pojos.Notification.MangaUnfollowPojo.MangaUnfollowPojo
import com.telberix.Pojos.Notification.NotificationDeletePojo.NotificationDeletePojo
import com.telberix.Pojos.Notification.NotificationPojo.NotificationPojo
import com.telberix.Pojos.PaymentPojo.PaymentPojo
import com.telberix.Pojos.PopularMangaProfile.PopularMangaProfile
import com.telberix.Pojos.ResetPasswordPojo.ResetPasswordPojo
import com.telberix.Pojos.RozetPojo.RozetChangePojo
import com.telberix.Pojos.SearchPojo.SearchProductPojo
import com.telberix.Pojos.SignUpPojo.SignUpPojo
import com.telberix.Pojos.VerificationCodePojo.VerificationPojo
import com.telberix.Pojos.VersionPojo.VersionPojo
import com.telberix.Pojos.WishPojo.WishPojo
import com.telberix.Pojos.news.NewFifteenRecentlyMangaPojo.NewRecentlyFifteenManga
import com.telberix.Pojos.news.NewMangaChapterListPojo.MangaChaptersPojo
import com.telberix.Pojos.news.NewRecentlyMangaPojo.NewRecentlyManga

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface IMangaService {

    /**
     * Every method starts with authonUser and authonKey, which go out as username and password;
     * here chapterid goes out as ChapterID.
     */
    @GET("getMangaBolumYorumListesi")
    fun getMangaCommentList(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("ChapterID") chapterid: String
    ): Call<MangaCommentListPojo>

    /**
     * Although it sends data, it is a GET, so the whole yorum text is URL-encoded into the query
     * string along with the member name and chapter.
     */
    @GET("getMangaBolumYorumYap")
    fun setMessage(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberUsername: String,
        @Query("ChapterID") chapterid: String,
        @Query("yorum") yorum: String
    ): Call<MangaCommentPojo>

    @GET("newCategoryList")
    fun getMangaCategoryList(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String
    ): Call<MangaCategoryList>

    @GET("newRecentlyManga")
    fun getRecentlyManga(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String
    ): Call<NewRecentlyManga>

    @GET("newRecentlyFifteenManga")
    fun getRecentlyFifteenManga(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String
    ): Call<NewRecentlyFifteenManga>

    /**
     * The Int bounds are sent as their decimal text, so baslangic 0 and bitis 20 give
     * baslangic=0&bitis=20 in the URL.
     */
    @GET("getPopulerMangaList")
    fun getPopularMangaList(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("baslangic") baslangic: Int,
        @Query("bitis") bitis: Int
    ): Call<PopularMangaProfile>

    @GET("getCategoryToProductList")
    fun getCategoryToMangaList(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("id") id: String
    ): Call<CategoryToMangaList>

    /**
     * The Kotlin names differ from the wire names: chapterid is sent as id and memberPass as
     * token. The Boolean izlenmeArtsinmi is sent as true or false. Most arguments are Strings, so
     * callers that swap two of them still compile.
     */
    @GET("MangaInformationPages")
    fun getMangaPages(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("id") chapterid: String,
        @Query("memberUsername") memberusername: String,
        @Query("izlenmeArtsinmi") izlenmeArtsinmi: Boolean,
        @Query("token") memberPass: String
    ): Call<MangaPagesPojo>

    /**
     * Ten String parameters are matched only by position, so the call site must keep this exact
     * order: confirmPassword after memberPassword, and soru and cevap before ad and soyad.
     */
    @GET("getUyeOl")
    fun getUyeOl(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberUsername: String,
        @Query("memberPassword") memberPass: String,
        @Query("confirmPassword") confirmPassword: String,
        @Query("email") eposta: String,
        @Query("soru") soru: String,
        @Query("cevap") cevap: String,
        @Query("ad") ad: String,
        @Query("soyad") soyad: String
    ): Call<SignUpPojo>

    /**
     * Unlike getMangaPages, token comes before memberUsername here, and the manga id is sent as
     * proID.
     */
    @GET("MangaDetail")
    fun getProduct(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("proID") id: String,
        @Query("token") memberPass: String,
        @Query("memberUsername") memberUsername: String
    ): Call<ProductPojo>

    /**
     * The id and the member name are both plain Strings sent as id and memberUsername.
     */
    @GET("getMangaChapterList")
    fun getChapterList(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("id") id: String,
        @Query("memberUsername") memberusername: String
    ): Call<MangaChaptersPojo>

    @GET("getLogin")
    fun getLogin(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberusername: String,
        @Query("memberPassword") memberpass: String
    ): Call<LoginPojo>

    /**
     * Sends the member password and the token together, plus a playerID, in the same query string.
     */
    @GET("isLoginControl")
    fun getLoginControl(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberusername: String,
        @Query("memberPassword") memberpass: String,
        @Query("token") token: String,
        @Query("playerID") playerID: String
    ): Call<ControlLoginPojo>

    @GET("getCikisYap")
    fun getLogOut(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberUsername: String
    ): Call<LogoutPojo>

    /**
     * tutar is passed as text while ay is an Int, so amounts keep whatever formatting the caller
     * gives them.
     */
    @GET("getUyePremiumOdeme")
    fun setPaymentInformation(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberUsername: String,
        @Query("tutar") tutar: String,
        @Query("googleSiparisID") googleSiparisID: String,
        @Query("ay") ay: Int
    ): Call<PaymentPojo>

    @GET("UyeDogrulamaKoduAl")
    fun getVerificationCode(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberUsername: String
    ): Call<VerificationPojo>

    /**
     * newPassword and confirmPassword go out as memberNewPassword and memberConfirmNewPassword,
     * next to the cevap value.
     */
    @GET("SifremiUnuttum")
    fun resetPassword(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberUsername: String,
        @Query("cevap") cevap: String,
        @Query("memberNewPassword") newPassword: String,
        @Query("memberConfirmNewPassword") confirmPassword: String
    ): Call<ResetPasswordPojo>

    @GET("Iletisim")
    fun sendWish(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("ad") ad: String,
        @Query("mail") mail: String,
        @Query("konu") konu: String,
        @Query("mesaj") mesaj: String
    ): Call<WishPojo>

    @GET("getVersionControl")
    fun getVersionControl(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("version") version: String
    ): Call<VersionPojo>


    /**
     * The comment is identified only by its Int id, sent as yorumID; no member name is included.
     */
    @GET("deleteMangaBolumYorum")
    fun deleteMangaComment(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("yorumID") commentID: Int
    ): Call<CommentDeletePojo>

    /**
     * CustomRewarded calls this with artir set to the earned reward amount and cikar set to 0.
     */
    @GET("RozetChange")
    fun rozetChange(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberUsername: String,
        @Query("artir") artir: Int,
        @Query("cikar") cikar: Int
    ): Call<RozetChangePojo>

    @GET("AvatarList")
    fun getAvatarList(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String
    ): Call<AvatarPojo>

    /**
     * The avatar is chosen by an Int id, sent as id next to the member name.
     */
    @GET("UpdateUserProfileAvatar")
    fun UpdateUserAvatar(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberUsername: String,
        @Query("id") id: Int
    ): Call<ChangeProfileAvatarPojo>

    /**
     * seriTurID and seriDurumu are nullable. Retrofit leaves a query parameter out of the URL when
     * its value is null, so passing null drops that filter. aranan and kategoriID are always sent.
     */
    @GET("GetMangaSearch")
    fun Search(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("aranan") aranan: String,
        @Query("kategoriID") kategoriID: String,
        @Query("seriTurID") seriTurID: Int?,
        @Query("seriDurumu") seriDurumu: String?
    ): Call<SearchProductPojo>

    @GET("GetBlogList")
    fun getBlogProfileList(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String
    ): Call<BlogProfile>

    /**
     * chapterid is sent as BlogID and izlenmeArtsinmi as okunmaArtsinmi.
     */
    @GET("BlogDetail")
    fun getBlogDetail(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("BlogID") chapterid: Int,
        @Query("okunmaArtsinmi") izlenmeArtsinmi: Boolean
    ): Call<BlogDetail>

    @GET("getBildirim")
    fun getBildirim(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("memberUsername") memberusername: String
    ): Call<NotificationPojo>

    @GET("VIPHavaleBilgisi")
    fun getHavaleInformation(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String
    ): Call<HavalePojos>

    /**
     * The Int chapterid parameter is sent as BildirimID, together with the member name.
     */
    @GET("getBildirimSil")
    fun deleteNotification(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("BildirimID") chapterid: Int,
        @Query("memberUsername") memberusername: String
    ): Call<NotificationDeletePojo>

    /**
     * Same query shape as deleteNotification; only the path differs.
     */
    @GET("getBildirimAc")
    fun MangaNotificationOpen(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("BildirimID") chapterid: Int,
        @Query("memberUsername") memberusername: String
    ): Call<MangaNotificationOpenPojo>

    /**
     * ProductID is a String here, while the notification calls take an Int BildirimID.
     */
    @GET("getMangaTakipEt")
    fun MangaFollow(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("ProductID") chapterid: String,
        @Query("memberUsername") memberusername: String
    ): Call<MangaFollowPojo>

    /**
     * Same parameters as MangaFollow; only the path differs.
     */
    @GET("getMangaTakipBirak")
    fun MangaUnFollow(
        @Query("username") authonUser: String,
        @Query("password") authonKey: String,
        @Query("ProductID") chapterid: String,
        @Query("memberUsername") memberusername: String
    ): Call<MangaUnfollowPojo>
}
