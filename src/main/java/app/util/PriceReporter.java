package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.talrevo.base.YSky;
import com.talrevo.base.mode.YBean;
import com.talrevo.base.mode.YPriceBean;
import com.talrevo.base.ybuts.LogUtils;
import com.talrevo.base.yuts.YMmkvUtils;

import java.util.Map;

public class PriceReporter {
    public static PriceReporter getInstance(){
        return PriceReporter.InstanceHolder.getInstance();
    }
    public static class InstanceHolder {
        private static final PriceReporter INSTANCE = new PriceReporter();

        public static PriceReporter getInstance() {
            return INSTANCE;
        }
    }

    private PriceReporter() {

    }
    public boolean isAdShowing(){
        return YSky.getYIsShow();
    }
    public String decode(String text){
        return YSky.decode(text);
    }
    public void reportPrice(int pid, String price) {
        Log.i("上报", "type =" + pid + "--price =" + price);
        if (getInstance().getKeyConfigArou()!=null){
            reportArouPrice(pid,price);
        }
        if (getInstance().getKeyConfig2() == null) return;
        if (YMmkvUtils.getBoolean("isLoadEcpm", false)) return;
        //从首次广告请求到发送事件相隔的时间
        if (YMmkvUtils.getLong("firstLoadRequest") > 0) {
            long sumTime =
                    System.currentTimeMillis() - YMmkvUtils.getLong("firstLoadRequest");
            if (sumTime > (Long.parseLong(
                    getInstance().getKeyConfig2().getBid()) * 60 * 1000)) return;
        }
        if (getKeyConfig2().getSumPrice() != null && !getKeyConfig2().getSumPrice().isEmpty() && Long.parseLong(getKeyConfig2().getSumPrice()) > 0) {
            String sumPrice = YMmkvUtils.getString("sumPrice");
            Log.i("上报", "sumPrice =" + sumPrice);
            if (!TextUtils.isEmpty(sumPrice)) {
                price = DecimalMath.add2(sumPrice, price, 1);
            }
            Log.i("上报", "addPrice =" + price);
            YMmkvUtils.set("sumPrice", price);

            if (!DecimalMath.isGreaterThan(DecimalMath.multiply2(getKeyConfig2().getSumPrice(), "1", 1), price)) {
                LogUtils.eTag("上报","sumPrice:" + getKeyConfig2().getSumPrice());
                YMmkvUtils.set("isLoadEcpm", true);
                reportEcpmLoad();
            }
            return;
        }

        int pi = -1;
        if (pid == Integer.parseInt(decode( ""))) {
            if (!TextUtils.isEmpty(getInstance().getKeyConfig2().getKppricenew()) && getInstance().getKeyConfig2().getKppricenew().split("-").length == 2) {
                pi = Integer.parseInt(getInstance().getKeyConfig2().getKppricenew().split("-")[0]);
            }
        } else if (pid == Integer.parseInt(decode(""))) {
            if (!TextUtils.isEmpty(getInstance().getKeyConfig2().getQppricenew()) && getInstance().getKeyConfig2().getQppricenew().split("-").length == 2) {
                pi = Integer.parseInt(getInstance().getKeyConfig2().getQppricenew().split("-")[0]);
            }
        } else if (pid == Integer.parseInt(decode(""))) {
            if (!TextUtils.isEmpty(getInstance().getKeyConfig2().getCppricenew()) && getInstance().getKeyConfig2().getCppricenew().split("-").length == 2) {
                pi = Integer.parseInt(getInstance().getKeyConfig2().getCppricenew().split("-")[0]);
            }
        }

        if (getInstance().getKeyConfig2().getType().equals("0")){
            if (pi!=-1){
                if (!DecimalMath.isGreaterThan(DecimalMath.multiply2(String.valueOf(pi), "1", 1), price)) {
                    //价格不低于配置的门槛时计数
                    if (pid == Integer.parseInt(decode( ""))) {
                        YMmkvUtils.set("kppricenew", YMmkvUtils.getInt("kppricenew", 0) + 1);
                    } else if (pid == Integer.parseInt(decode(""))) {
                        YMmkvUtils.set("qppricenew", YMmkvUtils.getInt("qppricenew", 0) + 1);
                    } else if (pid == Integer.parseInt(decode(""))) {
                        YMmkvUtils.set("cppricenew", YMmkvUtils.getInt("cppricenew", 0) + 1);
                    }
                }
            }
            if (YMmkvUtils.getInt("kppricenew", 0)
                    + YMmkvUtils.getInt("cppricenew", 0)
                    + YMmkvUtils.getInt("qppricenew", 0) >= Integer.parseInt(
                    getInstance().getKeyConfig2().getFrequency())) {
                YMmkvUtils.set("isLoadEcpm", true);
                getInstance().reportEcpmLoad();
            }
        }else if (getInstance().getKeyConfig2().getType().equals("1")){

            if (pi!=-1){
                if (!DecimalMath.isGreaterThan(DecimalMath.multiply2(String.valueOf(pi), "1", 1), price)) {
                    //价格不低于配置的门槛时计数
                    if (pid == Integer.parseInt(decode( ""))) {
                        YMmkvUtils.set("kppricenew1", YMmkvUtils.getInt("kppricenew1", 0) + 1);
                    } else if (pid == Integer.parseInt(decode(""))) {
                        YMmkvUtils.set("qppricenew1", YMmkvUtils.getInt("qppricenew1", 0) + 1);
                    } else if (pid == Integer.parseInt(decode(""))) {
                        YMmkvUtils.set("cppricenew1", YMmkvUtils.getInt("cppricenew1", 0) + 1);
                    }
                }
            }
            //总数>=频次数就检测计价
            if (YMmkvUtils.getInt("firstLoadRequestSum", 0
            ) >= Integer.parseInt(getInstance().getKeyConfig2().getFrequency())) {
                boolean bk;
                if (!TextUtils.isEmpty(getInstance().getKeyConfig2().getKppricenew()) && getInstance().getKeyConfig2().getKppricenew().split("-").length == 2
                ) {
                    bk = YMmkvUtils.getInt("kppricenew1", 0) < Integer.parseInt(getInstance().getKeyConfig2().getKppricenew().split("-")[1]);
                }else {
                    bk = false;
                }
                boolean bc;
                if (!TextUtils.isEmpty(getInstance().getKeyConfig2().getCppricenew()) && getInstance().getKeyConfig2().getCppricenew().split("-").length == 2
                ) {
                    bc = YMmkvUtils.getInt("cppricenew1", 0) < Integer.parseInt(getInstance().getKeyConfig2().getCppricenew().split("-")[1]);
                }else {
                    bc = false;
                }
                boolean bq;
                if (!TextUtils.isEmpty(getInstance().getKeyConfig2().getQppricenew()) && getInstance().getKeyConfig2().getQppricenew().split("-").length == 2
                ) {
                    bq = YMmkvUtils.getInt("qppricenew1", 0) < Integer.parseInt(getInstance().getKeyConfig2().getQppricenew().split("-")[1]);
                }else {
                    bq = false;
                }
                if (!bk && !bc && !bq) {
                    YMmkvUtils.set("isLoadEcpm", true);
                    getInstance().reportEcpmLoad();
                }
            }
        }
    }


