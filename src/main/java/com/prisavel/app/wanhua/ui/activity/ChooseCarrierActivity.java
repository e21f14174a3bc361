/*
 * Fetches contacts through the presenter, keeps the full list in datas, and shows a filtered view
 * of it as the user types in the search box. Both a text change and a contacts response call
 * updateListView, so the shown list follows the latest data and keyword. Tapping a row returns
 * that ContactsItem under RESULT_MEMBER and finishes.
 */
package com.prisavel.app.wanhua.ui.activity;

import android.content.Intent;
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

import io.reactivex.Observable;
import io.reactivex.functions.Predicate;

import java.util.List;

public class ChooseCarrierActivity extends BaseActivity<ContactsContract.Presenter> implements BaseRvAdapter.OnItemClickListener,
    ContactsContract.View {
    public static final String RESULT_MEMBER = "result_member";

    @BindView(R.id.tv_header_title)
    TextView tvHeaderTitle;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rv_company_member)
    RecyclerView rvCompanyMember;

    private CompanyMemberAdapter adapter;

    /**
     * Unfiltered list from the last contacts response; null until that response arrives.
     */
    private List<ContactsItem> datas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_carrier);
        ButterKnife.bind(this);

        tvHeaderTitle.setText("选择承运人");

        rvCompanyMember.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CompanyMemberAdapter(false);
        adapter.setOnItemClickListener(this);
        rvCompanyMember.setAdapter(adapter);

        new ContactsPresenter(this);
        mPresenter.getContacts();
    }

    @OnClick(R.id.iv_header_back)
    public void onViewClicked() {
        finish();
    }

    @OnTextChanged(callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED,
        value = R.id.et_search)
    public void onTextChanged(CharSequence text) {
        updateListView();
    }

    private void updateListView() {
        final String keyword = etSearch.getText().toString();
        // An empty keyword shows the full list, and a null or empty datas shows null. Otherwise,
        // items whose name or contact contains the keyword as a case-sensitive substring are
        // collected synchronously with blockingGet. For example, the keyword "li" keeps an item
        // whose name contains "li" even if its contact does not.
        adapter.updateDataList(TextUtils.isEmpty(keyword) ? datas : (datas == null || datas.size() == 0) ? null : Observable.fromIterable(datas)
            .filter(new Predicate<ContactsItem>() {
                @Override
                public boolean test(ContactsItem item) throws Exception {
                    return item.getName().contains(keyword) || item.getContact().contains(keyword);
                }
            }).toList().blockingGet());
    }

    @Override
    public void onItemClick(int position) {
        Intent data = new Intent();
        // The position indexes the list on screen, which may be filtered, not datas.
        data.putExtra(RESULT_MEMBER, adapter.getDataList().get(position));
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onGetContactsSuccess(List<ContactsItem> datas) {
        this.datas = datas;
        updateListView();
    }

}
