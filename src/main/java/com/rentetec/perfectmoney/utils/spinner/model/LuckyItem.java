package com.rentetec.perfectmoney.utils.spinner.model;

// one slice of the wheel
public class LuckyItem {
    public String text;
    public int color;
}
