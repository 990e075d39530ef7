// Stand-in for xUtils 2's RequestParams: query parameters in order (keys may repeat) and multipart body parts.
package com.lidroid.xutils.http;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {
    final List<String[]> query = new ArrayList<>();
    final List<Object[]> body = new ArrayList<>();

    public void addQueryStringParameter(String name, String value) {
        query.add(new String[]{name, value});
    }

    public void addBodyParameter(String name, String value) {
        body.add(new Object[]{name, value});
    }

    public void addBodyParameter(String name, File file) {
        body.add(new Object[]{name, file});
    }

    /** url?k=v&k=v, UTF-8 form encoding; a null value is sent as the bare name */
    public String toUrl(String url) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder(url);
        for (int i = 0; i < query.size(); i++) {
            String[] p = query.get(i);
            sb.append(i == 0 ? '?' : '&').append(URLEncoder.encode(p[0], "UTF-8"));
            if (p[1] != null) sb.append('=').append(URLEncoder.encode(p[1], "UTF-8"));
        }
        return sb.toString();
    }

    public List<Object[]> getBody() {
        return body;
    }
}
