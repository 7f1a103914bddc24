package com.zaltelio.core.common.dao.strategy;

/**
 * One row of the strategy table: a slot's UV counters as JSON.
 */
public class StrategyInfo {
    public String slotId;
    public String body;
}
