package com.zenrara.staticcontent.domain.model

/** A static page's text, as the server sends it. */
data class AboutUsModel(val content: String)
