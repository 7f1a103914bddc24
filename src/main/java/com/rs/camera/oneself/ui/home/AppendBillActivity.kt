/*
 * Records a new income or expense bill, or edits one described by intent extras, inside a month →
 * day → entry tree stored as one list under the "billInfoList" preference key. initV selects the
 * expense tab and today's date and, when isAppend is 2, pre-fills every field. initD wires the
 * category groups, the date picker and a calculator keypad that builds an expression in tv_amount
 * through appendNumber, dotInput and calculateNumber. While an operator is pending, the finish key
 * evaluates the expression instead of saving. appendMonthBillDate, used by both save paths, reads
 * billType, billName, billDate, tv_amount and et_remarks, so those must be current before it runs.
 */
package com.rs.camera.oneself.ui.home

import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.DisplayMetrics
import android.view.View
import android.widget.LinearLayout
import android.widget.RadioButton

import com.rs.camera.oneself.R
import com.rs.camera.oneself.bean.RSYJHomeBillBean
import com.rs.camera.oneself.bean.RSYJLocalBillInfo
import com.rs.camera.oneself.bean.RSYJSingleBillBean
import com.rs.camera.oneself.ui.base.BaseActivity
import com.rs.camera.oneself.util.DateUtil
import com.rs.camera.oneself.util.JDSharedPreUtils
import com.rs.camera.oneself.util.RxUtils
import com.rs.camera.oneself.util.StatusBarUtil
import com.rs.camera.oneself.util.ToastUtils
import com.rs.camera.oneself.view.MultiLineRadioGroup
import com.umeng.analytics.MobclickAgent

import java.math.BigDecimal
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date

import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.lib.keyboard.core.util.KeyBoardUtils

import kotlinx.android.synthetic.main.activity_append_bill.*

class AppendBillActivity :BaseActivity() {

    // Month prefix supplied by the caller in edit mode. On save, the month record whose stored key
    // is a prefix of it is the one searched for the edited bill. It stays null in append mode.
    var chooseMonth:String?=null
    // 1 adds a new bill and 2 edits the one described by the intent extras. The keypad, both tab
    // handlers and tv_finish all branch on this value.
    var isAppend = 1
    // 2 for expense, 1 for income. appendMonthBillDate uses it to choose which total the amount is
    // added to and which type name the new entry gets.
    var billType = 2
    // Category label for the bill. It comes from the checked radio button, or from the intent when
    // editing, and is empty after a tab reset or an unmatched id.
    var billName:String?=null
    // Bill date as yyyy-MM-dd. Its first seven characters select the month record, and its month
    // and day parts form the label of the day group.
    var billDate:String?=null
    // Date the edited bill had when the screen opened. If it no longer starts with billDate on
    // save, the bill is moved to the new date rather than updated in place.
    var billOldDate:String?=null
    // Id of the checked category radio button, or -1 while none has been chosen.
    var chooseCheckedId = -1
    // Id of the edited entry within its day, taken from the intent. appendMonthBillDate overwrites
    // it with the id of any entry it creates.
    var billId :Long= 0L
    var billDateId : Long = 0L
    // Display height in pixels. Half of it is the scroll offset used for categories in the middle
    // rows of the grid.
    var screenHeight = 0

    override fun setLayoutId(): Int {
        return R.layout.activity_append_bill
    }

