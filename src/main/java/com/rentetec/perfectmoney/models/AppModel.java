/*
 * Plain holder for an app entry: its name, description, package name and an int image value.
 */
package com.rentetec.perfectmoney.models;

public class AppModel {
    public String name;
    public String desc;
    public String packgeName;
    public int image;
}
