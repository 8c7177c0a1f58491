package com.telberix.Pojos.MangaCategoryPojo

data class NewCategoryListResult(
    val CategoryModel: List<CategoryModel>,
    val SeriTurModel: List<SeriTurModel>
)
