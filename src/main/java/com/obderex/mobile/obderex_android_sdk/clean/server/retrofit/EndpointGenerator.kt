package com.obderex.mobile.obderex_android_sdk.clean.server.retrofit

//------------------------------------------IDENTITY MANAGER-------------------------------------------//
const val IDENTITY_BASE_URL: String = "https://identity.example/V1/"
const val IDENTITY_AFW_BASE_URL: String = "https://gateway.example/is/V1/"
/**
 * Fetching and refreshing a token use the same token path, so only the request that uses each
 * constant can tell the two apart.
 */
const val IDENTITY_GET_TOKEN = "token"
const val IDENTITY_REFRESH_TOKEN = "token"
const val IDENTITY_GET_USERINFO = "userinfo"
const val IDENTITY_GET_THIRD_PARTY = "revoke/users/{id}/clients"
const val IDENTITY_REVOKE_CLIENT = "revoke/users/{id}/clients/{clientID}"


//---------------------------------------------BASE URLS-----------------------------------------------//
const val USER_BASE_URL = "https://gateway.example/user/v1/"
const val LEGAL_BASE_URL = "https://gateway.example/legal/v1/public/legals/"
const val DOMAIN_BASE_URL = "https://gateway.example/domain/v1/"
const val APPMANAGER_BASE_URL = "https://gateway.example/appmanager/v2/"
const val IDENTITY_DOCUMENTS_BASE_URL = "https://gateway.example/identitydocs/v1/"
const val KINEOX_BASE_URL = "https://cards.example/"

// USERS - PUBLIC AUTHENTICATION
const val USER_CREATE_USER = "public/users"
const val USER_USER_EXIST = "public/users/search"
const val USER_RECOVER_SEND_EMAIL_SMS = "public/users/recover"
const val USER_GET_USER_LIST_BY_BIOAPPID = "public/bioappids/{bioAppId}/user"
const val USER_CANCEL_USER = "public/users/{userId}/inactive"
const val USER_VALIDATE_VERIFY = "public/verifications/{uuid}"
/**
 * This holds the same string as USER_RETRY_SMS, so both build the same URL.
 */
const val USER_VERIFICATION_EMAIL_FINISHED = "public/verifications/{uuid}/pins/sms"
const val USER_IS_SUSPENDED = "public/users/suspended"
const val USER_RETRY_EMAIL = "public/verifications/{uuid}/pins/email"
const val USER_RETRY_SMS = "public/verifications/{uuid}/pins/sms"

// USERS - TOKENIZED REQUESTS
const val USER_UPDATE_USER = "auth/users"
const val USER_SUSPEND = "auth/users/suspended"
/**
 * This path is the same as USER_UPDATE_USER_IMAGE, and the three email constants below also share
 * one path. The HTTP method or body used with each must tell these calls apart.
 */
const val USER_GET_USER_INFO = "auth/users/{userId}/image"
const val USER_UPDATE_USER_IMAGE = "auth/users/{userId}/image"
const val USER_GET_EMAILS = "auth/users/{userId}/emails"
const val USER_ADD_EMAIL = "auth/users/{userId}/emails"
const val USER_UPDATE_EMAILS = "auth/users/{userId}/emails"
const val USER_HAS_REACHED_LIMIT_ADD_EMAIL = "auth/users/emails/maximum"
const val USER_UPDATE_TERMS = "auth/users/{userId}/legals"

// LEGALS
const val LEGAL_LAST_LEGAL_AGREEMENT_TEXT = "{id}/{locale}"
/**
 * Legal paths resolve under LEGAL_BASE_URL. For example, last gives .../public/legals/last, and
 * {id}/{locale} with 3 and es gives .../legals/3/es.
 */
const val LEGAL_LAST_LEGAL_AGREEMENT = "last"

//DOMAIN
const val DOMAIN_GET_DOMAINS = "auth/domains/owner"

// APPMANAGER
const val APPMANAGER_GET_CURRENT_TIME = "public/terminals/time"
const val APPMANAGER_GET_OPERATION = "auth/bioappids/{bioAppId}/operations"
/**
 * Cancelling and sending a result use the same PUT path and differ only in the Operation body.
 */
const val APPMANAGER_CANCEL_OPERATION = "auth/validation/operations"
const val APPMANAGER_SEND_OPERATION_RESULT = "auth/validation/operations"
const val APPMANAGER_CHECK_UPDATE_KEY = "auth/terminals/{bioAppId}/key/update"
const val APPMANAGER_LINK_DEVICE = "auth/operations/link"
/**
 * The terminals resource is created through public/ with no token and updated through auth/ with
 * one.
 */
const val APPMANAGER_REGISTER_DEVICE_CREATE = "public/terminals"
const val APPMANAGER_REGISTER_DEVICE = "auth/terminals"

// Identity Documents
const val IDENTITY_DOCUMENTS_V1_PROVIDER_DATA_DOCUMENT = "auth/providers/documents/{documentId}"
/**
 * Validating and verifying share this path. Three PUT methods use it, sending a ValidDocumentData
 * body, a NotifyErrorsDocumentData body, or no body.
 */
const val IDENTITY_DOCUMENTS_V1_VALIDATE_DOCUMENT_USER = "auth/documents/{documentId}/validate"
const val IDENTITY_DOCUMENTS_V1_GET_DOCUMENT_LIST_BY_COUNTRY = "public/documents/supported"
const val IDENTITY_DOCUMENTS_V1_IS_ENABLE_ADD_DOCUMENT = "auth/documents/maximum"
const val IDENTITY_DOCUMENTS_V1_CREATE_DOCUMENT = "auth/documents"
const val IDENTITY_DOCUMENTS_V1_UPLOAD_FILE = "auth/documents/{documentId}/images/{idName}"
const val IDENTITY_DOCUMENTS_V1_VERIFY_DOCUMENT = "auth/documents/{documentId}/validate"
const val IDENTITY_DOCUMENTS_V1_GET_ALL_DOCUMENTS = "auth/documents"
const val IDENTITY_DOCUMENTS_V1_HIDE_DOCUMENT = "auth/documents/hide"
const val IDENTITY_DOCUMENTS_V1_CANCEL_DOCUMENT = "auth/documents/cancel/{documentId}"
const val IDENTITY_DOCUMENTS_V1_ACCESS = "auth/documents/access"

// MOBILE TRANSACTIONS
const val KINEOX_API_ACCESS = "/srv/acceso_api.php"
const val KINEOX_CHECK_CARD = "/srv/consultatarjeta.php"
const val KINEOX_DELETE_CARD = "/srv/borradotarjeta.php"
const val KINEOX_RENEWS_KEYS = "/srv/gclaves.php"
