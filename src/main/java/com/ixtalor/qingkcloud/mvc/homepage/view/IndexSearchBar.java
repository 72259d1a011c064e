/*
 * Lays out a single-line search box that fills the remaining width beside a search button. Tapping
 * the button runs only the shared empty-input check against the box, using the "search empty"
 * message. It starts no search and opens no page.
 */
package com.ixtalor.qingkcloud.mvc.homepage.view;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.ixtalor.qingkcloud.R;
import com.ixtalor.qingkcloud.helper.CommonUtils;

/**
 * 搜索bar：输入框 + 搜索按钮；还没有搜索页面，输入为空时提示
 */
public class IndexSearchBar extends LinearLayout {
    private final EditText searchEdit;

    public IndexSearchBar(Context ctx) {
        super(ctx);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        setBackgroundColor(ctx.getResources().getColor(R.color.white));
        int padding = CommonUtils.dip2px(ctx, 6);
        setPadding(padding, padding, padding, padding);
        searchEdit = new EditText(ctx);
        searchEdit.setHint(R.string.home_search_hint);
        searchEdit.setSingleLine(true);
        // Width 0 with weight 1 gives the box all the space left after the button has wrapped its
        // text.
        addView(searchEdit, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        Button searchButton = new Button(ctx);
        searchButton.setText(R.string.home_search);
        searchButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check receives the EditText itself rather than a copied string, so it sees
                // whatever text is in the box at the moment of the click.
                CommonUtils.checkIsNull(getContext(), searchEdit, getContext().getString(R.string.home_search_empty));
            }
        });
        addView(searchButton);
    }
}
