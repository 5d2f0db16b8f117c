/*
 * A vertical card with a background that lists permission explanations. The constructor applies
 * the orientation and background through setup. Each setData call inflates one row and fills its
 * title and description from a PrivacyPermissionsConfig.Item.
 */
package com.lanvitor.android.sdk.morty.privacy;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ExplainView extends LinearLayout {

    private TextView name, desc;

    public ExplainView(Context context) {
        super(context);
        setup(context);
    }

    public void setup(Context context) {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundResource(R.drawable.explain_view_background);
    }

    /**
     * Each call appends another row rather than replacing earlier ones. The name and desc fields
     * end up pointing at the most recently added row. The row is inflated unattached, then added
     * full-width and wrap-height.
     */
    public void setData(PrivacyPermissionsConfig.Item item) {
        View view = LayoutInflater.from(getContext()).inflate(
                R.layout.expalain_view_item, this, false);

        name = (TextView) view.findViewById(R.id.explain_view_item_name);
        desc = (TextView) view.findViewById(R.id.explain_view_item_desc);

        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT));

        name.setText(item.title);
        desc.setText(item.desc);
    }
}
