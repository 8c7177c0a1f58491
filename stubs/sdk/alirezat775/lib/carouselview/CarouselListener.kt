// Replacement for alirezat775's carousel-view 1.1.x (JitPack only, not served by any registry here):
// told the centred item's position when a scroll settles, and each scroll step.
package alirezat775.lib.carouselview

interface CarouselListener {
    fun onPositionChange(position: Int)
    fun onScroll(dx: Int, dy: Int)
}
