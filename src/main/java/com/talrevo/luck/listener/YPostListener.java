package com.talrevo.luck.listener;

/**
 * Events of one ad request, sent by the loader to LuckSource. luckTypeId is the loader's encoded
 * type and luckId the placement.
 */
public interface YPostListener {
    void onRequest(String luckTypeId, String luckId);

    void onFail(String luckTypeId, String luckId, String msg);

    void onSuccess(String luckTypeId, String luckId, String networkName, String slotId, String price, String wz);

    void onClose(String luckTypeId, String luckId);

    void onClick(String luckTypeId, String luckId);

    void onAutoClose(String luckTypeId, String luckId);

    void onExpore(String luckTypeId, String luckId);

    void onRenderSuccess(String luckTypeId, String luckId);
}
