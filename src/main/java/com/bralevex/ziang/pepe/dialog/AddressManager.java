/*
 * Loads region codes and names from the regions.txt asset into one shared, lazily built map. It
 * answers name lookups and child-code queries for the address picker. init must receive the asset
 * manager, as MyApplication does, before the first newInstance, which reads the file once under
 * synchronization.
 */
package com.bralevex.ziang.pepe.dialog;

import android.content.res.AssetManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 省市区编码和名称，数据在assets/regions.txt（每行“编码 名称”，省2位、市4位、区县6位）
 */
public class AddressManager {
    private static AssetManager assets;
    private static AddressManager instance;
    /**
     * LinkedHashMap keeps file order, so children lists come out in the order the lines appear.
     */
    private final Map<String, String> names = new LinkedHashMap<>();

    public static void init(AssetManager assetManager) {
        assets = assetManager;
    }

    public static synchronized AddressManager newInstance() {
        if (instance == null) {
            instance = new AddressManager();
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(assets.open("regions.txt"), "UTF-8"))) {
                for (String line; (line = reader.readLine()) != null; ) {
                    // Each line is split at its first space: the code is the part before it, and
                    // the name is everything after it, so names may themselves contain spaces.
                    int space = line.indexOf(' ');
                    instance.names.put(line.substring(0, space), line.substring(space + 1));
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return instance;
    }

    public String getprovince(String provinceCode) {
        return names.get(provinceCode);
    }

    /**
     * Only the last code is looked up, because each code is a key of its own; the parent codes are
     * not used.
     */
    public String getcity(String provinceCode, String cityCode) {
        return names.get(cityCode);
    }

    public String getdistrict(String provinceCode, String cityCode, String areaCode) {
        return names.get(areaCode);
    }

    /** 下一级的编码：省的市、市的区县；没有区县的市以自己为区县 */
    public List<String> children(String code) {
        List<String> list = new ArrayList<>();
        for (String key : names.keySet()) {
            // A child is exactly two digits longer than the parent and starts with it. So ""
            // yields every two-digit province and "12" yields "1201", "1202" and so on, while a
            // city "1201" with no six-digit keys falls through to the next line and yields
            // ["1201"].
            if (key.length() == code.length() + 2 && key.startsWith(code)) list.add(key);
        }
        if (list.isEmpty() && code.length() == 4) list.add(code);
        return list;
    }
}
