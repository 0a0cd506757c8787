/*
 * Builds the PrefsStore that holds local preferences, combining a context obtained through
 * LiveDataUtils from the Koin scope with the preference name kept in Constants.
 */
package app.di

import app.data.net.LiveDataUtils
import app.prefs.PrefsStore
import com.wellanix.android.utils.Constants
import org.koin.core.parameter.DefinitionParameters
import org.koin.core.scope.Scope

object LocalStorageDefinition  : Function2<Scope, DefinitionParameters, PrefsStore> {
    override fun invoke(scope: Scope, parameters: DefinitionParameters): PrefsStore {
        return PrefsStore(
                context = LiveDataUtils.getContext(scope),
                prefName = Constants.preferenceName
        )
    }
}
