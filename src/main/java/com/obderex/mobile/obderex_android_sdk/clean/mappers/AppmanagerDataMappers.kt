/*
 * Converts app-manager server result objects into domain models, and terminal tokens and keys back
 * into server objects. Each mapper creates an empty target, copies fields one by one inside let,
 * and returns it. Nested values go through the other mappers here: an operation maps its client,
 * which maps its domain, and its message; a terminal token maps its key. Nested objects are
 * reached through ?., so a missing nested value stays null instead of becoming an empty object.
 */
package com.obderex.mobile.obderex_android_sdk.clean.mappers

import com.obderex.mobile.obderex_android_sdk.clean.server.results.client.Domain
import com.obderex.mobile.obderex_android_sdk.clean.server.results.operation.TerminalOperationMessage
import com.obderex.mobile.domain.models.Client
import com.obderex.mobile.domain.models.Operation
import com.obderex.mobile.domain.models.TerminalKey
import com.obderex.mobile.domain.models.TerminalToken

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.client.Client.toDomainClient() =
    Client().let {
        it.clientDescription = this.clientDescription
        it.clientId = this.clientId
        it.domain = this.domain?.toDomainDomain()
        it.encodedLogo64 = this.encodedLogo64
        it.isThirdParty = this.isThirdParty
        it
    }

internal fun Domain.toDomainDomain() =
    com.obderex.mobile.domain.models.Domain().let {
        it.adminUserId = this.adminUserId
        it.code = this.code
        it.description = this.description
        it.domain = this.domain
        // A missing activation flag is treated as inactive, so a server domain without isActive
        // maps to isActive = false.
        it.isActive = this.isActive ?: false
        it
    }

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.operation.Operation.toDomainOperation() =
    Operation().let {
        it.bioAppId = this.bioAppId
        it.client = this.client?.toDomainClient()
        it.message = this.message?.toDomainTerminalOperationMessage()
        it.id = this.id
        it.result = this.result
        it.status = this.status
        it.token = this.token
        it.type = this.type
        it
    }

/**
 * The key carries only the public key, passed positionally to the constructor.
 */
internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.TerminalKey.toDomainTerminalKey() = TerminalKey(this.publicKey)

internal fun TerminalOperationMessage.toDomainTerminalOperationMessage() =
    com.obderex.mobile.domain.models.TerminalOperationMessage().let {
        it.content = this.content
        it.fields = this.fields
        it.locale = this.locale
        it.notificationMessage = this.notificationMessage
        it.title = this.title
        it.type = this.type
        it
    }

internal fun com.obderex.mobile.obderex_android_sdk.clean.server.results.TerminalToken.toDomainTerminalToken() =
    TerminalToken().let {
        it.bioAppId = this.bioAppId
        it.key = this.key?.toDomainTerminalKey()
        it.pnsToken = this.pnsToken
        it
    }

// TO SERVER
internal fun TerminalToken.toServerTerminalToken() =
    com.obderex.mobile.obderex_android_sdk.clean.server.results.TerminalToken().let {
        it.bioAppId = this.bioAppId
        it.key = this.key?.toServerTerminalKey()
        it.pnsToken = this.pnsToken
        it
    }

internal fun TerminalKey.toServerTerminalKey() = com.obderex.mobile.obderex_android_sdk.clean.server.results.TerminalKey(
    this.publicKey
)
