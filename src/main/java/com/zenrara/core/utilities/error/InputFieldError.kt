package com.zenrara.core.utilities.error

/** Why a form field is not accepted: left empty, or not in a valid form. */
enum class InputFieldError { EMPTY, INVALID }