    public void reportEvent(Map<String ,Object> map) {
        YSky.reqYReport(map);
    }
    public YPriceBean getKeyConfig2(){
        return YSky.getYKeyBehaviors();
    }
    public String getLuckId(String positionId){
        YBean bean = YSky.findXBeanByPositionId(positionId);
        if (bean!=null){
            return bean.getLuckId();
        }
        return "";
    }
    public void reportArouPrice(int pid, String price) {
        Log.i("上报","Arou type ="+pid+"--price ="+price);
        if (YMmkvUtils.getBoolean("isLoadEcpmArou", false)) {
            String s = DateFormatter.INSTANCE.formatDate(
                    YMmkvUtils.getLong("ttarou_time"));
            String s1 = DateFormatter.INSTANCE.formatDate(
                    System.currentTimeMillis() - 24 * 60 * 60 * 1000);
            //如果上次转化的日期是昨天
            if (TextUtils.equals(s, s1)) {
                Log.i("上报","Arou 次留");
                reportArouLoad();
            }
            return;
        }
        //从首次广告请求到发送事件相隔的时间
        if (YMmkvUtils.getLong("firstLoadRequestArou") > 0) {
            long sumTime = System.currentTimeMillis() - YMmkvUtils.getLong("firstLoadRequestArou");
            if (sumTime > (Long.parseLong(
                    getInstance().getKeyConfigArou().getBid()) * 60 * 1000)) return;
        }
        if (getKeyConfigArou().getSumPrice() != null && !getKeyConfigArou().getSumPrice().isEmpty() && Long.parseLong(
                getKeyConfigArou().getSumPrice()) > 0){
            String sumPrice = YMmkvUtils.getString("sumPriceArou");
            Log.i("上报","sumPriceArou ="+sumPrice);
            if (!TextUtils.isEmpty(sumPrice)){
                price = DecimalMath.add2(sumPrice,price,1);
            }
            Log.i("上报","addPriceArou ="+price);
            YMmkvUtils.set("sumPriceArou",price);
            if (!DecimalMath.isGreaterThan(DecimalMath.multiply2(getKeyConfigArou().getSumPrice(), "1", 1),price)){
                LogUtils.eTag("上报",
                        "sumPriceArou:" + getKeyConfigArou().getSumPrice());
                YMmkvUtils.set("isLoadEcpmArou",true);
                YMmkvUtils.set("ttarou_time",System.currentTimeMillis());
                reportEcpmArouLoad();
            }
            return;
        }
        int pi = -1;
        if (pid == Integer.parseInt(decode( ""))){
            if (!TextUtils.isEmpty(getInstance().getKeyConfigArou().getKppricenew()) && getInstance().getKeyConfigArou().getKppricenew().split("-").length == 2){
                pi = Integer.parseInt(getInstance().getKeyConfigArou().getKppricenew().split("-")[0]);
            }
        }else if (pid == Integer.parseInt(decode(""))){
            if (!TextUtils.isEmpty(getInstance().getKeyConfigArou().getQppricenew()) && getInstance().getKeyConfigArou().getQppricenew().split("-").length == 2){
                pi = Integer.parseInt(getInstance().getKeyConfigArou().getQppricenew().split("-")[0]);
            }

        }else if (pid == Integer.parseInt(decode(""))){
            if (!TextUtils.isEmpty(getInstance().getKeyConfigArou().getCppricenew()) && getInstance().getKeyConfigArou().getCppricenew().split("-").length == 2){
                pi = Integer.parseInt(getInstance().getKeyConfigArou().getCppricenew().split("-")[0]);
            }

        }

        if (getInstance().getKeyConfigArou().getType().equals("0")){
            if (pi!=-1){
                if (!DecimalMath.isGreaterThan(DecimalMath.multiply2(String.valueOf(pi), "1", 1), price)) {
                    //价格不低于配置的门槛时计数
                    if (pid == Integer.parseInt(decode( ""))) {
                        YMmkvUtils.set("kppricenewArou", YMmkvUtils.getInt("kppricenewArou", 0) + 1);
                    } else if (pid == Integer.parseInt(decode(""))) {
                        YMmkvUtils.set("qppricenewArou", YMmkvUtils.getInt("qppricenewArou", 0) + 1);
                    } else if (pid == Integer.parseInt(decode(""))) {
                        YMmkvUtils.set("cppricenewArou", YMmkvUtils.getInt("cppricenewArou", 0) + 1);
                    }
                }
            }
            if (YMmkvUtils.getInt("kppricenewArou", 0)
                    + YMmkvUtils.getInt("cppricenewArou", 0)
                    + YMmkvUtils.getInt("qppricenewArou", 0) >= Integer.parseInt(
                    getInstance().getKeyConfigArou().getFrequency())) {
                YMmkvUtils.set("isLoadEcpmArou", true);
                YMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                Log.i("上报","Arou 门槛0");
                getInstance().reportEcpmArouLoad();
            }
        }else if (getInstance().getKeyConfigArou().getType().equals("1")){
            if (pi!=-1){
                if (!DecimalMath.isGreaterThan(DecimalMath.multiply2(String.valueOf(pi), "1", 1), price)) {
                    //价格不低于配置的门槛时计数
                    if (pid == Integer.parseInt(decode( ""))) {
                        YMmkvUtils.set("kppricenew1Arou", YMmkvUtils.getInt("kppricenew1Arou", 0) + 1);
                    } else if (pid == Integer.parseInt(decode(""))) {
                        YMmkvUtils.set("qppricenew1Arou", YMmkvUtils.getInt("qppricenew1Arou", 0) + 1);
                    } else if (pid == Integer.parseInt(decode(""))) {
                        YMmkvUtils.set("cppricenew1Arou", YMmkvUtils.getInt("cppricenew1Arou", 0) + 1);
                    }
                }
            }
            if (YMmkvUtils.getInt("firstLoadRequestSumArou", 0
            ) >= Integer.parseInt(getInstance().getKeyConfigArou().getFrequency())) {
                boolean bk;
                if (!TextUtils.isEmpty(getInstance().getKeyConfigArou().getKppricenew()) && getInstance().getKeyConfigArou().getKppricenew().split("-").length == 2
                ) {
                    bk = YMmkvUtils.getInt("kppricenew1Arou", 0) < Integer.parseInt(getInstance().getKeyConfigArou().getKppricenew().split("-")[1]);
                }else {
                    bk = false;
                }
                boolean bc;
                if (!TextUtils.isEmpty(getInstance().getKeyConfigArou().getCppricenew()) && getInstance().getKeyConfigArou().getCppricenew().split("-").length == 2
                ) {
                    bc = YMmkvUtils.getInt("cppricenew1Arou", 0) < Integer.parseInt(getInstance().getKeyConfigArou().getCppricenew().split("-")[1]);
                }else {
                    bc = false;
                }
                boolean bq;
                if (!TextUtils.isEmpty(getInstance().getKeyConfigArou().getQppricenew()) && getInstance().getKeyConfigArou().getQppricenew().split("-").length == 2
                ) {
                    bq = YMmkvUtils.getInt("qppricenew1Arou", 0) < Integer.parseInt(getInstance().getKeyConfigArou().getQppricenew().split("-")[1]);
                }else {
                    bq = false;
                }
                if (!bk && !bc && !bq) {
                    YMmkvUtils.set("isLoadEcpmArou", true);
                    YMmkvUtils.set("ttarou_time", System.currentTimeMillis());
                    Log.i("上报","Arou 门槛1");
                    getInstance().reportEcpmArouLoad();
                }
            }
        }
    }

