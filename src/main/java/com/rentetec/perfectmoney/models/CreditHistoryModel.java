/*
 * Answer of the credit history call: a status, plus one item per earning giving its type, points
 * and date.
 */
package com.rentetec.perfectmoney.models;

import java.util.List;

public class CreditHistoryModel {
    public int status;
    public List<DataItem> data;

    public static class DataItem {
        public String earnType;
        public int earnPoint;
        public String earnDate;
    }
}
