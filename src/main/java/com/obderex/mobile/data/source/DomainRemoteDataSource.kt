package com.obderex.mobile.data.source

import com.obderex.mobile.domain.models.DiscoverClient

interface DomainRemoteDataSource {

    suspend fun discoverClients(token: String): List<DiscoverClient>
    /**
     * The return type is non-null, so a missing client cannot be reported as null.
     */
    suspend fun getDiscoverClient(token: String, clientId : String): DiscoverClient
}
