/*
 * Fetches the manga list for one category from the server and shows it as a vertical list.
 * onAttach stores the context, and onCreateView inflates the layout and calls initStep. initStep
 * finds the RecyclerView and enqueues an asynchronous request with the username and password
 * string resources and categoryID. Only on a successful response does the callback attach the
 * adapter and layout manager; otherwise it shows a toast.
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

import com.telberix.Adapters.RA_CategoryToManga
import com.telberix.Pojos.CategoryToMangaPojo.CategoryToMangaList
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Response

class CategoryMangaListFragment : Fragment() {

    /**
     * Read only once, when initStep builds the request, so it must be assigned before onCreateView
     * runs.
     */
    var categoryID: String = ""

    lateinit var recyclerView : RecyclerView

    /**
     * Assigned in onAttach, which runs before onCreateView, so it is set by the time the request
     * callbacks use it.
     */
    lateinit var _context: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val v =  inflater.inflate(R.layout.fragment_category_manga_list, container, false)

        initStep(v)

        return v
    }

    private fun initStep(v: View) {
        recyclerView = v.findViewById(R.id.FtCategoryToManga_recyclerView)

        val retrofitService = RetrofitClient.getClient().create(IMangaService::class.java)

        val username = getString(R.string.username)
        val password = getString(R.string.password)

        // enqueue sends the request asynchronously, and the callbacks update the list later.
        retrofitService.getCategoryToMangaList(username,password,categoryID).enqueue(object : retrofit2.Callback<CategoryToMangaList>{
            override fun onFailure(call: Call<CategoryToMangaList>, t: Throwable) {
                Toast.makeText(_context, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(call: Call<CategoryToMangaList>, response: Response<CategoryToMangaList>) {
                // If the body or its result field is null, a server-error toast is shown and the
                // callback returns early.
                val recycler = response.body()?.getCategoryToProductListResult ?: return Toast.makeText(_context, R.string.toast_servererror, Toast.LENGTH_SHORT).show()
                val adapter = RA_CategoryToManga(_context, recycler)

                val layoutManager = LinearLayoutManager(_context)
                layoutManager.orientation = LinearLayoutManager.VERTICAL

                // The adapter and layout manager are set only here, so after any failure the list
                // stays empty.
                recyclerView.adapter = adapter
                recyclerView.layoutManager = layoutManager
            }
        })
    }

    fun tag() {}

}
