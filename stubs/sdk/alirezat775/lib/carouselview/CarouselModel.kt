// Replacement for alirezat775's carousel-view 1.1.x (JitPack only, not served by any registry here):
// the base of the items a CarouselAdapter holds.
package alirezat775.lib.carouselview

abstract class CarouselModel
