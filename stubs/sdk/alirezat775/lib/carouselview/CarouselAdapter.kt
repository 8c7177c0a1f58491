// Replacement for alirezat775's carousel-view 1.1.x (JitPack only, not served by any registry here):
// a RecyclerView adapter holding the models added, in order; subclasses make and bind the views.
package alirezat775.lib.carouselview

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class CarouselAdapter : RecyclerView.Adapter<CarouselAdapter.CarouselViewHolder>() {

    open class CarouselViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    private val models = mutableListOf<CarouselModel>()

    fun getItems(): MutableList<CarouselModel> = models

    fun add(item: CarouselModel) {
        models.add(item)
        notifyItemInserted(models.size - 1)
    }

    override fun getItemCount() = models.size
}
