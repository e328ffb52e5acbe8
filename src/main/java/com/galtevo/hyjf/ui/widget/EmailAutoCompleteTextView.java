/*
 * AutoCompleteTextView that offers full e-mail addresses once the text contains '@' after at least
 * one character. Its adapter starts empty, and its filter rebuilds the suggestion list from
 * DOMAINS on every query, replacing the suggestions shown.
 */
package com.galtevo.hyjf.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Filter;

import java.util.ArrayList;
import java.util.List;

/**
 * 邮箱输入框：输入@后提示常用邮箱后缀
 */
public class EmailAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * Suggestions appear in the order of this array.
     */
    private static final String[] DOMAINS = {"qq.com", "163.com", "126.com", "sina.com", "sohu.com",
            "139.com", "foxmail.com", "gmail.com", "hotmail.com", "outlook.com", "yeah.net"};

    public EmailAutoCompleteTextView(Context context) {
        this(context, null);
    }

    public EmailAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Threshold 1 is overridden by enoughToFilter below, which alone decides when filtering
        // starts.
        setThreshold(1);
        setAdapter(new MailAdapter(context));
    }

    @Override
    public boolean enoughToFilter() {
        // An '@' at index 0, or no '@' at all, shows no suggestions.
        return getText().toString().indexOf('@') > 0;
    }

    private static class MailAdapter extends ArrayAdapter<String> {

        MailAdapter(Context context) {
            super(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<String>());
        }

        @Override
        public Filter getFilter() {
            return new Filter() {
                @Override
                protected FilterResults performFiltering(CharSequence constraint) {
                    List<String> list = new ArrayList<>();
                    String text = constraint == null ? "" : constraint.toString();
                    int at = text.indexOf('@');
                    if (at > 0) {
                        String typed = text.substring(at + 1);
                        for (String domain : DOMAINS) {
                            if (domain.startsWith(typed) && !domain.equals(typed)) {
                                list.add(text.substring(0, at + 1) + domain);
                            }
                        }
                    }
                    FilterResults results = new FilterResults();
                    results.values = list;
                    results.count = list.size();
                    return results;
                }

                @Override
                @SuppressWarnings("unchecked")
                protected void publishResults(CharSequence constraint, FilterResults results) {
                    // Runs on the main thread; clear and addAll replace the adapter's items in
                    // place.
                    clear();
                    addAll((List<String>) results.values);
                }
            };
        }
    }
}
