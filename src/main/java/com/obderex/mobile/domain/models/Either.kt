/*
 * Two-case result in which Left holds a and Right holds b; fold and foldT call the function for
 * whichever case is present, and foldT keeps the result type T.
 */
package com.obderex.mobile.domain.models

sealed class Either<out L, out R> {
    data class Left<out L>(val a: L): Either<L, Nothing>()
    data class Right<out R>(val b: R): Either<Nothing, R>()

    val isLeft get() = this is Left

    val isRight get() = this is Right

    /**
     * Ignores this and only builds a new Left.
     */
    fun <L> left(a: L) = Left(a)

    fun <R> right(b: R) = Right(b)

    fun fold(fnL: (L) -> Any, fnR: (R) -> Any): Any =
        when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }

    fun <T> foldT(fnL: (L) -> T, fnR: (R) -> T): T =
        when (this) {
            is Left -> fnL(a)
            is Right -> fnR(b)
        }

}
