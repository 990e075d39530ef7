/*
 * Holds a dish's id, image and name, an image list that starts empty, PJFS starting at 1 and empty
 * text.
 */
package com.bralevex.ziang.pepe.bean;

import java.util.ArrayList;

public class PJFOOD {
    public String DISHID;
    public String DISHIMG;
    public String DISHNAME;

    public ArrayList<String> imglist = new ArrayList<>();
    public int PJFS=1;
    public String DISHTEXT="";
}
