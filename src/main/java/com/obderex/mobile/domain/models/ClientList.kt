package com.obderex.mobile.domain.models

/**
 * The third-party clients of a user as the domain sees them: domain [Client]s, plus the error a
 * failed call leaves (AbstractResponse). Not the server DTO of the same name in the sdk, which
 * holds server clients and no error. clients stays null when the server sends no body.
 */
class ClientList : AbstractResponse() {
    var clients: List<Client>? = null
}
