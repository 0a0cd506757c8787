package app.core.util

/**
 * Both payload fields default to null, so LOADING needs only the status.
 */
data class DataWrapper<out T>(
    val status: ResultStatus, val data: T? = null, val errorMessage: String? = null) {

    /**
     * Stage of an asynchronous load; callers name it DataWrapper.Status, ResultStatus or Status.
     */
    enum class Status {

        LOADING, SUCCESS, ERROR
    }
}
