/*
 * Lists OrderPojo entries, one row per order. Each holder is inflated from custom_rec_order and
 * given the order at its bound position through VH_BillingPurchase.set.
 */
package com.telberix.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.telberix.Pojos.OrderPojo
import com.telberix.R
import com.telberix.ViewHolders.VH_BillingPurchase

class RA_BillingPurchase(context: Context, items: ArrayList<OrderPojo>):RecyclerView.Adapter<VH_BillingPurchase>() {
    var items: ArrayList<OrderPojo>
    var context:Context=context
    init {
        // The caller's list reference is stored, not copied. Changes the caller makes show up in
        // getItemCount, but the adapter is not notified of them.
        this.items=items
    }



    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH_BillingPurchase {
        val view: View
        view = LayoutInflater.from(context).inflate(R.layout.custom_rec_order, parent, false)
        return VH_BillingPurchase(view)
    }

    override fun getItemCount(): Int {
       return items.size
    }

    override fun onBindViewHolder(holder: VH_BillingPurchase, position: Int) {
        val o=items[position]
        holder.set(o)
    }
}
