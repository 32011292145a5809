/*
 * Builds one checkable row per child from the application's child list, sets the starting checks
 * from the caller's extras, and on confirm sends the checked children back as the result. The rows
 * and mChildren share one index, which is how both the starting checks and the returned list map
 * back to children.
 */
package com.alrorex.parent.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.alrorex.parent.R;
import com.alrorex.parent.bean.ChildDetailBean;
import com.alrorex.parent.global.GlobalApplication;
import com.alrorex.parent.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks several of the parent's children. The children passed in (or else the default child) start
 * checked; confirming returns the checked ones, in the parent's order, under "hasSelectStudentsList".
 */
public class SelectChildrenActivity extends BaseActivity {
    public static final String HASSELECT_STUDENTSLIST = "hasSelectStudentsList";
    public static final String SOURCEACTIVITYNAME = "sourceActivityName";
    public static final String DEFAULT_SELECT_CHILD = "defaultSelectChild";

    private ListView mListView;
    /**
     * Same order as the rows. It is never null after onCreate, so an absent list gives an empty
     * screen and an empty result.
     */
    private List<ChildDetailBean> mChildren;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_children);
        setTitle(R.string.title_select_children);
        mChildren = GlobalApplication.getInstance().getAllStudentsInfo();
        if (mChildren == null) {
            mChildren = new ArrayList<>();
        }
        List<String> names = new ArrayList<>();
        for (ChildDetailBean child : mChildren) {
            names.add(child.getDisplay_name());
        }
        mListView = findViewById(R.id.lv_select_children);
        mListView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        ArrayList<ChildDetailBean> selected = getIntent().getParcelableArrayListExtra(HASSELECT_STUDENTSLIST);
        String defaultId = getIntent().getStringExtra(DEFAULT_SELECT_CHILD);
        for (int i = 0; i < mChildren.size(); i++) {
            String id = mChildren.get(i).getId();
            boolean checked = false;
            // A non-empty passed list wins, and the default id is then ignored. Every passed child
            // is compared, so duplicates or children not in mChildren do no harm. Example: with
            // children A, B, C and a passed list [C, X], only row 2 is checked.
            if (selected != null && !selected.isEmpty()) {
                for (ChildDetailBean one : selected) {
                    checked |= id.equals(one.getId());
                }
            } else {
                // Only used when nothing was passed. An empty or absent default leaves every row
                // unchecked.
                checked = !TextUtils.isEmpty(defaultId) && defaultId.equals(id);
            }
            mListView.setItemChecked(i, checked);
        }
        findViewById(R.id.btn_select_children_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<ChildDetailBean> result = new ArrayList<>();
                // Walking mChildren rather than the passed list means only children still in the
                // application's list can be returned.
                for (int i = 0; i < mChildren.size(); i++) {
                    if (mListView.isItemChecked(i)) {
                        result.add(mChildren.get(i));
                    }
                }
                setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(HASSELECT_STUDENTSLIST, result));
                finish();
            }
        });
    }
}
