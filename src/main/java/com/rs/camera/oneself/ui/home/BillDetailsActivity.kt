/*
 * Shows one saved bill, opens it for editing and deletes it from the month list kept in local
 * storage. initV reads the bill's fields from the launching intent and refreshData draws them. The
 * edit button sends the same fields to AppendBillActivity under request code 100, and
 * onActivityResult copies the edited bill back into the fields and redraws. Deleting walks the
 * month, day and bill entries that match chooseMonth, dailyBillId and billId, subtracts the amount
 * from the day and month totals, writes the list back and closes the screen. The mutable fields
 * are the one state all three paths read and change.
 */
package com.rs.camera.oneself.ui.home

import android.content.Intent
import android.os.Bundle
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.talrevo.base.YSky
import com.talrevo.luck.na_and_vi.LuckSource
import com.bumptech.glide.Glide
import com.rs.camera.oneself.R
import com.rs.camera.oneself.bean.RSYJSingleBillBean
import com.rs.camera.oneself.bean.RSYJLocalBillInfo
import com.rs.camera.oneself.dialog.DeleteBillDialog
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.JDSharedPreUtils
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.SharedPreUtils
import com.rs.camera.oneself.util.ToastUtils
import com.umeng.analytics.MobclickAgent

import java.math.BigDecimal

import view.props.ext.ViewBackgrounds

class BillDetailsActivity : BaseActivity() {

    /**
     * Id of the bill inside its day's userAccountBooks list. It is 0 when the intent has no billId
     * extra, and the delete loop then matches only a bill whose id is 0.
     */
    var billId: Long = 0
    /**
     * Compared with "收入" to choose which totals a delete subtracts from; any other value counts as
     * spending. setColor also uses it to pick the icon for the 礼金 and 其他 categories.
     */
    var billTypeName: String = ""
    /**
     * Category name used as the key in setColor; refreshData throws if it is still null.
     */
    var billName: String? = null
    /**
     * Decimal text passed to BigDecimal on delete, so it must parse as a number or the delete
     * throws NumberFormatException.
     */
    var billAmount: String = ""
    var billDate: String? = null
    var remarks: String? = null
    /**
     * Id of the day entry in the month's dailyBillDetailList that holds this bill.
     */
    var dailyBillId: Long = 0
    /**
     * Month key compared for equality with RSYJLocalBillInfo.date. It stays empty when the intent
     * has no chooseMonth extra.
     */
    var chooseMonth: String = ""

    override fun initV(savedInstanceState: Bundle?) {
        MobclickAgent.onEvent(this, "billDetails")

        billId = intent.getLongExtra("billId", 0)
        // The billTypeName and billAmount extras are required: a missing one throws
        // NullPointerException here, before anything is drawn.
        billTypeName = intent.getStringExtra("billTypeName")!!
        billName = intent.getStringExtra("billName")
        billAmount = intent.getStringExtra("billAmount")!!
        billDate = intent.getStringExtra("billDate")
        remarks = intent.getStringExtra("remarks")
        dailyBillId = intent.getLongExtra("dailyBillId", 0)
        val stringExtra = intent.getStringExtra("chooseMonth")
        if (stringExtra != null) {
            chooseMonth = stringExtra
        }

        // fl_billdetail_container is filled through LuckSource only when both YSky checks return
        // true; otherwise it stays as the layout defines it.
        if (YSky.getYIsShow() && YSky.isYTagApp()) {
            LuckSource.Builder(
                this,
                YSky.findXBeanByPositionId(YSky.decode(YSky.XT_NATIVE))
            ).setViewGroup(findViewById<FrameLayout>(R.id.fl_billdetail_container))
                .setPreload(true)
                .builder()
                .load()
        }

        // Runs after every field is set, because refreshData and setColor read the fields and not
        // the intent.
        refreshData()
    }

    override fun initD() {
        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }

