/*
 * Supplies spinner rows for a list of series types, with a header layout at position 0, so row n
 * shows the name from items[n - 1]. Each call inflates a fresh view: the header layout is returned
 * with no data bound, and other rows get only their text set. The context passed in must implement
 * ISelectedSeriType.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView
import com.telberix.Interfaces.ISelectedSeriType
import com.telberix.Pojos.MangaCategoryPojo.SeriTurModel
import com.telberix.R

class SA_SeriTypeSpinner(context: Context, items: List<SeriTurModel>) : BaseAdapter() {
    lateinit var txt_drop:TextView
    lateinit var firstView:View
    var lstSelectedPosition = java.util.ArrayList<Int>()
    var lstSelectedMangaType = java.util.ArrayList<Int>()
    var lstSelectedCategoriesID = java.util.ArrayList<Int>()

    var _parent: ViewGroup? = null
    var context: Context = context
    var items: List<SeriTurModel> = items
    var listenerSeriType:ISelectedSeriType
    init {
        // The cast throws ClassCastException when the adapter is created if the context does not
        // implement ISelectedSeriType.
        listenerSeriType = context as ISelectedSeriType
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Position 0 is the header row
        if(position==0){
            return getFirstView(parent)
        }else{
            val view: View = LayoutInflater.from(context).inflate(R.layout.spn_custom_seritype, parent, false)
            var textView = view.findViewById<TextView>(R.id.spn_text)

            textView.text = items.get(position - 1).TurAdi

            return view
        }

    }

    fun getFirstView(parent: ViewGroup?):View{
        firstView = LayoutInflater.from(context).inflate(R.layout.spn_customheader_seritype, parent, false)

        return firstView
    }

    override fun getItem(p0: Int): Int {
        // Returns the row position itself, header included.
        return p0
    }

    override fun getItemId(p0: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        // One extra row for the header; for example, 3 series types give 4 rows, and row 3 reads
        // items[2].
        return items.size + 1
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return super.getDropDownView(position, convertView, parent)
    }
}
