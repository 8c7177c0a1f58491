/*
 * Callback that asks the implementer to show the given Fragment in place of the current one.
 */
package com.telberix.Interfaces

import androidx.fragment.app.Fragment

interface IReplaceFragment {

    fun changeFragment(f:Fragment);

}
