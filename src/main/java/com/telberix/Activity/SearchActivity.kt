/*
 * Runs a manga search from a text box plus filters picked in a dialog, and shows the results in a
 * grid. FilterAlertFragment reports the chosen type, state and categories back through
 * ISelectedSeriType and ISelectedCategories, and this activity stores them in its fields. Tapping
 * the search button or pressing the keyboard's send action calls searchManga. That method sends
 * the stored filters and the typed text through Retrofit and fills the RecyclerView when the
 * response arrives. openFilterDialog hands the stored positions back to a new dialog, so earlier
 * choices are shown again.
 */
package com.telberix.Activity

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.ImageButton
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Adapters.RA_SearchMangaList
import com.telberix.Fragments.FilterAlertFragment
import com.telberix.Interfaces.ISelectedCategories
import com.telberix.Interfaces.ISelectedSeriType
import com.telberix.Pojos.SearchPojo.SearchProductPojo
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class SearchActivity : AppCompatActivity(),
    AdapterView.OnItemSelectedListener,
    View.OnClickListener,
    ISelectedCategories,
    ISelectedSeriType
{
    lateinit var spinner : Spinner
    lateinit var edt_Search : EditText
    lateinit var imgBtn_Search : ImageButton
    lateinit var rec_Search : RecyclerView
    lateinit var btn_filter : Button
    // Null means no type filter; the value is passed to Search as given.
    var selectedType : Int? = null
    var selectedState : String? = null
    // Holds category ids joined by commas; searchManga removes the leading comma before sending.
    var selectedCategories: String = ""
    var selectedTypePosition : Int = 0
    // Stays null until the dialog reports categories or openFilterDialog first runs.
    var selectedCategoriesPosition: ArrayList<Int>? = null

    override fun selectedSeriType(seriTypeID: Int, _selectedTypePosition: Int) {
        // An id of -1 clears the type filter but keeps the last selectedTypePosition, so the
        // dialog still opens on that earlier position.
        if(seriTypeID == -1)
            selectedType = null
        else {
            selectedTypePosition = _selectedTypePosition
            selectedType = seriTypeID
        }
    }

    override fun selectedSeriState(seriState: String?) {
        selectedState = seriState
    }

    override fun selectedCategories(_categoryList: ArrayList<Int>, _selectedCategoriesPosition: ArrayList<Int>) {
        selectedCategoriesPosition = _selectedCategoriesPosition
        selectedCategories = ""
        // Each id gets a comma in front: ids [3, 7] build ",3,7", and searchManga turns that into
        // "3,7". An empty list leaves "".
        for(col in _categoryList) {
            selectedCategories += "," + col
        }
    }

    override fun onClick(v: View?) {
        // The !! throws on a null view; clicks from any other view are ignored.
        when(v!!.id) {
            imgBtn_Search.id -> {
                searchManga(selectedType, selectedState)
            }
            btn_filter.id -> {
                openFilterDialog()
            }
        }
    }

    fun openFilterDialog() {
        val fragment: FilterAlertFragment = FilterAlertFragment()
        // The dialog gets this same list object, not a copy, and is never given null.
        if(selectedCategoriesPosition == null) {
            selectedCategoriesPosition = ArrayList<Int>()
        }
        fragment.selectedState = selectedState
        fragment.selectedCategoriesPosition = selectedCategoriesPosition
        fragment.selectedTypePosition = selectedTypePosition
        fragment.show(supportFragmentManager, "filter")
    }

    override fun onNothingSelected(parent: AdapterView<*>?) { }

    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) { }

    fun searchManga(selectedType: Int?, selectedState: String?) {

        // Only one leading comma is removed, and the field is changed in place, so later searches
        // send the already trimmed string.
        if(selectedCategories.isNotEmpty() && selectedCategories[0] == ',') {
            selectedCategories = selectedCategories.substring(1, selectedCategories.length)
        }

        var searchString : String =
            if(edt_Search.text != null)
                edt_Search.text.toString()
            else
                ""

        // A new service proxy is created for every search.
        val mangaService = RetrofitClient.getClient().create(IMangaService::class.java)


        // The user name and password come from string resources and are sent with every request.
        val userName = getString(R.string.username)
        val password = getString(R.string.password)

        mangaService.Search(userName, password, searchString, selectedCategories, selectedType, selectedState).enqueue(object : Callback<SearchProductPojo>{
            override fun onResponse(call: Call<SearchProductPojo>, response: Response<SearchProductPojo>) {
                // If the body is null, both safe-call chains are null and "Not Found!" is shown;
                // this also covers error responses with no body.
                if ((response.body()?.getMangaSearchResult?.proModel == null) && (response.body()?.getMangaSearchResult?.catProModel == null)) {
                    Toast.makeText(this@SearchActivity,"Not Found!",Toast.LENGTH_SHORT).show()
                }
                else {
                    val adapter = RA_SearchMangaList(this@SearchActivity,response.body()!!)
                    // This branch runs only when at least one list is present. If either list has
                    // items, the grid uses 3 columns. If the lists are present but empty, for
                    // example proModel is empty and catProModel is null, it uses 1 column.
                    val span = if(((response.body()?.getMangaSearchResult?.proModel?.size ?: 0) > 0) || ((response.body()?.getMangaSearchResult?.catProModel?.size ?: 0) > 0))
                        3
                    else
                        1
                    val layoutManager = GridLayoutManager(this@SearchActivity,span)
                    rec_Search.adapter = adapter
                    rec_Search.layoutManager = layoutManager
                }
            }

            // Network or parsing failures show a toast and leave the earlier results on screen.
            override fun onFailure(call: Call<SearchProductPojo>, t: Throwable) {
                Toast.makeText(this@SearchActivity, R.string.toast_connectionerror, Toast.LENGTH_SHORT).show()
            }

        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_search)
        spinner = findViewById(R.id.ActSearch_Spinner)
        edt_Search = findViewById(R.id.ActSearch_edt_search)
        imgBtn_Search = findViewById(R.id.ActSearch_imgbtn_searchbutton)
        rec_Search = findViewById(R.id.ActSearch_recyclerView)
        btn_filter = findViewById(R.id.ActSearch_btn_filter)
        imgBtn_Search.setOnClickListener(this)
        btn_filter.setOnClickListener(this)
        edt_Search.setOnEditorActionListener(object : TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // Only the send action starts a search; other actions are not handled here.
                if(actionId == EditorInfo.IME_ACTION_SEND)
                    searchManga(selectedType, selectedState)

                // Returning false lets the system go on with its default handling of the action.
                return false
            }
        })
    }
}
