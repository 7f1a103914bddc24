/*
 * Draws the stored bills as one flat column of TextView rows built in code. Each month gets a
 * summary row, each day below it gets a row, and each bill below that gets a tappable row. Loading
 * happens in onResume, so edits made in other screens show up when the user comes back.
 */
package com.rs.camera.oneself.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.rs.camera.oneself.R
import com.rs.camera.oneself.bean.RSYJHomeBillBean
import com.rs.camera.oneself.bean.RSYJLocalBillInfo
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.JDSharedPreUtils

/**
 * The stored months of "billInfoList" with their totals, days and bills. A bill opens
 * BillDetailsActivity; tv_add opens AppendBillActivity. The list is read again on each return.
 */
class BillListActivity : BaseActivity() {

    override fun setLayoutId(): Int = R.layout.activity_bill_list

    override fun initV(bundle: Bundle?) {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }
        findViewById<TextView>(R.id.tv_add).setOnClickListener {
            startActivity(Intent(this, AppendBillActivity::class.java))
        }
    }

    /**
     * Loading happens in onResume, which also runs after creation, so nothing is needed here.
     */
    override fun initD() {
    }

    override fun onResume() {
        super.onResume()
        val list = findViewById<LinearLayout>(R.id.ll_bills)
        // Old rows are cleared first; otherwise each resume would append another full copy.
        list.removeAllViews()
        // A missing list reads as empty and leaves the screen blank.
        val months = JDSharedPreUtils.getInstance().getDataList<RSYJLocalBillInfo>("billInfoList") ?: emptyList()
        for (month in months) {
            // Months without a bill summary are skipped entirely. Null day lists and bill lists
            // count as empty.
            val home = month.homeBillBean ?: continue
            // Colour marks the level: blue for months, grey for days, dark for bills. Only bill
            // rows get a click listener.
            addRow(list, "${month.date}  收入 ${home.totalIncomeAmount}  支出 ${home.totalExpenditureAmount}", 0xFF1E88E5.toInt())
            for (day in home.dailyBillDetailList ?: emptyList()) {
                addRow(list, "${day.billDate} ${day.weekFlag}  收入 ${day.incomeAmount}  支出 ${day.expenditureAmount}", 0xFF757575.toInt())
                for (book in day.userAccountBooks ?: emptyList()) {
                    addRow(list, "${book.billName}  ${book.billTypeName} ${book.billAmount}", 0xFF333333.toInt())
                        .setOnClickListener { openDetails(month.date, book) }
                }
            }
        }
    }

    /**
     * Returns the row so the caller can attach a listener. The padding is given in raw pixels, not
     * dp.
     */
    private fun addRow(list: LinearLayout, text: String, color: Int): View {
        val row = TextView(this)
        row.text = text
        row.setTextColor(color)
        row.setPadding(24, 16, 24, 16)
        list.addView(row)
        return row
    }

    /**
     * Sends each field of the bill as its own extra. The chooseMonth extra comes from the month
     * entry the bill was listed under, not from the bill itself.
     */
    private fun openDetails(month: String, book: RSYJHomeBillBean.DailyBillDetail.UserAccountBook) {
        val intent = Intent(this, BillDetailsActivity::class.java)
        intent.putExtra("billId", book.id)
        intent.putExtra("dailyBillId", book.dailyBillId)
        intent.putExtra("billTypeName", book.billTypeName)
        intent.putExtra("billName", book.billName)
        intent.putExtra("billAmount", book.billAmount)
        intent.putExtra("billDate", book.billDate)
        intent.putExtra("remarks", book.remarks)
        intent.putExtra("chooseMonth", month)
        startActivity(intent)
    }
}
