/*
 * Provides a lazily created shared access point to the strategy and sp tables, with the two DAO
 * objects held in static fields. Every public method is synchronized on the manager. The methods
 * catch and log exceptions, and the read methods return "" on failure.
 */
package com.zaltelio.core.common.dao;

import android.content.Context;

import com.zaltelio.core.common.dao.sp.SpDao;
import com.zaltelio.core.common.dao.sp.SpInfo;
import com.zaltelio.core.common.dao.strategy.StrategyDao;
import com.zaltelio.core.common.dao.strategy.StrategyInfo;
import com.zaltelio.utils.AppContextHolder;
import com.zaltelio.utils.log.ExceptionLogger;

public class DaoManager {
    public static DaoManager instance;
    public static StrategyDao strategyDao;
    public static SpDao spDao;
    /**
     * When no application context is available yet, the DAOs stay null. Every later call then
     * throws inside its try and is logged, so reads return "" until init is called.
     */
    public DaoManager() {
        if (AppContextHolder.getContext() != null)
            init(AppContextHolder.getContext());
    }

    /**
     * This check is not synchronized, so concurrent first calls may each construct a manager, and
     * each construction re-creates the static DAOs.
     */
    public static DaoManager getInstance() {
        if (instance == null) {
            instance = new DaoManager();
        }
        return instance;
    }

    public synchronized String getStrategyValue(String slotId) {
        try {
            // Returns "" rather than null on any failure, so callers such as SlotUvControl can
            // test the result with TextUtils.isEmpty.
            return strategyDao.queryBody(slotId);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return "";
        }
    }


    /**
     * Each call replaces both static DAOs, so callers of any manager instance use the latest pair.
     */
    public synchronized void init(Context context) {
        strategyDao = new StrategyDao(context);
        spDao = new SpDao(context);
    }

    public synchronized void saveStrategy(StrategyInfo strategyInfo) {
        try {
            strategyDao.save(strategyInfo);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public synchronized void saveSp(SpInfo spInfo) {
        try {
            spDao.save(spInfo);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
        }
    }

    public synchronized String getSpValue(String key) {
        try {
            return spDao.queryBody(key);
        } catch (Exception e) {
            ExceptionLogger.logException(e);
            return "";
        }
    }


}
