/*
 * Shows a searchable contact list and dials the tapped contact's number. onCreate binds the views,
 * sets up the list adapter and asks the presenter for contacts; onGetContactsSuccess keeps the
 * full result in datas, and each edit of the search box re-filters that list into the adapter. The
 * adapter only ever holds the filtered view, so item positions refer to it rather than to datas.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseActivity;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.contract.ContactsContract;
import com.prisavel.app.wanhua.entity.ContactsItem;
import com.prisavel.app.wanhua.presenter.ContactsPresenter;
import com.prisavel.app.wanhua.ui.adapter.CompanyMemberAdapter;
import com.prisavel.app.wanhua.util.IntentUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.List;

/**
 * 通讯录
 */
public class ContactsActivity extends BaseActivity<ContactsContract.Presenter>
        implements BaseRvAdapter.OnItemClickListener, ContactsContract.View {

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_company_member)
    RecyclerView rvCompanyMember;

    /**
     * Created with true in onCreate and registered with this activity as its item click listener.
     */
    private CompanyMemberAdapter adapter;
    /**
     * Full unfiltered result from the last successful load; null until the presenter reports
     * success.
     */
    private List<ContactsItem> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contacts);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("通讯录");

        rvCompanyMember.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyMemberAdapter(true);
        adapter.setOnItemClickListener(this);
        rvCompanyMember.setAdapter(adapter);

        // Created after the adapter exists, because getContacts on the inherited mPresenter may
        // report back through onGetContactsSuccess, which writes to the adapter; the new instance
        // is not kept in a local field.
        new ContactsPresenter(this);
        mPresenter.getContacts();
    }


    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
    }

    /**
     * Runs after every edit of the search box, so the list is re-filtered on each keystroke.
     */
    @OnTextChanged(value = R.id.et_search, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void onTextChanged(CharSequence s) {
        updateListView();
    }

    private void updateListView() {
        final String keyword = etSearch.getText().toString();
        List<ContactsItem> filterData;
        // An empty keyword shows the whole list unchanged, including null when nothing has loaded
        // yet.
        if (TextUtils.isEmpty(keyword)) {
            filterData = datas;
        } else {
            // Keeps items whose name or contact contains the keyword as a plain substring, e.g.
            // keyword "138" keeps any contact whose number contains "138"; blockingGet is
            // synchronous here because the source is an in-memory list.
            filterData = datas == null || datas.size() == 0 ? null :
                    Observable.fromIterable(datas)
                            .filter(new Predicate<ContactsItem>() {
                                @Override
                                public boolean test(ContactsItem member) throws Exception {
                                    return member.getName().contains(keyword) ||
                                            member.getContact().contains(keyword);
                                }
                            })
                            .toList()
                            .blockingGet();
        }
        adapter.updateDataList(filterData);
    }

    @Override
    public void onItemClick(int position) {
        // Position indexes the adapter's filtered list, not datas, so the number dialled matches
        // the row shown.
        startActivity(IntentUtils.getDialIntentByPhone(adapter.getDataList().get(position).getContact()));
    }

    @Override
    public void onGetContactsSuccess(List<ContactsItem> datas) {
        this.datas = datas;
        // Reapplies the current search text so a keyword typed before loading finished still takes
        // effect.
        updateListView();
    }

}
