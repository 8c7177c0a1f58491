/*
 * Builds a screen from three separate Retrofit requests, all started when the view is created: a
 * blog carousel, a horizontal list of recent manga, and a ranked list of popular manga whose rows
 * are built in code. Each request is enqueued, so its callback runs later, and the three can
 * finish in any order. Each callback fills only its own view and then fades it in through
 * crossfade. onAttach must store the host context before initStep runs, because every builder and
 * callback reads _context. A null response body shows a server-error toast and ends that callback,
 * and a failed call shows a retry toast.
 */
package com.telberix.Fragments

import alirezat775.lib.carouselview.Carousel
import alirezat775.lib.carouselview.CarouselLazyLoadListener
import alirezat775.lib.carouselview.CarouselListener
import alirezat775.lib.carouselview.CarouselView

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Activity.BlogDetailActivity
import com.telberix.Activity.LoginActivity
import com.telberix.Activity.MangaListActivity
import com.telberix.Activity.MangaProfileActivity
import com.telberix.Adapters.RA_RecentlyMangaFifteen
import com.telberix.CarouselFiles.BlogModel
import com.telberix.CarouselFiles.SampleAdapter
import com.telberix.Ids
import com.telberix.LoginSettings
import com.telberix.Pojos.BlogProfile.BlogProfile
import com.telberix.Pojos.PopularMangaProfile.PopularMangaProfile
import com.telberix.Pojos.news.NewFifteenRecentlyMangaPojo.NewRecentlyFifteenManga
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient
import com.telberix.Usefull.CustomRewarded

