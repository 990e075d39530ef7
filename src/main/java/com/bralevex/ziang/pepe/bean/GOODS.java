/*
 * Holds one goods line: item and model ids, names, image, price and count, all kept as strings.
 */
package com.bralevex.ziang.pepe.bean;

public class GOODS {
    public String itemId;
    public String itemModelId;
    public String itemModelname;
    public String goodname;
    public String goodimg;
    public String goodprice;
    public String num;
}