    // One-time view setup. In edit mode it also copies the intent extras into the form and into
    // the fields above.
    override fun initV(savedInstanceState: Bundle?) {
        StatusBarUtil.setPaddingSmart(this,rl_title)
        StatusBarUtil.darkMode(this, false)
        // Strips every space from the remarks as they are typed. Setting the text re-enters this
        // callback, but the new text has no space, so the recursion stops after one round.
        // Example: typing a space after "ab" (start 2) gives "ab ", which is rewritten to "ab"
        // with the cursor put back at 2.
        et_remarks?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (s.toString().contains(" ")) {
                    val strings = s?.toString()?.split(" ")
                    val sb = StringBuffer()
                    for (i in strings?.indices!!) {
                        sb.append(strings[i])
                    }
                    et_remarks?.setText(sb.toString())
                    et_remarks?.setSelection(start)
                }
            }
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }
            override fun afterTextChanged(s: Editable?) {
            }
        })

        // Hide the number pad while the soft keyboard is shown
        KeyBoardUtils.registerKeyboardListener(this, true) {

            // The pad is only toggled while the detail panel is showing. While the panel is
            // hidden, this listener does nothing.
            if (ll_append_bill_info.getVisibility() == View.VISIBLE) {
                if (it) {
                    // With the keyboard up, the bottom number pad is hidden and the remarks cursor
                    // is shown; the else branch reverses both.
                    var bottom = ll_bottom as LinearLayout
                    bottom.visibility = View.GONE
                    et_remarks.setCursorVisible(true)
                } else {
                    var bottom = ll_bottom as LinearLayout
                    bottom.visibility = View.VISIBLE
                    et_remarks.setCursorVisible(false)
                }


            }
        }


        //获取屏幕高度
        var dm = DisplayMetrics()
        //获取屏幕信息
        windowManager.defaultDisplay.getMetrics(dm)
        // Stored once here for the half-screen scroll offsets below and in the expense category
        // listener.
        screenHeight = dm.heightPixels

        // Default state is the expense tab: its underline and bold title are shown, and only the
        // expense category group is visible.
        view_expend.visibility = View.VISIBLE
        view_income.visibility = View.INVISIBLE
        tv_expend.setTypeface(Typeface.DEFAULT_BOLD)
        tv_income.setTypeface(Typeface.DEFAULT)
        mrg_expend.visibility = View.VISIBLE
        mrg_income.visibility = View.GONE



        // The amount, date and remarks panel stays hidden until a category is chosen, or until the
        // edit pre-fill below shows it.
        ll_append_bill_info.visibility = View.GONE
        //获取当前时间
        val mCalendar = Calendar.getInstance()
        // Today's date is the default bill date in both modes. Edit mode replaces it with the
        // stored date further down.
        val sdf = SimpleDateFormat("yyyy-MM-dd")
        val strDate = sdf.format(mCalendar.time)
        tv_time.text = strDate
        billDate = strDate

        // Missing extras fall back to append mode and zero ids.
        isAppend = intent.getIntExtra("isAppend",1)
        billId = intent.getLongExtra("billId",0)
        billDateId = intent.getLongExtra("billDateId",0)
        // Edit mode pre-fills every field from the extras and hides the tab for the other bill
        // type.
        if(isAppend == 2){
            var chooseMonth1 = intent.getStringExtra("chooseMonth")
            // chooseMonth is only overwritten when the extra is present.
            if(chooseMonth1!=null){
                chooseMonth = chooseMonth1
            }
            billName = intent.getStringExtra("billName")
            var billAmount = intent.getStringExtra("billAmount")
            // The stored amount is shown as it is. isFistEdit makes the first keypad press replace
            // it instead of appending to it.
            tv_amount.setText(billAmount)
            // billOldDate and billDate start equal. Only the date picker changes billDate, and
            // that difference is how a date change is detected on save.
            billOldDate = intent.getStringExtra("billDate")
            billDate =  billOldDate
            tv_time.setText(billDate)
            var remarks = intent.getStringExtra("remarks")
            et_remarks.setText(remarks)
            val billTypeName = intent.getStringExtra("billTypeName")
            // Id of the day group that holds the edited entry. It goes into the dailyBillId field
            // declared at the end of the class.
            dailyBillId = intent.getLongExtra("dailyBillId",0)
            // The stored type name chooses the tab. "支出" opens the expense group with billType 2;
            // any other value opens the income group with billType 1.
            if(billTypeName == "支出") {
                billType = 2;
                ll_income.visibility = View.GONE
                view_expend.visibility = View.GONE
                view_income.visibility = View.INVISIBLE
                tv_expend.setTypeface(Typeface.DEFAULT_BOLD)
                tv_income.setTypeface(Typeface.DEFAULT)
                mrg_expend.visibility = View.VISIBLE
                mrg_income.visibility = View.GONE
                var rbId =  R.id.rb_expend_food
                // Maps the stored category label to its radio button. A label with no case keeps
                // rb_expend_food. Categories lower in the grid also scroll the page so the checked
                // button comes into view.
                when (billName) {

                    "餐饮" -> {
                        rbId =R.id.rb_expend_food

                    }
                    "服饰" -> {
                        rbId =R.id.rb_expend_clothes

                    }
                    "旅行" -> {
                        rbId =R.id.rb_expend_travel
                        // Runs 300 ms later, after this setup has returned, and scrolls by half
                        // the screen height from the current position.
                        scroll.postDelayed({
                                scroll.scrollBy(0, screenHeight / 2)

                            }, 300)
                    }
                    "零食" -> {
                        rbId =R.id.rb_expend_snacks

                    }
                    "通讯" -> {
                        rbId =R.id.rb_expend_phone

                    }
                    "娱乐" -> {
                        rbId =R.id.rb_expend_entertainment

                    }
                    "美容" -> {
                        rbId =R.id.rb_expend_beauty

                    }
                    "日用" -> {
                        rbId =R.id.rb_expend_daily

                    }
                    "交通" -> {
                        rbId =R.id.rb_expend_traffic

                    }
                    "住房" -> {
                        rbId =R.id.rb_expend_housing

                    }
                    "孩子" -> {
                        rbId =R.id.rb_expend_children

                    }
                    "其他" -> {
                        rbId =R.id.rb_expend_other
                        // scrollToShow jumps to the bottom of the scroll view, used here for the
                        // last rows of the grid.
                        scrollToShow()

                    }
                    "水果" -> {
                        rbId =R.id.rb_expend_fruit

                    }
                    "蔬菜" -> {
                        rbId =R.id.rb_expend_vegetables

                    }
                    "书籍" -> {
                        rbId =R.id.rb_expend_books
                        scrollToShow()
                    }
                    "居家" -> {
                        rbId =R.id.rb_expend_home

                    }
                    "购物" -> {
                        rbId =R.id.rb_expend_shopping

                    }
                    "捐赠" -> {
                        rbId =R.id.rb_expend_donation
                        scrollToShow()

                    }
                    "礼金" -> {
                        rbId =R.id.rb_expend_gift_money
                        scrollToShow()

                    }
                    "办公" -> {
                        rbId =R.id.rb_expend_office
                        scrollToShow()

                    }
                    "礼物" -> {
                        rbId =R.id.rb_expend_gift
                        scrollToShow()

                    }
                    "亲友" -> {
                        rbId =R.id.rb_expend_relatives
                        scrollToShow()

                    }
                    "维修" -> {
                        rbId =R.id.rb_expend_repair
                        scrollToShow()

                    }
                    "宠物" -> {
                        rbId =R.id.rb_expend_pet
                        scrollToShow()

                    }
                    "长辈" -> {
                        rbId =R.id.rb_expend_elders

                    }
                    "学习" -> {
                        rbId =R.id.rb_expend_study
                        scrollToShow()

                    }
                    "社交" -> {
                        rbId =R.id.rb_expend_social
                        scroll.postDelayed({
                                scroll.scrollBy(0, screenHeight / 2)

                            }, 300)
                    }
                    "运动" -> {
                        rbId =R.id.rb_expend_sports

                    }
                    "烟酒" -> {
                        rbId =R.id.rb_expend_tobacco_wine
                        scroll.postDelayed({
                                scroll.scrollBy(0, screenHeight / 2)

                            }, 300)
                    }
                    "数码" -> {
                        rbId =R.id.rb_expend_digital
                        scroll.postDelayed({
                                scroll.scrollBy(0, screenHeight / 2)

                            }, 300)
                    }
                    "快递" -> {
                        rbId =R.id.rb_expend_express
                        scrollToShow()

                    }
                    "医疗" -> {
                        rbId =R.id.rb_expend_medical
                        scrollToShow()

                    }
                    "汽车" -> {
                        rbId =R.id.rb_expend_car
                        scrollToShow()
                    }
                }

                // Checks the button, remembers its id for the tab handlers, and passes the same id
                // to mrg_expend through setMCheckedId.
                findViewById<RadioButton>(rbId).setChecked(true)
                chooseCheckedId = rbId
                mrg_expend.setMCheckedId(rbId)


            }else{
                billType = 1
                ll_expend.visibility = View.GONE
                view_expend.visibility = View.INVISIBLE
                view_income.visibility = View.GONE
                tv_expend.setTypeface(Typeface.DEFAULT)
                tv_income.setTypeface(Typeface.DEFAULT_BOLD)
                mrg_expend.visibility = View.GONE
                mrg_income.visibility =  View.VISIBLE
                var rbId =  R.id.rb_income_salary
                // Income labels map the same way and default to rb_income_salary. An expense-only
                // label such as "餐饮" therefore falls back to that default.
                when (billName) {
                    "礼金" -> {
                        rbId =R.id.rb_income_gift_money

                    }
                    "理财" -> {
                        rbId =R.id.rb_income_finance

                    }
                    "工资" -> {
                        rbId =R.id.rb_income_salary

                    }
                    "其他" -> {
                        rbId =R.id.rb_income_other

                    }
                    "兼职" -> {
                        rbId =R.id.rb_income_part_time

                    }

                }
                findViewById<RadioButton>(rbId).setChecked(true)
                chooseCheckedId = rbId
                mrg_income.setMCheckedId(rbId)

            }
            // Shown here because in edit mode no category click happens to reveal the panel.
            ll_append_bill_info.visibility = View.VISIBLE
        }
    }

    // Posts the scroll so it runs on a later pass of the main thread's message queue rather than
    // inline. It then scrolls to the very bottom of the content.
    fun scrollToShow(){
        scroll.post(Runnable {
            scroll.fullScroll(View.FOCUS_DOWN)
        })
    }
    // True until the first keypad press in edit mode; that press clears the pre-filled amount. All
    // digit keys and the dot key share this flag, and it is never set back to true, so only one
    // press ever clears.
    var isFistEdit = true

    // Wires every click handler. They all read and write the fields above and the text of
    // tv_amount.
    override fun initD() {
        iv_back.setOnClickListener {
            finish()
        }
        // Expense tab. In append mode it also clears the category, remarks, amount and date, so
        // nothing from the income form carries over. In edit mode only the tab visuals change.
        ll_expend.setOnClickListener {
            MobclickAgent.onEvent(this,"expend")
            if (isAppend != 2) {
                billType = 2

                // The check is on the income group's stored id. When one is set, the button at
                // chooseCheckedId is unchecked and both groups are reset to -1.
                if (mrg_income.getMCheckedId() != -1) {
                    var radioButton =
                        findViewById<RadioButton>(chooseCheckedId)
                    radioButton.setChecked(false)
                    mrg_income.setMCheckedId(-1)
                    mrg_expend.setMCheckedId(-1)


                }
                ll_append_bill_info.visibility = View.GONE

                billName = ""

                et_remarks.setText("")
                tv_amount.setText("0")
                // The date goes back to today, as on first open.
                val mCalendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val strDate = sdf.format(mCalendar.time)
                tv_time.text = strDate
                billDate = strDate
            }
            view_expend.visibility = View.VISIBLE
            view_income.visibility = View.INVISIBLE
            tv_expend.setTypeface(Typeface.DEFAULT_BOLD)
            tv_income.setTypeface(Typeface.DEFAULT)
            mrg_expend.visibility = View.VISIBLE
            mrg_income.visibility = View.GONE

        }
        // Income tab, mirroring the expense tab. Here the reset runs when chooseCheckedId is not
        // -1, and the panel is hidden after the reset rather than before it.
        ll_income.setOnClickListener {
            MobclickAgent.onEvent(this,"income")
            if (isAppend != 2) {
                billType = 1

                if (chooseCheckedId != -1) {
                    var radioButton =
                        findViewById<RadioButton>(chooseCheckedId)
                    radioButton.setChecked(false)
                    mrg_income.setMCheckedId(-1)
                    mrg_expend.setMCheckedId(-1)


                }
                billName = ""

                et_remarks.setText("")
                tv_amount.setText("0")
                val mCalendar = Calendar.getInstance()
                val sdf = SimpleDateFormat("yyyy-MM-dd")
                val strDate = sdf.format(mCalendar.time)
                tv_time.text = strDate
                billDate = strDate
                ll_append_bill_info.visibility = View.GONE

            }
            view_expend.visibility = View.INVISIBLE
            view_income.visibility = View.VISIBLE
            tv_expend.setTypeface(Typeface.DEFAULT)
            tv_income.setTypeface(Typeface.DEFAULT_BOLD)
            mrg_expend.visibility = View.GONE
            mrg_income.visibility = View.VISIBLE

        }


        // Each category pick sets the chosen id, forces billType to 2 and names the bill. Some
        // rows jump to the bottom through scrollToShow, and others scroll to an absolute y of half
        // the screen height. An id without a case leaves billName empty but still shows the panel.
        mrg_expend.setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@AppendBillActivity,"expendType")
                chooseCheckedId = checkedId
                billType = 2
                when (checkedId) {
                    R.id.rb_expend_office -> {

                        billName = "办公"
                        scrollToShow()
                    }
                    R.id.rb_expend_pet -> {

                        billName = "宠物"
                        scrollToShow()
                    }
                    R.id.rb_expend_food -> {
                        billName = "餐饮"
                    }
                    R.id.rb_expend_gift_money -> {

                        billName = "礼金"
                        scrollToShow()
                    }
                    R.id.rb_expend_other -> {

                        billName = "其他"
                        scrollToShow()
                    }
                    R.id.rb_expend_clothes -> {

                        billName = "服饰"
                    }
                    R.id.rb_expend_shopping -> {

                        billName = "购物"
                    }
                    R.id.rb_expend_children -> {

                        billName = "孩子"
                    }
                    R.id.rb_expend_home -> {

                        billName = "居家"
                    }
                    R.id.rb_expend_traffic -> {

                        billName = "交通"
                    }
                    R.id.rb_expend_donation -> {

                        billName = "捐赠"
                        scrollToShow()
                    }
                    R.id.rb_expend_express -> {

                        billName = "快递"
                        scrollToShow()
                    }
                    R.id.rb_expend_snacks -> {

                        billName = "零食"
                    }
                    R.id.rb_expend_gift -> {

                        billName = "礼物"
                        scrollToShow()
                    }
                    R.id.rb_expend_travel -> {

                        billName = "旅行"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_beauty -> {

                        billName = "美容"
                    }
                    R.id.rb_expend_car -> {

                        billName = "汽车"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_relatives -> {

                        billName = "亲友"
                        scrollToShow()
                    }
                    R.id.rb_expend_daily -> {

                        billName = "日用"
                    }
                    R.id.rb_expend_vegetables -> {

                        billName = "蔬菜"
                    }
                    R.id.rb_expend_fruit -> {

                        billName = "水果"
                    }
                    R.id.rb_expend_books -> {

                        billName = "书籍"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_social -> {

                        billName = "社交"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_digital -> {

                        billName = "数码"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_phone -> {

                        billName = "通讯"
                    }
                    R.id.rb_expend_repair -> {

                        billName = "维修"
                        scrollToShow()
                    }
                    R.id.rb_expend_study -> {

                        billName = "学习"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_sports -> {

                        billName = "运动"

                    }
                    R.id.rb_expend_medical -> {

                        billName = "医疗"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_tobacco_wine -> {

                        billName = "烟酒"
                        scroll.scrollTo(0, screenHeight / 2)
                    }
                    R.id.rb_expend_entertainment -> {

                        billName = "娱乐"
                    }
                    R.id.rb_expend_elders -> {

                        billName = "长辈"
                    }
                    R.id.rb_expend_housing -> {

                        billName = "住房"
                    }

                    else -> {
                        billName = ""
                    }
                }
                ll_append_bill_info.visibility = View.VISIBLE
            }
        })


        // Same pattern for income: billType becomes 1, and unmatched ids give an empty name.
        mrg_income.setOnCheckedChangeListener(object : MultiLineRadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: MultiLineRadioGroup?, checkedId: Int) {
                MobclickAgent.onEvent(this@AppendBillActivity,"incomeType")
                chooseCheckedId = checkedId
                billType = 1
                when (checkedId) {
                    R.id.rb_income_salary -> {
                        billName = "工资"
                    }
                    R.id.rb_income_finance -> {
                        billName = "理财"
                    }
                    R.id.rb_income_gift_money -> {

                        billName = "礼金"
                    }
                    R.id.rb_income_other -> {

                        billName = "其他"
                    }
                    R.id.rb_income_part_time -> {

                        billName = "兼职"
                    }
                    else -> {
                        billName = ""
                    }
                }
                ll_append_bill_info.visibility = View.VISIBLE
            }
        })
        // Opens the date picker. The tap goes through RxUtils.doubleClick's OnEvent callback
        // instead of a plain click listener.
        RxUtils.doubleClick(tv_time,object : RxUtils.OnEvent {
            override fun onEventClick() {


                showChooseTime()

            }
        })
        // Digit keys. In edit mode the first press empties the pre-filled amount so that the digit
        // replaces it; for example "25.5" then 3 gives "3". Every later press, and every press in
        // append mode, goes straight to appendNumber.
        tv_0.setOnClickListener {

            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("0")
                }else{
                    appendNumber("0")

                }
            }else{
                appendNumber("0")

            }


        }
        // Same flow for digit 1, and the keys below repeat it for 2 to 9.
        tv_1.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("1")
                }else{
                    appendNumber("1")

                }
            }else{
                appendNumber("1")

            }
        }
        tv_2.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("2")
                }else{
                    appendNumber("2")

                }
            }else{
                appendNumber("2")

            }
        }
        tv_3.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("3")
                }else{
                    appendNumber("3")

                }
            }else{
                appendNumber("3")

            }
        }
        tv_4.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("4")
                }else{
                    appendNumber("4")

                }
            }else{
                appendNumber("4")

            }
        }
        tv_5.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("5")
                }else{
                    appendNumber("5")

                }
            }else{
                appendNumber("5")

            }
        }
        tv_6.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("6")
                }else{
                    appendNumber("6")

                }
            }else{
                appendNumber("6")

            }
        }
        tv_7.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("7")
                }else{
                    appendNumber("7")

                }
            }else{
                appendNumber("7")

            }
        }
        tv_8.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("8")
                }else{
                    appendNumber("8")

                }
            }else{
                appendNumber("8")

            }
        }
        tv_9.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("")
                    appendNumber("9")
                }else{
                    appendNumber("9")

                }
            }else{
                appendNumber("9")

            }
        }

        // On the first edit press, the amount is reset to "0" so that dotInput turns it into "0.".
        tv_dot.setOnClickListener {
            if(isAppend == 2){
                if(isFistEdit){
                    isFistEdit = false
                    tv_amount.setText("0")
                    dotInput()
                }else{
                    dotInput()

                }
            }else{
                dotInput()

            }
        }
        // Plus key. A trailing "+" is kept, and a trailing "-" is swapped for "+". Otherwise any
        // pending operation is first collapsed by calculateNumber, so the field never holds two
        // operators: "12+3" then + gives "15.00+". The leading-minus check keeps a negative result
        // such as "-5" from counting as a pending subtraction, so it just becomes "-5+".
        tv_plus.setOnClickListener {
            val amount = tv_amount.text.toString()
            val lastNumber = amount.substring(amount.length - 1, amount.length)
            if (lastNumber == "+") {

            } else if (lastNumber == "-") {
                val substring = amount.substring(0, amount.length - 1)
                tv_amount.setText(substring + "+")
            } else {
                var firstNumber = ""
                if (amount.length >= 1) {
                    firstNumber = amount.substring(0, 1)
                }
                if (firstNumber == "-") {
                    val substring = amount.substring(1, amount.length)
                    if (!substring.contains("-") && !substring.contains("+")) {

                    } else {
                        calculateNumber()

                    }
                } else {
                    if (!amount.contains("-") && !amount.contains("+")) {

                    } else {
                        calculateNumber()
                    }
                }
                val s = tv_amount.text.toString()
                tv_amount.setText("$s+")

            }
            // Any operator key switches the finish key to "=", so the next tap on it evaluates
            // instead of saving.
            tv_finish.setText("=")
        }
        // Minus key, the mirror of the plus key. A trailing "+" becomes "-", and a trailing "-" is
        // left alone. Otherwise a pending operation is collapsed first; for example "8+2" gives
        // "10.00-".
        tv_minus.setOnClickListener {
            val amount = tv_amount.text.toString()
            val lastNumber = amount.substring(amount.length - 1, amount.length)
            if (lastNumber == "+") {
                val substring = amount.substring(0, amount.length - 1)
                tv_amount.setText(substring + "-")

            } else if (lastNumber == "-") {

            } else {
                var firstNumber = ""
                if (amount.length >= 1) {
                    firstNumber = amount.substring(0, 1)
                }
                if (firstNumber == "-") {
                    val substring = amount.substring(1, amount.length)
                    if (!substring.contains("-") && !substring.contains("+")) {
                    } else {
                        calculateNumber()
                    }
                } else {
                    if (!amount.contains("-") && !amount.contains("+")) {

                    } else {
                        calculateNumber()
                    }
                }
                val s = tv_amount.text.toString()
                tv_amount.setText("$s-")
            }
            tv_finish.setText("=")
        }

        // Two-step key. With the "=" label it evaluates the expression and restores "完成"; with any
        // other label it validates and saves.
        tv_finish.setOnClickListener {
            if(tv_finish.getText() == "=") {
                calculateNumber()
                tv_finish.setText("完成")
            }else{
                MobclickAgent.onEvent(this,"appendBill")

                // Rejects the zero spellings the keypad can produce. Text that passes but still
                // contains "-", such as a negative result, gets the same message in the inner else
                // branch.
                if(tv_amount.getText()!="0" && tv_amount.getText()!="0.0" && tv_amount.getText()!="0.00" && tv_amount.getText()!="0."){
                    if(!tv_amount.getText().contains("-")){
                        // The whole stored tree is read, changed in memory and written back as one
                        // list. yearMonth is the month key: the yyyy-MM prefix of billDate.
                        var dataList = JDSharedPreUtils.getInstance().getDataList<RSYJLocalBillInfo>("billInfoList")
                        val yearMonth = billDate!!.substring(0, 7)
                        // Append mode. The bill is added to the matching month record, or a new
                        // month record is created and inserted in month order.
                        if(isAppend == 1) {

                            if(dataList!=null){
                                dataList as MutableList<RSYJLocalBillInfo>
                            }else{
                                dataList = ArrayList()
                            }
                            var billDeatil: RSYJHomeBillBean? = null
                            // Each record whose key equals yearMonth receives the bill. If
                            // billDeatil is still null after the loop, the month is new.
                            for (bean : RSYJLocalBillInfo in dataList){
                                var local = bean as RSYJLocalBillInfo
                                if(local.getDate()==yearMonth){
                                    billDeatil = local.getHomeBillBean()!!
                                    appendMonthBillDate(billDeatil)
                                }
                            }
                            if(billDeatil == null){
                                billDeatil = RSYJHomeBillBean()
                                val rsyjLocalBillInfo = RSYJLocalBillInfo()
                                rsyjLocalBillInfo.setDate(yearMonth)

                                appendMonthBillDate(billDeatil)
                                rsyjLocalBillInfo.setHomeBillBean(billDeatil)
                                // Inserts before the first month later than yearMonth, which keeps
                                // the list ascending by month. Example: with months 01 and 03 of
                                // one year, a bill for 02 passes 01 (num becomes 1), stops at 03
                                // and lands at index 1. If no later month exists, the record goes
                                // to the end.
                                if(dataList.size>0) {
                                    var flag = false
                                    var num = 0
                                    for (bean: RSYJLocalBillInfo in dataList) {
                                        if (compareDate1(
                                                yearMonth,
                                                bean.getDate()
                                            )
                                        ) {
                                            flag = true
                                            break
                                        }
                                        num++
                                    }
                                    if (flag) {
                                        dataList.add(num, rsyjLocalBillInfo)
                                    } else {

                                        dataList.add(rsyjLocalBillInfo)
                                    }
                                }else{

                                    dataList.add(rsyjLocalBillInfo)
                                }
                            }
                            // Append mode saves and closes without calling setResult.
                            JDSharedPreUtils.getInstance().setDataList("billInfoList",dataList)
                            finish()

                        }else{
                            // Edit mode. The list is read again into a local of the same name. The
                            // search below uses chooseMonth, dailyBillId and billId, in that
                            // order, to find the entry.
                            if (dataList != null) {
                                var dataList = JDSharedPreUtils.getInstance().getDataList<RSYJLocalBillInfo>("billInfoList")

                                if (dataList != null) {
                                    // set when the bill was moved to another date and must be re-added
                                    var isChange = false
                                    // set once the edited bill has been handled
                                    var isFind = false


                                    for(bean:RSYJLocalBillInfo in dataList){
                                        // Stored month keys are matched as prefixes of
                                        // chooseMonth. isFind limits the work to the first record
                                        // that holds the bill.
                                        if(chooseMonth!!.startsWith(bean.getDate())) {
                                            if(!isFind){

                                                //dataList最外层数据结构
                                                var homeBillBean: RSYJHomeBillBean = bean.getHomeBillBean()!!

                                                var dailyBillDetailList = homeBillBean.dailyBillDetailList!!
                                                for (dailyBillDetail: RSYJHomeBillBean.DailyBillDetail in dailyBillDetailList) {
                                                    // Locates the day group by dailyBillId and then the
                                                    // entry by billId; both ids come from the intent.
                                                    if (dailyBillDetail.getId() == dailyBillId && !isFind) {

                                                        var userAccountBooks =
                                                            dailyBillDetail.getUserAccountBooks()!!
                                                        for (userAccountBook: RSYJHomeBillBean.DailyBillDetail.UserAccountBook in userAccountBooks) {
                                                            //userAccountBooks的一个数据

                                                            if (userAccountBook.getId() == billId && !isFind) {
                                                                // Both strings are yyyy-MM-dd, so this prefix test
                                                                // holds only when the date is unchanged. In that
                                                                // case the bill is updated in place.
                                                                if (billOldDate!!.startsWith(
                                                                        billDate!!
                                                                    )
                                                                ) {
                                                                    // The day and month totals on the side named by the
                                                                    // entry's stored type have the old amount taken out
                                                                    // and the new one put in. Example: a day income of
                                                                    // 100 with the entry going from 30 to 45 becomes 100
                                                                    // - 30 + 45 = 115.
                                                                    val changeAmount = BigDecimal(
                                                                        tv_amount.text.toString()
                                                                    ).toString()
                                                                    if (userAccountBook.getBillTypeName() == "收入") {
                                                                        dailyBillDetail.setIncomeAmount(
                                                                            BigDecimal(
                                                                                dailyBillDetail.getIncomeAmount()
                                                                            )
                                                                                .subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBook.getBillAmount()
                                                                                    )
                                                                                )
                                                                                .add(
                                                                                    BigDecimal(
                                                                                        changeAmount
                                                                                    )
                                                                                )
                                                                                .toString()
                                                                        )
                                                                        homeBillBean.setTotalIncomeAmount(
                                                                            BigDecimal(
                                                                                homeBillBean.getTotalIncomeAmount()
                                                                            )
                                                                                .subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBook.getBillAmount()
                                                                                    )
                                                                                )
                                                                                .add(
                                                                                    BigDecimal(
                                                                                        changeAmount
                                                                                    )
                                                                                )
                                                                                .toString()
                                                                        )
                                                                    } else {
                                                                        dailyBillDetail.setExpenditureAmount(
                                                                            BigDecimal(
                                                                                dailyBillDetail.getExpenditureAmount()
                                                                            )
                                                                                .subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBook.getBillAmount()
                                                                                    )
                                                                                )
                                                                                .add(
                                                                                    BigDecimal(
                                                                                        changeAmount
                                                                                    )
                                                                                )
                                                                                .toString()
                                                                        )
                                                                        homeBillBean.setTotalExpenditureAmount(
                                                                            BigDecimal(
                                                                                homeBillBean.getTotalExpenditureAmount()
                                                                            )
                                                                                .subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBook.getBillAmount()
                                                                                    )
                                                                                )
                                                                                .add(
                                                                                    BigDecimal(
                                                                                        changeAmount
                                                                                    )
                                                                                )
                                                                                .toString()
                                                                        )
                                                                    }
                                                                    // The entry's own fields are overwritten only after
                                                                    // the totals, because the totals still needed its
                                                                    // old amount.
                                                                    userAccountBook.setBillAmount(
                                                                        BigDecimal(
                                                                            tv_amount.getText().toString()
                                                                        ).toString()
                                                                    )
                                                                    userAccountBook.setBillDate(
                                                                        billDate as String
                                                                    )

                                                                    userAccountBook.setBillName(
                                                                        billName.toString()
                                                                    )

                                                                    userAccountBook.setBillType(
                                                                        billType
                                                                    )

                                                                    userAccountBook.setRemarks(
                                                                        et_remarks.getText()
                                                                            .toString()
                                                                    )


                                                                } else {

                                                                    // Date changed: the old amount leaves both totals
                                                                    // and the entry is removed. The bill is re-added
                                                                    // under its new date further down.
                                                                    if (userAccountBook.getBillTypeName() == "收入") {
                                                                        dailyBillDetail.setIncomeAmount(
                                                                            BigDecimal(
                                                                                dailyBillDetail.getIncomeAmount()
                                                                            )
                                                                                .subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBook.getBillAmount()
                                                                                    )
                                                                                ).toString()
                                                                        )
                                                                        homeBillBean.setTotalIncomeAmount(
                                                                            BigDecimal(
                                                                                homeBillBean.getTotalIncomeAmount()
                                                                            )
                                                                                .subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBook.getBillAmount()
                                                                                    )
                                                                                )
                                                                                .toString()
                                                                        )
                                                                    } else {
                                                                        dailyBillDetail.setExpenditureAmount(
                                                                            BigDecimal(
                                                                                dailyBillDetail.getExpenditureAmount()
                                                                            )
                                                                                .subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBook.getBillAmount()
                                                                                    )
                                                                                ).toString()
                                                                        )
                                                                        homeBillBean.setTotalExpenditureAmount(
                                                                            BigDecimal(
                                                                                homeBillBean.getTotalExpenditureAmount()
                                                                            )
                                                                                .subtract(
                                                                                    BigDecimal(
                                                                                        userAccountBook.getBillAmount()
                                                                                    )
                                                                                )
                                                                                .toString()
                                                                        )
                                                                    }

                                                                    userAccountBooks.remove(
                                                                        userAccountBook
                                                                    )
                                                                    // A day left with no entries is dropped. This keeps
                                                                    // every stored day non-empty, which the date
                                                                    // ordering in appendMonthBillDate relies on when it
                                                                    // reads the first entry.
                                                                    if (userAccountBooks.size == 0) {
                                                                        dailyBillDetailList.remove(
                                                                            dailyBillDetail
                                                                        )

                                                                    }

                                                                    isChange = true
                                                                }
                                                                // The break stops iterating userAccountBooks right
                                                                // after that list may have been modified.
                                                                isFind = true
                                                                break
                                                            }

                                                        }
                                                        // When the day list itself may have lost an element,
                                                        // the day loop is left too. Otherwise isFind alone
                                                        // makes the remaining days skip their work.
                                                        if (isChange) {
                                                            isFind = true
                                                            break
                                                        }
                                                    }


                                                }
                                            }
                                        }
                                    }
                                    var rsbb:RSYJHomeBillBean? =null
                                    // A moved bill is added to its new month with the same lookup
                                    // and ordered insertion as in append mode. appendMonthBillDate
                                    // also gives it fresh ids.
                                    if(isChange){
                                        for (bean: RSYJLocalBillInfo in dataList) {
                                            if (bean.getDate() == yearMonth
                                            ) {
                                                rsbb = bean.getHomeBillBean()!!

                                                appendMonthBillDate(rsbb)
                                            }
                                        }
                                        if (rsbb == null) {
                                            val rsyjLocalBillInfo =
                                                RSYJLocalBillInfo()
                                            rsyjLocalBillInfo.setDate(yearMonth)
                                            rsbb = RSYJHomeBillBean()
                                            appendMonthBillDate(rsbb)
                                            rsyjLocalBillInfo.setHomeBillBean(rsbb)

                                            // Same ascending month insertion as in append mode:
                                            // the record goes before the first later month, or at
                                            // the end.
                                            if (dataList.size > 0) {
                                                var flag = false
                                                var num = 0
                                                for (bean: RSYJLocalBillInfo in dataList) {
                                                    if (compareDate1(
                                                            yearMonth, bean.getDate()
                                                        )
                                                    ) {
                                                        flag = true
                                                        break
                                                    }
                                                    num++
                                                }
                                                if (flag) {
                                                    dataList.add(num, rsyjLocalBillInfo)
                                                } else {
                                                    dataList.add(rsyjLocalBillInfo)
                                                }
                                            } else {
                                                dataList.add(rsyjLocalBillInfo)
                                            }
                                        }
                                    }


                                    // Drops the first month record whose day list has become
                                    // empty. The break is needed because the list changes during
                                    // iteration, so at most one record is removed per save.
                                    // Records with a null day list are kept.
                                    for(bean:RSYJLocalBillInfo in dataList){
                                        val homeBillBean = bean.getHomeBillBean()!!
                                        if(homeBillBean.getDailyBillDetailList()==null){

                                        }else {


                                            if (bean.getHomeBillBean()!!.getDailyBillDetailList()!!
                                                    .size <= 0
                                            ) {
                                                dataList.remove(bean)
                                                break
                                            }
                                        }
                                    }

                                    // The whole list is written back, and the caller then gets
                                    // result code 100 with a bean built from the edited values and
                                    // the bill's ids as stored (new ones for a moved bill).
                                    JDSharedPreUtils.getInstance().setDataList("billInfoList",dataList)
                                    var singleBillBean = RSYJSingleBillBean()
                                    singleBillBean.setBillAmount(BigDecimal(tv_amount.getText().toString()))
                                    singleBillBean.setBillDate(billDate)
                                    singleBillBean.setBillName(billName)
                                    singleBillBean.setBillType(billType)
                                    singleBillBean.setRemarks(et_remarks.text.toString())
                                    singleBillBean.setId(billId)
                                    intent.putExtra("dailyBillId", dailyBillId)

                                    ToastUtils.showShort("修改成功")
                                    intent.putExtra("singleBillBean",singleBillBean)
                                    setResult(100,intent)
                                    finish()
                                }
                            }



                        }
                    }else{
                        ToastUtils.showShort("输入金额必须大于0~")
                    }
                }else {
                    ToastUtils.showShort("输入金额必须大于0~")
                }
            }
        }
            // Backspace. A lone "0" stays as it is; anything else loses its last character, and an
            // emptied field falls back to "0". For example "7" gives "0" and "12+" gives "12".
            rl_clear.setOnClickListener {
                val amount = tv_amount.text.toString()
                if(amount.length == 1 && amount == "0") {
                    tv_amount.text = amount
                }else{

                    val newSubText = amount.substring(0, amount.length - 1)
                    if(newSubText.isEmpty()){
                        tv_amount.text = "0"
                    }else{
                        tv_amount.text = newSubText
                    }
                }
                // The check is on the text after the deletion. "完成" returns only if that text
                // holds no operator.
                val remaining = tv_amount.text.toString()
                if (!remaining.contains("+") && !remaining.contains("-")) {


                    tv_finish.setText("完成")
                }
                // Text longer than 19 characters is drawn at 15sp, otherwise at 18sp. appendNumber
                // ends with the same rule.
                if (tv_amount.getText().length > 19) {
                    tv_amount.setTextSize(15F)
                } else {
                    tv_amount.setTextSize(18F)
                }
            }

    }

    // Builds and shows a year-month-day picker. The chosen day overwrites both tv_time and
    // billDate. The picker opens on the current day rather than on billDate, even in edit mode.
    private fun showChooseTime() {
        val selectedDate = Calendar.getInstance()//系统当前时间
        val startDate = Calendar.getInstance()
        // Calendar months are zero-based, so month 0 here is January. The selectable range runs
        // from startDate to endDate.
        startDate.set(1900, 0, 1)
        val endDate = Calendar.getInstance()
        endDate.set(2100, 0, 1)
        //时间选择器
        val mPickerView = TimePickerBuilder(this, object : OnTimeSelectListener {
            override fun onTimeSelect(date: Date?, v: View?) {//选中事件回调
                // Formats the pick as yyyy-MM-dd, the same shape billDate has everywhere else. The
                // substring and split calls made on save depend on that shape.
                val simpleDateFormat =  SimpleDateFormat("yyyy-MM-dd")
                tv_time.setText(simpleDateFormat.format(date))
                billDate = simpleDateFormat.format(date)
                MobclickAgent.onEvent(this@AppendBillActivity,"appendBillDate")
            }
        })
        mPickerView.setType(booleanArrayOf(true, true, true, false, false, false))//分别对年月日时分秒显示控制，true为显示，false为不显示
        mPickerView.setCancelText("取消")//取消按钮文字
        mPickerView.setSubmitText("确定")//确认按钮文字
        mPickerView.Й(20)
        mPickerView.Т(20)
        mPickerView.setTitleText("选择日期")//标题
        mPickerView.М(false)
        mPickerView.Е(false)
        mPickerView.Р(resources.getColor(R.color.picker_text_center))
        mPickerView.С(resources.getColor(R.color.picker_text_out))
        mPickerView.О(resources.getColor(R.color.picker_text_out))
        mPickerView.З(resources.getColor(R.color.picker_text_out))
        mPickerView.Ж(resources.getColor(R.color.picker_text_center))
        mPickerView.setDate(selectedDate)
        mPickerView.setRangDate(startDate, endDate)//起始终止年月日设定
        // Suffix labels for the year, month and day columns; the three hidden columns get empty
        // labels.
        mPickerView.setLabel("年", "月", "日", "", "", "")
        mPickerView.Д(false)
        mPickerView.Ё(false)
        val pvTime = mPickerView.build()
        pvTime.show()

    }

    // Adds the current bill to one month record. It first raises the month total, then either
    // extends the day group whose label matches the date or inserts a new day group in order.
    // Along the way it sets billId and dailyBillId to the ids it assigns.
    fun appendMonthBillDate(bean:RSYJHomeBillBean){

        // billType 1 adds to total income, and any other value to total expenditure. The amount is
        // tv_amount's text, parsed as a BigDecimal.
        if (billType == 1) {
            bean.setTotalIncomeAmount(
                BigDecimal(bean.getTotalIncomeAmount())
                    .add(BigDecimal(tv_amount.getText().toString())).toString()
            )
        } else {
            bean.setTotalExpenditureAmount(
                BigDecimal(bean.getTotalExpenditureAmount())
                    .add(BigDecimal(tv_amount.getText().toString())).toString()
            )
        }
        // Day label built from the date, so a date ending in -03-07 becomes "03月07日". Day groups
        // are matched by this label, not by the full date.
        val dateArr = billDate!!.split("-")


        val s = dateArr.get(1) + "月" + dateArr.get(2) + "日"
        val nowDate = DateUtil.strToDate(billDate,"yyyy-MM-dd")
        val calendar = Calendar.getInstance()
        calendar.time = nowDate


        // Week-day name stored on a new day group.
        val weekFlag = toWeek(nowDate)

        // A month with no day list starts from an empty one. That list is stored back on the bean
        // only once a day group is added to it.
        var dailyBillDetailList = bean.getDailyBillDetailList()
        if (bean.getDailyBillDetailList() == null) dailyBillDetailList = ArrayList()

        var isHasToday = false


            for (dailyDatail in dailyBillDetailList!!) {
                if (s == dailyDatail.getBillDate()) {
                    isHasToday = true
                    if (billType == 1) {


                        dailyDatail.setIncomeAmount(
                            BigDecimal(dailyDatail.getIncomeAmount())
                                .add(BigDecimal(tv_amount.getText().toString())).toString()
                        )


                    } else {
                        dailyDatail.setExpenditureAmount(
                            BigDecimal(dailyDatail.getExpenditureAmount())
                                .add(BigDecimal(tv_amount.getText().toString())).toString()
                        )


                    }

                    var localBillDetailList = dailyDatail.getUserAccountBooks()
                    if (localBillDetailList == null) localBillDetailList = ArrayList()

                    var localBillDetail =
                        RSYJHomeBillBean.DailyBillDetail.UserAccountBook()
                    localBillDetail.setRemarks(et_remarks.getText().toString())
                    localBillDetail.setBillType(billType)
                    localBillDetail.setBillName(billName!!)
                    // A new entry's id is one more than the highest id already in that day.
                    localBillDetail.setId((localBillDetailList!!.maxOfOrNull { it.getId() } ?: 0L) + 1)
                    localBillDetail.setDailyBillId(dailyDatail.getId())
                    // The bill's ids as stored, which an edit hands back.
                    billId = localBillDetail.getId(); dailyBillId = dailyDatail.getId()
                    if (billType == 1) {
                        // The stored type name is what the edit path later reads to decide which
                        // totals to adjust.
                        localBillDetail.setBillTypeName("收入")
                    } else {
                        localBillDetail.setBillTypeName("支出")
                    }
                    localBillDetail.setBillDate(billDate!!)
                    localBillDetail.setBillAmount(tv_amount.getText().toString())
                    localBillDetailList.add(localBillDetail)
                    dailyDatail.setUserAccountBooks(localBillDetailList)
                    bean.setDailyBillDetailList(dailyBillDetailList)
                }
            }


            // New day: its totals start from the DailyBillDetail's own amount getters plus this
            // bill.
            if (!isHasToday) {
                var localDailyBillDetail =  RSYJHomeBillBean.DailyBillDetail()
                if (billType == 1) {


                    localDailyBillDetail.setIncomeAmount(
                        BigDecimal(localDailyBillDetail.getIncomeAmount())
                            .add(BigDecimal(tv_amount.getText().toString())).toString()
                    )

                } else {
                    localDailyBillDetail.setExpenditureAmount(
                        BigDecimal(localDailyBillDetail.getExpenditureAmount())
                            .add(BigDecimal(tv_amount.getText().toString())).toString()
                    )

                }
                localDailyBillDetail.setBillDate(s)
                // For the day id below, existing days 1, 2 and 5 give 6, and an empty month, where
                // maxOfOrNull returns null, gives 1.
                localDailyBillDetail.setWeekFlag(weekFlag)
                // A new day's id is one more than the highest day id already in the month.
                localDailyBillDetail.setId((dailyBillDetailList!!.maxOfOrNull { it.getId() } ?: 0L) + 1)

                var localBillDetailList = localDailyBillDetail.getUserAccountBooks()
                if (localBillDetailList == null) localBillDetailList = ArrayList<RSYJHomeBillBean.DailyBillDetail.UserAccountBook>()
                var localBillDetail = RSYJHomeBillBean.DailyBillDetail.UserAccountBook()
                localBillDetail.setRemarks(et_remarks.getText().toString())
                localBillDetail.setBillType(billType)
                localBillDetail.setBillName(billName!!)
                if (billType == 1) {
                    localBillDetail.setBillTypeName("收入")
                } else {
                    localBillDetail.setBillTypeName("支出")
                }
                localBillDetail.setBillDate(billDate!!)
                // The new day's entry id is its list size plus one, which is 1 when the list
                // starts empty.
                localBillDetail.setId((localBillDetailList!!.size + 1).toLong())
                localBillDetail.setDailyBillId(localDailyBillDetail.getId())
                billId = localBillDetail.getId(); dailyBillId = localDailyBillDetail.getId()
                localBillDetail.setBillAmount(tv_amount.getText().toString())
                localBillDetailList.add(localBillDetail)
                localDailyBillDetail.setUserAccountBooks(localBillDetailList)
                // Keeps days newest first. compareDate is true while the new date is earlier than
                // a day's first entry, so the new day goes before the first day that is not later.
                // Example: days 10, 07, 03 and a bill on 05 pass 10 and 07 (num 2) and insert at
                // index 2, giving 10, 07, 05, 03. The get(0) call needs each stored day to hold at
                // least one entry.
                if (dailyBillDetailList.size > 0) {
                    var flag = false
                    var num = 0
                    for (bdd in dailyBillDetailList) {
                        if (!compareDate(billDate!!, bdd.getUserAccountBooks()!!.get(0).getBillDate())) {
                            flag = true
                            break
                        }
                        num++
                    }
                    if (flag) {


                        dailyBillDetailList.add(num, localDailyBillDetail)

                    } else {
                        dailyBillDetailList.add(localDailyBillDetail)
                    }
                } else {
                    dailyBillDetailList.add(localDailyBillDetail)
                }
                bean.setDailyBillDetailList(dailyBillDetailList)
            }
    }

    // Appends one digit to the operand being typed, which is the part after the operator if there
    // is one. A decimal operand accepts digits only while it has fewer than 2 decimals. A whole
    // operand accepts them only while it is shorter than 8 characters, so it holds at most 8
    // digits. A second operand that starts with "0" has that zero replaced by a nonzero digit, and
    // a further "0" is ignored.
    fun appendNumber(number:String){
        var amount = tv_amount.text.toString()
        // "0" counts as empty, so the first digit replaces it instead of following it: "0" then 5
        // gives "5".
        if(amount == "0")amount = ""
        var firstNumber = ""
        if(amount.length>=1){
            firstNumber = amount.substring(0,1)
        }
        // A leading "-" is a negative result from calculateNumber. It is stripped, the rest is
        // checked by the same rules, and it is put back in front.
        if(firstNumber == "-"){

            val substring = amount.substring(1, amount.length)
            if (substring.contains("+")) {


                val array = substring.split("+")
                // Example: "-2+1.5" then 7 gives "-2+1.57"; one more digit is refused.
                if (array[1].contains(".")) {
                    if (array[1].split(".")[1].length < 2) {
                        tv_amount.text = "-" + substring + number
                    }
                }else{
                    if(array[1].length>=1){
                        val str = array[1].substring(0,1)

                        // Example: "-12+0" then 5 drops the zero and gives "-12+5", while "-12+0"
                        // then 0 leaves the text unchanged.
                        if(str == "0"){
                            if(number!="0"){
                                val ss = substring.substring(0,substring.length-1)
                                if(array[1].length<8) {

                                    tv_amount.text = "-" + ss + number
                                }
                            }
                        }else{
                            if(array[1].length<8) {

                                tv_amount.text = "-" + substring + number
                            }

                        }
                    }else{
                        if(array[1].length<8) {

                            tv_amount.text = "-" + substring + number
                        }

                    }
                }
            } else if (substring.contains("-")) {

                val array = substring.split("-")
                if (array[1].contains(".")) {
                    if (array[1].split(".")[1].length < 2) {
                        tv_amount.text = "-" + substring + number
                    }
                }else{
                    if(array[1].length>=1){
                        val str = array[1].substring(0,1)

                        if(str == "0"){
                            if(number!="0"){
                                val ss = substring.substring(0,substring.length-1)
                                if(array[1].length<8) {

                                    tv_amount.text = "-" + ss + number
                                }
                            }
                        }else{
                            if(array[1].length<8) {

                                tv_amount.text = "-" + substring + number
                            }

                        }
                    }else{
                        if(array[1].length<8) {

                            tv_amount.text = "-" + substring + number
                        }

                    }
                }
            } else {
                if (substring.contains(".")) {
                    if (substring.split(".")[1].length < 2) {
                        tv_amount.text = "-" + substring + number
                    }
                } else {
                    if(substring.length<8) {

                        tv_amount.text = "-" + substring + number
                    }

                }
            }
        }else {
            // No leading minus. The "." check comes first because the dot may sit in either
            // operand; the split on the operator then decides which part the digit joins.
            if (amount.contains(".")) {
                if (amount.contains("+")) {
                    val array = amount.split("+")
                    // Example: "1.5+" then 3 leaves an empty second part, so the whole-number rule
                    // applies and gives "1.5+3".
                    if (array[1].contains(".")) {
                        if (array[1].split(".")[1].length < 2) {
                            tv_amount.text = amount + number
                        }
                    }else{
                        if(array[1].length>=1){
                            val str = array[1].substring(0,1)

                            if(str == "0"){

                                if(number!="0"){
                                    val ss = amount.substring(0,amount.length-1)
                                    if(array[1].length<8) {

                                        tv_amount.text = ss + number
                                    }
                                }
                            }else{

                                if(array[1].length<8) {

                                    tv_amount.text = amount + number
                                }

                            }
                        }else{
                            if(array[1].length<8) {

                                tv_amount.text = amount + number
                            }

                        }
                    }
                } else if (amount.contains("-")) {
                    val array = amount.split("-")
                    if (array[1].contains(".")) {
                        if (array[1].split(".")[1].length < 2) {

                            tv_amount.text = amount + number
                        }

                    } else {
                        if(array[1].length>=1){
                            val str = array[1].substring(0,1)

                            if(str == "0"){
                                if(number!="0"){
                                    val ss = amount.substring(0,amount.length-1)
                                    if(array[1].length<8) {

                                        tv_amount.text = ss + number
                                    }
                                }
                            }else{
                                if(array[1].length<8) {

                                    tv_amount.text = amount + number
                                }

                            }
                        }else{
                            if(array[1].length<8) {

                                tv_amount.text = amount + number
                            }
                        }
                    }
                } else {
                    // Plain decimal number: "3.4" then 5 gives "3.45", after which further digits
                    // are refused.
                    if (amount.split(".")[1].length < 2) {
                        tv_amount.text = amount + number
                    }

                }
            } else {
                // No dot anywhere, so only the whole-number rules apply to the operand after the
                // operator.
                if (amount.contains("+")) {
                    val array = amount.split("+")
                    if(array[1].length>=1){
                        val str = array[1].substring(0,1)

                        // Example: "12+0" then 5 gives "12+5".
                        if(str == "0"){
                            if(number!="0"){
                                val ss = amount.substring(0,amount.length-1)
                                if(array[1].length<8) {

                                    tv_amount.text = ss + number
                                }
                            }
                        }else{
                            if(array[1].length<8) {

                                tv_amount.text = amount + number
                            }
                        }
                    }else{
                        if(array[1].length<8) {

                            tv_amount.text = amount + number
                        }
                    }

                } else if (amount.contains("-")) {
                    val array = amount.split("-")
                    if(array[1].length>=1){
                        val str = array[1].substring(0,1)

                        if(str == "0"){
                            if(number!="0"){
                                val ss = amount.substring(0,amount.length-1)
                                if(array[1].length<8) {

                                    tv_amount.text = ss + number
                                }
                            }
                        }else{
                            if(array[1].length<8) {

                                tv_amount.text = amount + number
                            }
                        }
                    }else{

                        if(array[1].length<8) {

                            tv_amount.text = amount + number
                        }
                    }
                } else {
                    // Single whole number: "1234567" then 8 gives "12345678", and a ninth digit is
                    // refused.
                    if(amount.length<8) {

                        tv_amount.text = amount + number
                    }
                }
            }
        }
        if (tv_amount.getText().length > 19) {
            tv_amount.setTextSize(15F)
        } else {
            tv_amount.setTextSize(18F)
        }
    }
    // Evaluates the single operation in tv_amount and writes the result with two decimals. An
    // empty operand counts as 0, so "7+" gives "7.00". A leading "-" negates the first operand, so
    // "-5-3" gives "-8.00". If no operator follows the optional leading minus, result stays 0.0
    // and the field becomes "0.00".
    fun calculateNumber() {
        var amount = tv_amount.text.toString()
        var result = 0.0
        var firstNumber = ""
        if (amount.length > 0) {
            firstNumber = amount.substring(0, 1)
        }
        if (firstNumber == "-") {
            var substring  = amount.substring(1, amount.length)
            if (substring.contains("+")) {
                var split = substring.split("+")
                var jia1 = BigDecimal("-0.0")
                if (split!![0] == "") {
                    jia1 = BigDecimal("-0.0")
                } else {

                    jia1 = BigDecimal("-" + split!![0])

                }
                var jia2 = BigDecimal("0.0")
                if (split!![1] == "") {
                    jia2 = BigDecimal("0.0")
                } else {

                    jia2 = BigDecimal(split!![1])

                }

                // The sum is exact in BigDecimal but passes through a Double before rounding.
                // Example: 0.1 + 0.2 gives exactly 0.3, becomes the double nearest 0.3 and is
                // written back as "0.30".
                result = jia1.add(jia2).toDouble()
            }
            if (substring.contains("-")) {
                val split = substring.split("-")
                var jia1 = BigDecimal("-0.0")
                if (split!![0] == "") {
                    jia1 = BigDecimal("-0.0")
                } else {

                    jia1 = BigDecimal("-" + split!![0])

                }
                var jia2 = BigDecimal(0.0)
                if (split!![1] == "") {
                    jia2 = BigDecimal(0.0)
                } else {

                    jia2 = BigDecimal(split!![1])

                }

                result = jia1.subtract(jia2).toDouble()

            }
        } else {
            if (amount.contains("+")) {
                val split = amount.split("+")
                var jia1 = BigDecimal("0.0")
                if (split!![0] == "") {
                    jia1 = BigDecimal("0.0")
                } else {

                    jia1 = BigDecimal(split!![0])

                }
                var jia2 = BigDecimal("0.0")
                if (split!![1] == "") {
                    jia2 = BigDecimal("0.0")
                } else {

                    jia2 = BigDecimal(split!![1])

                }
                result = jia1.add(jia2).toDouble()

            }
            if (amount.contains("-")) {
                val split = amount.split("-")
                var jia1 = BigDecimal("0.0")
                if (split!![0] == "") {
                    jia1 = BigDecimal("0.0")
                } else {

                    jia1 = BigDecimal(split!![0])

                }
                var jia2 = BigDecimal(0.0)
                if (split!![1] == "") {
                    jia2 = BigDecimal(0.0)
                } else {

                    jia2 = BigDecimal(split!![1])

                }
                result = jia1.subtract(jia2).toDouble()

            }
        }

        // Operands carry at most two decimals, so this step mainly turns the double back into a
        // two-decimal string; for example 15.5 becomes "15.50".
        tv_amount.text = BigDecimal(result).setScale(2,BigDecimal.ROUND_HALF_UP).toString()

    }
    // True only when nowDate is a strictly earlier day than compareDate, so the same day gives
    // false. Both strings must be yyyy-MM-dd, and a string that fails to parse throws
    // ParseException.
    fun compareDate(nowDate: String, compareDate: String): Boolean {
        val sdf =  SimpleDateFormat("yyyy-MM-dd")
        val d1 = sdf.parse(nowDate)
        val d2 = sdf.parse(compareDate)
        return if (d1.before(d2)) true else false

    }


    // Month-level version, used to order month records. It is true only when nowDate's month is
    // strictly earlier, so a bill's own month never counts as later.
    fun compareDate1(nowDate:String,compareDate:String): Boolean {
        val sdf =  SimpleDateFormat("yyyy-MM")
        val d1 = sdf.parse(nowDate)
        val d2 = sdf.parse(compareDate)
        return if(d1.before(d2)) true else false

    }


    // Adds a decimal point to the operand being typed. "0" becomes "0.", and an operand that
    // already has a point is left alone. An empty operand after an operator gets "0.", so "12+"
    // gives "12+0."; otherwise a "." is appended, so "12+3" gives "12+3.".
    fun dotInput(){
        var amount = tv_amount.text.toString()
        if (amount == "0") {
            tv_amount.text = "0."
        } else {
            // With a point already present and no operator, no branch matches, so a second point
            // in a plain number is ignored: "1.5" stays "1.5".
            if (amount.contains(".")) {
                if (amount.contains("+")) {
                    var array = amount!!.split("+")
                    if (!array[array.size - 1].contains(".")) {
                        if (array[array.size - 1] == "") {
                            tv_amount.text = amount + "0."
                        } else {
                            tv_amount.text = amount + "."
                        }
                    }
                } else if (amount.contains("-")) {
                    var array = amount!!.split("-")
                    if (!array[array.size - 1].contains(".")) {
                        if (array[array.size - 1] == "") {
                            tv_amount.text = amount + "0."
                        } else {
                            tv_amount.text = amount + "."
                        }
                    }
                }
            } else {
                if (amount.contains("+")) {
                    var array = amount!!.split("+")
                    if (!array[array.size - 1].contains(".")) {
                        if (array[array.size - 1] == "") {
                            tv_amount.text = amount + "0."
                        } else {
                            tv_amount.text = amount + "."
                        }
                    }
                } else if (amount.contains("-")) {
                    // A negative result such as "-5" splits into "" and "5" here, so its point
                    // goes after the 5, giving "-5.".
                    var array = amount!!.split("-")
                    if (!array[array.size - 1].contains(".")) {
                        if (array[array.size - 1] == "") {
                            tv_amount.text = amount + "0."
                        } else {
                            tv_amount.text = amount + "."
                        }
                    }
                } else {
                    tv_amount.text = amount + "."
                }
            }

        }
    }
    // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes the list that
    // starts with "星期日". For example, a Wednesday is 4 and picks index 3.
    fun toWeek(date: Date): String {
        var weeks =
            arrayListOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
        var cal =  Calendar.getInstance()
        cal.setTime(date)
        var week_index = cal.get(Calendar.DAY_OF_WEEK) - 1
        if (week_index < 0) {
            week_index = 0
        }
        return weeks[week_index]
    }

    // Id of the day group holding the bill. It is read from the intent in edit mode, replaced by
    // appendMonthBillDate whenever it adds an entry, and returned as an extra after an edit.
    var dailyBillId:Long = 0L
}
