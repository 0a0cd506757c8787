/*
 * Turns ul and li tags into plain text: each opening li adds a newline, a tab and a bullet, and
 * each closing ul adds a newline; other tags and null input are ignored.
 */
package app.ui.widget

import android.text.Editable
import android.text.Html
import org.xml.sax.XMLReader

class ListTagHandler : Html.TagHandler {
    override fun handleTag(opening: Boolean, tag: String?, output: Editable?, xmlReader: XMLReader?) {
        if (tag == null || output == null) {
            return
        }
        if (tag == "ul") {
            if (!opening) {
                output.append("\n")
            }
        }
        if (tag == "li") {
            if (opening) {
                output.append("\n\t\u2022")
            }
        }
    }
}
