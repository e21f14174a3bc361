/*
 * Lists ContactsItem entries as company members, showing name and contact text. Whether the dial
 * hint appears is fixed for the whole adapter when it is constructed, not decided per row.
 */
package com.prisavel.app.wanhua.ui.adapter;

import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisavel.app.wanhua.R;
import com.prisavel.app.wanhua.base.BaseRvAdapter;
import com.prisavel.app.wanhua.entity.ContactsItem;

/**
 * Lists company members with name and contact. With showDial each row also shows the dial hint.
 */
public class CompanyMemberAdapter extends BaseRvAdapter<ContactsItem, CompanyMemberAdapter.ViewHolder> {

    /**
     * Set only in the constructor, with no setter. Showing or hiding the hint later means building
     * a new adapter.
     */
    private boolean showDial;

    public CompanyMemberAdapter(boolean showDial) {
        this.showDial = showDial;
    }

    @Override
    protected ViewHolder mOnCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ViewHolder viewHolder = new ViewHolder(parent);
        // Visibility is applied once when the holder is created, not in setData. This works only
        // because showDial never changes, and recycled holders keep whatever was set here.
        viewHolder.tvDial.setVisibility(showDial ? View.VISIBLE : View.GONE);
        return viewHolder;
    }

    static class ViewHolder extends BaseViewHolder<ContactsItem> {
        TextView tvMemberName;
        TextView tvMemberContact;
        TextView tvDial;

        ViewHolder(@NonNull ViewGroup parent) {
            super(parent, R.layout.item_company_member);
            tvMemberName = itemView.findViewById(R.id.tv_member_name);
            tvMemberContact = itemView.findViewById(R.id.tv_member_contact);
            tvDial = itemView.findViewById(R.id.tv_dial);
        }

        @Override
        protected void setData(ContactsItem data) {
            // Name and contact are shown as they arrive, so null values give empty text.
            tvMemberName.setText(data.getName());
            tvMemberContact.setText(data.getContact());
        }
    }
}
