// Replacement for alirezat775's carousel-view 1.1.x (JitPack only, not served by any registry here):
// the carousel's view is a plain RecyclerView; Carousel gives it its adapter and layout manager.
package alirezat775.lib.carouselview

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class CarouselView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    RecyclerView(context, attrs, defStyle)
