/*
 * Lists the chapters of one series for the signed-in user. onCreateView reads the arguments bundle
 * and calls initStep before returning the inflated view, so the request starts as soon as the
 * layout exists. A response with complete data fills the RecyclerView with an RA_MangaChapters
 * adapter. Each missing level of the result shows its own toast instead.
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

import com.telberix.Adapters.RA_MangaChapters
import com.telberix.Ids
import com.telberix.LoginSettings
import com.telberix.Pojos.news.NewMangaChapterListPojo.MangaChaptersPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class ProfilChapterFragment : Fragment(){

    lateinit var recyclerView:RecyclerView
    lateinit var _context:Context
    /**
     * Holds the fragment's arguments, which the caller must supply.
     */
    lateinit var bundle: Bundle

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context

    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        var v = inflater.inflate(R.layout.fragment_profil_chapter,container,false)
        // Throws NullPointerException when the fragment was created without arguments.
        bundle = arguments!!
        initStep(v)
        return v
    }


    private fun initStep(v: View){

        recyclerView = v.findViewById(R.id.ftProfile_recyclerView)
        val service = RetrofitClient.getClient().create(IMangaService::class.java)

        val userName = getString(R.string.username)
        val password = getString(R.string.password)
        // The key is the string form of Ids.productid. If the key is absent, the result is null
        // and the !! in the call below throws.
        val seriesId = bundle.getString(Ids.productid.toString())
        // The stored user name from LoginSettings is the last argument.
        val call = service.getChapterList(userName,password,seriesId!!,LoginSettings(_context).userName)
        call.enqueue(object : Callback<MangaChaptersPojo> {
            override fun onFailure(call: Call<MangaChaptersPojo>, t: Throwable) {
                Toast.makeText(_context,"Error 913" + t.localizedMessage, Toast.LENGTH_LONG).show();
            }

            override fun onResponse(call: Call<MangaChaptersPojo>, response: Response<MangaChaptersPojo>) {

                // The check has two stages. A null body or null result shows the "312" toast. A
                // result without chapterModel shows the "413" toast. Only a fully populated
                // response reaches the adapter.
                if(response.body() != null && response?.body()?.getMangaChapterListResult != null){

                    if(response?.body()?.getMangaChapterListResult?.chapterModel != null){

                        // The adapter receives the whole response body, not just the chapter
                        // model.
                        val mangaChaptersList = RA_MangaChapters(response.body()!!,_context)
                        val linearLayoutManager = LinearLayoutManager(_context)
                        linearLayoutManager.orientation = RecyclerView.VERTICAL
                        recyclerView.layoutManager = linearLayoutManager
                        recyclerView.adapter = mangaChaptersList

                    }else{
                        Toast.makeText(_context,"Data is empty 413",Toast.LENGTH_SHORT).show()
                    }

                }else{
                    Toast.makeText(_context,"Data is empty 312",Toast.LENGTH_SHORT).show()
                }

            }

        })
    }
}
