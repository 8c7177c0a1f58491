package com.telberix.CarouselFiles

import alirezat775.lib.carouselview.CarouselModel

// One blog post of the home screen's carousel.
class BlogModel(val blogId: Int, val baslik: String, val konu: String, val image: String, val okunma: String) :
    CarouselModel()
