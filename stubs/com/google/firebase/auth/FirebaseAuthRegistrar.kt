// Stand-in for the sign-in library's component registrar (sign-in is not rebuilt): it builds a plain auth object
// from what the container gives for the five keys.
package com.google.firebase.auth

import components.Container
import components.QualifiedKey

object FirebaseAuthRegistrar {
    class Auth(val instances: List<Any?>)

    /**
     * Returns plain container values, unlike the real one's FirebaseAuth.
     */
    fun `_lambda$getComponents$0`(
        first: QualifiedKey,
        second: QualifiedKey,
        third: QualifiedKey,
        fourth: QualifiedKey,
        fifth: QualifiedKey,
        container: Container?
    ): Any = Auth(listOf(first, second, third, fourth, fifth).map { container!!.get(it) })
}
