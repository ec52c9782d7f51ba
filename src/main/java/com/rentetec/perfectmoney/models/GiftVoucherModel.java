/*
 * Answer of the voucher list call: a status and the vouchers, each with a server id, a credit
 * cost, a provider and a price.
 */
package com.rentetec.perfectmoney.models;

import java.util.List;

public class GiftVoucherModel {
    // the providers a voucher's couponType names
    public static final String paypal = "paypal";
    public static final String paytm = "paytm";
    public static final String tez = "tez";
    public static final String phonepe = "phonepe";
    public static final String mobikwik = "mobikwik";

    public int status;
    public List<DataItem> data;

    public static class DataItem {
        public int id;
        /**
         * Credits needed; compared with the stored points before a redeem request is sent.
         */
        public int voucherRedeemPoint;
        public String couponType;
        public String price;
    }
}
