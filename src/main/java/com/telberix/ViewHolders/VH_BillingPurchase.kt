/*
 * Binds one purchasable order to a row, showing its description, price and picture; tapping the
 * row hands that order to the shared billing object.
 */
package com.telberix.ViewHolders

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telberix.BillingPackage.BillingSettings
import com.telberix.GlideCentral.GlideCentralPoint
import com.telberix.Pojos.OrderPojo
import com.telberix.R

class VH_BillingPurchase(itemView: View):RecyclerView.ViewHolder(itemView) {
    lateinit var txt_orderDescription:TextView
    lateinit var txt_orderPrice:TextView
    lateinit var img_orderPicture:ImageView
   init {
    txt_orderDescription=itemView.findViewById(R.id.custom_rec_txtOrderName)
    img_orderPicture=itemView.findViewById(R.id.custom_rec_imgOrderPic)
    txt_orderPrice=itemView.findViewById(R.id.custom_rec_txtOrderPrice)
}
    fun set(item:OrderPojo){
        txt_orderDescription.text=item.orderDetails!!.description
        // The path is the path_chibipic resource with item.orderPic appended directly, with no
        // separator added.
        var pathPicture=itemView!!.context.getString(R.string.path_chibipic)+item.orderPic
        GlideCentralPoint.normalProfilePicture(itemView!!.context,pathPicture,img_orderPicture)
        txt_orderPrice.text=item.orderDetails!!.price

        //open the order on click.
        itemView.setOnClickListener {
            // BillingSettings.billing must be set before the row is tapped, or this throws.
            BillingSettings.billing!!.openOrder(item)
        }
    }
}
