/*
 * Holds a title and a criname string list that starts empty, so entries can be added directly.
 */
package com.bralevex.ziang.pepe.bean;

import java.util.ArrayList;
import java.util.List;

public class WordBean {
    public String title ;
    public  List<String> criname = new ArrayList<>();
}
