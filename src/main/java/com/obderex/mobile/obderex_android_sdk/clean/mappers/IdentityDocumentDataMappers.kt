/*
 * Maps identity-document server results to domain models, and domain document data back to server
 * objects. Countries, documents, multimedia entries, providers and provider data are copied field
 * by field. DocumentByCountry and MyIDLib build on the smaller mappers for their nested values and
 * lists. Going to the server, empty strings in provider data are dropped to null, while MyIDLib
 * values are copied unchanged.
 */
package com.obderex.mobile.obderex_android_sdk.clean.mappers

import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.NotifyErrorsDocumentData
import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.ProviderDataDocument
import com.obderex.mobile.domain.models.Document
import com.obderex.mobile.domain.models.DocumentByCountry
import com.obderex.mobile.domain.models.DocumentCountry
import com.obderex.mobile.domain.models.Multimedia
import com.obderex.mobile.domain.models.MyIDLib
import com.obderex.mobile.domain.models.MyProviderDataDocument
import com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.Provider

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.DocumentCountry.toDomainCountry() = DocumentCountry().let {
    it.isoCode = this.isoCode
    it.name = this.name
    it
}

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.Document.toDomainDocument() = Document().let {
    it.code = this.code
    it.type = this.type
    it
}

/**
 * A null country stays null rather than becoming an empty DocumentCountry.
 */
internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.DocumentByCountry.toDomainDocumentByCountry() = DocumentByCountry().let {
    it.country = this.country?.toDomainCountry()
    // A null document list stays null; otherwise each entry is mapped in the same order.
    it.documents = this.documents?.map {it.toDomainDocument() }
    it
}

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.Multimedia.toDomainMultimedia() = Multimedia().let {
    it.hash = this.hash
    it.hashAlgorithm = this.hashAlgorithm
    it.idName = this.idName
    it
}

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.Provider.toDomainProvider() = Provider().let {
    it.name = this.name
    it.version = this.version
    it
}

internal fun ProviderDataDocument.toDomainProviderData() = MyProviderDataDocument().let {
    it.birthDate = this.birthDate
    it.documentNumber = this.documentNumber
    it.documentStatus = this.documentStatus
    it.expirationDate = this.expirationDate
    it.gender = this.gender
    it.givenname = this.givenname
    it.surname = this.surname
    it.nationality = this.nationality
    it
}

/**
 * Null country, document type and id become empty strings, so the domain object holds non-null
 * text for these three. Provider and multimediaFiles are dereferenced without a null check.
 */
internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.MyIDLib.toDomainMyIDLib() = MyIDLib(
    this.country ?: "",
    this.documentType ?: "",
    this.provider.toDomainProvider()
).let {
    // Each multimedia entry is mapped, and the result is copied into a new mutable list.
    it.multimediaFiles = this.multimediaFiles.map { it.toDomainMultimedia() }.toMutableList()
    it.id = this.id ?: ""
    it.status = this.status
    it
}

/// TO SERVER

internal fun Multimedia.toServerMultimedia() = com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.Multimedia().let {
    it.hash = this.hash
    it.hashAlgorithm = this.hashAlgorithm
    it.idName = this.idName
    it
}

internal fun Provider.toServerProvider() = com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.Provider().let {
    it.name = this.name
    it.version = this.version
    it
}

/**
 * Empty and null strings both become null before sending; for example, documentNumber "" is sent
 * as null, while "A1" is sent as is.
 */
internal fun MyProviderDataDocument.toServerProviderData() = ProviderDataDocument().let {
    it.birthDate = if(this.birthDate.isNullOrEmpty()) null else this.birthDate
    it.documentNumber = if(this.documentNumber.isNullOrEmpty()) null else this.documentNumber
    it.documentStatus = if(this.documentStatus.isNullOrEmpty()) null else this.documentStatus
    it.expirationDate = if(this.expirationDate.isNullOrEmpty()) null else this.expirationDate
    it.gender = if(this.gender.isNullOrEmpty()) null else this.gender
    it.givenname = if(this.givenname.isNullOrEmpty()) null else this.givenname
    it.surname = if(this.surname.isNullOrEmpty()) null else this.surname
    it.nationality = if(this.nationality.isNullOrEmpty()) null else this.nationality
    it
}

internal fun MyIDLib.toServerMyIDLib() = com.obderex.mobile.obderex_android_sdk.clean.server.results.documents.MyIDLib().let {
    it.country = this.country
    it.documentType = this.documentType
    it.provider = this.provider.toServerProvider()
    it.multimediaFiles = this.multimediaFiles.map { it.toServerMultimedia()}
    it.id = this.id
    it.status = this.status
    it
}

internal fun com.obderex.mobile.domain.models.NotifyErrorsDocumentData.toServerNotifyErrorsDocumentData() = NotifyErrorsDocumentData().let {
    // Null fields stay null; present fields go through toServerProviderData, so their empty
    // strings are nulled.
    it.fields = this.fields?.toServerProviderData()
    it.valid = this.valid
    it
}
