/*
 * Gson TypeToken capturing List<Product?>?, the same type as ProductListToken.
 */
package app.data.net.typeToken

import com.wellanix.android.data.transaction.Product

internal class ProductListTypeToken : com.google.gson.reflect.TypeToken<List<Product?>?>()
