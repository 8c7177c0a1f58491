// Replacement for alirezat775's carousel-view 1.1.x (JitPack only, not served by any registry here):
// puts the adapter and a LinearLayoutManager on the CarouselView, snaps to the centred item, and on the
// view's scrolling reports to the CarouselListener, scales the items by distance from the centre
// (scaleView), calls the CarouselLazyLoadListener at the end of the list (lazyLoad) and steps to the next
// item every delay (autoScroll).
package alirezat775.lib.carouselview

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView
import kotlin.math.abs

class Carousel(activity: AppCompatActivity, private val view: CarouselView, private val adapter: CarouselAdapter) {

    private val manager = LinearLayoutManager(activity, RecyclerView.HORIZONTAL, false)
    private val snapHelper = LinearSnapHelper()
    private var listener: CarouselListener? = null
    private var lazyLoadListener: CarouselLazyLoadListener? = null
    private var scaleView = false
    private var autoScroll = false
    private var delayMillis = 0L
    private var loopMode = false
    private var position = 0
    private var page = 0
    private var loadedCount = -1

    private val step = object : Runnable {
        override fun run() {
            if (!autoScroll) return
            val next = if (position + 1 < adapter.itemCount) position + 1 else if (loopMode) 0 else return
            view.smoothScrollToPosition(next)
            view.postDelayed(this, delayMillis)
        }
    }

    init {
        view.layoutManager = manager
        view.adapter = adapter
        snapHelper.attachToRecyclerView(view)
        view.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                listener?.onScroll(dx, dy)
                if (scaleView) scaleItems()
                val count = adapter.itemCount
                if (lazyLoadListener != null && count != loadedCount && manager.findLastVisibleItemPosition() == count - 1) {
                    loadedCount = count
                    lazyLoadListener?.onLoadMore(++page, count, view)
                }
            }

            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE) return
                val centred = snapHelper.findSnapView(manager) ?: return
                val newPosition = manager.getPosition(centred)
                if (newPosition != position) {
                    position = newPosition
                    listener?.onPositionChange(position)
                }
            }
        })
    }

    fun setOrientation(orientation: Int, reverseLayout: Boolean) {
        manager.orientation = orientation
        manager.reverseLayout = reverseLayout
    }

    fun autoScroll(autoScroll: Boolean, delayMillis: Long, loopMode: Boolean) {
        this.autoScroll = autoScroll
        this.delayMillis = delayMillis
        this.loopMode = loopMode
        view.removeCallbacks(step)
        if (autoScroll) view.postDelayed(step, delayMillis)
    }

    fun scaleView(scaleView: Boolean) {
        this.scaleView = scaleView
    }

    fun lazyLoad(lazyLoad: Boolean, listener: CarouselLazyLoadListener) {
        lazyLoadListener = if (lazyLoad) listener else null
    }

    fun addCarouselListener(listener: CarouselListener) {
        this.listener = listener
    }

    fun add(model: CarouselModel) {
        adapter.add(model)
    }

    private fun scaleItems() {
        val horizontal = manager.orientation == RecyclerView.HORIZONTAL
        val centre = (if (horizontal) view.width else view.height) / 2f
        if (centre == 0f) return
        for (i in 0 until view.childCount) {
            val child = view.getChildAt(i)
            val childCentre = if (horizontal) (child.left + child.right) / 2f else (child.top + child.bottom) / 2f
            val scale = 1f - 0.2f * minOf(1f, abs(centre - childCentre) / centre)
            child.scaleX = scale
            child.scaleY = scale
        }
    }
}
