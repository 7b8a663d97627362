// Stand-in for Play Billing (served only as an AAR). There is no Play store here: the account owns no
// purchase unless a test records one in purchases, so the app sees an unpaid user.
package com.android.billingclient.api

import android.content.Context
import java.util.concurrent.CopyOnWriteArrayList

object BillingClient {
    /** Product ids the account has bought. */
    @JvmField
    val purchases = CopyOnWriteArrayList<String>()

    @JvmStatic
    fun queryPurchases(context: Context): List<String> = purchases.toList()
}

/** A subscription product's details as Play lists them; nothing here lists products. */
class ProductDetails
