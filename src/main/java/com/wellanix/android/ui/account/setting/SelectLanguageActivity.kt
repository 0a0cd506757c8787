/*
 * Lists two fixed languages and marks the one whose value matches the "selected" intent extra,
 * ignoring case. The adapter gets its click listener, layout manager and selection before the
 * items are set. A final notifyDataSetChanged redraws the list with items, selection and state
 * together. Handling of a tap is left to SelectLanguageItemListener.
 */
package com.wellanix.android.ui.account.setting

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellanix.android.R
import com.wellanix.android.data.Item
import app.account.edit.ItemAdapter
import app.account.setting.AddressViewModel
import app.account.setting.SelectLanguageItemListener
import app.ui.base.BaseActivity
import org.koin.androidx.viewmodel.ext.android.viewModel

class SelectLanguageActivity : BaseActivity() {

    private val viewModel: AddressViewModel by viewModel()
    private val languageAdapter: ItemAdapter = ItemAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_select_language)
        findViewById<Toolbar>(R.id.toolbar).run {
            findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_edit_language)
            setSupportActionBar(this)
            supportActionBar?.run {
                setDisplayShowTitleEnabled(false)
                setDisplayHomeAsUpEnabled(true)
            }
        }
        languageAdapter.setOnItemClickListener(SelectLanguageItemListener(this))
        val rvLanguage = findViewById<RecyclerView>(R.id.rvLanguage)
        rvLanguage.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        rvLanguage.adapter = languageAdapter
        // Null when the extra is absent; equals then returns false for both items, so nothing is
        // marked.
        val lang = intent?.getStringExtra("selected")
        val items = arrayListOf<Item>()
        val itemA = Item("BAHASA (INDONESIA)", "id")
        val itemB = Item("ENGLISH", "en")
        items.add(itemA)
        items.add(itemB)
        // Each item's value is tested in order, and the first match sets selectedName from that
        // item's key. A lang such as "EN" therefore matches an item whose value is "en".
        when {
            itemA.value.equals(lang, ignoreCase = true)  -> {
                languageAdapter.selectedName = itemA.key
                languageAdapter.notifyDataSetChanged()
            }
            itemB.value.equals(lang, ignoreCase = true) -> {
                languageAdapter.selectedName = itemB.key
                languageAdapter.notifyDataSetChanged()
            }
        }
        // Items are set after the selection, and the notify below redraws the whole list once
        // more.
        languageAdapter.setItems(items)
        languageAdapter.state = 1
        languageAdapter.notifyDataSetChanged()
    }

}
