/*
 * Search response holding two result lists plus a HataMesajı field typed Any.
 */
package com.telberix.Pojos

import com.telberix.Pojos.SearchPojo.ProModel
import com.telberix.Pojos.SearchPojo.catProModel

data class GetMangaSearchResult(
    val HataMesajı: Any,
    val catProModel: List<catProModel>,
    val proModel: List<ProModel>
)
