/*
 * Holds a list of GetBlogResult entries under GetBlogListResult, with no logic of its own.
 */
package com.telberix.Pojos.BlogProfile

data class BlogProfile(
    val GetBlogListResult: List<GetBlogResult>
)
