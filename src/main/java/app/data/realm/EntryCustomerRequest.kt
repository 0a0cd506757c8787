/*
 * Holds ten strings and, when Realm runs it as a write transaction, copies them onto one
 * EntryCustomer; because all assignments happen inside that one transaction, they are committed
 * together or, if one throws, none are.
 */
package app.data.realm

import com.wellanix.android.data.entry.EntryCustomer
import io.realm.Realm

/**
 * Overwrites the contact, bank, upline and sponsor fields of the customer with the given strings;
 * the fields of the earlier steps keep their values.
 */
class EntryCustomerRequest(private val customer: EntryCustomer,
                           private val mobilePhone: String,
                           private val email: String,
                           private val bankAccountNumber: String,
                           private val bankAccountName: String,
                           private val bankName: String,
                           private val bankCity: String,
                           private val uplineId: String,
                           private val uplineName: String,
                           private val sponsorId: String,
                           private val sponsorName: String) :
    Realm.Transaction {
    /**
     * The realm argument is unused: every change goes through the customer given to the
     * constructor, and empty strings are stored as they are.
     */
    override fun execute(realm: Realm) {
        customer.mobilePhone = mobilePhone
        customer.email = email
        customer.bankAccountNumber = bankAccountNumber
        customer.bankAccountName = bankAccountName
        customer.bankName = bankName
        customer.bankCity = bankCity
        // Ids and names arrive as separate arguments; nothing checks that each pair belongs
        // together.
        customer.uplineId = uplineId
        customer.uplineName = uplineName
        customer.sponsorId = sponsorId
        customer.sponsorName = sponsorName
    }
}
