/*
 * Plain holder for a color choice: its code, its name and whether it is selected.
 */
package com.rentetec.perfectmoney.models;

public class ColorModel {
    public int colorCode;
    public String colorName;
    public boolean isSelected;
}
