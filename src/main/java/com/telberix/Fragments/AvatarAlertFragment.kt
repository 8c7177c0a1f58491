/*
 * Shows a dialog that asks the service for the avatar list once its view is created, then fills a
 * three-column grid through RA_AvatarList. A failed call shows the error message as a toast, and a
 * response without a body shows the server-error toast; in both cases the grid stays empty. The
 * context saved in onAttach is used by the toasts and the adapter, including inside the callback
 * after the response arrives.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Adapters.RA_AvatarList
import com.telberix.Pojos.AvatarPojo.AvatarPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

// Dialog listing the avatars; a tap on one (VH_AvatarList) changes the user's avatar.
class AvatarAlertFragment : DialogFragment() {

    /**
     * Set in onAttach, which runs before onViewCreated and so before the callback can read it.
     */
    lateinit var _context: Context
    lateinit var recyclerView: RecyclerView

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_avatar_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(R.id.ftAvatarAlert_recyclerView)

        val service = RetrofitClient.getClient().create(IMangaService::class.java)
        // The call runs asynchronously, so the grid stays empty until onResponse sets both the
        // adapter and the layout manager.
        service.getAvatarList(getString(R.string.username), getString(R.string.password)).enqueue(object : Callback<AvatarPojo> {
            override fun onFailure(call: Call<AvatarPojo>, t: Throwable) {
                Toast.makeText(_context, t.localizedMessage, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<AvatarPojo>, response: Response<AvatarPojo>) {
                // Retrofit gives a null body for error HTTP statuses, so those responses end here
                // with the server-error toast.
                val avatars = response.body() ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                // the adapter gets the activity: its items cast their context to IChangeAvatarProfile
                recyclerView.adapter = RA_AvatarList(_context, avatars)
                recyclerView.layoutManager = GridLayoutManager(_context, 3)
            }
        })
    }
}
