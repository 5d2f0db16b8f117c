/*
 * Lets the user choose one staff member for a role and passes that choice down the share chain.
 * The constructor starts from the staff NoticeManager already holds as confirmed for this role.
 * buildContentView shows the recent staff history as a list and replaces the list with search
 * results when the keyboard action fires. A tap on a row becomes the target, is handed to
 * NoticeManager.confirmStaff for this role, and is shown in the title. share then forwards the
 * target's text, or null if none was ever picked.
 */
package com.lanvitor.watchdog.service.share.delegate;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvitor.plugincenter.engine_lib.callback.ISearchStaffCallback;
import com.lanvitor.plugincenter.engine_lib.entity.MarkDownEditBean;
import com.lanvitor.plugincenter.engine_lib.entity.NoticeStaffBean;
import com.lanvitor.plugincenter.engine_lib.notice.NoticeManager;

import java.util.List;

/**
 * Picks a member of staff for a role (from: "SENDER" or "RECEIVER"): the last one picked for it,
 * one picked lately, or one the notice service finds by the text typed.
 */
public class ShareSearchDelegate extends ShareDelegate {
    private final String from;
    private NoticeStaffBean targetStaffBean;
    private TextView titleView;

    public ShareSearchDelegate(String from) {
        this.from = from;
        // The preset may be null, and then the title shows alone until a row is tapped.
        targetStaffBean = NoticeManager.getInstance().getConfirmStaff(from);
    }

    public NoticeStaffBean getTargetStaffBean() {
        return targetStaffBean;
    }

    @Override
    public void buildContentView(ViewGroup container) {
        // The title view is kept so showTarget can rewrite it after each pick.
        titleView = addTitle(container);
        showTarget();
        EditText keyword = new EditText(container.getContext());
        keyword.setSingleLine(true);
        keyword.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        container.addView(keyword);
        ListView candidates = new ListView(container.getContext());
        final ArrayAdapter<NoticeStaffBean> adapter = new ArrayAdapter<>(container.getContext(),
                android.R.layout.simple_list_item_1, NoticeManager.getInstance().getStaffHistory());
        candidates.setAdapter(adapter);
        // The height is a fixed 300 raw pixels, not dp.
        container.addView(candidates, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 300));
        keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Runs for any editor action, not only search, and ignores actionId. The typed
                // text is sent as is, even when empty.
                NoticeManager.getInstance().searchStaff(v.getText().toString(), new ISearchStaffCallback() {
                    @Override
                    public void onSearchSuccess(List<NoticeStaffBean> staffList) {
                        // Success replaces the rows with the results, and failure empties the
                        // list, so stale rows never stay next to a new keyword.
                        adapter.clear();
                        adapter.addAll(staffList);
                    }

                    @Override
                    public void onSearchFailed(String errorCode, String errorMsg) {
                        adapter.clear();
                    }
                });
                // Returning true marks the action as handled.
                return true;
            }
        });
        candidates.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                targetStaffBean = adapter.getItem(position);
                // The role string from the constructor is passed with the pick, so each role keeps
                // its own choice.
                NoticeManager.getInstance().confirmStaff(from, targetStaffBean);
                showTarget();
            }
        });
    }

    private void showTarget() {
        // With title "Sender" and a pick, this shows "Sender: " followed by the bean's text; with
        // no pick, only "Sender".
        titleView.setText(targetStaffBean == null ? title : title + ": " + targetStaffBean);
    }

    @Override
    void share(ShareDelegateChain chain) {
        // With nothing picked, null goes to the chain, so the next link has to accept a null bean.
        chain.next(targetStaffBean == null ? null : new MarkDownEditBean(title, targetStaffBean.toString()));
    }
}
