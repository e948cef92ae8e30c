package com.zenrara.branches.data.repository

/** A failed branches call: the error it came from and the server's raw answer, which is also its message. */
class BranchesException(cause: Throwable?, val rawResponse: String?) : Exception(rawResponse, cause)