        val tvEditor = findViewById<TextView>(R.id.tv_editor)
        RxUtils.doubleClick(tvEditor, object : RxUtils.OnEvent {
            override fun onEventClick() {
                MobclickAgent.onEvent(this@BillDetailsActivity, "editBill")

                val appendBillIntent = Intent(this@BillDetailsActivity, AppendBillActivity::class.java)
                // Every current field goes along, including dailyBillId and chooseMonth. The edit
                // comes back under request code 100, the only code onActivityResult handles.
                appendBillIntent.putExtra("isAppend", 2)
                appendBillIntent.putExtra("billId", billId)
                appendBillIntent.putExtra("dailyBillId", dailyBillId)
                appendBillIntent.putExtra("billTypeName", billTypeName)
                appendBillIntent.putExtra("billName", billName)
                appendBillIntent.putExtra("billAmount", billAmount)
                appendBillIntent.putExtra("billDate", billDate)
                appendBillIntent.putExtra("remarks", remarks)
                appendBillIntent.putExtra("chooseMonth", chooseMonth)
                startActivityForResult(appendBillIntent, 100)
            }
        })

        val tvDelete = findViewById<TextView>(R.id.tv_delete)
        RxUtils.doubleClick(tvDelete, object : RxUtils.OnEvent {
            override fun onEventClick() {
                val deleteBillDialog = DeleteBillDialog(this@BillDetailsActivity)
                deleteBillDialog.setOnDeleteClickListence(object : DeleteBillDialog.OnDeleteClickListence {
                    override fun delete() {
                        // This runs only from the dialog's delete callback, so nothing changes
                        // until the user confirms.
                        MobclickAgent.onEvent(this@BillDetailsActivity, "deleteBill")

                        // Once one bill is removed, hasDelete blocks any further match. A repeated
                        // id in a later month or day therefore cannot subtract the amount twice.
                        var hasDelete = false
                        // When no list is stored, nothing is saved, no toast is shown and the
                        // screen stays open.
                        val billInfoList = JDSharedPreUtils.getInstance().getDataList<RSYJLocalBillInfo>("billInfoList")
                        if (null != billInfoList) {
                            for (info in billInfoList) {
                                if (chooseMonth == info.date) {
                                    if (!hasDelete) {
                                        // The matching month must have a homeBillBean with a
                                        // dailyBillDetailList, and the matching day a
                                        // userAccountBooks list; a null at any level throws.
                                        val homeBillBean = info.homeBillBean!!
                                        val dailyBillDetailList = homeBillBean.dailyBillDetailList!!
                                        for (daily in dailyBillDetailList) {
                                            if (daily.id == dailyBillId) {
                                                if (!hasDelete) {
                                                    val userAccountBooks = daily.userAccountBooks!!
                                                    for (book in userAccountBooks) {
                                                        if (book.id == billId) {
                                                            if (!hasDelete) {
                                                                // For an income bill of "20" in a day whose
                                                                // incomeAmount is "50.00", the day becomes "30.00"
                                                                // (BigDecimal keeps the larger scale) and the
                                                                // month's totalIncomeAmount drops by the same 20.
                                                                // Any other type changes the expenditure pair
                                                                // instead.
                                                                if ("收入" == billTypeName) {
                                                                    //当前账单 收入-
                                                                    daily.incomeAmount = (BigDecimal(daily.incomeAmount).subtract(BigDecimal(billAmount))).toString()
                                                                    //月账单 总收入-
                                                                    homeBillBean.totalIncomeAmount = (BigDecimal(homeBillBean.totalIncomeAmount).subtract(BigDecimal(billAmount))).toString()
                                                                } else {
                                                                    //当前账单 支出-
                                                                    daily.expenditureAmount = (BigDecimal(daily.expenditureAmount).subtract(BigDecimal(billAmount))).toString()
                                                                    //月账单 总支出-
                                                                    homeBillBean.totalExpenditureAmount = (BigDecimal(homeBillBean.totalExpenditureAmount).subtract(BigDecimal(billAmount))).toString()
                                                                }

                                                                // The break right after the removal ends the
                                                                // iteration. Continuing a for-each over a list
                                                                // changed this way would throw
                                                                // ConcurrentModificationException for lists such as
                                                                // ArrayList.
                                                                userAccountBooks.remove(book)
                                                                hasDelete = true
                                                                break
                                                            }
                                                        }
                                                    }

                                                    // A day left with no bills is dropped from the
                                                    // month, and the loop over days is left at once for
                                                    // the same reason. The check also runs when no bill
                                                    // matched, so a matching day that was already empty
                                                    // is removed too.
                                                    if (userAccountBooks.size == 0) {
                                                        dailyBillDetailList.remove(daily)
                                                        break
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // The whole list is written back, months that were not touched
                            // included; the toast and finish happen only on this non-null path.
                            SharedPreUtils.getInstance().setDataList("billInfoList", billInfoList)
                            ToastUtils.showLong("删除成功")
                            finish()
                        }
                    }
                })
                deleteBillDialog.show()
            }
        })
    }

    override fun setLayoutId(): Int {
        return R.layout.activity_bill_details
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 100 with non-null data is applied; the result code is not checked.
        if (requestCode == 100) {
            if (data != null) {
                // 编辑
                val singleBillBean = data.getSerializableExtra("singleBillBean") as RSYJSingleBillBean
                // billType 1 means income. 2 and every other value map to spending, and that
                // choice then drives both the delete totals and the icon choice in setColor.
                when (singleBillBean.billType) {
                    1 -> {
                        //收入
                        billTypeName = "收入"
                    }
                    2 -> {
                        //支出
                        billTypeName = "支出"
                    }
                    else -> {
                        billTypeName = "支出"
                    }
                }
                // The bill's id, day and month as stored now, so a later delete or edit finds
                // a bill moved to another date.
                billId = singleBillBean.id
                // Keeps the current dailyBillId when the result has no such extra.
                dailyBillId = data.getLongExtra("dailyBillId", dailyBillId)
                // The first seven characters of billDate become the month key that the delete loop
                // compares with RSYJLocalBillInfo.date. A billDate shorter than seven characters
                // throws StringIndexOutOfBoundsException.
                chooseMonth = singleBillBean.billDate.substring(0, 7)
                billName = singleBillBean.billName
                // billAmount is kept as text, so the next delete parses it back with BigDecimal.
                billAmount = singleBillBean.billAmount.toString()
                billDate = singleBillBean.billDate
                remarks = singleBillBean.remarks

                refreshData()
            }
        }
    }

    /**
     * Copies the current fields into the views and then recolours the header. It is called from
     * initV and again after each applied edit.
     */
    fun refreshData() {
        findViewById<TextView>(R.id.tv_type_name).text = billTypeName
        findViewById<TextView>(R.id.tv_bill_name).text = billName
        findViewById<TextView>(R.id.tv_amount).text = billAmount
        findViewById<TextView>(R.id.tv_time).text = billDate
        findViewById<TextView>(R.id.tv_remarks).text = remarks

        // billName must not be null here, even though the intent extra is optional.
        setColor(billName!!, billTypeName)
    }

    /**
     * Maps the category name to an icon and a header colour resource. Only 礼金 and 其他 also depend
     * on billTypeName: "支出" selects the spending variant, and any other type selects the income
     * one.
     */
    fun setColor(billName: String, billTypeName: String) {
        var image: Int
        val color: Int

        when (billName) {
            "餐饮" -> {
                image = R.mipmap.bill_food
                color = R.color.bill_title_8
            }
            "购物" -> {
                image = R.mipmap.bill_shopping
                color = R.color.bill_title_5
            }
            "交通" -> {
                image = R.mipmap.bill_traffic
                color = R.color.bill_title_1
            }
            "通讯" -> {
                image = R.mipmap.bill_phone
                color = R.color.bill_title_5
            }
            "住房" -> {
                image = R.mipmap.bill_housing
                color = R.color.bill_title_7
            }
            "服饰" -> {
                image = R.mipmap.bill_clothes
                color = R.color.bill_title_1
            }
            "社交" -> {
                image = R.mipmap.bill_social
                color = R.color.bill_title_5
            }
            "礼金" -> if (billTypeName == "支出") {
                image = R.mipmap.bill_expend_gift_money
                color = R.color.bill_title_8
            } else {
                image = R.mipmap.bill_income_gift_money
                color = R.color.bill_title_1
            }
            "水果" -> {
                image = R.mipmap.bill_fruit
                color = R.color.bill_title_7
            }
            "蔬菜" -> {
                image = R.mipmap.bill_vegetables
                color = R.color.bill_title_6
            }
            "理财" -> {
                image = R.mipmap.bill_finance
                color = R.color.bill_title_5
            }
            "宠物" -> {
                image = R.mipmap.bill_pet
                color = R.color.bill_title_1
            }
            "旅行" -> {
                image = R.mipmap.bill_travel
                color = R.color.bill_title_1
            }
            "兼职" -> {
                image = R.mipmap.bill_part_time
                color = R.color.bill_title_3
            }
            "娱乐" -> {
                image = R.mipmap.bill_entertainment
                color = R.color.bill_title_3
            }
            "医疗" -> {
                image = R.mipmap.bill_medical
                color = R.color.bill_title_2
            }
            "长辈" -> {
                image = R.mipmap.bill_elders
                color = R.color.bill_title_6
            }
            "日用" -> {
                image = R.mipmap.bill_daily
                color = R.color.bill_title_3
            }
            "美容" -> {
                image = R.mipmap.bill_beauty
                color = R.color.bill_title_8
            }
            "亲友" -> {
                image = R.mipmap.bill_relatives
                color = R.color.bill_title_4
            }
            "零食" -> {
                image = R.mipmap.bill_snacks
                color = R.color.bill_title_4
            }
            "居家" -> {
                image = R.mipmap.bill_home
                color = R.color.bill_title_4
            }
            "工资" -> {
                image = R.mipmap.bill_salary
                color = R.color.bill_title_8
            }
            "捐赠" -> {
                image = R.mipmap.bill_donation
                color = R.color.bill_title_6
            }
            "快递" -> {
                image = R.mipmap.bill_express
                color = R.color.bill_title_8
            }
            "办公" -> {
                image = R.mipmap.bill_office
                color = R.color.bill_title_5
            }
            "书籍" -> {
                image = R.mipmap.bill_books
                color = R.color.bill_title_6
            }
            "其他" -> if (billTypeName == "支出") {
                image = R.mipmap.bill_expend_other
                color = R.color.bill_title_3
            } else {
                image = R.mipmap.bill_income_other
                color = R.color.bill_title_6
            }
            "学习" -> {
                image = R.mipmap.bill_study
                color = R.color.bill_title_7
            }
            "数码" -> {
                image = R.mipmap.bill_digital
                color = R.color.bill_title_3
            }
            "孩子" -> {
                image = R.mipmap.bill_children
                color = R.color.bill_title_2
            }
            "汽车" -> {
                image = R.mipmap.bill_car
                color = R.color.bill_title_4
            }
            "烟酒" -> {
                image = R.mipmap.bill_tobacco_wine
                color = R.color.bill_title_8
            }
            "礼物" -> {
                image = R.mipmap.bill_gift
                color = R.color.bill_title_3
            }
            "维修" -> {
                image = R.mipmap.bill_repair
                color = R.color.bill_title_2
            }
            "运动" -> {
                image = R.mipmap.bill_sports
                color = R.color.bill_title_2
            }
            else -> {
                image = R.mipmap.bill_expend_other
                color = R.color.bill_title_2
            }
        }

        // The icon is a drawable resource id, which Glide loads into iv_type.
        Glide.with(this@BillDetailsActivity)
            .load(image)
            .into(findViewById<ImageView>(R.id.iv_type))

        // The colour is a resource id, not a colour value, so it goes through
        // setBackgroundColorResource.
        ViewBackgrounds.setBackgroundColorResource(findViewById<RelativeLayout>(R.id.rl_title), color)
    }

}
