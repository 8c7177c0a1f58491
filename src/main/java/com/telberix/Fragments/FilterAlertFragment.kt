/*
 * Shows a dialog for filtering manga by series state and series type, and reports each choice to
 * the host through ISelectedSeriType as soon as it changes. onAttach keeps the context, and
 * onViewCreated binds the views, restores the state radio from selectedState, wires the listeners,
 * then calls getCategories. That call loads the category list over Retrofit and fills both
 * spinners when the response arrives. The caller sets selectedCategoriesPosition, and optionally
 * selectedTypePosition and selectedState, before showing the dialog so that earlier choices
 * reappear.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.Toast

import androidx.fragment.app.DialogFragment

import com.telberix.Adapters.SA_CategorySpinner
import com.telberix.Adapters.SA_SeriTypeSpinner
import com.telberix.Interfaces.ISelectedSeriType
import com.telberix.Pojos.MangaCategoryPojo.MangaCategoryList
import com.telberix.R
import com.telberix.RetrofitFiles.IMangaService
import com.telberix.RetrofitFiles.RetrofitClient

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class FilterAlertFragment : DialogFragment() {

    /**
     * Set in onAttach and used afterwards for the listener cast, the adapters and error toasts.
     */
    var _context: Context? = null
    lateinit var spinner: Spinner
    lateinit var spinner_seritype: Spinner
    lateinit var spinner_seristate: Spinner
    lateinit var rdgroup_state: RadioGroup
    lateinit var rdgroup_type: RadioGroup
    lateinit var lnr: LinearLayout
    lateinit var btn_search: Button
    lateinit var btn_sifirla: Button
    var selectedCategoriesPosition : ArrayList<Int>? = null
    /**
     * Spinner position of the chosen series type, where 0 means no type; it is written on every
     * selection and reapplied when the spinner is filled.
     */
    var selectedTypePosition: Int? = null
    /**
     * Holds "true" for ongoing, "false" for completed or null for all, the same values passed to
     * selectedSeriState.
     */
    var selectedState: String? = null
    var selectedType:Int? = null
    lateinit var listenerSeriType: ISelectedSeriType



    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_filter_alert, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        spinner = view.findViewById(R.id.ftFilter_Spinner)
        spinner_seritype = view.findViewById(R.id.ftFilter_SpinnerSeriType)
        rdgroup_state = view.findViewById(R.id.ftFilter_rdgroup_state)
        lnr = view.findViewById(R.id.ftFilter_linear)
        btn_search = view.findViewById(R.id.ftFilter_btn_search)
        btn_sifirla = view.findViewById(R.id.ftFilter_btn_reset)
        // The host context must implement ISelectedSeriType, or this cast throws; it depends on
        // onAttach having already run.
        listenerSeriType = _context as ISelectedSeriType
        // Kotlin's equals on a nullable String returns false for null, so a null state falls
        // through to the all option.
        if (selectedState.equals("true")){
            rdgroup_state.check(R.id.ftFilter_rd_ongoing)
        }else if (selectedState.equals("false")){
            rdgroup_state.check(R.id.ftFilter_rd_completed)
        }else{
            rdgroup_state.check(R.id.ftFilter_rd_all)
        }


        // The listener is attached after the initial check, so restoring the saved state does not
        // report a change to the host.
        rdgroup_state.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
                when(checkedId){
                    R.id.ftFilter_rd_all ->{
                        listenerSeriType.selectedSeriState(null)
                        selectedState = null
                    }
                    R.id.ftFilter_rd_ongoing ->{
                        listenerSeriType.selectedSeriState("true")
                        selectedState = "true"
                    }
                    R.id.ftFilter_rd_completed ->{
                        listenerSeriType.selectedSeriState("false")
                        selectedState = "false"
                    }
                }
            }

        })
        // Search only closes the dialog, because every choice has already been sent to the host as
        // it was made.
        btn_search.setOnClickListener(object: View.OnClickListener{
            override fun onClick(v: View?) {
                dismiss()
            }

        })
        // The reset button gets a click listener, but its handler is empty.
        btn_sifirla.setOnClickListener(object : View.OnClickListener{
            override fun onClick(v: View?) {
            }

        })

        getCategories()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        _context = context
    }

    fun getCategories(){
        val destService = RetrofitClient.getClient().create(IMangaService::class.java)
        // The credentials come from string resources and are sent with the category request.
        val username = getString(R.string.username)
        val password = getString(R.string.password)
        val call = destService.getMangaCategoryList(username,password)
        call.enqueue(object : Callback<MangaCategoryList>{
            override fun onFailure(call: Call<MangaCategoryList>, t: Throwable) {
                // On failure the spinners keep no adapter, and the user sees only the error
                // message.
                Toast.makeText(_context,t.localizedMessage,Toast.LENGTH_SHORT).show()
            }

            override fun onResponse(
                call: Call<MangaCategoryList>,
                response: Response<MangaCategoryList>
            ) {
                // A missing body or a null result skips filling both spinners.
                if (response.body()?.newCategoryListResult != null ){
                    // selectedCategoriesPosition is forced with !!, so it must be set before this
                    // response arrives.
                    val categoryList = SA_CategorySpinner(_context!!,response.body()!!.newCategoryListResult,selectedCategoriesPosition!!)
                    spinner.adapter = categoryList
                    val seritypeList = SA_SeriTypeSpinner(_context!!,response.body()!!.newCategoryListResult.seriTurModel)
                    spinner_seritype.adapter = seritypeList
                    if (selectedTypePosition != null){
                        // The saved position is applied before the selection listener below is
                        // attached.
                        spinner_seritype.setSelection(selectedTypePosition!!)
                    }

                    spinner_seritype.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // Saved so that reopening the dialog puts the spinner back on the same
                            // entry.
                            selectedTypePosition = position

                            // Position 0 is not a type entry; the type models start at position 1
                            if (position != 0){
                                // Position 3, for example, maps to seriTurModel[2], and its
                                // SeriTurID goes to the host with the raw position.
                                listenerSeriType.selectedSeriType(response.body()!!.newCategoryListResult.seriTurModel[position-1].SeriTurID,selectedTypePosition!!)
                            }else{
                                // The host receives -1 as the type ID when the first entry is
                                // chosen.
                                listenerSeriType.selectedSeriType(-1,selectedTypePosition!!)
                            }

                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {

                        }

                    }

                }
            }

        })
    }


}
