/*
 * Builds a spinner whose row 0 is a header showing how many categories are checked, followed by
 * one checkbox row per category, so row n shows categoryModel[n - 1]. Checking or unchecking a row
 * updates two parallel lists: the selected row positions and the matching category numbers. It
 * then refreshes the header count and passes both lists to the hosting context, which must
 * implement ISelectedCategories. The header must be built before any checkbox changes, because the
 * change handler writes to the header's count view.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.telberix.Interfaces.ISelectedCategories
import com.telberix.Pojos.MangaCategoryPojo.NewCategoryListResult
import com.telberix.R

class SA_CategorySpinner(context: Context, items: NewCategoryListResult, _selectedCategoriesPosition: java.util.ArrayList<Int>) : BaseAdapter() {


    var _parent: ViewGroup? = null
    lateinit var txt_drop:TextView
    lateinit var firstView:View
    /**
     * Holds the caller's list object rather than a copy, so adds and removes here also change the
     * list that was passed in.
     */
    var lstSelectedPosition: java.util.ArrayList<Int> = _selectedCategoriesPosition
    var lstSelectedMangaType = java.util.ArrayList<Int>()
    /**
     * Each stored position p maps to categoryModel[p - 1].number; for example, positions [1, 3]
     * give the numbers of the first and third categories, and a position of 0 would throw.
     */
    var lstSelectedCategoriesID = _selectedCategoriesPosition.mapTo(java.util.ArrayList<Int>()) { items.categoryModel.get(it - 1).number }

    var context: Context = context
    var items: NewCategoryListResult = items
    /**
     * The cast throws ClassCastException when the adapter is created if the context does not
     * implement ISelectedCategories.
     */
    var listenerCategories:ISelectedCategories = context as ISelectedCategories

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // Position 0 is the header row showing the selected count
        if (position == 0) {
            _parent = parent
            return getFirstView(_parent)
        } else {
            var chk: CheckBox? = null
            // Each call inflates a new row instead of reusing convertView.
            val view: View = LayoutInflater.from(context).inflate(R.layout.spn_custom_category, parent, false)
            chk = view.findViewById(R.id.spn_checkbox)
            val textView = view.findViewById<TextView>(R.id.spn_text)

            textView.text = items.categoryModel.get(position - 1).CategoryName

            // The saved checked state is applied before the change listener is attached, so
            // restoring it does not add the position a second time.
            lstSelectedPosition?.forEach {
                if (it == position) {
                    chk!!.isChecked = true
                }
            }

            // Tapping anywhere on the row toggles its checkbox
            view.setOnClickListener(object : View.OnClickListener {
                override fun onClick(view: View?) {
                    if (chk != null) {
                        chk!!.isChecked = !chk!!.isChecked
                    }
                }
            })
            chk?.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
                override fun onCheckedChanged(p0: CompoundButton?, p1: Boolean) {
                    if (p1) {
                        lstSelectedPosition.add(position)
                        lstSelectedCategoriesID.add(items.categoryModel.get(position - 1).number)

                    } else {
                        // Boxing the position makes this remove the matching value instead of
                        // removing by index, which would drop the wrong entry.
                        lstSelectedPosition.remove(Integer.valueOf(position))
                        // Removes the first entry equal to this category's number, which keeps
                        // this list paired with the position list.
                        lstSelectedCategoriesID.remove(items.categoryModel.get(position - 1).number)
                    }
                    txt_drop.text=lstSelectedPosition.size.toString()
                    listenerCategories.selectedCategories(lstSelectedCategoriesID,lstSelectedPosition)
                    notifyDataSetChanged()
                }
            })
            return view
        }

    }

    fun getFirstView(parent: ViewGroup?):View{
        firstView = LayoutInflater.from(context).inflate(R.layout.spn_customheader_category, parent, false)
        txt_drop = firstView.findViewById(R.id.spn_txt_count)
        txt_drop.text=lstSelectedPosition.size.toString()
        return firstView
    }

    override fun getItem(p0: Int): Int {
        return 0
    }

    override fun getItemId(p0: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        // One extra row for the header; for example, 5 categories give 6 rows, and the last row
        // (5) reads categoryModel[4].
        return items.categoryModel.size + 1
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        return super.getDropDownView(position, convertView, parent)

    }
}
