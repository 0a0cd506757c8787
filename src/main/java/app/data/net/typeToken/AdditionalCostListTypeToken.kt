/*
 * Gson TypeToken capturing List<AdditionalCost?>?, the same type as AdditionalCostListToken.
 */
package app.data.net.typeToken

import com.wellanix.android.data.transaction.AdditionalCost

internal class AdditionalCostListTypeToken : com.google.gson.reflect.TypeToken<List<AdditionalCost?>?>()
