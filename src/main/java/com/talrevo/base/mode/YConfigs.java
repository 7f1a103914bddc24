package com.talrevo.base.mode;

/** The ad configuration as a whole (handed on by type only). */
public class YConfigs {
}
