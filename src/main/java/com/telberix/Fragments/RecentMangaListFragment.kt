/*
 * Fetches a list of recent manga from getRecentlyManga and shows it in a vertical RecyclerView.
 * When the view is created, the fragment finds the RecyclerView and starts the request at once.
 * The callback builds an RA_RecentlyManga adapter from the whole response and attaches it together
 * with a LinearLayoutManager. Until a response body arrives the list stays empty, and a failure or
 * a missing body only shows a Toast.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Adapters.RA_RecentlyManga
import com.telberix.Pojos.news.NewRecentlyMangaPojo.NewRecentlyManga
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class RecentMangaListFragment : Fragment() {
    //context
    lateinit var _context:Context
    //structures
    lateinit var recyclerView:RecyclerView

    /**
     * The context is stored for the Toasts and the adapter, which are created inside the network
     * callback.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context=context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        val view: View = inflater.inflate(R.layout.fragment_recent_manga_list, container, false)
        // The request starts on every onCreateView, so a recreated view fetches the list again.
        initStep(view)
        return view
    }
    private fun initStep(v:View)
    {
        recyclerView=v.findViewById(R.id.FtRecentManga_recyclerView)
        // recyclerView must be assigned before the request is sent, because the callback writes
        // the adapter into it.
        apiStart()
    }
    private fun apiStart()
    {
        val api=RetrofitClient.getClient().create(IMangaService::class.java)

        api.getRecentlyManga(getString(R.string.username),getString(R.string.password)).enqueue(object:Callback<NewRecentlyManga>
        {
            override fun onFailure(call: Call<NewRecentlyManga>, t: Throwable) {
                Toast.makeText(_context,t.localizedMessage,Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<NewRecentlyManga>, response: Response<NewRecentlyManga>) {
                // With no body the server error Toast is shown and the RecyclerView gets no
                // adapter.
                val pojo=response.body() ?: return Toast.makeText(_context,R.string.toast_servererror,Toast.LENGTH_SHORT).show()
                val adapter=RA_RecentlyManga(pojo,_context)
                val manager=LinearLayoutManager(_context)
                manager.orientation = RecyclerView.VERTICAL
                recyclerView.adapter=adapter
                recyclerView.layoutManager=manager

            }

        }
        )

    }

}
