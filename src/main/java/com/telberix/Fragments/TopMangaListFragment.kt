/*
 * Shows a vertical list of popular manga fetched from the remote service. onAttach keeps the
 * context. onCreateView inflates the layout and hands it to initStep, which finds the RecyclerView
 * and enqueues the request at once. The list gets its adapter and layout manager only inside the
 * success callback, so it stays empty until a non-null body arrives.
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

import com.telberix.Adapters.RA_PopularManga
import com.telberix.Pojos.PopularMangaProfile.PopularMangaProfile
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class TopMangaListFragment : Fragment() {
    lateinit var recylerView : RecyclerView
    lateinit var _context : Context
    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_top_manga_list, container, false)
        initStep(view)
        return view
    }

    private fun initStep(v:View){
        recylerView = v.findViewById(R.id.ftTopMangaList_recycylerView)

        val service = RetrofitClient.getClient().create(IMangaService::class.java)
        val username = getString(R.string.username)
        val password = getString(R.string.password)
        // The request uses the service credentials from string resources and the fixed arguments 1
        // and 100. Its result arrives later on the callback, after onCreateView has already
        // returned the view.
        service.getPopularMangaList(username,password,1,100).enqueue(object : Callback<PopularMangaProfile>{
            override fun onFailure(call: Call<PopularMangaProfile>, t: Throwable) {
                Toast.makeText(_context, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<PopularMangaProfile>, response: Response<PopularMangaProfile>) {
                // Toast.show returns Unit, so the elvis branch can return it directly, showing a
                // server-error message when the body is null.
                val popularMangaProfile = response.body() ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                val mangalist = popularMangaProfile.getPopulerMangaListResult
                val popularMangaAdapter = RA_PopularManga(_context,mangalist)
                val linearLayoutManager = LinearLayoutManager(_context)
                linearLayoutManager.orientation = RecyclerView.VERTICAL
                // The adapter and layout manager are attached together on each successful
                // response, replacing any earlier adapter.
                recylerView.adapter = popularMangaAdapter
                recylerView.layoutManager = linearLayoutManager

            }
        })
    }
}
