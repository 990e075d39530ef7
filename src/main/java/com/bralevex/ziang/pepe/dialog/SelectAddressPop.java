/*
 * Dialog fragment with three side-by-side wheels for province, city and district, each listing
 * AddressManager codes shown by name. Picking a province refills the cities and then the
 * districts, and picking a city refills the districts. Each wheel starts on the code passed to
 * setAddress, or on its first entry when that code is not in its list. Confirm hands the three
 * selected codes to the SelectAddresFinish callback, which must be set beforehand, and then closes
 * the dialog.
 */
package com.bralevex.ziang.pepe.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.List;

/**
 * 省市区选择，选好后返回三级编码
 */
public class SelectAddressPop extends DialogFragment {
    private SelectAddresFinish selectAddresFinish;
    /**
     * Initial codes from setAddress. They are reused on every refill, so a wheel goes back to its
     * initial code whenever its new list contains it.
     */
    private String provinceCode, cityCode, areaCode;
    private NumberPicker province, city, area;
    private List<String> provinces, cities, areas;

    public interface SelectAddresFinish {
        void finish(String provinceCode, String cityCode, String areaCode);
    }

    public void setSelectAddresFinish(SelectAddresFinish selectAddresFinish) {
        this.selectAddresFinish = selectAddresFinish;
    }

    //初始选中的地区，还没选过时为null
    public void setAddress(String provinceCode, String cityCode, String areaCode) {
        this.provinceCode = provinceCode;
        this.cityCode = cityCode;
        this.areaCode = areaCode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LinearLayout pickers = new LinearLayout(getActivity());
        province = new NumberPicker(getActivity());
        city = new NumberPicker(getActivity());
        area = new NumberPicker(getActivity());
        // Zero width with weight 1 gives each of the three wheels an equal share of the row.
        for (NumberPicker picker : new NumberPicker[]{province, city, area}) {
            pickers.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        }
        provinces = AddressManager.newInstance().children("");
        fill(province, provinces, provinceCode);
        // Cities are filled only after provinces, and fillCities goes on to fill districts,
        // because each level reads the selected code of the level above.
        fillCities();
        province.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillCities();
            }
        });
        city.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                fillAreas();
            }
        });
        TextView ok = new TextView(getActivity());
        ok.setText("确定");
        ok.setGravity(Gravity.CENTER);
        ok.setTextColor(Color.parseColor("#1db584"));
        ok.setPadding(0, 30, 0, 30);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each wheel value is an index into the matching code list, so the codes, not the
                // names, are returned.
                selectAddresFinish.finish(provinces.get(province.getValue()), cities.get(city.getValue()), areas.get(area.getValue()));
                dismiss();
            }
        });
        LinearLayout root = new LinearLayout(getActivity());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.addView(pickers);
        root.addView(ok);
        Dialog dialog = new Dialog(getActivity());
        dialog.setContentView(root);
        return dialog;
    }

    private void fillCities() {
        cities = AddressManager.newInstance().children(provinces.get(province.getValue()));
        fill(city, cities, cityCode);
        fillAreas();
    }

    private void fillAreas() {
        areas = AddressManager.newInstance().children(cities.get(city.getValue()));
        fill(area, areas, areaCode);
    }

    private void fill(NumberPicker picker, List<String> codes, String selected) {
        String[] names = new String[codes.size()];
        for (int i = 0; i < names.length; i++) {
            // getprovince is a plain map lookup, so it also gives the names for city and district
            // codes.
            names[i] = AddressManager.newInstance().getprovince(codes.get(i));
        }
        // The old labels are cleared before the range changes, so the picker never looks up a
        // position past the end of the previous, shorter list.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        // indexOf gives -1 when the code is absent or null, and Math.max turns that into the first
        // entry.
        picker.setValue(Math.max(0, codes.indexOf(selected)));
    }
}
