package com.obderex.mobile.data.source

import com.obderex.mobile.domain.models.DiscoverClient

interface DomainRemoteDataSource {

    suspend fun discoverClients(language: String?): List<DiscoverClient>
    /**
     * A missing client, or a failed lookup, is reported as null.
     */
    suspend fun getDiscoverClient(clientId: String?, language: String?): DiscoverClient?
}
