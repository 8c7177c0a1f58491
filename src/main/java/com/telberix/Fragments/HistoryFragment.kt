/*
 * Shows the stored reading history in a three-column grid and lets the user delete one entry or
 * all of them. The list is read once from HistoryLite when the view is created. Every delete
 * changes the adapter and the database together, so the screen and storage stay in step. Single
 * deletes come back from the adapter through IDeleteItem.deleteItem, and delete-all goes through a
 * yes/no dialog.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telberix.Adapters.RA_HistoryAllRecently
import com.telberix.DatabasePackage.Table.HistoryLite
import com.telberix.Interfaces.IDeleteItem
import com.telberix.R

class HistoryFragment : Fragment(), IDeleteItem , View.OnClickListener {
    lateinit var _context: Context
    lateinit var adapter : RA_HistoryAllRecently
    lateinit var btn_DeleteHistory: Button
    lateinit var db: HistoryLite
    override fun onAttach(context: Context) {
        _context=context
        super.onAttach(context)
    }

    override fun onClick(v: View?) {
        // Only the delete-all button is registered with this listener, so the id check guards
        // against any other view.
        if ( v!!.id == R.id.ActHistory_btn_alldeletehistory){
            // Inflated with no parent, because the dialog receives this view through setView
            // below.
            val dialogView = LayoutInflater.from(_context).inflate(R.layout.custom_alert_areusure, null)
            val dialogBuilder = AlertDialog.Builder(_context).create()
            val btnYes = dialogView.findViewById<Button>(R.id.alert_btn_yes)
            val btnNo = dialogView.findViewById<Button>(R.id.alert_btn_no)
            btnYes.setOnClickListener(object :View.OnClickListener{
                override fun onClick(v: View?) {
                    // Runs only on "yes". The list on screen is cleared first, and then the stored
                    // rows are removed.
                    adapter.removeAllItem()
                    db.deleteAllItem()
                    dialogBuilder.dismiss()
                }
            })
            btnNo.setOnClickListener(object : View.OnClickListener{
                override fun onClick(v: View?) {
                    dialogBuilder.dismiss()
                }
            })
            dialogBuilder.setView(dialogView)
            dialogBuilder.show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_history, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        btn_DeleteHistory = view.findViewById(R.id.ActHistory_btn_alldeletehistory)
        db = HistoryLite(_context)
        // This is the snapshot that gets shown. Database changes made later elsewhere appear only
        // after the view is created again.
        val list = db.getAllHistoryManga()
        // The fragment passes itself as the IDeleteItem callback, so the adapter can report which
        // entry to remove.
        adapter = RA_HistoryAllRecently(list,_context,this)
        view.findViewById<RecyclerView>(R.id.ActHistory_recyclerView).run {
            this.adapter=this@HistoryFragment.adapter
            this.layoutManager = GridLayoutManager(_context, 3)
        }
        btn_DeleteHistory.setOnClickListener(this)
    }

    /**
     * The position indexes the adapter's list and the id keys the database row, so both must refer
     * to the same entry.
     */
    override fun deleteItem(id: String, position: Int) {
        adapter.removeItem(position)
        db.deleteItem(id)
    }

}
