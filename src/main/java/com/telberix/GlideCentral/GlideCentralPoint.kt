/*
 * Loads images through Glide for a manga reader. The AsyncTask subclasses fetch chapter pages off
 * the UI thread, either as bitmaps or as compressed byte arrays, and pass the result to the
 * hosting context or to the local database; the companion helpers bind images into ImageViews.
 * Tall pages are cut into slices 1000 pixels high: urlToByte makes JPEG bytes for storage, and
 * bitmapResize makes re-decoded bitmaps for display in a shared companion list. Each task that
 * uses a ProgressDialog creates it in onPreExecute and dismisses it in onPostExecute. The download
 * tasks append the cover image as the last list entry, and onPostExecute splits it off before
 * saving.
 */
package com.telberix.GlideCentral

import android.annotation.SuppressLint
import android.app.ProgressDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.AsyncTask
import android.widget.ImageView
import android.widget.Toast

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.target.Target
import com.telberix.DatabasePackage.DownloadedMangaLite
import com.telberix.DatabasePackage.Table.HistoryLite
import com.telberix.Interfaces.ILastPage
import com.telberix.LoginSettings
import com.telberix.Pojos.DownloadedMangaPojo
import com.telberix.Pojos.MangaPagesPojo.InformationModel
import com.telberix.R

import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream

class GlideCentralPoint {

