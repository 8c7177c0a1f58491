/*
 * Shows one blog post whose id arrives as an Intent extra. onCreate binds the views first. When
 * the id is non-zero, it asks the remote service for the post, passing a flag derived from the
 * local BlogLite table. On success, the asynchronous callback records the id in that table and
 * fills the image, author, HTML body, title, subject and view-count views; on failure, it only
 * shows a toast. All views are bound before the call is enqueued, so the callback never touches an
 * uninitialised lateinit field.
 */
package com.telberix.Activity

import android.graphics.drawable.Drawable
import android.graphics.drawable.LevelListDrawable
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.util.DisplayMetrics
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.telberix.DatabasePackage.Table.BlogLite
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Ids
import com.telberix.Pojos.BlogDetailPojo.BlogDetail
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.URLImageParser
import com.telberix.Usefull.CustomRewarded
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlogDetailActivity : AppCompatActivity(), Html.ImageGetter {

    lateinit var toolbar: Toolbar
    /**
     * Zero means no id was supplied, and onCreate then skips loading entirely.
     */
    var blogid = 0
    lateinit var txt_blogText: TextView
    lateinit var txt_blogName: TextView
    lateinit var img_blogImage: ImageView
    lateinit var txt_blogType: TextView
    lateinit var txt_blogViewCount: TextView
    lateinit var txt_bloggerName: TextView
    lateinit var img_bloggerPic: ImageView
    lateinit var recyclerView: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blog_detail)

        // A missing extra yields 0, so the request below is skipped and the layout keeps its
        // default content.
        blogid = intent.getIntExtra(Ids.blogid.toString(), 0)
        toolbar = findViewById(R.id.toolbar)
        txt_blogText = findViewById(R.id.ActBlogDetail_txt_blogtext)
        txt_blogName = findViewById(R.id.ActBlogDetail_txt_blogname)
        img_blogImage = findViewById(R.id.ActBlogDetail_img_blogimg)
        txt_blogType = findViewById(R.id.ActBlogDetail_txt_blogtype)
        txt_blogViewCount = findViewById(R.id.ActBlogDetail_txt_blogviewcount)
        txt_bloggerName = findViewById(R.id.ActBlogDetail_txt_bloggerName)
        img_bloggerPic = findViewById(R.id.ActBlogDetail_img_bloggerPic)

        // Receives this activity and the toolbar, so it must come after toolbar is bound.
        CustomRewarded(this, toolbar)

        if (blogid != 0) {
            var db = BlogLite(this)
            // True when checkData does not find this id locally; it is sent unchanged as the last
            // argument of getBlogDetail.
            var isNotFoundDataDB = !db.checkData(blogid)

            var telberixService = RetrofitClient.client.create(IMangaService::class.java)
            // enqueue runs the call in the background and delivers onResponse or onFailure on the
            // main thread, so the view updates below are done on the UI thread.
            telberixService.getBlogDetail(
                getString(R.string.username), getString(R.string.password),
                blogid, isNotFoundDataDB
            ).enqueue(object : Callback<BlogDetail> {
                override fun onResponse(call: Call<BlogDetail>, response: Response<BlogDetail>) {
                    // Error responses carry no body
                    val body = response.body() ?: return Toast.makeText(this@BlogDetailActivity, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                    val blogDetailResult = body.BlogDetailResult

                    // Runs on every response with a body, whatever checkData returned earlier, and
                    // before any view is filled.
                    db.InsertBlogHistory(blogid)

                    // The image URL is the path_blogimg string resource with Resim1 appended
                    // directly, with no separator added.
                    GlideCentralPoint.normalProfilePicture(
                        this@BlogDetailActivity,
                        getString(R.string.path_blogimg) + blogDetailResult.Resim1,
                        img_blogImage
                    )
                    txt_bloggerName.text = blogDetailResult.Ekleyen.toString()
                    GlideCentralPoint.memberPicture(
                        blogDetailResult.ProfilResmi,
                        img_bloggerPic,
                        this@BlogDetailActivity
                    )

                    // The metrics are read only to hand them to URLImageParser together with the
                    // target TextView; the pre-N branch does not use them.
                    val displayMetrics = DisplayMetrics()
                    windowManager.defaultDisplay.getMetrics(displayMetrics)

                    // The overload taking a mode and an image getter needs API 24. Older devices
                    // use the single-argument overload, which gets no image getter, so inline
                    // images in Aciklama are not loaded there.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        txt_blogText.text = Html.fromHtml(
                            blogDetailResult.Aciklama,
                            Html.FROM_HTML_MODE_LEGACY,
                            URLImageParser(txt_blogText, this@BlogDetailActivity, displayMetrics),
                            null
                        )
                    } else {
                        txt_blogText.text = Html.fromHtml(blogDetailResult.Aciklama)
                    }

                    txt_blogName.text = blogDetailResult.Baslik
                    txt_blogType.text = blogDetailResult.Konu
                    txt_blogViewCount.text = blogDetailResult.okunma.toString()
                }

                // Only I/O or conversion failures reach here; unsuccessful HTTP statuses go to
                // onResponse.
                override fun onFailure(call: Call<BlogDetail>, t: Throwable) {
                    Toast.makeText(this@BlogDetailActivity, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    override fun getDrawable(source: String?): Drawable {
        return LevelListDrawable()
    }

}
