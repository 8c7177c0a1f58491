/*
 * Wraps exactly one non-null BlogDetailResult under a property of the same name.
 */
package com.telberix.Pojos.BlogDetailPojo

data class BlogDetail(
        val BlogDetailResult: BlogDetailResult
)