    /**
     * Inner class, so it needs an outer instance, as in
     * GlideCentralPoint().GetMangaPage(ctx).execute(urls); it loads each URL as a whole bitmap and
     * gives the list to the context, which must implement ILastPage or the cast in onPostExecute
     * throws.
     */
    inner class GetMangaPage(context : Context) : AsyncTask<ArrayList<String>, Void, ArrayList<Bitmap>>() {
        var _context : Context = context
        //task baslamadan progress dialog olusturmak icin.
        lateinit var progressDialog : ProgressDialog
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: ArrayList<String>): ArrayList<Bitmap> {
            // submit().get() blocks until Glide finishes, which is why loading happens here on the
            // background thread; the first failure ends the loop, but bitmaps loaded before it are
            // still returned.
            var lstBitmap : ArrayList<Bitmap> = java.util.ArrayList();
            try {
                val imagelist = params[0]
                imagelist.forEach {imageurl ->
                    val bmp = Glide.with(_context).asBitmap().load(imageurl).submit().get()
                    lstBitmap.add(bmp)
                }
            }catch (ex : java.lang.Exception)
            {
                println("SORUN=> ${ex.localizedMessage}")
            }
            return lstBitmap
        }

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            // progressDialog is lateinit and only set here; AsyncTask runs this before
            // onPostExecute on the UI thread, so the dismiss call later finds it initialised.
            progressDialog = ProgressDialog.show(_context, "Birazcık Beklemen Gerekiyor...", "Bölüm Yükleniyor !")
        }


        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: ArrayList<Bitmap>) {
            super.onPostExecute(result)
            progressDialog.dismiss()
            (_context as ILastPage).getBitmap(result)
        }
    }

    @SuppressLint("StaticFieldLeak")
    inner class GetMangaPagePieces(context : Context) : AsyncTask<ArrayList<String>, Void, ArrayList<Bitmap>>() {
        var _context : Context = context
        /**
         * Collects the slices of every page; this is the list returned and passed to getBitmap.
         */
        var lstBitmap : ArrayList<Bitmap> = java.util.ArrayList();
        /**
         * Holds the full page bitmap only while it is being sliced, so it can be released right
         * after.
         */
        var bitmap : Bitmap? = null

        //task baslamadan progress dialog olusturmak icin.
        lateinit var progressDialog : ProgressDialog
        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: ArrayList<String>): ArrayList<Bitmap> {
            try {
                if(lstBitmap.size > 0) {
                    lstBitmap.clear()
                }

                var imagelist = params[0]
                imagelist.forEach {imageurl ->
                    val target = Glide.with(_context).asBitmap().load(imageurl).submit()
                    bitmap = target.get()
                    // bitmapResize returns the shared companion list, which it clears on every
                    // call, so the pieces are copied into this task's list before the next page
                    // overwrites them.
                    bitmapResize(bitmap!!).forEach { bmpPiece ->
                        lstBitmap.add(bmpPiece)
                    }
                    //parcalara bolunen kaynak bitmap artik kullanilmiyor, Glide'a geri birakiliyor.
                    if(bitmap != null && !bitmap!!.isRecycled){
                        // The slices are fresh decodes that do not reference the source bitmap, so
                        // returning the source to Glide here leaves them intact.
                        Glide.with(_context).clear(target)
                        bitmap = null
                    }
                }
            }catch (ex : java.lang.Exception)
            {
                println("SORUN=> ${ex.localizedMessage}")
            }
            return lstBitmap
        }

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog.show(_context, "Birazcık Beklemen Gerekiyor...", "Bölüm Yükleniyor !")
        }


        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: ArrayList<Bitmap>) {
            super.onPostExecute(result)
            progressDialog.dismiss()
            (_context as ILastPage).getBitmap(result)
            // The list is emptied right after getBitmap returns, so a receiver that needs the
            // bitmaps later has to copy them first.
            result.clear()
        }
    }

    /**
     * Fetches a cover image (params[0]) and saves a history entry with it, using the ids and names
     * from the InformationModel.
     */
    inner class SaveImageHistory(context : Context, i:InformationModel) : AsyncTask<String, Void, List<ByteArray>>() {
        var i: InformationModel = i
        var _context : Context = context


        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: String): List<ByteArray> {
            var byteArrayList = ArrayList<ByteArray>()
            try {
                // Stored as WEBP bytes at quality 90 through convertToByte.
                val image : Bitmap = Glide.with(_context).asBitmap().load(params[0]).submit().get()
                byteArrayList.add(convertToByte(image, _context))
            }catch (ex : java.lang.Exception)
            {
                //kapak resmi alinamazsa gecmis resimsiz kaydediliyor.
                byteArrayList.add(ByteArray(0))
            }
            // Both paths add exactly one element, so result[0] in onPostExecute always exists.
            return byteArrayList;
        }

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: List<ByteArray>) {
            super.onPostExecute(result)
            val historyLite = HistoryLite(_context)
            historyLite.InsertHistoryManga(i.productID, i.chapterID, i.productName, i.chapterName, result[0], i.siraNo)
        }
    }

    /**
     * Downloads a chapter straight from page URLs and stores it as byte arrays. Each URL can yield
     * several slices, and the cover is appended last.
     */
    inner class DownloadMangaChapterFromUrls(context : Context, i:InformationModel) : AsyncTask<ArrayList<Any>, Void, ArrayList<ByteArray>>() {
        var i: InformationModel = i
        lateinit var progressDialog : ProgressDialog
        var _context : Context = context

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: ArrayList<Any>): ArrayList<ByteArray> {
            val byteArrayList = ArrayList<ByteArray>()
            try {
                val imagelist = params[0]
                imagelist.forEach {imageurl ->
                    if(imageurl is String)
                    {
                        // Entries that are not Strings are skipped; urlToByte may add one or more
                        // JPEG slices per page.
                        byteArrayList.addAll(urlToByte(_context, imageurl))
                    }

                }

                //kapak resmi listenin son elemani olarak ekleniyor.
                val profilePicture = _context.resources.getString(R.string.path_profilepic) + i.kapakResmi

                byteArrayList.add(urlToWholeByte(_context, profilePicture))
            }catch (ex : java.lang.Exception)
            {
                // Any failed page or cover discards everything, so the chapter is saved either
                // completely or not at all; the empty list makes onPostExecute show the error
                // toast.
                byteArrayList.clear()
            }
            return byteArrayList
        }

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog.show(_context, _context.getString(R.string.waitplease), _context.getString(R.string.chapterdownloading))
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: ArrayList<ByteArray>) {
            super.onPostExecute(result)
            progressDialog.dismiss()
            if (result.isEmpty()) {
                Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                return
            }
            var lite = com.telberix.DatabasePackage.DownloadedMangaLite(_context)
            var pojo = DownloadedMangaPojo()
            // Two pages 2500 and 800 pixels high give 3 + 1 slices plus the cover, so index 4 is
            // the cover and indices 0 to 3 become resim after the removal below.
            val profilePicture = result[result.size-1]
            pojo.kapakResmi = profilePicture
            result.removeAt(result.size-1)
            pojo.productName = i.productName
            pojo.bolumAdi = i.chapterName
            pojo.siraNo = i.siraNo
            pojo.productID = i.productID
            pojo.chapterID = i.chapterID
            pojo.resim = result
            lite.InsertDownloadedManga(pojo)
        }


    }

    /**
     * Stores a chapter whose pages are already loaded as bitmaps; each bitmap becomes WEBP bytes,
     * and the cover is loaded from the kapakresmi URL and appended last.
     */
    inner class DownloadMangaChapter(context : Context, i:InformationModel, kapakresmi: String) : AsyncTask<ArrayList<Bitmap>, Void, ArrayList<ByteArray>>() {

        var i: InformationModel = i
        var profilepicture : String = kapakresmi
        //task baslamadan progress dialog olusturmak icin.
        lateinit var progressDialog : ProgressDialog
        var _context : Context = context

        @Deprecated("Deprecated in Java")
        override fun doInBackground(vararg params: ArrayList<Bitmap>): ArrayList<ByteArray> {
            val arrayList = ArrayList<ByteArray>()
            try {
                val imagelist = params[0]
                imagelist.forEach { p ->
                    arrayList.add(convertToByte(p, _context))
                }

                //kapak resmi listenin son elemani olarak ekleniyor.
                var image : Bitmap = Glide.with(_context).asBitmap().load(profilepicture).submit().get()

                arrayList.add(convertToByte(image, _context))
            }catch (ex : java.lang.Exception)
            {
                // A failure on any page or on the cover empties the list, so nothing partial
                // reaches the database.
                arrayList.clear()
            }

            return arrayList
        }

        @Deprecated("Deprecated in Java")
        override fun onPreExecute() {
            super.onPreExecute()
            progressDialog = ProgressDialog.show(_context, _context.getString(R.string.waitplease), _context.getString(R.string.chapterdownloading))
        }

        @Deprecated("Deprecated in Java")
        override fun onPostExecute(result: ArrayList<ByteArray>) {
            super.onPostExecute(result)
            progressDialog.dismiss()
            if (result.isEmpty()) {
                Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                return
            }
            var lite = DownloadedMangaLite(_context)
            var pojo = DownloadedMangaPojo()
            // The same layout as DownloadMangaChapterFromUrls: the last entry is the cover, and
            // everything before it is the page data.
            val profilePicture = result[result.size-1]
            pojo.kapakResmi = profilePicture
            result.removeAt(result.size-1)
            pojo.productName = i.productName
            pojo.bolumAdi = i.chapterName
            pojo.siraNo = i.siraNo
            pojo.productID = i.productID
            pojo.chapterID = i.chapterID
            pojo.resim = result
            lite.InsertDownloadedManga(pojo)
        }
    }

    companion object {
        //lstBitmap : bitmapResize tarafindan doldurulan ortak Bitmap listesi.
        val lstBitmap : ArrayList<Bitmap> = java.util.ArrayList();

        /**
         * Blocking call for background threads; it returns JPEG slices at quality 60, each at most
         * 1000 pixels high. Example: a height of 2500 gives slices at 0 and 1000 of 1000 each,
         * plus a 500 remainder, so 3 arrays; 2000 gives exactly 2; 800 gives count 0 and one array
         * for the whole image.
         */
        fun urlToByte(_context: Context, picUrl: String) : ArrayList<ByteArray> {
            var bufferArray = ArrayList<ByteArray>()
            val imageBitmap : Bitmap = Glide.with(_context).asBitmap().load(picUrl).submit().get()
            var count = imageBitmap.height / 1000;
            // This local list shadows the companion lstBitmap, so this method never touches the
            // shared list.
            val lstBitmap = ArrayList<Bitmap>()
            if(count != 0){
                var skipper = 0
                while (count > 0)
                {
                    val imageBitmapPiece : Bitmap = Bitmap.createBitmap(imageBitmap, 0, skipper, imageBitmap.width, 1000)
                    count--
                    skipper += 1000
                    val byteArrayOutputStream =  ByteArrayOutputStream()
                    imageBitmapPiece.compress(Bitmap.CompressFormat.JPEG,60, byteArrayOutputStream)
                    bufferArray.add(byteArrayOutputStream.toByteArray())
                }
                // skipper now equals count times 1000 from the original count, so this is the
                // height left below the last full slice.
                val remainder = imageBitmap.height - skipper
                if (remainder > 0){
                    val imageBitmapPiece : Bitmap = Bitmap.createBitmap(imageBitmap, 0, skipper, imageBitmap.width, remainder)
                    val byteArrayOutputStream =  ByteArrayOutputStream()
                    imageBitmapPiece.compress(Bitmap.CompressFormat.JPEG,60, byteArrayOutputStream)
                    bufferArray.add(byteArrayOutputStream.toByteArray())
                }
            }
            else
            {
                val byteArrayOutputStream =  ByteArrayOutputStream()
                imageBitmap.compress(Bitmap.CompressFormat.JPEG,60, byteArrayOutputStream)
                bufferArray.add(byteArrayOutputStream.toByteArray())
            }
            return bufferArray
        }

        /**
         * Blocking like urlToByte, but it keeps the image whole; it is used for the cover, which
         * is never sliced.
         */
        fun urlToWholeByte(_context: Context, picUrl: String) : ByteArray {
            val imageBitmap : Bitmap = Glide.with(_context).asBitmap().load(picUrl).submit().get()
            val byteArrayOutputStream =  ByteArrayOutputStream()
            imageBitmap.compress(Bitmap.CompressFormat.JPEG,60, byteArrayOutputStream)
            return byteArrayOutputStream.toByteArray()
        }

        fun pictureForUserProfile(_context: Context, img: ImageView, picUrl: String) {
            // Crops to fill the view, then masks the result to a circle.
            Glide.with(_context).load(picUrl).transform(CenterCrop()).circleCrop().into(img)
        }

        fun pictureforByte(_context: Context, img: ImageView, byte: ByteArray) {
            Glide.with(_context).load(byte).transform(CenterCrop()).into(img)
        }

        fun convertToByte(bitmap: Bitmap, context: Context): ByteArray {
            val byteArrayOutputStream =  ByteArrayOutputStream()
            // Lossy WEBP at quality 90; the context argument plays no part in the encoding.
            bitmap.compress(Bitmap.CompressFormat.WEBP,90, byteArrayOutputStream)
            return byteArrayOutputStream.toByteArray()
        }

        public fun blogPicture(_context: Context, _picture: String, imgView: ImageView) {
            // Rounded corners with a radius of 30 pixels are applied after the center crop, so
            // they follow the cropped edges.
            Glide.with(_context).load(_picture).transform(
                CenterCrop(), RoundedCorners(30)
            ).into(imgView)
        }

        public fun normalProfilePicture(_context: Context, _picture: String, imgView: ImageView) {
            try
            {
                // Exceptions from Glide, for example one raised for a destroyed activity, are
                // swallowed, so the view simply keeps its old content.
                Glide.with(_context).load(_picture).into(imgView)
            }
            catch (ex : Exception)
            {

            }
        }

        public fun normalProfilePicture(_context: Context?, _picture: String, imgView: ImageView, isMobile: Boolean) {
            // A null context does nothing. The real picture is shown on mobile or for a logged-in
            // user; otherwise a fixed locked-content image is loaded with the same 8-pixel
            // rounding.
            if(_context != null) {
                val loginSettings = LoginSettings(_context)
                val isLogin = loginSettings.check()
                if (isMobile == true || isLogin == true) {
                    Glide.with(_context).load(_picture).transform(
                        CenterCrop(), RoundedCorners(8)
                    ).into(imgView)
                } else {
                    Glide.with(_context)
                        .load("https://www.reader-site.example/Content/img/mobile-locked.jpg")
                        .transform(CenterCrop(), RoundedCorners(8)).into(imgView)
                }
            }
        }

        public fun mangaPage(_context: Context, _picture: String, imgView: ImageView) {
            // SIZE_ORIGINAL makes Glide decode the full resolution instead of fitting the view
            // size, so long pages stay sharp; the placeholder shows while loading.
            Glide.with(_context).load(_picture).placeholder(R.drawable.load_anime).override(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).into(imgView)
        }

        public fun mangaPage(_context: Context, _picture: ByteArray, imgView: ImageView) {
            // Overload for pages stored as bytes; fitCenter scales the image so it fits completely
            // inside the view.
            Glide.with(_context).load(_picture).fitCenter().into(imgView)
        }

        private fun recycle(source : Bitmap?){
            // The check keeps a bitmap from being recycled twice; null is a no-op.
            if(source != null && !source.isRecycled){
                source.recycle()
            }
        }

        //resmi 1000px yuksekligindeki parcalara bolup ortak listeye ekler.
        private fun bitmapResize(source : Bitmap) : ArrayList<Bitmap>
        {
            // Each slice is encoded and then decoded again, which yields independent bitmaps at
            // quality 50. Full slices use WEBP, while the remainder and short images use JPEG. The
            // results go into the shared companion list, so a result is valid only until the next
            // call.
            var count = source.height / 1000;
            if(lstBitmap.size > 0) {
                lstBitmap.clear()
            }
            if(count != 0){
                var skipper = 0
                while (count > 0)
                {
                    val imageBitmapPiece = Bitmap.createBitmap(source, 0, skipper, source.width, 1000)
                    count--
                    skipper += 1000
                    val byteArrayOutputStream =  ByteArrayOutputStream()
                    imageBitmapPiece?.compress(Bitmap.CompressFormat.WEBP,50, byteArrayOutputStream)
                    val decoded =
                        BitmapFactory.decodeStream(ByteArrayInputStream(byteArrayOutputStream.toByteArray()))
                    lstBitmap.add(decoded)
                    //createBitmap tum resim icin kaynagin kendisini dondurebilir.
                    if (imageBitmapPiece != source) recycle(imageBitmapPiece)
                }
                val remainder = source.height - skipper
                if (remainder > 0){
                    val imageBitmapPiece = Bitmap.createBitmap(source, 0, skipper, source.width, remainder)
                    val byteArrayOutputStream =  ByteArrayOutputStream()
                    imageBitmapPiece?.compress(Bitmap.CompressFormat.JPEG,50, byteArrayOutputStream)
                    val decoded =
                        BitmapFactory.decodeStream(ByteArrayInputStream(byteArrayOutputStream.toByteArray()))
                    lstBitmap.add(decoded)
                    // Here skipper is above zero, so this piece never equals the source and can be
                    // recycled without the check.
                    recycle(imageBitmapPiece)
                }
            }
            else
            {
                val byteArrayOutputStream =  ByteArrayOutputStream()
                source.compress(Bitmap.CompressFormat.JPEG,50, byteArrayOutputStream)
                // An image shorter than 1000 pixels is re-encoded whole, so the caller always gets
                // at least one bitmap.
                lstBitmap.add(BitmapFactory.decodeStream(ByteArrayInputStream(byteArrayOutputStream.toByteArray())))
            }
            return lstBitmap
        }

        public fun avatarPicture(resimAdi : String, imgAvatar : ImageView, context : Context){
            // The resource prefix plus the file name gives the load path; the image is decoded at
            // 300 by 300 and then cropped to a circle.
            val imagePath = context.getString(R.string.path_avatar) + resimAdi
            Glide.with(context)
                .load(imagePath)
                .centerCrop()
                .circleCrop()
                .override(300, 300)
                .into(imgAvatar)
        }

        public fun memberPicture(resimAdi : String, imgAvatar : ImageView, context : Context){
            // This method matches avatarPicture except for the path_userprofilepicture prefix.
            val imagePath = context.getString(R.string.path_userprofilepicture) + resimAdi
            Glide.with(context)
                .load(imagePath)
                .centerCrop()
                .circleCrop()
                .override(300, 300)
                .into(imgAvatar)
        }
    }
}
