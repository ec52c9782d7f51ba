/*
 * Answer of the voucher history call: a status and each redeemed voucher's provider, price,
 * credits spent and date.
 */
package com.rentetec.perfectmoney.models;

import java.util.List;

public class VoucherHistoryModel {
    public int status;
    public List<DataItem> data;

    public static class DataItem {
        public String couponType;
        public String price;
        public int voucherRedeemPoint;
        public String redeemDate;
    }
}
