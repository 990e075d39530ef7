// Stand-in for xUtils 2's ViewUtils (the library is served by no registry here): fills @ViewInject fields.
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public class ViewUtils {
    public static void inject(Activity activity) {
        for (Field field : activity.getClass().getDeclaredFields()) {
            ViewInject inject = field.getAnnotation(ViewInject.class);
            if (inject == null) continue;
            try {
                field.setAccessible(true);
                field.set(activity, activity.findViewById(inject.value()));
            } catch (Exception e) {
                Log.e("ViewUtils", field.getName() + ": " + e);
            }
        }
    }
}
