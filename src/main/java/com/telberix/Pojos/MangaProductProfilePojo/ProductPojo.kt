package com.telberix.Pojos.MangaProductProfilePojo

data class ProductPojo(
   val MangaDetailResult: MangaDetailResult
)
