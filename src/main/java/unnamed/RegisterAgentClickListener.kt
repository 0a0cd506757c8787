/*
 * Each click runs one fixed branch, chosen by the action index given at construction, and casts
 * the stored activity to RegisterAgentActivity each time, so a different activity type fails with
 * a cast exception. Branches open pickers, close the screen, ask for submit confirmation, copy the
 * address to the clipboard, or toggle the detail section.
 */
package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import app.agentregistration.register.RegisterSubmitHandler
import app.ui.dialog.ConfirmationDialog
import com.wellanix.android.R
import com.wellanix.android.ui.agentregistration.register.RegisterAgentActivity

// Shared click listener for the agent registration screen; the action index selects the handler.
class RegisterAgentClickListener(val action: Int, val activity: Any) : View.OnClickListener {
  override fun onClick(view: View?) {
    // Any index other than 0 through 7 throws NullPointerException instead of being ignored.
    when (action) {
      0 -> RegisterAgentActivity.openProvincePicker(activity as RegisterAgentActivity)
      1 -> RegisterAgentActivity.openCityPicker(activity as RegisterAgentActivity)
      2 -> view.let {
        (activity as RegisterAgentActivity).finish()
      }
      3 -> view.let {
        val ctx = activity as RegisterAgentActivity

        val invoker = RegisterSubmitHandler(ctx)
        // The submit handler is built with the activity and passed to the dialog rather than
        // called here.
        val dialog = ConfirmationDialog.newInstance(ctx.getString(R.string.dialog_confirmation), ctx.getString(R.string.dialog_agent_registration_message), invoker)
        dialog.show(ctx.supportFragmentManager)
      }
      4 -> view.let {
        val newText: String =
          ((activity as RegisterAgentActivity).findCachedViewById(R.id.tvAddress) as AppCompatTextView).text.toString()
        // The cast on the line above smart-casts activity, so its own getSystemService supplies
        // the clipboard.
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The first argument is only the clip's label; the copied content is newText.
        val clip = ClipData.newPlainText("Copied to clipboard", newText)
        clipboard.setPrimaryClip(clip)

        (activity as RegisterAgentActivity).showSuccessMessage(R.string.copied_success)
      }
      // If llDetail is INVISIBLE, neither branch matches and nothing changes.
      5 -> view.let {
        val ctx = activity as RegisterAgentActivity

        // Toggle the detail section and its show more / show less label
        if ((ctx.findCachedViewById(R.id.llDetail) as LinearLayout).visibility == View.VISIBLE) {
          (ctx.findCachedViewById(R.id.llDetail) as LinearLayout).visibility = View.GONE
          (ctx.findCachedViewById(R.id.tvShowLess) as AppCompatTextView).text = ctx.getString(R.string.register_agent_show_more)
        } else if ((ctx.findCachedViewById(R.id.llDetail) as LinearLayout).visibility == View.GONE) {
          (ctx.findCachedViewById(R.id.llDetail) as LinearLayout).visibility = View.VISIBLE
          (ctx.findCachedViewById(R.id.tvShowLess) as AppCompatTextView).text = ctx.getString(R.string.register_agent_show_less)
        }
      }
      6 -> RegisterAgentActivity.openMapPicker(activity as RegisterAgentActivity)
      7 -> RegisterAgentActivity.openCountryPicker(activity as RegisterAgentActivity)
      else -> throw NullPointerException()
    }
  }
}
