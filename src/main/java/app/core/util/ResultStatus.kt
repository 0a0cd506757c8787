package app.core.util

/**
 * Stage of an asynchronous load, carried by DataWrapper.
 */
enum class ResultStatus {

    LOADING, SUCCESS, ERROR
}
