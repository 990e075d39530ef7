/*
 * Pairs a type string with a channel name; both are set once in the constructor and only read back
 * through getters.
 */
package com.bralevex.ziang.pepe.bean;

public class ChannelItem {
	 /**频道名稱*/
    private String channelName;
    
    private String type;
    
    public ChannelItem(String type,String channelName) {
        this.type = type;
        this.channelName = channelName;
    }
   
    public String getChanneName() {
        return this.channelName;
    }

    public String getType() {
        return this.type;
    }
}