    public  YPriceBean getKeyConfigArou(){
        return YSky.getYKeyTtArou();
    }
    public final void reportEcpmLoad(){
        YSky.reqYReport("1000");
    }
    public final void reportEcpmArouLoad(){
        YSky.reqYReport("1004");
    }
    public final void reportArouLoad(){
        YSky.reqYReport("1005");
    }

    public void reportRecords() {
        Log.i("report records","reportRecords");
        if (getInstance().getKeyConfigArou()!=null){
            reportRecordsArou();
        }
        if (getInstance().getKeyConfig2() == null) return;
        //从首次广告请求到发送事件相隔的时间
        if (YMmkvUtils.getLong("firstLoadRequest") > 0) {
            long sumTime =
                    System.currentTimeMillis() - YMmkvUtils.getLong("firstLoadRequest");
            if (sumTime > (Long.parseLong(
                    getInstance().getKeyConfig2().getBid()) * 60 * 1000)) return;
        }
        if (!YMmkvUtils.getBoolean("isLoadEcpm", false)) {
            //累计请求次数
            if (YMmkvUtils.getLong("firstLoadRequest") > 0) {
                YMmkvUtils.set("firstLoadRequestSum",
                        YMmkvUtils.getInt("firstLoadRequestSum", 0) + 1);
            } else {
                //首次广告请求
                YMmkvUtils.set("firstLoadRequest", System.currentTimeMillis());
                YMmkvUtils.set("firstLoadRequestSum", 1);
            }
        }
    }
    public void reportRecordsArou() {
        Log.i("report records","reportRecordsArou");
        //从首次广告请求到发送事件相隔的时间
        if (YMmkvUtils.getLong("firstLoadRequestArou") > 0){
            long sumTime = System.currentTimeMillis() - YMmkvUtils.getLong("firstLoadRequestArou");
            if (sumTime > (Long.parseLong(
                    getInstance().getKeyConfigArou().getBid()) * 60 * 1000))return;
        }
        if (!YMmkvUtils.getBoolean("isLoadEcpmArou", false)) {
            //累计请求次数
            if (YMmkvUtils.getLong("firstLoadRequestArou") > 0) {
                YMmkvUtils.set("firstLoadRequestSumArou",
                        YMmkvUtils.getInt("firstLoadRequestSumArou", 0) + 1);
            }else {
                //首次广告请求
                YMmkvUtils.set("firstLoadRequestArou",System.currentTimeMillis());
                YMmkvUtils.set("firstLoadRequestSumArou",1);
            }
        }
    }
}
