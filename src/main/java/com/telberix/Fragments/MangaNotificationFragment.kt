/*
 * Inflates the manga notification layout without binding any views or listeners, keeping the
 * attaching Context in _context from onAttach onward.
 */
package com.telberix.Fragments

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import com.telberix.R

class MangaNotificationFragment : Fragment() {
    lateinit var _context: Context

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this._context = context
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_manga_notification, container, false)
    }
}
