// Replacement for alirezat775's carousel-view 1.1.x (JitPack only, not served by any registry here):
// told when the carousel shows its last item, so more can be added.
package alirezat775.lib.carouselview

interface CarouselLazyLoadListener {
    fun onLoadMore(page: Int, totalItemsCount: Int, view: CarouselView)
}
