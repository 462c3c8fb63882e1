package com.c3733.sdk.entity;

/**
 * 游戏数据，由 GameSDK.setMetaData 保存
 */
public class MetaData {
}
