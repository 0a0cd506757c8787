package app.data.net

import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Shared helpers that the screens, view models and generated JSON adapters call by one name.
 */
object LiveDataUtils {
    /** The generic type that Moshi needs for a list (or other generic) property. */
    fun newParameterizedType(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        Types.newParameterizedType(rawType, *typeArguments)
}
