/*
 * Hosts the account screen. On creation it inflates the layout and places AccountFragment into the
 * content container. It also sets up a toolbar whose own text view carries the title, with the
 * default title hidden and a back-arrow up button.
 */
package com.wellanix.android.ui.account

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.account.AccountFragment
import app.ui.base.BaseActivity
import com.wellanix.android.R

class AccountActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_account)

        //init fragment
        val fragment: Fragment = AccountFragment()
        val fm = supportFragmentManager
        val transaction = fm.beginTransaction()
        transaction.replace(R.id.content, fragment)
        // The transaction runs on every creation, so after recreation it replaces whatever
        // fragment the manager restored in that container.
        transaction.commit()

        //init action bar
        val toolbar: Toolbar = findViewById(R.id.toolbar)
        toolbar.findViewById<AppCompatTextView>(R.id.tvTitle).setText(R.string.toolbar_account)
        setSupportActionBar(toolbar)
        supportActionBar?.run {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_back_black)
        }
    }
}
