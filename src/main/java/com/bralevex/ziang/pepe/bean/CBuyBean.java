/*
 * Holds one shop's part of an order: shop id and name, message, delivery types, cart ids and a
 * goods list that starts empty.
 */
package com.bralevex.ziang.pepe.bean;

import java.util.ArrayList;
import java.util.List;

public class CBuyBean {
    public String shopId;
    public String shopname;
    public String message;
    public List<GOODS> goodsList=new ArrayList<>();
    public String SENDTYPE;
    public String BUYSENDTYPE;
    public String smallplan;
    public String cartIds;

}
