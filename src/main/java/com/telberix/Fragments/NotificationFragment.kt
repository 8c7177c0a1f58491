/*
 * Shows the signed-in user's notifications as a vertical list loaded from the server. onAttach
 * saves the context, which is later used for the account lookup, the toasts, the adapter and the
 * layout manager. onViewCreated starts an asynchronous request. Only when the response has a body
 * does it build the adapter and pass the unread count to the hosting activity through
 * INotificationOpen. deleteNotification forwards a removal to that adapter, so it works only after
 * a successful response has assigned it.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.tabs.TabLayout
import com.telberix.Adapters.RA_NotificationList
import com.telberix.Interfaces.INotificationOpen
import com.telberix.LoginSettings
import com.telberix.Pojos.Notification.NotificationPojo.NotificationPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class NotificationFragment : Fragment(){

    lateinit var tabLayout: TabLayout
    lateinit var frmLayout: FrameLayout
    lateinit var recyclerView: RecyclerView
    lateinit var adapter: RA_NotificationList
    /**
     * Assigned in onAttach, so it is set before onViewCreated runs and before either network
     * callback fires.
     */
    lateinit var _context: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        recyclerView = view.findViewById(R.id.ftNotification_recyclerView)
        // Builds the service from the shared Retrofit client. The credentials come from string
        // resources, and the stored user name is sent as the user id argument.
        val service = RetrofitClient.getClient().create(IMangaService::class.java)
        val userName = getString(R.string.username)
        val password = getString(R.string.password)
        val Userid = LoginSettings(_context).userName
        val call = service.getBildirim(userName,password,Userid)
           // enqueue returns at once, and Retrofit on Android delivers both callbacks on the main
           // thread, so the RecyclerView can be updated directly.
           call.enqueue(object :Callback<NotificationPojo>{
               override fun onFailure(call: Call<NotificationPojo>, t: Throwable) {
                 Toast.makeText(_context,t.localizedMessage,Toast.LENGTH_SHORT).show()
               }

               override fun onResponse(
                   call: Call<NotificationPojo>,
                   response: Response<NotificationPojo>
               ) {
                   // A missing body, such as from an error status, shows the server-error toast
                   // and leaves the adapter unassigned. Toast.show() returns Unit, so it can be
                   // the value of this return.
                   val body = response.body() ?: return Toast.makeText(_context,R.string.toast_servererror,Toast.LENGTH_SHORT).show()
                   adapter = RA_NotificationList(body,_context)
                   val linearLayoutManager = LinearLayoutManager(_context)
                   linearLayoutManager.orientation = RecyclerView.VERTICAL
                   recyclerView.adapter = adapter
                   recyclerView.layoutManager = linearLayoutManager
                   // The hosting activity keeps the unread counter
                   (_context as INotificationOpen).ResetUnReadNumber(body.getBildirimResult.OkunmamisBildirimSayisi)
               }

           }

           )
    }

    /**
     * adapter is lateinit, so calling this before onResponse has succeeded throws
     * UninitializedPropertyAccessException.
     */
    fun deleteNotification(position:Int){

        adapter.deleteItem(position)
    }

}
