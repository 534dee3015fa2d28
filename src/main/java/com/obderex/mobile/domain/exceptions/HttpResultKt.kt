/*
 * String constants for error messages, error codes and HTTP status codes. The JvmName annotation
 * means Java callers reach them through the class HttpResultKt.
 */
@file:JvmName("HttpResultKt")

package com.obderex.mobile.domain.exceptions

const val USER_EXIST_ERROR = "USER EXIST ERROR"
const val USER_NOT_EXIST_ERROR = "USER NOT EXIST ERROR"
const val FETCH_FAILED = "Fetch Failed"
/**
 * RestRepositoryException uses this as the message of the InvalidTokenException it throws.
 */
const val INVALID_TOKEN = "Invalid_token"
const val INVALID_USER_ID = "Invalid User Id or User Id not stored."
const val USER_015 = "USER-015"
/**
 * These status codes are strings, so comparing them with the Int HttpResult.code needs a
 * conversion.
 */
const val INVALID_TOKEN_CODE = "401"
const val FORBIDDEN_ERROR_CODE = "403"
const val SERVER_ERROR_CODE = "500"

const val CONNECTION_ERROR = "CONNECTION_ERROR"

const val FINGERPRINT_ERROR = "FINGERPRINT_ERROR"
/**
 * RestRepositoryException.errorPayload returns this when the stored payload is null or empty.
 */
const val SERVER_ERROR = "SERVER_ERROR"
const val CANCELLED_BY_REALM = "CANCELLED_BY_REALM"
const val CANCELLED_BY_LICENSE = "CANCELLED_BY_LICENSE"
const val ROOT_ERROR = "ROOT_ERROR"
const val MATCHING_ERROR = "MATCHING ERROR"
const val EXISTING_USER_ERROR = "EXISTING_USER_ERROR"
const val MANY_RETRIES = "MANY_RETRIES"
const val HTTP_NOT_FOUND_ERROR = "HTTP_NOT_FOUND"
const val HTTP_CONNECTION_ERROR = "HTTP_CONNECTION_ERROR"
const val HTTP_SERVER_ERROR = "HTTP_SERVER_ERROR"
const val HTTP_INVALID_TOKEN_ERROR = "INVALID_TOKEN_ERROR"

const val BLOCKED_BY_FILTER = "BLOCKED_BY_FILTER"
const val NOTIFICATION_NOT_ACTIVATED_ERROR = "NOTIFICATION_NOT_ACTIVATED_ERROR"

const val RESET_USER = "RESET_USER"
const val IS_INVALID_TOKEN_ERROR = "IS_INVALID_TOKEN_ERROR"
