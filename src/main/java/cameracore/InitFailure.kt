/*
 * An exception that carries the failure it wraps as its cause.
 */
package cameracore

class InitFailure(cause: Throwable) : Exception(cause)
