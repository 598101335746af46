package com.welrovan.hype.data.network.service

/** The body of a GraphQL request: the query text and its variables. */
data class GraphQLQuery(
    val query: String,
    val variables: Map<String, Any> = emptyMap()
)