import java.text.DecimalFormat

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BlogFragment : Fragment() {
    /**
     * Set in onAttach and read by every view builder, callback and intent below. Because it is
     * lateinit, reading it before the fragment is attached throws.
     */
    lateinit var _context: Context
    lateinit var recView_RecentlyManga: RecyclerView
    /**
     * Filled from the platform's short animation time in initStep. crossfade does not read it and
     * uses its own fixed duration.
     */
    var shortAnimationDuration: Int = 0
    lateinit var toolbar: Toolbar
    lateinit var txt_RecentList: LinearLayout
    lateinit var txt_TopList: LinearLayout
    /**
     * Container that receives one generated row per popular-manga entry. The rows are appended
     * with addView in the order the response lists them.
     */
    lateinit var lnrTop5: LinearLayout

    /**
     * Guards the carousel's lazy-load hook. The first onLoadMore logs and flips this to false, so
     * every later call does nothing.
     */
    private var hasNextPage = true
    /**
     * The class name, used as the Log tag for the carousel messages.
     */
    val TAG = this.javaClass.name

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_blog, container, false)
    }

    override fun onViewCreated(v: View, savedInstanceState: Bundle?) {
        super.onViewCreated(v, savedInstanceState)
        // All lookups in initStep run against v, so they depend on the fragment_blog layout
        // inflated in onCreateView.
        initStep(v)
    }

    private fun initStep(v: View) {
        recView_RecentlyManga = v.findViewById(R.id.ftblog_recentlymanga_rec)
        lnrTop5 = v.findViewById(R.id.main_lnrTop5)

        shortAnimationDuration = resources.getInteger(android.R.integer.config_shortAnimTime)

        toolbar = v.findViewById(R.id.toolbar)
        CustomRewarded(_context, toolbar)

        txt_RecentList = v.findViewById(R.id.ftblog_lnr_RecentList)
        txt_TopList = v.findViewById(R.id.ftblog_lnr_TopList)

        // Must run after txt_TopList and txt_RecentList are assigned, because it attaches
        // listeners to those lateinit fields.
        imgClick()

        //Start BLog File Carousel View
        val adapter: SampleAdapter = SampleAdapter(_context)
        val carouselView: CarouselView = v.findViewById(R.id.carousel_view)
        // The cast needs the host to be an AppCompatActivity; any other host throws
        // ClassCastException here.
        val carousel: Carousel = Carousel(_context as AppCompatActivity, carouselView, adapter)
        carousel.setOrientation(RecyclerView.HORIZONTAL, false)
        carousel.autoScroll(false, 5000L, false)
        carousel.scaleView(true)
        // With lazy mode on, onLoadMore only logs once through hasNextPage. No further items are
        // requested.
        carousel.lazyLoad(true, object : CarouselLazyLoadListener {
            override fun onLoadMore(page: Int, totalItemsCount: Int, view: CarouselView) {
                if (hasNextPage) {
                    Log.d(TAG, "load new item on lazy mode")
                    hasNextPage = false
                }
            }
        })
        // Tapping a card opens BlogDetailActivity and passes the card's blogId under the
        // Ids.blogid key.
        adapter.setOnClickListener(object : SampleAdapter.OnClick {
            override fun click(model: BlogModel) {
                val intent = Intent(_context, BlogDetailActivity::class.java)
                intent.putExtra(Ids.blogid.toString(), model.blogId)
                startActivity(intent)
            }
        })
        carousel.addCarouselListener(object : CarouselListener {
            override fun onPositionChange(position: Int) {
                Log.d(TAG, "currentPosition : $position")
            }

            override fun onScroll(dx: Int, dy: Int) {
                Log.d(TAG, "onScroll dx : $dx -- dy : $dy")
            }
        })

        // Each section builds its own service from RetrofitClient.getClient(). Every call receives
        // the same two string resources as its first two arguments.
        val api: IMangaService = RetrofitClient.getClient().create(IMangaService::class.java)
        api.getBlogProfileList(getString(R.string.username), getString(R.string.password)).enqueue(object : Callback<BlogProfile?> {
            override fun onFailure(call: Call<BlogProfile?>, t: Throwable) {
                Toast.makeText(_context, "Try Again!", Toast.LENGTH_LONG).show()
            }

            override fun onResponse(
                call: Call<BlogProfile?>,
                response: Response<BlogProfile?>
            ) {
                // Retrofit leaves body() null for unsuccessful responses as well as for empty
                // ones. The elvis return shows the toast and leaves onResponse, so no items are
                // added and crossfade is not called.
                val model: BlogProfile = response.body() ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_LONG).show()
                for (g in model.GetBlogListResult) {
                    // "#,###" groups thousands with the default locale's separator. For example,
                    // okunma 1234567 becomes "1,234,567" in an English locale, and values under
                    // 1000 print unchanged.
                    val formatter = DecimalFormat("#,###")
                    val formattedString = formatter.format(g.okunma)
                    // The image URL is the path_blogimg resource followed by Resim1. The fields go
                    // into BlogModel in this order: BlogID, Baslik, Konu, the URL, then the
                    // formatted count.
                    carousel.add(
                        BlogModel(
                            g.BlogID,
                            g.Baslik,
                            g.Konu,
                            _context.getString(R.string.path_blogimg) + g.Resim1,
                            formattedString
                        )
                    )
                }
                // Runs once per response, after every item from it has been added to the carousel.
                crossfade(carouselView)
            }
        })
        //End BLog File Carousel View

        //################RecentlyManga###################
        val recentlyFifteen: IMangaService =
            RetrofitClient.getClient().create(IMangaService::class.java)
        recentlyFifteen.getRecentlyFifteenManga(
            getString(R.string.username),
            getString(R.string.password)
        ).enqueue(object : Callback<NewRecentlyFifteenManga?> {
            override fun onFailure(call: Call<NewRecentlyFifteenManga?>, t: Throwable) {
                Toast.makeText(_context, "Try Again! " + t.localizedMessage, Toast.LENGTH_LONG)
                    .show()
            }

            override fun onResponse(
                call: Call<NewRecentlyFifteenManga?>,
                response: Response<NewRecentlyFifteenManga?>
            ) {
                // Same null-body rule as the blog call: toast, then return without touching the
                // list.
                val fifteenModel: NewRecentlyFifteenManga = response.body() ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_LONG).show()
                var adapter: RA_RecentlyMangaFifteen =
                    RA_RecentlyMangaFifteen(fifteenModel, _context)
                // The horizontal layout manager is set before the adapter is attached, and the
                // list is faded in afterwards.
                recView_RecentlyManga.layoutManager = LinearLayoutManager(_context).apply {
                    orientation = RecyclerView.HORIZONTAL
                }
                recView_RecentlyManga.adapter = adapter
                crossfade(recView_RecentlyManga)
            }
        })
        //################RecentlyManga###################

        val main: IMangaService = RetrofitClient.getClient().create(IMangaService::class.java)
        // The number of rows built below comes from the size of getPopulerMangaListResult, not
        // from these arguments.
        main.getPopularMangaList(
            getString(R.string.username),
            getString(R.string.password),
            1,
            5
        )
            .enqueue(object : Callback<PopularMangaProfile?> {
                override fun onFailure(call: Call<PopularMangaProfile?>, t: Throwable) {
                    Toast.makeText(_context, t.localizedMessage, Toast.LENGTH_LONG).show()
                }

                override fun onResponse(
                    call: Call<PopularMangaProfile?>,
                    response: Response<PopularMangaProfile?>
                ) {
                    val model: PopularMangaProfile = response.body() ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_LONG).show()
                    // Counts rows from 1 in list order, so the first row is labelled "1" and the
                    // fifth "5". It is independent of g.number, which only becomes the row's view
                    // id.
                    var i: Int = 0
                    for (g in model.getPopulerMangaListResult) {
                        i++
                        var lnrmain: LinearLayout = LinearLayout(_context)
                        lnrmain.id = g.number
                        // Starts INVISIBLE so that crossfade can reveal it. crossfade makes it
                        // visible at alpha 0 before animating.
                        lnrmain.visibility = View.INVISIBLE
                        lnrmain.layoutParams =
                            ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT
                            )
                        // These paddings and margins, and the 75 by 75 image size below, are raw
                        // pixels rather than dp, so they look smaller on denser screens.
                        lnrmain.setPadding(5, 0, 5, 0)
                        lnrmain.orientation = LinearLayout.HORIZONTAL

                        var txtCountOrder: TextView = TextView(_context)
                        var paramstxtOrder: LinearLayout.LayoutParams =
                            LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        paramstxtOrder.setMargins(10, 20, 10, 10)
                        paramstxtOrder.gravity = Gravity.CENTER
                        txtCountOrder.gravity = Gravity.CENTER
                        txtCountOrder.setTextColor(_context.resources.getColor(R.color.MainPageTopTextColor))
                        txtCountOrder.setLayoutParams(paramstxtOrder)
                        txtCountOrder.textSize = 14f
                        txtCountOrder.text = i.toString()

                        var imgPP: ImageView = ImageView(_context)
                        var paramsIMG = LinearLayout.LayoutParams(75, 75)
                        paramsIMG.leftMargin = 10
                        paramsIMG.topMargin = 10
                        paramsIMG.gravity = Gravity.CENTER
                        imgPP.setLayoutParams(paramsIMG)
                        imgPP.scaleType = ImageView.ScaleType.CENTER_CROP
                        try {
                            // Receives the path_profilepic resource joined with kapakResmi, the
                            // target image view and g.mobildeOlsunmu.
                            GlideCentralPoint.normalProfilePicture(
                                _context,
                                _context.getString(R.string.path_profilepic) + g.kapakResmi,
                                imgPP,
                                g.mobildeOlsunmu
                            )
                        } catch (ex: Exception) {
                            // the row is still shown without its picture
                        }

                        var txtNameAuther: TextView = TextView(_context)
                        var paramstxtNameAuther = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT)
                        paramstxtNameAuther.gravity = Gravity.CENTER
                        paramstxtNameAuther.setMargins(20, 20, 10, 10)
                        txtNameAuther.gravity = Gravity.CENTER
                        txtNameAuther.setTextColor(_context.resources.getColor(R.color.MainPageTopTextColor))
                        txtNameAuther.setLayoutParams(paramstxtNameAuther)
                        txtNameAuther.textSize = 14f
                        txtNameAuther.text = g.productName

                        // The order of children sets the row's layout from left to right: rank
                        // number, picture, then productName.
                        lnrmain.addView(txtCountOrder)
                        lnrmain.addView(imgPP)
                        lnrmain.addView(txtNameAuther)

                        lnrmain.setOnClickListener(object : View.OnClickListener {
                            override fun onClick(p0: View?) {
                                // Because || short-circuits, LoginSettings(_context).check() runs
                                // only when g.mobildeOlsunmu is false. Both branches pass
                                // g.productID under Ids.productid and start through _context
                                // rather than the fragment.
                                if (g.mobildeOlsunmu || LoginSettings(_context).check()) {
                                    val intent = Intent(_context, MangaProfileActivity::class.java)
                                    intent.putExtra(Ids.productid.toString(), g.productID)
                                    _context.startActivity(intent)
                                } else {
                                    val intent = Intent(_context, LoginActivity::class.java)
                                    intent.putExtra(Ids.productid.toString(), g.productID)
                                    _context.startActivity(intent)
                                }
                            }
                        })

                        // Each row fades in on its own, straight after it is added, so the rows
                        // appear one after another as the loop runs.
                        lnrTop5.addView(lnrmain)
                        crossfade(lnrmain)
                    }
                }
            })
    }

    /**
     * Only delegates to the superclass.
     */
    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * Both headers open MangaListActivity with the same extra key, Ids.mangalist. Only the value
     * differs: Ids.Trend for the top list and Ids.Akış for the recent list. These listeners use
     * the fragment's nullable context getter rather than _context.
     */
    private fun imgClick() {
        txt_TopList.setOnClickListener {
            val intent = Intent(context, MangaListActivity::class.java)
                .putExtra(Ids.mangalist.toString(), Ids.Trend.toString())
            startActivity(intent)
        }
        txt_RecentList.setOnClickListener {
            val intent = Intent(context, MangaListActivity::class.java)
                .putExtra(Ids.mangalist.toString(), Ids.Akış.toString())
            startActivity(intent)
        }
    }

    /**
     * Setting alpha to 0 before VISIBLE keeps the view from showing fully opaque for a frame. It
     * then animates to 1 over 2000 ms, and setListener(null) clears any listener left on the
     * view's animator. For example, a popular row goes from INVISIBLE to VISIBLE at alpha 0 and is
     * opaque two seconds later.
     */
    internal fun crossfade(view: View) {
        view.alpha = 0f
        view.visibility = View.VISIBLE
        view.animate().alpha(1f).setDuration(2000L).setListener(null)
    }
}
