/*
 * Declares the callback through which DeliveryTypeController hands parsed delivery types to its
 * receiver, alongside the inherited progress calls.
 */
package com.caldevex.iroid_fragments.material_request_entry;

import com.caldevex.iroid_fragments.ICommonCallback;
import com.caldevex.iroid_pojo.material_request.DeliveryType;

import java.util.List;

public interface IDeliveryTypeControllerCallback extends ICommonCallback{
    /**
     * Fetch Delivery Type
     *
     * @param data List
     */
    void onDeliveryTypeResult(List<DeliveryType> data);
}
