package com.zenrara.profile.domain.model

/** The gender a profile holds; the server sends "male", "female" or nothing. */
enum class Gender { MALE, FEMALE, UNSPECIFIED }
