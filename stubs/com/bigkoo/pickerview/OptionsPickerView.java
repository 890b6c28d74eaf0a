/* Stand-in for Android-PickerView's OptionsPickerView: a two-level picker dialog. Two lists side
 * by side (choosing in the left one refills the right one) and a "确定" button that reports the
 * chosen positions (options3 is always 0) and closes the dialog. */
package com.bigkoo.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class OptionsPickerView<T> {
    private final Builder builder;
    private final Dialog dialog;
    private final ListView firstList;
    private final ListView secondList;
    private List<T> options1Items = new ArrayList<>();
    private List<List<T>> options2Items = new ArrayList<>();
    private int option1;
    private int option2;

    private OptionsPickerView(Builder b) {
        builder = b;
        Context context = b.context;
        // Always a Dialog; the real OptionsPickerView by default attaches to the activity's decor
        // view at the bottom of the screen and uses a dialog only when asked.
        dialog = new Dialog(context);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(context);
        title.setText(b.titleText);
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        root.addView(title);
        LinearLayout lists = new LinearLayout(context);
        firstList = newList(context, lists);
        secondList = newList(context, lists);
        root.addView(lists, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        // Only a confirm button: the real picker also has a 取消 button, so here the dialog closes
        // without a choice only through back.
        Button ok = new Button(context);
        ok.setText("确定");
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                builder.listener.onOptionsSelect(option1, option2, 0, v);
            }
        });
        root.addView(ok);
        dialog.setContentView(root);
        firstList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                option1 = position;
                option2 = 0;
                fill();
            }
        });
        secondList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                option2 = position;
                fill();
            }
        });
    }

    private ListView newList(Context context, LinearLayout parent) {
        ListView list = new ListView(context);
        list.setDivider(new ColorDrawable(builder.dividerColor));
        list.setDividerHeight(1);
        parent.addView(list, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        return list;
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        option1 = 0;
        option2 = 0;
        fill();
    }

    private void fill() {
        firstList.setAdapter(new Column(options1Items, option1));
        List<T> second = option1 < options2Items.size() ? options2Items.get(option1) : new ArrayList<T>();
        secondList.setAdapter(new Column(second, option2));
    }

    public void show() {
        dialog.show();
    }

    /** One column; the chosen row is drawn in the centre text colour. */
    private class Column extends ArrayAdapter<T> {
        private final int chosen;

        Column(List<T> items, int chosen) {
            super(builder.context, android.R.layout.simple_list_item_1, items);
            this.chosen = chosen;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            view.setTextColor(position == chosen ? builder.textColorCenter : Color.GRAY);
            return view;
        }
    }

    public static class Builder {
        private final Context context;
        private final OnOptionsSelectListener listener;
        private String titleText = "";
        private int dividerColor = Color.LTGRAY;
        private int textColorCenter = Color.BLACK;

        public Builder(Context context, OnOptionsSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setTitleText(String titleText) {
            this.titleText = titleText;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setTextColorCenter(int textColorCenter) {
            this.textColorCenter = textColorCenter;
            return this;
        }

        public OptionsPickerView build() {
            return new OptionsPickerView(this);
        }
    }

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int option2, int options3, View v);
    }
}
