// Stand-in for the old REST client: form fields, sent URL-encoded.
package com.sun.jersey.api.representation;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class Form {

    /**
     * Fields keep the order they were added, each pair on its own, while Jersey's Form is a
     * multivalued map that groups values by name.
     */
    private final List<String[]> mFields = new ArrayList<>();

    public void add(String name, String value) {
        mFields.add(new String[] { name, value });
    }

    public String encode() {
        StringBuilder sb = new StringBuilder();
        for (String[] f : mFields) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(f[0], StandardCharsets.UTF_8)).append('=')
                    .append(f[1] == null ? "" : URLEncoder.encode(f[1], StandardCharsets.UTF_8));
        }
        return sb.toString();
    }
}
