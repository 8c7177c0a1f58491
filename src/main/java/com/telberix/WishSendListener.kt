/*
 * Sends the wish dialog's message to the service when its send button is tapped. An empty message
 * is stopped with a toast before any call is made. Otherwise the stored member's name and email
 * are sent along with the chosen subject and the text. The dialog closes only after a response
 * with a body, whose reply text is shown as a toast; a failed call or a missing body leaves the
 * dialog open.
 */
package com.telberix

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.telberix.Pojos.WishPojo.WishPojo
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Send button of MainActivity's wish / feedback dialog.
class WishSendListener(var context: Context, var message: EditText, var subject: Spinner, var dialog: AlertDialog) :
    View.OnClickListener {

    override fun onClick(v: View?) {
        // Only a completely empty message is refused; a message made only of spaces is still sent.
        if (message.text.toString() == "") {
            Toast.makeText(context, "Please fill empty place!", Toast.LENGTH_SHORT).show()
            return
        }
        val loginSettings = LoginSettings(context)
        val service = RetrofitClient.getClient().create(IMangaService::class.java)
        service.sendWish(context.getString(R.string.username), context.getString(R.string.password),
            loginSettings.nameSurname, loginSettings.email, subject.selectedItem.toString(), message.text.toString()
        ).enqueue(object : Callback<WishPojo> {
            override fun onFailure(call: Call<WishPojo>, t: Throwable) {
                Toast.makeText(context, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<WishPojo>, response: Response<WishPojo>) {
                val body = response.body() ?: return Toast.makeText(context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                Toast.makeText(context, body.IletisimResult, Toast.LENGTH_SHORT).show()
                dialog.dismiss()
            }
        })
    }
}
